/*
 * Exposes role-to-employee assignment operations through RoleEmpFacade by forwarding every call
 * unchanged to the injected RoleEmpService and returning its result. The insert and delete methods
 * are marked @Transactional, so each runs in a Spring transaction that a runtime exception rolls
 * back. The query methods carry no transaction annotation and run however the service sets them
 * up.
 */
package com.dalrivex.wood.backstage.secadmin.substance;

import com.dalrivex.wood.backstage.secadmin.facade.RoleEmpFacade;
import com.dalrivex.wood.backstage.secadmin.model.RoleEmp;
import com.dalrivex.wood.backstage.secadmin.model.RoleOrgEmpExp;
import com.dalrivex.wood.backstage.secadmin.service.RoleEmpService;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("roleEmpSubstance")
public class RoleEmpSubstance implements RoleEmpFacade {

	/**
	 * Every method depends on this service; nothing is computed or cached here.
	 */
	@Autowired
	private RoleEmpService roleEmpService;
	
	@Override
	public Page<RoleEmp> getAllRoleEmpsBy(RoleEmp roleEmp, Page<RoleEmp> page) {
		return roleEmpService.getAllRoleEmpsBy(roleEmp, page);
	}
	
	/**
	 * The transaction wraps the service call, so the service's writes commit or roll back
	 * together.
	 */
	@Transactional
	@Override
	public int deleteByPrimaryKey(RoleEmp key) {
		return roleEmpService.deleteByPrimaryKey(key);
	}

	@Transactional
	@Override
	public int insert(RoleEmp roleEmp) {
		return roleEmpService.insert(roleEmp);
	}

	/**
	 * Unpaged variant: the caller's map is the whole query, with no count taken.
	 */
	@Override
	public List<RoleEmp> getAllRoleEmpsBy(Map<String, Object> map) {
		return roleEmpService.getAllRoleEmpsBy(map);
	}

	@Override
	public Integer countRecords(RoleEmp roleEmp) {
		return roleEmpService.countRecords(roleEmp);
	}

	@Override
	public List<String> getsecjsID(String jsId) {
		return roleEmpService.getsecjsID(jsId);
	}

	/**
	 * Returns the service's count of matching assignments, which callers can check before
	 * inserting to avoid duplicates.
	 */
	@Override
	public Integer getRepeatCount(RoleEmp roleEmp) {
		return roleEmpService.getRepeatCount(roleEmp);
	}

	@Transactional
	@Override
	public int deleteByRoleId(String roleid) {
		return roleEmpService.deleteByRoleId(roleid);
	}

	@Override
	public List<String> getEmpByRoleid(String jsid) {
		return roleEmpService.getEmpByRoleid(jsid);
	}

	@Transactional
	@Override
	public int deleteRoleByIds(List<String> roleIds) {
		return roleEmpService.deleteRoleByIds(roleIds);
	}

	/**
	 * The whole batch runs in one transaction, so a runtime failure partway undoes the earlier
	 * inserts too.
	 */
	@Transactional
	@Override
	public int insertRoleEmpOfBatch(List<RoleEmp> roleEmpList) {
		return roleEmpService.insertRoleEmpOfBatch(roleEmpList);
	}

	/**
	 * Deletes by role and employee pairs as one unit; a runtime failure leaves all pairs in place.
	 */
	@Transactional
	@Override
	public int deleteByRoleidEmpidMapOfBatch(List<RoleEmp> deldList) {
		return roleEmpService.deleteByRoleidEmpidMapOfBatch(deldList);
	}

	@Override
	public List<RoleEmp> getRepeatObjByRoleIdAndEmpIdOfBatch(RoleEmp[] obj) {
		return roleEmpService.getRepeatObjByRoleIdAndEmpIdOfBatch(obj);
	}

	@Override
	public boolean isExistEmpInRole(String roleId, String empId) {
		return roleEmpService.isExistEmpInRole(roleId, empId);
	}

	/**
	 * Removes role links for many employees inside a single transaction.
	 */
	@Transactional
	@Override
	public int deleteRoleByEmpids(List<Integer> empids) {
		return roleEmpService.deleteRoleByEmpids(empids);
	}

	@Override
	public List<RoleOrgEmpExp> getAllInfos() {
		return roleEmpService.getAllInfos();
	}

	@Override
	public String getMaxCount() {
		return roleEmpService.getMaxCount();
	}

}
