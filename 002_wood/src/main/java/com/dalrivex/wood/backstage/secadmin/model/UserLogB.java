/*
 * Adds a query time range to UserLog. timestart and timeend are plain strings, so their format is
 * whatever the query layer parses, and nothing here checks that the start comes before the end.
 */
package com.dalrivex.wood.backstage.secadmin.model;

import com.dalrivex.wood.common.model.UserLog;

/**
 * 业务用户日志查询：在 UserLog 之上加查询用的起止时间。
 */
public class UserLogB extends UserLog {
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
