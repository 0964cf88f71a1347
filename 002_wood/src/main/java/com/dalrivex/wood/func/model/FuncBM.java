/*
 * Data row tying a department ID to a function code, so one instance stands for one function
 * granted to one department; the key type comes from BasicEntity<String>.
 */
package com.dalrivex.wood.func.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 部门功能权限
 */
public class FuncBM extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	/** 部门ID（ORGID） */
	private String bmid;
	/** 功能编码（Func.funcId） */
	private String qxid;

	public String getBmid() {
		return bmid;
	}

	public void setBmid(String bmid) {
		this.bmid = bmid;
	}

	public String getQxid() {
		return qxid;
	}

	public void setQxid(String qxid) {
		this.qxid = qxid;
	}
}
