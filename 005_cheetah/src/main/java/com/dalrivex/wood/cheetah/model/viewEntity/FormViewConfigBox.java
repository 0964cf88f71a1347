/*
 * Serializable bundle for one form view, holding a master BillTypeInfo, a list of BillItemTypeInfo
 * items and two identifier strings. It mirrors the last two fields of MainViewConfigBox.
 */
package com.dalrivex.wood.cheetah.model.viewEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 表单视图数据信息
 */
public class FormViewConfigBox implements Serializable {


	private BillTypeInfo billType;
	/**
	 * Null until it is set. The setter keeps the caller's list, so later additions to that list
	 * appear here.
	 */
	private List<BillItemTypeInfo> billItems;
	private String entityIdentifier;
	private String queryEntityCode;

	public BillTypeInfo getBillType() {
		return billType;
	}

	public void setBillType(BillTypeInfo billType) {
		this.billType = billType;
	}

	public List<BillItemTypeInfo> getBillItems() {
		return billItems;
	}

	public void setBillItems(List<BillItemTypeInfo> billItems) {
		this.billItems = billItems;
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
}
