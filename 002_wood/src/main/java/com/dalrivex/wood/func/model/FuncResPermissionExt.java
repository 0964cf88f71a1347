/*
 * Extends FuncResPermission with display data for a resource: its name, parent resource id,
 * funcgseq, zybm, URL and weight. Two instances are equal when resourceId and resParentId match. A
 * HashSet of them therefore keeps one entry per resource and parent pair, even when every other
 * field differs.
 */
package com.dalrivex.wood.func.model;

import java.util.Objects;

public class FuncResPermissionExt extends FuncResPermission {

	private static final long serialVersionUID = 9022084948783136254L;
	
	/**
	 * 资源名称
	 */
	private String modelName;

	
	/**
	 * 父级资源ID
	 */
	private String resParentId;
	
	
	/**
	 * 资源功能点类型
	 */
	private String funcgseq;
	
	
	private String zybm;
	
	
	/**
	 * 资源对应URL
	 */
	private String url;

	
	/**
	* 资源对应顺序
	*/
	private Integer weight;

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getResParentId() {
		return resParentId;
	}

	public void setResParentId(String resParentId) {
		this.resParentId = resParentId;
	}

	public String getFuncgseq() {
		return funcgseq;
	}

	public void setFuncgseq(String funcgseq) {
		this.funcgseq = funcgseq;
	}

	public String getZybm() {
		return zybm;
	}

	public void setZybm(String zybm) {
		this.zybm = zybm;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}
	
	@Override
	public boolean equals(Object otherObject) {
		if (this == otherObject) {
			return true;
		}
		if (null == otherObject) {
			return false;
		}
		// The other object must be a FuncResPermissionExt, so this.equals returns false for a
		// plain FuncResPermission even when its ids match.
		if (!(otherObject instanceof FuncResPermissionExt)) {
			return false;
		}
		FuncResPermissionExt castOther = (FuncResPermissionExt) otherObject;
		// modelName, funcgseq, zybm, url and weight play no part in equality.
		return Objects.equals(this.getResourceId(), castOther.getResourceId())
				&& Objects.equals(this.getResParentId(), castOther.getResParentId());
	}
	
	@Override
	public int hashCode() {
		// Hashes exactly the two fields equals compares, so equal objects always share a hash
		// code.
		return Objects.hash(getResourceId(), getResParentId());
	}
}
