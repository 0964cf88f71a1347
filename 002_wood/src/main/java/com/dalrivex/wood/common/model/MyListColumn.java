/*
 * A user's own entry for one list column. userid and requestpath scope it, condid and resid are
 * String ids, and isuse flags whether the user uses it. attr1 is a BigDecimal holding the user's
 * order, while field, title, type, other, sort and attr2 repeat the ListColumnResource display
 * fields, with titleEn standing for that class's English-title attr1.
 */
package com.dalrivex.wood.common.model;

import java.math.BigDecimal;

/**
 * 我的列表列；attr1 存排序，其余展示字段取自 ListColumnResource
 */
public class MyListColumn extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String condid;
	private String resid;
	private String userid;
	private String requestpath;
	/**
	 * There is no matchtype and no isListDefaultUsed here, so the per-user choice rests on isuse
	 * alone, a boxed Boolean that may be null.
	 */
	private Boolean isuse;
	/**
	 * attr1 is a BigDecimal here but a String in ListColumnResource, so the two attr1 fields hold
	 * different things and have different types.
	 */
	private BigDecimal attr1;
	private String field;
	private String title;
	private String titleEn;
	private String type;
	private String other;
	private BigDecimal sort;
	private String attr2;

	public String getCondid() {
		return condid;
	}

	public void setCondid(String condid) {
		this.condid = condid;
	}

	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRequestpath() {
		return requestpath;
	}

	public void setRequestpath(String requestpath) {
		this.requestpath = requestpath;
	}

	public Boolean getIsuse() {
		return isuse;
	}

	public void setIsuse(Boolean isuse) {
		this.isuse = isuse;
	}

	public BigDecimal getAttr1() {
		return attr1;
	}

	public void setAttr1(BigDecimal attr1) {
		this.attr1 = attr1;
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

	public String getTitleEn() {
		return titleEn;
	}

	public void setTitleEn(String titleEn) {
		this.titleEn = titleEn;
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

	public BigDecimal getSort() {
		return sort;
	}

	public void setSort(BigDecimal sort) {
		this.sort = sort;
	}

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}
}
