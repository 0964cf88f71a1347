/*
 * Declares the data-access calls for roles and usual-role records: paged listing and counting,
 * lookups by id, name or employee code, and single and batch writes.
 */
package com.dalrivex.wood.backstage.secadmin.mapper;

import com.dalrivex.wood.backstage.secadmin.model.Role;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualRole;

import java.util.List;
import java.util.Map;

public interface RoleMapper {
	
    List<Role> getAllRolesBy(Map<String,Object> records);
	
    Integer countRecords(Role role);
    
    int deleteByPrimaryKey(Role key);
    
    int insert(Role record);
    
    int getCountByID(String roleid);
    
    List<Role> getAll();
    
    List<Role> getRolesByIdName(String testVal);
    
    Role getRoleObjByRoleid(String roleid);
    
    List<Role> queryUsualRoles3(Map<String, Object> map);
    
    int updateMyUsualRoleByMue(MyUsualRole mue);
    
    int countMyUsualRole();
    
    int countMyUsualRoleByMue(MyUsualRole mue);

    int insertMyUsualRole(MyUsualRole mue);
    
    int updateRoleByRoleId(Role role);
    
    int deleteRoleByRoleIDOfBatch(List<String> roleids);
    
    /**
     * Returns those of the given ids that are already stored; RoleServiceImpl.saveRoleObj passes
     * only the others to insertOfBatch.
     */
    List<Role> getRepeatObjByIdsOfBatch(List<String> roleids);
    
    int insertOfBatch(List<Role> roles);
    
    List<Role> getRolesByEmpcode(String empcode);
}
