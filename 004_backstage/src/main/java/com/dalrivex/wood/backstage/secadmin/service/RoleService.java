package com.dalrivex.wood.backstage.secadmin.service;

import com.dalrivex.wood.backstage.secadmin.model.Role;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualRole;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

/**
 * Defines the role service: paged and direct role queries, usual-role bookkeeping, and
 * saveRoleAndRoleEmpData, which imports rows of cell lists. The import adds roles and
 * role–employee links that are not yet stored. A few employee lookups by role are also offered
 * here.
 */
public interface RoleService {
	/**
	 * 分页查询
	 * @param role
	 * @param page
	 */
	Page<Role> getAllRolesBy(Role role, Page<Role> page);
	
	int deleteByPrimaryKey(Role key);

	int insert(Role record);
	
    int getCountByID(String roleid);
	
	List<Role> getAllRolesBy(Map<String,Object> records);
	
    Integer countRecords(Role role);
    
    List<Role> getAll();
    
    List<Role> getRolesByIdName(String testVal);
    
    Role getRoleObjByRoleid(String roleid);
    
    List<Role> queryUsualRoles3(Map<String, Object> map);
    
    /**
     * Updates the matching record when one exists; otherwise it inserts a new record with a usage
     * count of 1.
     */
    int updateMyUsualRoleByMue(MyUsualRole mue);  
    
    int countMyUsualRole();
    
    int countMyUsualRoleByMue(MyUsualRole mue);
    
    int insertMyUsualRole(MyUsualRole mue);
    
    int updateRoleByRoleId(Role role);
    
    int deleteRoleByRoleIDOfBatch(List<String> roleids);
    
    List<Role> getRepeatObjByIdsOfBatch(List<String> roleids);
    
    int insertOfBatch(List<Role> roles);
    
    /**
     * Each inner list is one row: role id, role name, then employee codes.
     */
    void saveRoleAndRoleEmpData(List<List<Object>> roleDataList);
    
    List<String> getEmpByRoleid(String jsid);
    
    List<String> getEmpIdByOrgAndRole(Map<String, String> map);
    
    List<Role> getRolesByEmpcode(String empcode);
}
