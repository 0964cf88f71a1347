/*
 * Common log fields: who acted (userid, username, ip), when (optime), and what was done (opname,
 * type, busiType, oplevel, issucess, beforeInfo, afterInfo, attr2). The no-argument constructor
 * sets none of them, leaving callers or mappers to fill them through setters. The CurrSessUser
 * constructor fills the key, time and user fields at once and leaves the operation fields to the
 * caller.
 */
package com.dalrivex.wood.common.model;

import java.util.Date;

/**
 * 系统操作日志的公共部分，UserLog/SysadminLog/SecadminLog/AuditadminLog 继承此类。
 * 由当前会话用户构造时，填入新主键、操作时间及用户ID、姓名、登录IP。
 */
public class SystemLog extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private String userid;
	/** 用户姓名 */
	private String username;
	/** 登录IP */
	private String ip;
	/** 操作时间 */
	private Date optime;
	/** 操作名称 */
	private String opname;
	/** 日志类型 */
	private String type;
	/** 业务类型 */
	private String busiType;
	/** 操作级别 */
	private String oplevel;
	/** 是否成功 */
	private String issucess;
	/** 操作前信息 */
	private String beforeInfo;
	/** 操作后信息 */
	private String afterInfo;
	/** 服务器地址 */
	private String attr2;

	public SystemLog() {
	}

	/**
	 * Reads user data through CurrSessUser getters, so a null user throws NullPointerException
	 * after the key has been assigned. optime is the moment of construction, not the moment the
	 * log is saved, so the log should be built when the operation happens.
	 */
	public SystemLog(CurrSessUser user) {
		// id and gotPK come from BasicEntity; the new key does not depend on the user.
		this.id = gotPK();
		this.optime = new Date();
		this.userid = user.getUserID();
		this.username = user.getUserName();
		this.ip = user.getLoginIP();
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Date getOptime() {
		return optime;
	}

	public void setOptime(Date optime) {
		this.optime = optime;
	}

	public String getOpname() {
		return opname;
	}

	public void setOpname(String opname) {
		this.opname = opname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBusiType() {
		return busiType;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public String getOplevel() {
		return oplevel;
	}

	public void setOplevel(String oplevel) {
		this.oplevel = oplevel;
	}

	public String getIssucess() {
		return issucess;
	}

	public void setIssucess(String issucess) {
		this.issucess = issucess;
	}

	public String getBeforeInfo() {
		return beforeInfo;
	}

	public void setBeforeInfo(String beforeInfo) {
		this.beforeInfo = beforeInfo;
	}

	public String getAfterInfo() {
		return afterInfo;
	}

	public void setAfterInfo(String afterInfo) {
		this.afterInfo = afterInfo;
	}

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}
}
