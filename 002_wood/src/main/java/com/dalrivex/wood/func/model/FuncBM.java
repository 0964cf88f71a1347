package com.dalrivex.wood.func.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 部门功能权限
 */
public class FuncBM extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;
}
