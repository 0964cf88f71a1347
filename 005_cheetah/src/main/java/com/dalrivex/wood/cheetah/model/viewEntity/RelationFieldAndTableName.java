/*
 * Entity pairing a field id with a referenced field id and a table name, built on
 * WoodBasicEntity<String>. It has only accessors and no logic.
 */
package com.dalrivex.wood.cheetah.model.viewEntity;

import com.dalrivex.wood.common.model.WoodBasicEntity;

public class RelationFieldAndTableName  extends WoodBasicEntity<String> {

	private String fieldId;
	private String refFieldId;
	private String tablename;

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getRefFieldId() {
		return refFieldId;
	}

	public void setRefFieldId(String refFieldId) {
		this.refFieldId = refFieldId;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
}
