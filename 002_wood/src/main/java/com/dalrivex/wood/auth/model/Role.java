/*
 * Adds only a type name, so instances fit CurrSessUser's roles list unchanged.
 */
package com.dalrivex.wood.auth.model;

import com.dalrivex.wood.common.model.CurrSessUser;

/**
 * 用户所有的角色，与会话中的 CurrSessUser.Role 相同。
 */
public class Role extends CurrSessUser.Role {
	private static final long serialVersionUID = 1L;
}
