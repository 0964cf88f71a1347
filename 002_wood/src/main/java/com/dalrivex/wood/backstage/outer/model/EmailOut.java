/*
 * Adds no fields or behaviour; it only gives Email a separate type name here.
 */
package com.dalrivex.wood.backstage.outer.model;

import com.dalrivex.wood.backstage.sysadmin.model.Email;

/**
 * 对外提供的邮箱设置（同 Email）。
 */
public class EmailOut extends Email {
	private static final long serialVersionUID = 1L;
}
