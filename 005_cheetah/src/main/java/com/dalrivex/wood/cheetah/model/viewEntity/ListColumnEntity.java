/*
 * Extends ListViewField with the entity property whose value a column reads from each row map.
 */
package com.dalrivex.wood.cheetah.model.viewEntity;

import com.dalrivex.wood.cheetah.model.ListViewField;

/**
 * 主列表中的一列
 */
public class ListColumnEntity extends ListViewField {

	/** 列对应的实体属性（行数据的键） */
	private String field;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}
}
