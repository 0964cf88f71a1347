/*
 * Declares the data-access calls for role–employee links: paged listing and counting, single and
 * batch inserts and deletes, duplicate lookups run before batch inserts, and membership checks.
 */
package com.dalrivex.wood.backstage.secadmin.mapper;

import com.dalrivex.wood.backstage.secadmin.model.RoleEmp;
import com.dalrivex.wood.backstage.secadmin.model.RoleOrgEmpExp;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface RoleEmpMapper {
	
    List<RoleEmp> getAllRoleEmpsBy(Map<String,Object> records);
	
    Integer countRecords(RoleEmp roleEmp);
	
    int deleteByPrimaryKey(RoleEmp key);

    int insert(RoleEmp record);

    int insertSelective(RoleEmp record);
   
    List<String> getsecjsID(String jsId);
    
    Integer getRepeatCount(RoleEmp roleEmp);
    
    int deleteByRoleId(String roleid);
    
    List<String> getEmpByRoleid(String jsid);
    
	List<String> getEmpIdByOrgAndRole(Map<String, String> map);
	  
	int deleteRoleByIds(List<String> list);
	
	int insertRoleEmpOfBatch(List<RoleEmp> roleEmps);
	
	int deleteByRoleidEmpidMapOfBatch(List<RoleEmp> roleEmps);
    
    /**
     * RoleServiceImpl.saveRoleEmpObj passes its candidate links here and inserts only the pairs
     * this does not return.
     */
    List<RoleEmp> getRepeatObjByRoleIdAndEmpIdOfBatch(RoleEmp[] roleEmps);
    
    int isExistEmpInRole(@Param("roleid") String roleid, @Param("empcode") String empcode); 
    
    int deleteRoleByEmpids(List<Integer> ids);
    
    List<RoleOrgEmpExp> getAllInfos();
    
    String getMaxCount();
}
