/*
 * Query parameters: role ids as strings plus one request path, both null until set;
 * ConditionBMQuery uses Integer organization ids instead.
 */
package com.dalrivex.wood.backstage.outer.model;

import com.dalrivex.wood.common.model.BasicEntity;

import java.util.List;

/**
 * 按角色及请求路径查询数据过滤条件
 */
public class ConditionJSQuery extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private List<String> roleids;
	private String requestpath;

	public List<String> getRoleids() {
		return roleids;
	}

	public void setRoleids(List<String> roleids) {
		this.roleids = roleids;
	}

	public String getRequestpath() {
		return requestpath;
	}

	public void setRequestpath(String requestpath) {
		this.requestpath = requestpath;
	}
}
