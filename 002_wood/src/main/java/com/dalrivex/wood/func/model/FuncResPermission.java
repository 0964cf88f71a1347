/*
 * Generic grant record in which a principal is named by the pair of its ID and its type, so the
 * same ID under two types counts as two principals, and each instance grants that principal one
 * resource. Only getters and setters, with no checks on any field.
 */
package com.dalrivex.wood.func.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 资源授权：principlId 与 principlType 标识授权主体，resourceId 为被授权的资源。
 */
public class FuncResPermission extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	/** 授权主体ID */
	private String principlId;
	/** 授权主体类型 */
	private String principlType;
	/** 资源ID */
	private String resourceId;

	public String getPrinciplId() {
		return principlId;
	}

	public void setPrinciplId(String principlId) {
		this.principlId = principlId;
	}

	public String getPrinciplType() {
		return principlType;
	}

	public void setPrinciplType(String principlType) {
		this.principlType = principlType;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
}
