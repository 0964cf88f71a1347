/*
 * Shares its simple name with the sysadmin Org, so the superclass has to be fully qualified in the
 * extends clause.
 */
package com.dalrivex.wood.backstage.outer.model;

/**
 * 对外提供的组织机构信息（同 sysadmin.model.Org）。
 */
public class Org extends com.dalrivex.wood.backstage.sysadmin.model.Org {
	private static final long serialVersionUID = 1L;
}
