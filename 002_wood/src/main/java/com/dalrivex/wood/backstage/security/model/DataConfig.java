/*
 * Node of a data-permission configuration: parentid refers to another node and seq lists the
 * ancestor chain, as in :1:3:. The id is an Integer while parentid is a String, so comparing the
 * two means converting one side.
 */
package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 数据权限配置
 */
public class DataConfig extends BasicEntity<Integer> {
	private static final long serialVersionUID = 1L;

	private String parentid;
	private String name;
	private String path;
	/** 上级序列，如 :1:3: */
	private String seq;

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}
}
