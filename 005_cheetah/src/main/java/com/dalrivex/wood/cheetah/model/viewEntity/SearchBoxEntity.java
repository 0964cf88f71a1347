/*
 * Extends SearchViewField with an entity property, which queryPageList matches against each
 * field's entityField to pick the comparison operator.
 */
package com.dalrivex.wood.cheetah.model.viewEntity;

import com.dalrivex.wood.cheetah.model.SearchViewField;

/**
 * 主列表搜索栏中的一个查询字段
 */
public class SearchBoxEntity extends SearchViewField {

	/** 查询字段对应的实体属性（查询条件的键） */
	private String field;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}
}
