/*
 * No fields or behaviour of its own; it only gives ConditionJS a separate type name here.
 */
package com.dalrivex.wood.backstage.outer.model;

import com.dalrivex.wood.backstage.security.model.ConditionJS;

/**
 * 对外提供的角色数据过滤条件（同 ConditionJS）。
 */
public class ConditionJSOut extends ConditionJS {
	private static final long serialVersionUID = 1L;
}
