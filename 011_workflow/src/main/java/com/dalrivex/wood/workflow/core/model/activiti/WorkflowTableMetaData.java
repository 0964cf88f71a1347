/*
 * Carries a table name with two lists, columnNames and columnTypes, meant to be read together.
 * Nothing checks that the lists have the same length, so pairing name i with type i is left to
 * whoever fills and reads them.
 */
package com.dalrivex.wood.workflow.core.model.activiti;

import java.io.Serializable;
import java.util.List;

/**
 * 工作流表结构信息（对应activiti TableMetaData）
 */
public class WorkflowTableMetaData implements Serializable {
	private static final long serialVersionUID = 8485029721327973432L;

	private String tableName;
	private List<String> columnNames;
	private List<String> columnTypes;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	/**
	 * Keeps the caller's list itself, so later edits by the caller show through getColumnNames.
	 */
	public void setColumnNames(List<String> columnNames) {
		this.columnNames = columnNames;
	}

	public List<String> getColumnTypes() {
		return columnTypes;
	}

	public void setColumnTypes(List<String> columnTypes) {
		this.columnTypes = columnTypes;
	}
}
