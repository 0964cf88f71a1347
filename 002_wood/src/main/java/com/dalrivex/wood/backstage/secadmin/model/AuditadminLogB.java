/*
 * timestart and timeend are raw strings, unparsed and unchecked, and stay null when not supplied,
 * so their format and order are the caller's concern.
 */
package com.dalrivex.wood.backstage.secadmin.model;

import com.dalrivex.wood.common.model.AuditadminLog;

/**
 * 审计员日志查询：在 AuditadminLog 之上加查询用的起止时间。
 */
public class AuditadminLogB extends AuditadminLog {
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
