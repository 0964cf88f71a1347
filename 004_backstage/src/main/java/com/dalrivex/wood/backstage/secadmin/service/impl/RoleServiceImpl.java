/*
 * Implements the role service over RoleMapper, using RoleEmpMapper for links and EmpMapper to
 * resolve employee ids. Most methods forward to a mapper. getAllRolesBy counts and then fetches
 * one page, and updateMyUsualRoleByMue updates or inserts. saveRoleAndRoleEmpData walks imported
 * rows; for each row it first inserts roles not yet stored, then inserts role–employee links not
 * yet stored.
 */
package com.dalrivex.wood.backstage.secadmin.service.impl;

import com.dalrivex.wood.backstage.secadmin.mapper.RoleEmpMapper;
import com.dalrivex.wood.backstage.secadmin.mapper.RoleMapper;
import com.dalrivex.wood.backstage.secadmin.model.Role;
import com.dalrivex.wood.backstage.secadmin.model.RoleEmp;
import com.dalrivex.wood.backstage.secadmin.service.RoleService;
import com.dalrivex.wood.backstage.sysadmin.mapper.EmpMapper;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualRole;
import com.dalrivex.wood.common.model.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("roleService")
public class RoleServiceImpl implements RoleService{

	@Autowired
	private RoleMapper roleMapper;
	
	@Autowired
	private RoleEmpMapper roleEmpMapper;
	
	/**
	 * Used only by saveRoleEmpObj, to turn employee codes into employee ids.
	 */
	@Autowired
	private EmpMapper empMapper;
	
	@Override
	public Page<Role> getAllRolesBy(Role role,Page<Role> page) {
		// The total counts all roles matching the example; the map then filters rows by role name
		// and role id within the Page's start and limit.
		int total= roleMapper.countRecords(role);
    	page.setResults(total);
    	Map<String,Object> map = new HashMap<String, Object>();
    	map.put("rolename", role.getRolename());
    	map.put("roleid", role.getRoleid());
    	map.put("start", page.getStart());
    	map.put("limit", page.getLimit());
    	List<Role> result = roleMapper.getAllRolesBy(map);
    	page.setRows(result);
		return page;
	}

	@Override
	public int deleteByPrimaryKey(Role key) {		
		return roleMapper.deleteByPrimaryKey(key);
	}

	@Override
	public int insert(Role record) {
		return roleMapper.insert(record);
	}

	@Override
	public int getCountByID(String roleid) {		
		return roleMapper.getCountByID(roleid);
	}

	@Override
	public List<Role> getAllRolesBy(Map<String, Object> map) {
		return roleMapper.getAllRolesBy(map);
	}

	@Override
	public Integer countRecords(Role role) {
		return roleMapper.countRecords(role);
	}

	@Override
	public List<Role> getAll() {
		return roleMapper.getAll();
	}

	@Override
	public List<Role> getRolesByIdName(String testVal) {
		return roleMapper.getRolesByIdName(testVal);
	}

	@Override
	public Role getRoleObjByRoleid(String roleid) {
		return roleMapper.getRoleObjByRoleid(roleid);
	}

	@Override
	public List<Role> queryUsualRoles3(Map<String, Object> map) {
		return roleMapper.queryUsualRoles3(map);
	}

	@Override
	public int updateMyUsualRoleByMue(MyUsualRole mue) {
		// A positive count means a matching usual-role record exists, so it is updated in place
		// instead of being inserted.
		int isExi = roleMapper.countMyUsualRoleByMue(mue);
		if(isExi > 0){
			return roleMapper.updateMyUsualRoleByMue(mue);
		}
		else{
			// The new id is the highest id plus one, so a highest id of 4 gives id 5. The usage count
			// starts at 1.
			Integer id = roleMapper.countMyUsualRole();
			mue.setId(id + 1);
			mue.setCou(1);
			return roleMapper.insertMyUsualRole(mue);
		}
	}

	@Override
	public int countMyUsualRole() {
		return roleMapper.countMyUsualRole();
	}

	@Override
	public int countMyUsualRoleByMue(MyUsualRole mue) {
		return roleMapper.countMyUsualRoleByMue(mue);
	}

	@Override
	public int insertMyUsualRole(MyUsualRole mue) {
		return roleMapper.insertMyUsualRole(mue);
	}

	@Override
	public int updateRoleByRoleId(Role role) {
		return roleMapper.updateRoleByRoleId(role);
	}

	@Override
	public int deleteRoleByRoleIDOfBatch(List<String> roleids) {
		return roleMapper.deleteRoleByRoleIDOfBatch(roleids);
	}

	@Override
	public List<Role> getRepeatObjByIdsOfBatch(List<String> roleids) {
		return roleMapper.getRepeatObjByIdsOfBatch(roleids);
	}

	@Override
	public int insertOfBatch(List<Role> roles) {
		return roleMapper.insertOfBatch(roles);
	}

