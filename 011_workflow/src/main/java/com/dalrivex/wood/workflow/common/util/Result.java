/*
 * Serializable holder for an operation's outcome: a state string and an info string, set and read
 * through plain accessors with no checks.
 */
package com.dalrivex.wood.workflow.common.util;

import java.io.Serializable;

/**
 * 操作结果：state为ConstDefine.success或ConstDefine.error，info为提示信息（或其资源key）
 */
public class Result implements Serializable {
	private static final long serialVersionUID = 3052853520184622196L;

	private String state;
	private String info;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
