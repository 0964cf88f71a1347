/*
 * Spring bean userSecSubstance that implements UserSecFacade by forwarding each call, arguments
 * unchanged, to the injected UserSecService and returning its result. Nothing is marked
 * @Transactional here, so transactions, if any, come from the service or the caller, and the only
 * state is the injected service.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.UserSecFacade;
import com.dalrivex.wood.backstage.security.model.UserSec;
import com.dalrivex.wood.backstage.security.service.UserSecService;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value="userSecSubstance")
public class UserSecSubstance implements UserSecFacade{

	@Autowired
	private UserSecService userSecService;
	
	@Override
	public int deleteByPrimaryKey(String id) {
		return userSecService.deleteByPrimaryKey(id);
	}

	@Override
	public int insert(UserSec record) {
		return userSecService.insert(record);
	}

	@Override
	public int insertSelective(UserSec record) {
		return userSecService.insertSelective(record);
	}

	@Override
	public UserSec selectByPrimaryKey(String id) {
		return userSecService.selectByPrimaryKey(id);
	}

	@Override
	public int updateByPrimaryKeySelective(UserSec record) {
		return userSecService.updateByPrimaryKeySelective(record);
	}

	@Override
	public int updateByPrimaryKey(UserSec record) {
		return userSecService.updateByPrimaryKey(record);
	}

	@Override
	public String deletes(Map<String, String>[] ids) {
		return userSecService.deletes(ids);
	}

	/**
	 * The filter parameter is named sec but is a UserSec. It and the Page go to the service
	 * unchanged, and the service's Page is returned.
	 */
	@Override
	public Page<UserSec> queryListDatas(UserSec sec, Page<UserSec> page) {
		return userSecService.queryListDatas(sec, page);
	}

	@Override
	public List<UserSec> getSecNameUsers() {
		return userSecService.getSecNameUsers();
	}

	@Override
	public int isSecNameUserRepeat(String secVal) {
		return userSecService.isSecNameUserRepeat(secVal);
	}

	/**
	 * getSecNameUsers above returns UserSec objects, while this method returns plain strings, and
	 * neither takes arguments.
	 */
	@Override
	public List<String> getAllSecNameUsers() {
		return userSecService.getAllSecNameUsers();
	}
	
}
