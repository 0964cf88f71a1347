/*
 * Usage count for one user and one role, shaped like the person and organization variants: userid
 * and roleid form the pair and cou is the count. roleid is a String, and cou is a boxed Integer
 * that starts as null, not zero.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 常用角色（按用户计数）
 */
public class MyUsualRole extends BasicEntity<Integer> {
	private static final long serialVersionUID = 1L;

	private String userid;
	private String roleid;
	private Integer cou;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public Integer getCou() {
		return cou;
	}

	public void setCou(Integer cou) {
		this.cou = cou;
	}
}
