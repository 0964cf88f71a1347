/*
 * No fields or behaviour of its own; it only gives ConditionBM a separate type name here.
 */
package com.dalrivex.wood.backstage.outer.model;

import com.dalrivex.wood.backstage.security.model.ConditionBM;

/**
 * 对外提供的部门数据过滤条件（同 ConditionBM）。
 */
public class ConditionBMOut extends ConditionBM {
	private static final long serialVersionUID = 1L;
}
