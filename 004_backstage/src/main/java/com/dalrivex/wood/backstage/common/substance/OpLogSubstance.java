/*
 * Records and reads operation logs for four log types, AuditadminLog, SecadminLog, SysadminLog and
 * UserLog, each backed by its own injected service. Each add method passes one record to its
 * service's insertSelective inside a Spring transaction. The IP lookups send a userId to the
 * service for that log type. The paged login-log query and its count both go to UserLogService.
 * The class holds no state beyond the four services.
 */
package com.dalrivex.wood.backstage.common.substance;

import com.dalrivex.wood.backstage.common.service.AuditadminLogService;
import com.dalrivex.wood.backstage.common.service.SecadminLogService;
import com.dalrivex.wood.backstage.common.service.SysadminLogService;
import com.dalrivex.wood.backstage.common.service.UserLogService;
import com.dalrivex.wood.common.facade.OpLogFacade;
import com.dalrivex.wood.common.model.AuditadminLog;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.SecadminLog;
import com.dalrivex.wood.common.model.SysadminLog;
import com.dalrivex.wood.common.model.UserLog;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opLogSubstance")
public class OpLogSubstance implements OpLogFacade {

	@Autowired
	private AuditadminLogService auditadminLogService;
	
	@Autowired
	private SecadminLogService secadminLogService;
	
	@Autowired
	private SysadminLogService sysadminLogService;
	
	@Autowired
	private UserLogService  userLogService;
	
	/**
	 * 添加审核管理员操作日志
	 */
	@Transactional
	@Override
	public int addAuditadminLog(AuditadminLog record) {
		return auditadminLogService.insertSelective(record);
	}
	/**
	 * 添加安全管理员操作日志
	 */
	@Transactional
	@Override
	public int addSecadminLog(SecadminLog record) {
		return secadminLogService.insertSelective(record);
	}
	/**
	 * 添加系统管理员操作日志
	 */
	@Transactional
	@Override
	public int addSysadminLog(SysadminLog record) {
		return sysadminLogService.insertSelective(record);
	}
	/**
	 * 添加业务用户操作日志
	 */
	@Transactional
	@Override
	public int addBusinessUserLog(UserLog record) {
		return userLogService.insertSelective(record);
	}
	@Override
	public String selectBusUserIpLog(String userId) {
		return userLogService.selectBusUserIpLog(userId);
	}
	@Override
	public String selectAuditAdminIpLog(String userId) {
		return auditadminLogService.selectAuditAdminIpLog(userId);
	}
	@Override
	public String selectSecAdminIpLog(String userId) {
		return secadminLogService.selectSecAdminIpLog(userId);
	}
	@Override
	public String selectSysAdminIpLog(String userId) {
		return sysadminLogService.selectSysAdminIpLog(userId);
	}
	/**
	 * This query filters by a UserLog and returns a Page from UserLogService. countLoginLog below
	 * takes a loose parameter map instead of a UserLog.
	 */
	@Override
	public Page<UserLog> queryLoginLog(UserLog userLog, Page<UserLog> page) {
		return userLogService.queryLoginLog(userLog, page);
	}
	@Override
	public int countLoginLog(Map<String, Object> param) {
		return userLogService.countLoginLog(param);
	}
	
	
	

}
