/*
 * Role function-permission object with no fields beyond those BasicEntity<String> supplies.
 */
package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 角色功能权限对象
 */
public class FuncRoleObj extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;
}
