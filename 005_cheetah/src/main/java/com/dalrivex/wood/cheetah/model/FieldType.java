/*
 * Holds one row of the field type table: a JDBC class name, a database type name and a display
 * name. All three are plain Strings that the setters store as given, with no checks.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * The eliminate attribute passes nine column names as one comma-separated string, the same list
 * used by every entity in this package.
 */
@WoodTable(name = "WOOD_T_CHEETAH_FIELDTYPE", remark = "字段类型", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state")
public class FieldType extends BasicEntity<String>{

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8475108929069434162L;

	/**
	 * JDBC类
	 */
	@WoodColumn(comment = "JDBC类", name = "jdbcType", length = 200, type = "varchar2")
	private String jdbcType;

	/**
	 * 数据库类型
	 */
	@WoodColumn(comment = "数据库类型", name = "dataType", length = 200, type = "varchar2")
	private String dataType;

	/**
	 * 显示名称
	 */
	@WoodColumn(comment = "显示名称", name = "displayName", length = 200, type = "varchar2")
	private String displayName;

	public String getJdbcType() {
		return jdbcType;
	}

	public void setJdbcType(String jdbcType) {
		this.jdbcType = jdbcType;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
}
