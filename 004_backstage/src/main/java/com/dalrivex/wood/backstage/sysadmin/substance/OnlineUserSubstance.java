/*
 * Manages online-user records through OnlineUserFacade, passing each call to OnlineUserService and
 * returning its result unchanged. The primary-key inserts, updates and deletes run under
 * @Transactional. The lookups and writes keyed by employee code plus login IP, the insert from a
 * session user and the bulk delete carry no such annotation.
 */
package com.dalrivex.wood.backstage.sysadmin.substance;

import com.dalrivex.wood.backstage.sysadmin.facade.OnlineUserFacade;
import com.dalrivex.wood.backstage.sysadmin.model.OnlineUser;
import com.dalrivex.wood.backstage.sysadmin.service.OnlineUserService;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.system.Logs;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean is registered as "onlineUserFacade", not after the class name, so lookups by name must
 * use that string.
 */
@Service("onlineUserFacade")
public class OnlineUserSubstance implements OnlineUserFacade  {
	private static Logger logger = Logs.getLogger(OnlineUserSubstance.class);
	@Autowired
	private OnlineUserService onlineUserService;

	@Override
	@Transactional
	public int deleteByPrimaryKey(String id) {
		return onlineUserService.deleteByPrimaryKey(id);
	}

	@Override
	@Transactional
	public int insert(OnlineUser record) {
		return onlineUserService.insert(record);
	}

	@Override
	@Transactional
	public int insertSelective(OnlineUser record) {
		return onlineUserService.insertSelective(record);
	}

	@Override
	public OnlineUser selectByPrimaryKey(String id) {
		return (OnlineUser) onlineUserService.selectByPrimaryKey(id);
	}

	@Override
	@Transactional
	public int updateByPrimaryKey(OnlineUser record) {
		return onlineUserService.updateByPrimaryKey(record);
	}

	@Override
	@Transactional
	public int updateByPrimaryKeySelective(OnlineUser record) {
		return onlineUserService.updateByPrimaryKeySelective(record);
	}

	public List<OnlineUser> selectAll() {
		return onlineUserService.selectAll();
	}

	public PageConditions<OnlineUser> queryListByPageConditions(
			PageConditions<OnlineUser> pageConditions) {
		return onlineUserService.queryListByPageConditions(pageConditions);
	}

	/**
	 * This lookup and deleteByEmpcodeAndIP below identify a record by the pair of employee code
	 * and login IP, not by primary key.
	 */
	public OnlineUser selectByEmpcodeAndIP(String empcode, String loginip) {
		return onlineUserService.selectByEmpcodeAndIP(empcode, loginip);
	}

	public int deleteByEmpcodeAndIP(String empcode, String loginip) {
		return onlineUserService.deleteByEmpcodeAndIP(empcode, loginip);
	}

	/**
	 * Accepts a CurrSessUser instead of an OnlineUser, and the service builds the stored record
	 * from it.
	 */
	public int insertByCurrSessUser(CurrSessUser record) {
		return onlineUserService.insertByCurrSessUser(record);
	}

	public String deletes(Map<String, String>[] ids) {
		return onlineUserService.deletes(ids);
	}

	/**
	 * Filter fields come from onlineUser. The service fills and returns the page.
	 */
	public Page<OnlineUser> queryOnlineUsers(OnlineUser onlineUser,
			Page<OnlineUser> page) {
		return onlineUserService.queryOnlineUsers(onlineUser, page);
	}

}
