/*
 * No fields or behaviour of its own; it only gives ConditionMe a separate type name here.
 */
package com.dalrivex.wood.backstage.outer.model;

import com.dalrivex.wood.backstage.security.model.ConditionMe;

/**
 * 对外提供的人员数据过滤条件（同 ConditionMe）。
 */
public class ConditionMeOut extends ConditionMe {
	private static final long serialVersionUID = 1L;
}
