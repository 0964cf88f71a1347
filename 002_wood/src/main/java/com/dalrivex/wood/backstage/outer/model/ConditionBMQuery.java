/*
 * Query parameters: organization ids as Integer values plus one request path, both null until set;
 * ConditionJSQuery keys its role ids as strings instead.
 */
package com.dalrivex.wood.backstage.outer.model;

import com.dalrivex.wood.common.model.BasicEntity;

import java.util.List;

/**
 * 按部门及请求路径查询数据过滤条件
 */
public class ConditionBMQuery extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private List<Integer> orgids;
	private String requestpath;

	public List<Integer> getOrgids() {
		return orgids;
	}

	public void setOrgids(List<Integer> orgids) {
		this.orgids = orgids;
	}

	public String getRequestpath() {
		return requestpath;
	}

	public void setRequestpath(String requestpath) {
		this.requestpath = requestpath;
	}
}
