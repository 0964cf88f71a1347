/*
 * Contract for writing an audit administrator log record and reading back a logged IP address
 * string for a given user id.
 */
package com.dalrivex.wood.backstage.common.service;

import com.dalrivex.wood.common.model.AuditadminLog;

public abstract interface AuditadminLogService {
	public abstract int insertSelective(AuditadminLog record);

	/** 查询登录员IP地址日志 */
	public abstract String selectAuditAdminIpLog(String userId);

}
