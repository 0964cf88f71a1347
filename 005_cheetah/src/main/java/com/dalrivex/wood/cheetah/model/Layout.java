/*
 * Stores one saved layout for an entity view: the display, filter and order field sets as CLOB
 * columns, and three int flags for default, shared and system-default status. The Clob fields are
 * kept as java.sql.Clob references, so reading their text goes through Clob methods such as
 * getSubString or getCharacterStream, which can throw SQLException.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.sql.Clob;

@WoodTable(name = "WOOD_T_CHEETAH_LAYOUT", remark = "用户布局", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state")
public class Layout extends BasicEntity<String>{

	private static final long serialVersionUID = 7766112079942722061L;
	
	/**
	 * 视图视图Id
	 */
	@WoodColumn(comment = "视图视图Id", name = "entityViewId", length = 38, type = "varchar2")
	private String entityViewId;

	/**
	 * 显示字段集合
	 */
	@WoodColumn(comment = "显示字段集合", name = "displayFields", type = "clob")
	private Clob displayFields;

	/**
	 * 过滤字段集合
	 */
	@WoodColumn(comment = "过滤字段集合", name = "filterFields", type = "clob")
	private Clob filterFields;

	/**
	 * 排序字段集合
	 */
	@WoodColumn(comment = "排序字段集合", name = "orderFields", type = "clob")
	private Clob orderFields;
	
	/**
	 * 是否默认布局
	 */
	@WoodColumn(comment = "是否默认布局", name = "isDefault", type = "number")
	private int isDefault;
	
	/**
	 * 是否共享
	 */
	@WoodColumn(comment = "是否共享", name = "isShared", type = "number")
	private int isShared;
	
	/**
	 * 是否系统默认
	 */
	@WoodColumn(comment = "是否系统默认", name = "isSystemDefault", type = "number")
	private int isSystemDefault;
	
	public String getEntityViewId() {
		return entityViewId;
	}

	public void setEntityViewId(String entityViewId) {
		this.entityViewId = entityViewId;
	}

	/**
	 * The Clob getters return the stored reference itself, so a caller that writes through Clob
	 * setters changes the object this layout holds.
	 */
	public Clob getDisplayFields() {
		return displayFields;
	}

	public void setDisplayFields(Clob displayFields) {
		this.displayFields = displayFields;
	}

	public Clob getFilterFields() {
		return filterFields;
	}

	public void setFilterFields(Clob filterFields) {
		this.filterFields = filterFields;
	}

	public Clob getOrderFields() {
		return orderFields;
	}

	public void setOrderFields(Clob orderFields) {
		this.orderFields = orderFields;
	}

	/**
	 * The flag columns are primitive ints, so a new Layout starts at 0 for each, and a NULL column
	 * value cannot be represented here. The setters accept any int, not only 0 and 1.
	 */
	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public int getIsShared() {
		return isShared;
	}

	public void setIsShared(int isShared) {
		this.isShared = isShared;
	}

	public int getIsSystemDefault() {
		return isSystemDefault;
	}

	public void setIsSystemDefault(int isSystemDefault) {
		this.isSystemDefault = isSystemDefault;
	}
}
