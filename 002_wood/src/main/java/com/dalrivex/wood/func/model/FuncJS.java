package com.dalrivex.wood.func.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 角色功能权限
 */
public class FuncJS extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;
}
