/*
 * Function resource, which the class comment calls a menu: modelName names it, parentId refers to
 * another entry, url holds its address, and funcgseq and zybm are further strings. weight is a
 * boxed Integer, so it may be null, and any code that orders by it or does arithmetic with it must
 * handle that case before unboxing.
 */
package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 功能资源（菜单）
 */
public class FuncModel extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String modelName;
	private String parentId;
	private String funcgseq;
	private String zybm;
	private String url;
	private Integer weight;

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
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
}
