/*
 * Data row tying a role ID to a function code, so one instance stands for one function granted to
 * one role; the key type comes from BasicEntity<String>.
 */
package com.dalrivex.wood.func.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 角色功能权限
 */
public class FuncJS extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	/** 角色ID */
	private String jsid;
	/** 功能编码（Func.funcId） */
	private String qxid;

	public String getJsid() {
		return jsid;
	}

	public void setJsid(String jsid) {
		this.jsid = jsid;
	}

	public String getQxid() {
		return qxid;
	}

	public void setQxid(String qxid) {
		this.qxid = qxid;
	}
}
