/*
 * Both bounds are kept as raw strings with no parsing or range check and stay null when unset, so
 * any format or ordering rule lies with the caller.
 */
package com.dalrivex.wood.backstage.auditadmin.model;

import com.dalrivex.wood.common.model.SysadminLog;

/**
 * 系统管理员日志查询：在 SysadminLog 之上加查询用的起止时间。
 */
public class SysadminLogB extends SysadminLog {
	private static final long serialVersionUID = 1L;

	private String timestart;
	private String timeend;

	public String getTimestart() {
		return timestart;
	}

	public void setTimestart(String timestart) {
		this.timestart = timestart;
	}

	public String getTimeend() {
		return timeend;
	}

	public void setTimeend(String timeend) {
		this.timeend = timeend;
	}
}
