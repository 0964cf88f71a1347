/*
 * Single-field result bean holding a person id as a String, null until set.
 */
package com.dalrivex.wood.backstage.outer.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 人员数据权限：可查看的人员
 */
public class DataFuncRYOut extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String ckryid;

	public String getCkryid() {
		return ckryid;
	}

	public void setCkryid(String ckryid) {
		this.ckryid = ckryid;
	}
}
