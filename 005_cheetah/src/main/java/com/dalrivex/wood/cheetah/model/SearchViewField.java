/*
 * Describes one search entry of an entity view: a field id, an operator string, a multi-field
 * string of up to 500 characters, a control type id and control properties held as a CLOB. All
 * values are stored as given with no validation, and the operator column is declared only 38
 * characters wide.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.sql.Clob;

/**
 * 查询字段
 */
@WoodTable(name = "WOOD_T_CHEETAH_SEARCHVIEWFIELD", remark = "查询视图字段", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state")
public class SearchViewField extends BasicEntity<String>{

	private static final long serialVersionUID = -9146615695955224727L;
	
	
	/**
	 * 视图Id
	 */
	@WoodColumn(comment = "视图Id", name = "entityViewId", length = 38, type = "varchar2")
	private String entityViewId;

	/**
	 * 字段Id
	 */
	@WoodColumn(comment = "字段Id", name = "fieldId", length = 38, type = "varchar2")
	private String fieldId;

	/**
	 * 条件
	 */
	@WoodColumn(comment = "条件", name = "operator", length = 38, type = "varchar2")
	private String operator;
	
	/**
	 * 多字段
	 */
	@WoodColumn(comment = "多字段", name = "fields", length = 500, type = "varchar2")
	private String fields;

	/**
	 * 控件Id
	 */
	@WoodColumn(comment = "控件id", name = "controlTypeId", length = 38, type = "varchar2")
	private String controlTypeId;
	
	/**
	 * 控件属性
	 */
	@WoodColumn(comment = "控件属性", name = "prop", type = "clob")
	private Clob prop;

	public String getEntityViewId() {
		return entityViewId;
	}

	public void setEntityViewId(String entityViewId) {
		this.entityViewId = entityViewId;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * fields is a single String, and this class does not define how several field names are packed
	 * into it.
	 */
	public String getFields() {
		return fields;
	}

	public void setFields(String fields) {
		this.fields = fields;
	}

	public String getControlTypeId() {
		return controlTypeId;
	}

	public void setControlTypeId(String controlTypeId) {
		this.controlTypeId = controlTypeId;
	}

	/**
	 * prop returns the stored java.sql.Clob reference. Reading its text goes through Clob methods
	 * that can throw SQLException, and changes made through that reference affect this object.
	 */
	public Clob getProp() {
		return prop;
	}

	public void setProp(Clob prop) {
		this.prop = prop;
	}
	
}
