/*
 * As a subclass it fits CurrSessUser's groups list; isTop is a free string, and nothing here
 * checks that it is y or n.
 */
package com.dalrivex.wood.auth.model;

import com.dalrivex.wood.common.model.CurrSessUser;

/**
 * 用户所在机构，与会话中的 CurrSessUser.Group 相同，另带是否顶级机构标记（y/n）。
 */
public class Group extends CurrSessUser.Group {
	private static final long serialVersionUID = 1L;

	private String isTop;

	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}
}
