/*
 * Usage count for one user and one organization: userid and orgid name the pair and cou holds its
 * count. orgid is an Integer, like Org.orgid. cou is boxed, so an unset count reads as null rather
 * than zero.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 常用部门（按用户计数）
 */
public class MyUsualOrg extends BasicEntity<Integer> {
	private static final long serialVersionUID = 1L;

	private String userid;
	private Integer orgid;
	private Integer cou;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public Integer getOrgid() {
		return orgid;
	}

	public void setOrgid(Integer orgid) {
		this.orgid = orgid;
	}

	public Integer getCou() {
		return cou;
	}

	public void setCou(Integer cou) {
		this.cou = cou;
	}
}
