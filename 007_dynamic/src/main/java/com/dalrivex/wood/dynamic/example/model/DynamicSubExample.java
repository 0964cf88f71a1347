/*
 * Example child entity with a String id and no fields beyond those inherited from BasicEntity.
 */
package com.dalrivex.wood.dynamic.example.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 示例子表（DynamicExample的子记录）
 * 
 */
public class DynamicSubExample extends BasicEntity<String> {

	private static final long serialVersionUID = 2469617081384520573L;

}
