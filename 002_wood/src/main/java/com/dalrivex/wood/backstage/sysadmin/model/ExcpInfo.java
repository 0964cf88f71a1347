/*
 * Record of one system exception: who hit it (userid, username), where (webname, exceptionpage,
 * excppath, belongtofunc), what happened (exceptiontype, exceptioninfo) and when (excpdate). Every
 * setter stores its argument unchanged, so any trimming or length limit has to happen before the
 * values reach here.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;

import java.sql.Timestamp;

/**
 * 系统异常信息
 */
public class ExcpInfo extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String userid;
	private String username;
	private String webname;
	private String exceptionpage;
	private String exceptiontype;
	private String exceptioninfo;
	private String excppath;
	private String belongtofunc;
	/**
	 * excpdate is a java.sql.Timestamp, unlike the java.util.Date times in the other models. It is
	 * mutable, and the getter hands out the stored instance.
	 */
	private Timestamp excpdate;
	/**
	 * attr1 and attr2 are spare strings whose role is not given here.
	 */
	private String attr1;
	private String attr2;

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

	public String getWebname() {
		return webname;
	}

	public void setWebname(String webname) {
		this.webname = webname;
	}

	public String getExceptionpage() {
		return exceptionpage;
	}

	public void setExceptionpage(String exceptionpage) {
		this.exceptionpage = exceptionpage;
	}

	public String getExceptiontype() {
		return exceptiontype;
	}

	public void setExceptiontype(String exceptiontype) {
		this.exceptiontype = exceptiontype;
	}

	public String getExceptioninfo() {
		return exceptioninfo;
	}

	public void setExceptioninfo(String exceptioninfo) {
		this.exceptioninfo = exceptioninfo;
	}

	public String getExcppath() {
		return excppath;
	}

	public void setExcppath(String excppath) {
		this.excppath = excppath;
	}

	public String getBelongtofunc() {
		return belongtofunc;
	}

	public void setBelongtofunc(String belongtofunc) {
		this.belongtofunc = belongtofunc;
	}

	public Timestamp getExcpdate() {
		return excpdate;
	}

	public void setExcpdate(Timestamp excpdate) {
		this.excpdate = excpdate;
	}

	public String getAttr1() {
		return attr1;
	}

	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}
}
