/*
 * Declares organisation lookups by ID, parent ID, code or name. getOrgObjectByID returns a String,
 * not an Org, and getPOrgById alone takes an Integer ID.
 */
package com.dalrivex.wood.backstage.outer.facade;

import com.dalrivex.wood.backstage.outer.model.Org;

import java.util.List;

public interface OrgFacade {
    public List<Org> getOrgsByPID(String pid);

    public String getOrgObjectByID(String top_org);

    public Org getOrgByID(String ParentOrgCode);

    public Org getOrgAllObjById(String id);

    public String getOrgNameByCode(String orgCode);

    public String getOrgIdByCode(String orgCode);
    

    public List<Org> getOrgsByName(String name);

    public List<Org> getOrgsByNameIsTop(String name);

    public Org getPOrgById(Integer id);

}
