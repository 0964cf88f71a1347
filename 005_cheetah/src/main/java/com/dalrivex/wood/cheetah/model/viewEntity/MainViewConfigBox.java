/*
 * Aggregates everything a main list page needs. That includes the search boxes, columns, toolbars,
 * row toolbars, the ListViewInfo describing the page, bill type ids, and the same entityIdentifier
 * and queryEntityCode pair as FormViewConfigBox. BillItemTypeInfo can hold one of these, so a
 * child item can carry its own list setup. Each list is null until it is set, and each setter
 * stores the caller's reference.
 */
package com.dalrivex.wood.cheetah.model.viewEntity;

import com.dalrivex.wood.cheetah.model.ListViewRowToobar;
import com.dalrivex.wood.common.model.WoodBasicEntity;

import java.util.List;

/**
 * 主列表信息
 */
public class MainViewConfigBox extends WoodBasicEntity<String> {

	private List<SearchBoxEntity> searchBoxEntities;
	private List<ListColumnEntity> listColumnEntities;
	private List<ToolBarEntity> toolBarEntities;
    /**
     * A list of plain id strings rather than BillTypeInfo objects, so any lookup of the bills
     * happens outside this class.
     */
    private List<String> billTypeIds;

	public List<String> getBillTypeIds() {
		return billTypeIds;
	}

	public void setBillTypeIds(List<String> billTypeIds) {
		this.billTypeIds = billTypeIds;
	}

	public List<ListViewRowToobar> getListViewRowToobars() {
		return listViewRowToobars;
	}

	public void setListViewRowToobars(List<ListViewRowToobar> listViewRowToobars) {
		this.listViewRowToobars = listViewRowToobars;
	}

	/**
	 * Declared after its accessors, but Java field order has no effect here. It comes from the
	 * cheetah model package, not from viewEntity.
	 */
	private List<ListViewRowToobar> listViewRowToobars;
	/**
	 * Holds the single ListViewInfo for the page, while the lists above hold the page's repeated
	 * parts.
	 */
	private ListViewInfo listViewInfo;
	private String entityIdentifier;
	private String queryEntityCode;

	public ListViewInfo getListViewInfo() {
		return listViewInfo;
	}

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

	public String getQueryEntityCode() {
		return queryEntityCode;
	}

	public void setQueryEntityCode(String queryEntityCode) {
		this.queryEntityCode = queryEntityCode;
	}

	public void setListViewInfo(ListViewInfo listViewInfo) {
		this.listViewInfo = listViewInfo;
	}

	public List<SearchBoxEntity> getSearchBoxEntities() {
		return searchBoxEntities;
	}

	public void setSearchBoxEntities(List<SearchBoxEntity> searchBoxEntities) {
		this.searchBoxEntities = searchBoxEntities;
	}

	public List<ToolBarEntity> getToolBarEntities() {
		return toolBarEntities;
	}

	public void setToolBarEntities(List<ToolBarEntity> toolBarEntities) {
		this.toolBarEntities = toolBarEntities;
	}

	public List<ListColumnEntity> getListColumnEntities() {
		return listColumnEntities;
	}

	public void setListColumnEntities(List<ListColumnEntity> listColumnEntities) {
		this.listColumnEntities = listColumnEntities;
	}

}
