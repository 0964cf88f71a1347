/*
 * Data filter condition keyed to one person. userid and requestpath choose the person and the
 * request, and name, type and value hold the condition. Apart from that key, it matches the
 * department and role condition classes field for field, so code handling all three can treat the
 * remaining five fields alike.
 */
package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 人员数据过滤条件
 */
public class ConditionMe extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	/** 人员编号 */
	private String userid;
	private String requestpath;
	/** 权限等级："1" 为最高，可见全部数据 */
	private String high;
	private String name;
	private String type;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRequestpath() {
		return requestpath;
	}

	public void setRequestpath(String requestpath) {
		this.requestpath = requestpath;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}
}
