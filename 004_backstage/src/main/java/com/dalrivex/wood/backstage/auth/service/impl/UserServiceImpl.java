/*
 * Spring service bean named userService that answers user, role and organization-group queries by
 * passing each call to UserMapper and returning its result unchanged.
 */
package com.dalrivex.wood.backstage.auth.service.impl;

import com.dalrivex.wood.auth.model.Group;
import com.dalrivex.wood.auth.model.Role;
import com.dalrivex.wood.auth.model.User;
import com.dalrivex.wood.backstage.auth.mapper.UserMapper;
import com.dalrivex.wood.backstage.auth.service.UserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userService")
public class UserServiceImpl implements UserService {

	/**
	 * Injected by Spring and shared by every method; none of them adds checks before delegating.
	 */
	@Autowired
	private UserMapper userMapper;
	
	@Override
	public List<User> queryUserByUserID(String userid) {
		return userMapper.queryUserByUserID(userid);
	}
	@Override
	public List<User> queryUserByUserID4Login(String userid) {
		return userMapper.queryUserByUserID4Login(userid);
	}
	@Override
	public List<Group> getNotMainGroupsByMainOrgid(Integer empid, Integer mainGroupOrgid) {
		// The mapper takes one parameter object, so the employee id and main group org id are
		// packed into a throwaway User with only these two fields set.
		User user = new User();
		user.setEmpid(empid);
		user.setOrgid(mainGroupOrgid);
		return userMapper.getNotMainGroupsByMainOrgid(user);
	}
	@Override
	public String selectSeqById(Integer id) {
		return userMapper.selectSeqById(id);
	}
	@Override
	public List<Group> selectIstopById(List<Integer> list) {
		return userMapper.selectIstopById(list);
	}
	@Override
	public Group getOrgObjectByID(Integer id) {
		return userMapper.getOrgObjectByID(id);
	}
	@Override
	public String getOrgNameByID(Integer id) {
		return userMapper.getOrgNameByID(id);
	}
	@Override
	public List<Role> getRoleByEmpid(Integer empid) {
		return userMapper.getRoleByEmpid(empid);
	}
	@Override
	public String getIsExistChaid(String orgid) {
		return userMapper.getIsExistChaid(orgid);
	}
	@Override
	public Group getOrgObjectByCode(String orgcode) {
		return userMapper.getOrgObjectByCode(orgcode);
	}
	@Override
	public void setUserLanguage(User user) {
		// The whole User is passed through, so the mapper reads whichever of its fields it needs.
		userMapper.setUserLanguage(user);
	}

}
