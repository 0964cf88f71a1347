/*
 * Serializable holder for the view of one bill item (a child table). It carries the same id, URL,
 * title and view fields as BillTypeInfo, plus item ids, an item title, codes, a nested
 * MainViewConfigBox and a column map. FormViewConfigBox holds a list of these beside its single
 * BillTypeInfo, so a form is one bill type plus zero or more items. No field is validated or
 * defaulted, and every field starts as null.
 */
package com.dalrivex.wood.cheetah.model.viewEntity;

import java.io.Serializable;
import java.util.Map;

/**
 * 单据项（子表）定义选择视图配置表
 */
public class BillItemTypeInfo implements Serializable {
	
	
	private String entityId;
	private String url;
	private String temFileUrl;
	private String pageTitle;
	/**
	 * Set independently of viewTypeCode, and nothing in this class keeps the two consistent.
	 */
	private String viewTypeId;
	private String id;
	private String entityViewId;
	/**
	 * This points from the item to its master bill type. Together with billItemTypeId and id it
	 * forms three separate ids, and none of them is derived from another.
	 */
	private String billTypeId;
	private String billItemTypeId;
	/**
	 * Only read and written through its own accessors, and no other member here uses it.
	 */
	private String prop;
	private String billItemTitle;
    private String viewTypeCode;
	private String entiModelCode;
	/**
	 * Gives an item its own list-page setup of search boxes, columns and toolbars. It stays null
	 * until it is set.
	 */
	private MainViewConfigBox mainViewConfigBox;
	/**
	 * Uses the same String-to-String shape as BillTypeInfo.columnMap.
	 */
	private Map<String, String> columnMap;


	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public String getEntiModelCode() {
		return entiModelCode;
	}

	public void setEntiModelCode(String entiModelCode) {
		this.entiModelCode = entiModelCode;
	}

	public MainViewConfigBox getMainViewConfigBox() {
		return mainViewConfigBox;
	}

	public void setMainViewConfigBox(MainViewConfigBox mainViewConfigBox) {
		this.mainViewConfigBox = mainViewConfigBox;
	}

	public Map<String, String> getColumnMap() {
		return columnMap;
	}

	/**
	 * The caller's map reference is stored without a copy, so later changes to that map show
	 * through this object.
	 */
	public void setColumnMap(Map<String, String> columnMap) {
		this.columnMap = columnMap;
	}

	public String getViewTypeCode() {
		return viewTypeCode;
	}

	public void setViewTypeCode(String viewTypeCode) {
		this.viewTypeCode = viewTypeCode;
	}

	public String getBillItemTypeId() {
		return billItemTypeId;
	}

	public void setBillItemTypeId(String billItemTypeId) {
		this.billItemTypeId = billItemTypeId;
	}

	public String getBillItemTitle() {
		return billItemTitle;
	}

	public void setBillItemTitle(String billItemTitle) {
		this.billItemTitle = billItemTitle;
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

	public String getBillTypeId() {
		return billTypeId;
	}

	public void setBillTypeId(String billTypeId) {
		this.billTypeId = billTypeId;
	}
}
