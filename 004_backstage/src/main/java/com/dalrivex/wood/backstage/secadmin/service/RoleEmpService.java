package com.dalrivex.wood.backstage.secadmin.service;

import com.dalrivex.wood.backstage.secadmin.model.RoleEmp;
import com.dalrivex.wood.backstage.secadmin.model.RoleOrgEmpExp;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Defines the role–employee link service, mirroring RoleEmpMapper with two differences: a paged
 * query that fills a Page, and isExistEmpInRole, which answers with a boolean instead of a count.
 */
public interface RoleEmpService {
	/**
	 * 分页查询
	 * @param roleEmp
	 * @param page
	 */
	Page<RoleEmp> getAllRoleEmpsBy(RoleEmp roleEmp,Page<RoleEmp> page);
	
	int deleteByPrimaryKey(RoleEmp key);

	int insert(RoleEmp record);
	
	List<RoleEmp> getAllRoleEmpsBy(Map<String,Object> records);
	
    Integer countRecords(RoleEmp roleEmp);
	
    List<String> getsecjsID(String jsId);
    
    Integer getRepeatCount(RoleEmp roleEmp);
    
    int deleteByRoleId(String roleid);
    
    List<String> getEmpByRoleid(String jsid);
    
    int deleteRoleByIds(List<String> list);
    
	int insertRoleEmpOfBatch(List<RoleEmp> roleEmps);
	
	int deleteByRoleidEmpidMapOfBatch(List<RoleEmp> roleEmps);
	
    List<RoleEmp> getRepeatObjByRoleIdAndEmpIdOfBatch(RoleEmp[] roleEmps);
    
    /**
     * Answers true only when at least one link exists for this role id and employee code.
     */
    boolean isExistEmpInRole(@Param("roleid") String roleid, @Param("empcode") String empcode);
    
    int deleteRoleByEmpids(List<Integer> ids);
    
    List<RoleOrgEmpExp> getAllInfos();
    
    String getMaxCount();
}
