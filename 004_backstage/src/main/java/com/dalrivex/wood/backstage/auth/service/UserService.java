/*
 * Declares lookups of users by user id, in a general and a login variant, of an employee's roles
 * and non-main groups, of organization groups by id or code, and of organization names, plus
 * saving a user's language.
 */
package com.dalrivex.wood.backstage.auth.service;

import com.dalrivex.wood.auth.model.Group;
import com.dalrivex.wood.auth.model.Role;
import com.dalrivex.wood.auth.model.User;

import java.util.List;

public interface UserService {
     
    List<User> queryUserByUserID(String userid);
    List<User> queryUserByUserID4Login(String userid);
    List<Group> getNotMainGroupsByMainOrgid(Integer empid,Integer mainGroupOrgid);
	String selectSeqById(Integer id);
	List<Group> selectIstopById(List<Integer> list);
	Group getOrgObjectByID(Integer id);
	String getOrgNameByID(Integer id);
	List<Role> getRoleByEmpid(Integer empid);
	String getIsExistChaid(String orgid);
	Group getOrgObjectByCode(String orgcode);
	void setUserLanguage(User user);
}
