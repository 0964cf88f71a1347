/*
 * Adds no fields or behaviour; it only gives Sec a separate type name here.
 */
package com.dalrivex.wood.backstage.outer.model;

import com.dalrivex.wood.backstage.security.model.Sec;

/**
 * 对外提供的密级对应关系（同 Sec）。
 */
public class SecOut extends Sec {
	private static final long serialVersionUID = 1L;
}
