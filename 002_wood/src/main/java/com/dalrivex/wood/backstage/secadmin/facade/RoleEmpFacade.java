/*
 * Contract for the records that link roles to employees. It covers paged and map-filtered queries,
 * counts, single and batch inserts and deletes, and membership checks. The two getAllRoleEmpsBy
 * overloads separate a paged lookup by an example record from a plain list filtered by a parameter
 * map.
 */
package com.dalrivex.wood.backstage.secadmin.facade;

import com.dalrivex.wood.backstage.secadmin.model.RoleEmp;
import com.dalrivex.wood.backstage.secadmin.model.RoleOrgEmpExp;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface RoleEmpFacade {
	Page<RoleEmp> getAllRoleEmpsBy(RoleEmp roleEmp, Page<RoleEmp> page);
	int deleteByPrimaryKey(RoleEmp record);
	int insert(RoleEmp record);
	List<RoleEmp> getAllRoleEmpsBy(Map<String, Object> params);
	Integer countRecords(RoleEmp roleEmp);
	List<String> getsecjsID(String roleId);
	Integer getRepeatCount(RoleEmp roleEmp);
	int deleteByRoleId(String roleId);

	List<String> getEmpByRoleid(String roleId);

	int deleteRoleByIds(List<String> roleIds);

	int insertRoleEmpOfBatch(List<RoleEmp> roleEmps);

	int deleteByRoleidEmpidMapOfBatch(List<RoleEmp> roleEmps);

	List<RoleEmp> getRepeatObjByRoleIdAndEmpIdOfBatch(RoleEmp[] data);

	boolean isExistEmpInRole(@Param("roleid") String roleId, @Param("empcode")String empId);

	int deleteRoleByEmpids(List<Integer> empIds);

	List<RoleOrgEmpExp> getAllInfos();

	String getMaxCount();
}
