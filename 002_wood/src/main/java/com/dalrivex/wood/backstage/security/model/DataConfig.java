package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 数据权限配置
 */
public class DataConfig extends BasicEntity<Integer> {
	private static final long serialVersionUID = 1L;
}
