/*
 * Maps a data source type id (dtsId) and a field type id (fieldTypeId) to a SQL type string, plus
 * a free-text remark. Both ids are plain Strings declared 38 characters wide, so any link to other
 * rows exists only through matching id values, not object references.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

@WoodTable(name = "WOOD_T_CHEETAH_FIELDTYPEMAPPING", remark = "字段类型映射", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state")
public class FieldTypeMapping extends BasicEntity<String>{

	private static final long serialVersionUID = 8475108929069434188L;

	/**
	 * 数据源类型Id
	 */
	@WoodColumn(comment = "数据源类型Id", name = "dtsId", length = 38, type = "varchar2")
	private String dtsId;

	/**
	 * 字段类型Id
	 */
	@WoodColumn(comment = "字段类型Id", name = "fieldTypeId", length = 38, type = "varchar2")
	private String fieldTypeId;

	/**
	 * sql类型
	 */
	@WoodColumn(comment = "sql类型", name = "sqlType", length = 500, type = "varchar2")
	private String sqlType;

	/**
	 * 描述
	 */
	@WoodColumn(comment = "描述", name = "remark", length = 500, type = "varchar2")
	private String remark;

	public String getDtsId() {
		return dtsId;
	}

	public void setDtsId(String dtsId) {
		this.dtsId = dtsId;
	}

	public String getFieldTypeId() {
		return fieldTypeId;
	}

	public void setFieldTypeId(String fieldTypeId) {
		this.fieldTypeId = fieldTypeId;
	}

	/**
	 * sqlType and remark are declared 500 characters wide, but the setters store a String of any
	 * length as given.
	 */
	public String getSqlType() {
		return sqlType;
	}

	public void setSqlType(String sqlType) {
		this.sqlType = sqlType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
