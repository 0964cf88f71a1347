/*
 * Detail line of a data-permission configuration: fkid names the owning DataConfig, and
 * requestpath, code and name describe one entry under it. fkid is a String while DataConfig ids
 * are Integers, so joining the two compares across types.
 */
package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 数据权限配置明细
 */
public class DataConfigTP extends BasicEntity<Integer> {
	private static final long serialVersionUID = 1L;

	/** 所属配置（DataConfig）ID */
	private String fkid;
	private String requestpath;
	private String code;
	private String name;

	public String getFkid() {
		return fkid;
	}

	public void setFkid(String fkid) {
		this.fkid = fkid;
	}

	public String getRequestpath() {
		return requestpath;
	}

	public void setRequestpath(String requestpath) {
		this.requestpath = requestpath;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
