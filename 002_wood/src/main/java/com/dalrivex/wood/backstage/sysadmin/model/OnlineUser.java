/*
 * One logged-in user: the person's code and name, the login IP as a String, and loginTime.
 * loginTime is a mutable java.util.Date returned as stored, so a caller that adjusts the returned
 * object changes this record too.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;

import java.util.Date;

/**
 * 在线用户：人员账号与登录IP
 */
public class OnlineUser extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String empcode;
	private String empname;
	private String loginIP;
	private Date loginTime;

	public String getEmpcode() {
		return empcode;
	}

	public void setEmpcode(String empcode) {
		this.empcode = empcode;
	}

	public String getEmpname() {
		return empname;
	}

	public void setEmpname(String empname) {
		this.empname = empname;
	}

	public String getLoginIP() {
		return loginIP;
	}

	public void setLoginIP(String loginIP) {
		this.loginIP = loginIP;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}
}
