/*
 * Contract for writing a security administrator log record and reading back a logged IP address
 * string for a user.
 */
package com.dalrivex.wood.backstage.common.service;

import com.dalrivex.wood.common.model.SecadminLog;

public abstract interface SecadminLogService {
	public abstract int insertSelective(SecadminLog record);
	/**
	 * 查询登录员IP地址日志
	 */
	public abstract String selectSecAdminIpLog(String userId);

}
