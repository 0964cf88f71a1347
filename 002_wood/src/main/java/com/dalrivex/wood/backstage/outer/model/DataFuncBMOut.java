/*
 * Single-field result bean holding a department id as a String, null until set.
 */
package com.dalrivex.wood.backstage.outer.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 人员数据权限：可查看的部门
 */
public class DataFuncBMOut extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String ckbmid;

	public String getCkbmid() {
		return ckbmid;
	}

	public void setCkbmid(String ckbmid) {
		this.ckbmid = ckbmid;
	}
}
