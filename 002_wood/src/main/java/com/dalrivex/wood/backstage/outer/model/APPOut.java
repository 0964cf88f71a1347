/*
 * Adds no fields or behaviour; it only gives APP a separate type name in this package.
 */
package com.dalrivex.wood.backstage.outer.model;

import com.dalrivex.wood.backstage.security.model.APP;

/**
 * 对外提供的接入应用信息（同 APP）。
 */
public class APPOut extends APP {
	private static final long serialVersionUID = 1L;
}
