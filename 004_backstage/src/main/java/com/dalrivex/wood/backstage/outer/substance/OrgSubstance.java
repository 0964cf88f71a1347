/*
 * Exposes organisation lookups as the Spring bean orgSubstance, implementing OrgFacade. Every
 * method passes its argument unchanged to the injected OrgService and returns that result, so this
 * class keeps no state beyond the service reference.
 */
package com.dalrivex.wood.backstage.outer.substance;

import com.dalrivex.wood.backstage.outer.facade.OrgFacade;
import com.dalrivex.wood.backstage.outer.model.Org;
import com.dalrivex.wood.backstage.outer.service.OrgService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("orgSubstance")
public class OrgSubstance implements OrgFacade{
	
	@Autowired
	private OrgService orgService;

	@Override
	public List<Org> getOrgsByPID(String pid) {
		return orgService.getOrgsByPID(pid);
	}
	
	/**
	 * Takes the id as a String, while getPOrgById below takes an Integer; both hand the value
	 * straight to OrgService.
	 */
	public String getOrgObjectByID(String id){
		return orgService.getOrgObjectByID(id);
	}

	@Override
	public Org getOrgByID(String id) {
		return orgService.getOrgByID(id);
	}

	@Override
	public String getOrgNameByCode(String code) {
		return orgService.getOrgNameByCode(code);
	}

	@Override
	public String getOrgIdByCode(String code) {
		return orgService.getOrgIdByCode(code);
	}

	@Override
	public List<Org> getOrgsByName(String name) {
		return orgService.getOrgsByName(name);
	}

	@Override
	public List<Org> getOrgsByNameIsTop(String name) {
		return orgService.getOrgsByNameIsTop(name);
	}

	public Org getPOrgById(Integer id) {
		return orgService.getPOrgById(id);
	}

	@Override
	public Org getOrgAllObjById(String id) {
		return orgService.getOrgAllObjById(id);
	}
}
