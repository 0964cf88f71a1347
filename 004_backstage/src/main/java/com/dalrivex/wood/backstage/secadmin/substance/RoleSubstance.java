/*
 * Exposes role management through RoleFacade by forwarding every call unchanged to the injected
 * RoleService and returning its result. Inserts, updates, deletes and the combined save are marked
 * @Transactional, so each runs in one Spring transaction that a runtime exception rolls back.
 * Lookups and counts carry no annotation and leave transaction handling to the service.
 */
package com.dalrivex.wood.backstage.secadmin.substance;

import com.dalrivex.wood.backstage.secadmin.facade.RoleFacade;
import com.dalrivex.wood.backstage.secadmin.model.Role;
import com.dalrivex.wood.backstage.secadmin.service.RoleService;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualRole;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("roleSubstance")
public class RoleSubstance implements RoleFacade {

	/**
	 * All work is done by this service; this class keeps no state of its own.
	 */
	@Autowired
	private RoleService roleService;

	@Override
	public Page<Role> getAllRolesBy(Role role, Page<Role> page) {
		return roleService.getAllRolesBy(role, page);
	}

	@Override
	public List<Role> getAllRolesBy(Map<String, Object> map) {
		return roleService.getAllRolesBy(map);
	}

	@Override
	public Integer countRecords(Role role) {
		return roleService.countRecords(role);
	}

	/**
	 * The transaction covers everything the service does for this delete.
	 */
	@Transactional
	@Override
	public int deleteByPrimaryKey(Role roles) {
		return roleService.deleteByPrimaryKey(roles);
	}

	@Transactional
	@Override
	public int insert(Role record) {
		return roleService.insert(record);
	}

	/**
	 * Returns the service's count of roles with this id, usable as an existence check before
	 * insert.
	 */
	@Override
	public int getCountByID(String roleid) {
		return roleService.getCountByID(roleid);
	}

	@Override
	public List<Role> getAll() {
		return roleService.getAll();
	}
	/**
	 * The search text goes to the service unchanged.
	 */
	@Override
	public List<Role> getRolesByIdName(String testVal) {
		return roleService.getRolesByIdName(testVal);
	}

	@Override
	public Role getRoleObjByRoleid(String roleid) {
		return roleService.getRoleObjByRoleid(roleid);
	}

	@Override
	public List<Role> queryUsualRoles3(Map<String, Object> map) {
		return roleService.queryUsualRoles3(map);
	}

	/**
	 * This updates a MyUsualRole record from the sysadmin model, not a Role, but is still
	 * transactional here.
	 */
	@Transactional
	@Override
	public int updateMyUsualRoleByMue(MyUsualRole mue) {
		return roleService.updateMyUsualRoleByMue(mue);
	}

	@Transactional
	@Override
	public int updateRoleByRoleId(Role role) {
		return roleService.updateRoleByRoleId(role);
	}

	@Transactional
	@Override
	public int deleteRoleByRoleIDOfBatch(List<String> roleIDs) {
		return roleService.deleteRoleByRoleIDOfBatch(roleIDs);
	}

	/**
	 * Lets callers find which of the given ids already exist before a batch insert.
	 */
	@Override
	public List<Role> getRepeatObjByIdsOfBatch(List<String> roleIds) {
		return roleService.getRepeatObjByIdsOfBatch(roleIds);
	}

	/**
	 * The batch insert is one unit: a runtime failure partway keeps none of the rows.
	 */
	@Transactional
	@Override
	public int insertOfBatch(List<Role> totalRoles) {
		return roleService.insertOfBatch(totalRoles);
	}

	/**
	 * Role rows and role-employee rows are saved under a single transaction, so a failure in
	 * either part rolls back both.
	 */
	@Transactional
	@Override
	public void saveRoleAndRoleEmpData(List<List<Object>> resultList) {
		roleService.saveRoleAndRoleEmpData(resultList);
	}

	@Override
	public List<String> getEmpByRoleid(String jsid) {
		return roleService.getEmpByRoleid(jsid);
	}

	/**
	 * The parameter map is passed as given; its keys are whatever the service expects.
	 */
	@Override
	public List<String> getEmpIdByOrgAndRole(Map<String, String> param) {
		return roleService.getEmpIdByOrgAndRole(param);
	}

	@Override
	public List<Role> getRolesByEmpcode(String empcode) {
		return roleService.getRolesByEmpcode(empcode);
	}
}
