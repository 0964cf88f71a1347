/*
 * Service contract for organization lookups by parent code, id, code or name, returning whole Org
 * records or single values; getPOrgById alone takes a numeric id instead of a string key.
 */
package com.dalrivex.wood.backstage.outer.service;

import com.dalrivex.wood.backstage.outer.model.Org;

import java.util.List;

public interface OrgService {

    List<Org> getOrgsByPID(String code);

    String getOrgObjectByID(String id);

    Org getOrgByID(String codeid);

    Org getOrgAllObjById(String codeid);

    String getOrgNameByCode(String codeid);

    String getOrgIdByCode(String codeid);

    List<Org> getOrgsByName(String code);

    List<Org> getOrgsByNameIsTop(String code);

    Org getPOrgById(Integer id);
}
