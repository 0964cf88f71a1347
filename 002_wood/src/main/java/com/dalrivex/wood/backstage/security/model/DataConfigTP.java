package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 数据权限配置明细
 */
public class DataConfigTP extends BasicEntity<Integer> {
	private static final long serialVersionUID = 1L;
}
