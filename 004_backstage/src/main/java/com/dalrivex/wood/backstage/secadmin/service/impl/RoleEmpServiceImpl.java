/*
 * Implements the role–employee link service as the bean innerRoleEmpService over RoleEmpMapper.
 * Most methods return the mapper result unchanged. The paged query counts first, builds a filter
 * map with the page window and stores the count and rows on the Page. isExistEmpInRole turns the
 * mapper's count into a boolean.
 */
package com.dalrivex.wood.backstage.secadmin.service.impl;

import com.dalrivex.wood.backstage.secadmin.mapper.RoleEmpMapper;
import com.dalrivex.wood.backstage.secadmin.model.RoleEmp;
import com.dalrivex.wood.backstage.secadmin.model.RoleOrgEmpExp;
import com.dalrivex.wood.backstage.secadmin.service.RoleEmpService;
import com.dalrivex.wood.common.model.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("innerRoleEmpService")
public class RoleEmpServiceImpl implements RoleEmpService {

	@Autowired
	private RoleEmpMapper roleEmpMapper;
	
	@Override
	public Page<RoleEmp> getAllRoleEmpsBy(RoleEmp roleEmp, Page<RoleEmp> page) {
		// The count gets the RoleEmp object itself, so its filtering comes from the mapped
		// statement for that object, not from the map built below.
		int total = roleEmpMapper.countRecords(roleEmp);
		page.setResults(total);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("name", roleEmp.getName());
		map.put("rolename", roleEmp.getRolename());
		map.put("code", roleEmp.getCode());
		map.put("start", page.getStart());
    	map.put("limit", page.getLimit());
    	// A roleid of "0" leaves the key out of the map, so the row query gets no role filter. A
    	// null roleid also passes this test and is put as null.
    	if(!"0".equals(roleEmp.getRoleid())){
			map.put("roleid", roleEmp.getRoleid());	
		}
    	// The row query sees only the map: name, rolename, code, start, limit, and roleid when
    	// kept.
    	List<RoleEmp> result = roleEmpMapper.getAllRoleEmpsBy(map);
		page.setRows(result);
		return page;
	}

	@Override
	public int deleteByPrimaryKey(RoleEmp key) {
		return roleEmpMapper.deleteByPrimaryKey(key);
	}

	@Override
	public int insert(RoleEmp roleEmp) {
		return roleEmpMapper.insert(roleEmp);
	}

	@Override
	public List<RoleEmp> getAllRoleEmpsBy(Map<String, Object> map) {
		return roleEmpMapper.getAllRoleEmpsBy(map);
	}
	
	public Integer countRecords(RoleEmp roleEmp) {
		return roleEmpMapper.countRecords(roleEmp);
	}

	@Override
	public List<String> getsecjsID(String jsId) {
		return roleEmpMapper.getsecjsID(jsId);
	}

	@Override
	public Integer getRepeatCount(RoleEmp roleEmp) {
		return roleEmpMapper.getRepeatCount(roleEmp);
	}

	@Override
	public int deleteByRoleId(String roleid) {
		return roleEmpMapper.deleteByRoleId(roleid);
	}

	@Override
	public List<String> getEmpByRoleid(String jsid) {
		return roleEmpMapper.getEmpByRoleid(jsid);
	}

	@Override
	public int deleteRoleByIds(List<String> list) {
		return roleEmpMapper.deleteRoleByIds(list);
	}

	@Override
	public int insertRoleEmpOfBatch(List<RoleEmp> roleEmps) {
		return roleEmpMapper.insertRoleEmpOfBatch(roleEmps);
	}

	@Override
	public int deleteByRoleidEmpidMapOfBatch(List<RoleEmp> roleEmps) {
		return roleEmpMapper.deleteByRoleidEmpidMapOfBatch(roleEmps);
	}

	@Override
	public List<RoleEmp> getRepeatObjByRoleIdAndEmpIdOfBatch(RoleEmp[] roleEmps) {
		return roleEmpMapper.getRepeatObjByRoleIdAndEmpIdOfBatch(roleEmps);
	}

	@Override
	public boolean isExistEmpInRole(String roleid, String empCode) {
        // The int from the mapper is boxed here; for example, a count of 2 gives true and 0 gives
        // false.
        Integer isExist = roleEmpMapper.isExistEmpInRole(roleid, empCode);
        
		if(isExist > 0) return true;
        else return false;
	}

	@Override
	public int deleteRoleByEmpids(List<Integer> ids) {
		return roleEmpMapper.deleteRoleByEmpids(ids);
	}

	@Override
	public List<RoleOrgEmpExp> getAllInfos() {
		return roleEmpMapper.getAllInfos();
	}

	@Override
	public String getMaxCount() {
		return roleEmpMapper.getMaxCount();
	}
	
}
