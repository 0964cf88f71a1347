/*
 * Declares read queries for users, groups and roles, and one write that stores a user's language
 * setting. Lookups go by user ID, numeric group id, group code or a list of ids. Both user queries
 * return lists, even though each takes a single ID.
 */
package com.dalrivex.wood.backstage.auth.mapper;

import com.dalrivex.wood.auth.model.Group;
import com.dalrivex.wood.auth.model.Role;
import com.dalrivex.wood.auth.model.User;

import java.util.List;

public interface UserMapper {
	
	//查询员工信息根据用户ID
	public List<User> queryUserByUserID(String userId);
	
	//查询员工信息根据用户ID用于登录判断
	public List<User> queryUserByUserID4Login(String userId);
	
	//根据主组织从添加用户时的组织树并获得子级所有部门
	public List<Group> getNotMainGroupsByMainOrgid(User user);

	String selectSeqById(Integer id);
	/**
	 * <p>Title: selectIstopById</p>  
	 * <p>Description: 根据id集合 查询组织树中的根组织</p>  
	 * @param list
	 */
	List<Group> selectIstopById(List<Integer> list);

	/**
	 * 根据id获取组织对象
	 * @param sOrgID
	 */
	public Group getOrgObjectByID(Integer sOrgID);

	public String getOrgNameByID(Integer empID);
	
	/**
	 * 根据人员ID获取人员所有角色
	 * @param id
	 */
	public List<Role> getRoleByEmpid(Integer id);
	
	public String getIsExistChaid(String parameter);
	
	/**
	 * 通过组织Code获取组织对象
	 * @param code
	 */
	public Group getOrgObjectByCode(String code);
	
	public void setUserLanguage(User account);



}
