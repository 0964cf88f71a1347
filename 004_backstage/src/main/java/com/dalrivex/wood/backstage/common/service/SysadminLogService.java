/*
 * Contract for writing a system administrator log record and reading back a logged IP address
 * string for a user.
 */
package com.dalrivex.wood.backstage.common.service;

import com.dalrivex.wood.common.model.SysadminLog;

public abstract interface SysadminLogService {
	public abstract int insertSelective(SysadminLog record);
	/**
	 * 查询登录员IP地址日志
	 */
	public abstract String selectSysAdminIpLog(String userId);

}
