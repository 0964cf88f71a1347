/*
 * A user's own entry for one query condition. userid and requestpath scope it, and matchtype and
 * isuse record how and whether the user applies it. The remaining display fields repeat those of
 * ConditionResource, except that titleEn carries the English title that ConditionResource keeps in
 * attr1. Here attr1 is a BigDecimal holding the user's order, so the two attr1 fields cannot be
 * copied across directly.
 */
package com.dalrivex.wood.common.model;

import java.math.BigDecimal;

/**
 * 我的查询条件项；attr1 存排序，其余展示字段取自 ConditionResource
 */
public class MyConditionQuery extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	/**
	 * condid and resid are separate String ids kept side by side; nothing in this class checks
	 * either one against requestpath.
	 */
	private String condid;
	private String resid;
	private String userid;
	private String requestpath;
	private String matchtype;
	/**
	 * isuse is a boxed Boolean, so null is possible alongside true and false.
	 */
	private Boolean isuse;
	/**
	 * attr1 and sort are both BigDecimal. Per the class comment, attr1 is the user's own order
	 * while sort comes with the shared resource, so sorting on sort shows the shared order instead
	 * of the user's.
	 */
	private BigDecimal attr1;
	private String name;
	private String title;
	private String titleEn;
	private String type;
	private String value;
	private String colstyle;
	private Boolean ishide;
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

	public String getMatchtype() {
		return matchtype;
	}

	public void setMatchtype(String matchtype) {
		this.matchtype = matchtype;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getColstyle() {
		return colstyle;
	}

	public void setColstyle(String colstyle) {
		this.colstyle = colstyle;
	}

	public Boolean getIshide() {
		return ishide;
	}

	public void setIshide(Boolean ishide) {
		this.ishide = ishide;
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
