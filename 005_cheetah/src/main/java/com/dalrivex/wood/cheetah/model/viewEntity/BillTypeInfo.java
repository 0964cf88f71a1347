/*
 * Serializable holder for the master bill's view settings. It has an entity id, URLs, a page
 * title, a view type id, its own id, an entity view id, a bill type id and title, and a column
 * map. BillItemTypeInfo repeats most of these fields by name without sharing a supertype, so a
 * field added or renamed here is not reflected there. FormViewConfigBox keeps exactly one instance
 * of this class per form.
 */
package com.dalrivex.wood.cheetah.model.viewEntity;

import java.io.Serializable;
import java.util.Map;

/**
 * 单据选择视图配置表（主表）
 */
public class BillTypeInfo implements Serializable {

	private String entityId;
	private String url;
	private String temFileUrl;
	private String pageTitle;
	private String viewTypeId;
	private String id;
	private String entityViewId;
	/**
	 * Has the same name as the field in BillItemTypeInfo, which lets an item be matched to the
	 * master bill by comparing these values.
	 */
	private String billTypeId;
	private String billTitle;
	/**
	 * 表单字段：实体属性 -> 数据库字段（同 BillItemTypeInfo 的 columnMap）
	 */
	private Map<String, String> columnMap;

	public Map<String, String> getColumnMap() {
		return columnMap;
	}

	/**
	 * The map reference is kept as given, so the caller and this object share one map.
	 */
	public void setColumnMap(Map<String, String> columnMap) {
		this.columnMap = columnMap;
	}

	public String getBillTypeId() {
		return billTypeId;
	}

	public void setBillTypeId(String billTypeId) {
		this.billTypeId = billTypeId;
	}

	public String getBillTitle() {
		return billTitle;
	}

	public void setBillTitle(String billTitle) {
		this.billTitle = billTitle;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTemFileUrl() {
		return temFileUrl;
	}

	public void setTemFileUrl(String temFileUrl) {
		this.temFileUrl = temFileUrl;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getViewTypeId() {
		return viewTypeId;
	}

	public void setViewTypeId(String viewTypeId) {
		this.viewTypeId = viewTypeId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEntityViewId() {
		return entityViewId;
	}

	public void setEntityViewId(String entityViewId) {
		this.entityViewId = entityViewId;
	}
}
