/*
 * Adds no fields or behaviour; it only gives Emp a separate type name here.
 */
package com.dalrivex.wood.backstage.outer.model;

import com.dalrivex.wood.backstage.sysadmin.model.Emp;

/**
 * 对外提供的人员信息（同 Emp）。
 */
public class EmpOut extends Emp {
	private static final long serialVersionUID = 1L;
}
