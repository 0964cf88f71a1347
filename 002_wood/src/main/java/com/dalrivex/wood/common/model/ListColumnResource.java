/*
 * One list-column definition for a request path: field, title, type and other describe the column,
 * isListDefaultUsed says whether it is used by default, and sort orders it. It parallels
 * ConditionResource, with field in place of name and without value, colstyle or ishide.
 * MyListColumn repeats these fields for each user.
 */
package com.dalrivex.wood.common.model;

import java.math.BigDecimal;

/**
 * 列表列资源（按请求路径共享）；attr1 为英文标题，attr2 为列名
 */
public class ListColumnResource extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String requestpath;
	private String field;
	private String title;
	private String type;
	private String other;
	/**
	 * isListDefaultUsed is a boxed Boolean, so null is a third state besides true and false. Its
	 * getter is getIsListDefaultUsed, so JavaBeans-style mapping sees the property as
	 * isListDefaultUsed.
	 */
	private Boolean isListDefaultUsed;
	private BigDecimal sort;
	private String attr1;
	private String attr2;

	public String getRequestpath() {
		return requestpath;
	}

	public void setRequestpath(String requestpath) {
		this.requestpath = requestpath;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public Boolean getIsListDefaultUsed() {
		return isListDefaultUsed;
	}

	public void setIsListDefaultUsed(Boolean isListDefaultUsed) {
		this.isListDefaultUsed = isListDefaultUsed;
	}

	public BigDecimal getSort() {
		return sort;
	}

	public void setSort(BigDecimal sort) {
		this.sort = sort;
	}

	public String getAttr1() {
		return attr1;
	}

	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}
}