	@Override
	public void saveRoleAndRoleEmpData(List<List<Object>> roleDataList) {
		// excelRoleDatas and excelRoleids grow across all rows and are never cleared, so each
		// saveRoleObj call rechecks every role read so far. excelEmpCodes is cleared at the start
		// of each row.
		List<Role> excelRoleDatas = new ArrayList<Role>();
		List<String> excelRoleids = new ArrayList<String>();
		List<String> excelEmpCodes = new ArrayList<String>();		
		
		// Declared outside the loops so that the id read from column 0 is still set when column 1
		// builds the Role and when the row's links are saved.
		String tempRoleId = null;
		for (int i = 0; i < roleDataList.size(); i++) {
			excelEmpCodes.clear();
			for (int j = 0; j < roleDataList.get(i).size(); j++) {				
				if(j == 0){
					// toString on a null cell throws NullPointerException and stops the import.
					tempRoleId = roleDataList.get(i).get(j).toString(); //角色ID
				}else if(j == 1){
					String tempRoleName = roleDataList.get(i).get(j).toString();//角色名称
					
					Role role = new Role();
					role.setRoleid(tempRoleId);
					role.setRolename(tempRoleName);
					excelRoleDatas.add(role);
					excelRoleids.add(tempRoleId);
				}else if(j <= roleDataList.get(i).size() / 2){
					String tempNum = roleDataList.get(i).get(j).toString();//员工编号
					excelEmpCodes.add(tempNum);
				}
			}
			
			// Roles are saved before links so each row's role is stored first; the link step uses
			// the id from this row's column 0.
			saveRoleObj(excelRoleids, excelRoleDatas);
			saveRoleEmpObj(tempRoleId, excelEmpCodes);
		}
	}

	/**
	 * 保存角色信息
	 * @param excelRoleids
	 * @param excelRoleDatas
	 */
	private void saveRoleObj(List<String> excelRoleids,
			List<Role> excelRoleDatas) {
		//存入主表
		List<Role> existDatas = roleMapper.getRepeatObjByIdsOfBatch(excelRoleids);
		// Matching relies on Role's equals and hashCode, so a stored role matches an imported one
		// only as far as those methods compare fields.
		Set<Role> existTransDatas = new HashSet<Role>();
		existTransDatas.addAll(existDatas);
		List<Role> readyToSaveRoleObj = new ArrayList<Role>();
		
		// excelRoleDatas keeps earlier rows, so a role inserted for row 1 comes back as existing
		// on row 2 and is not inserted again.
		for (int j = 0 ;j < excelRoleDatas.size();j++) {
			if(!existTransDatas.contains(excelRoleDatas.get(j))){
				readyToSaveRoleObj.add(excelRoleDatas.get(j));
			}
		}
	
		// No batch insert is issued when every role in the list is already stored.
		if(!readyToSaveRoleObj.isEmpty()){
			roleMapper.insertOfBatch(readyToSaveRoleObj);
		}
	}

	/**
	 *  保存角色关联的员工信息
	 * @param tempRoleId
	 * @param excelEmpCodes
	 */
	private void saveRoleEmpObj(String tempRoleId, List<String> excelEmpCodes) {
		List<RoleEmp> excelRoleEmps = new ArrayList<RoleEmp>();
		
		List<Integer> empids = empMapper.getEmpidsByCodesOfBatch(excelEmpCodes);
		
		// Each employee id returned for the row's codes becomes one RoleEmp paired with this row's
		// role id.
		for (int j = 0; j < empids.size(); j++) {
			RoleEmp roleEmp = new RoleEmp();
			roleEmp.setEmpid(empids.get(j));
			roleEmp.setRoleid(tempRoleId);
			excelRoleEmps.add(roleEmp);
		}
		
		// Converted to an array because the duplicate lookup takes RoleEmp[].
		RoleEmp[] roleEmps = excelRoleEmps.toArray(new RoleEmp[]{});
		//获取已存在的roleid和empid
		List<RoleEmp> repeatObj = roleEmpMapper.getRepeatObjByRoleIdAndEmpIdOfBatch(roleEmps);
		// As with roles, the filter relies on RoleEmp's equals and hashCode to match stored pairs
		// against new ones.
		Set<RoleEmp> existTransRoleEmpDatas = new HashSet<RoleEmp>();
		existTransRoleEmpDatas.addAll(repeatObj);
		
		List<RoleEmp> readyToSaveRoleEmpObj = new ArrayList<RoleEmp>();
		for (int j = 0; j < excelRoleEmps.size(); j++) {
			if(!existTransRoleEmpDatas.contains(excelRoleEmps.get(j))){
				readyToSaveRoleEmpObj.add(excelRoleEmps.get(j));
			}
		}
		
		if(!readyToSaveRoleEmpObj.isEmpty())		//过滤后不为空
		roleEmpMapper.insertRoleEmpOfBatch(readyToSaveRoleEmpObj);
	}
	
	/**
	 * Served by RoleEmpMapper rather than RoleMapper, like getEmpIdByOrgAndRole below.
	 */
	@Override
	public List<String> getEmpByRoleid(String jsid) {
		return roleEmpMapper.getEmpByRoleid(jsid);
	}

	@Override
	public List<String> getEmpIdByOrgAndRole(Map<String, String> map) {
		return roleEmpMapper.getEmpIdByOrgAndRole(map);
	}

	@Override
	public List<Role> getRolesByEmpcode(String empcode) {
		return roleMapper.getRolesByEmpcode(empcode);
	}
	
}
