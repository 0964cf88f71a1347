/*
 * Persistent entity for one field of a sub table in the code-generation settings. Compared with
 * MasterFiledsInfo, it has a single form-display flag and a control type under sub-prefixed names,
 * no list or condition flags, and an extra assofiled value. Its table name, field names, module,
 * column type, required flag, isDirectionary and option values use the same column names as the
 * master entity. WoodTable binds it to WOOD_DYN_T_SUBTABLEFILEDS with varchar2 columns of length
 * 255, and dataType and filedDecimal carry no WoodColumn.
 */
package com.dalrivex.wood.dynamic.codefunc.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 
 * <p>
 * Description: 子表字段信息表
 * </p>
 */
@WoodTable(name = "WOOD_DYN_T_SUBTABLEFILEDS", remark = "代码生成子表字段信息表", eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class SubTableFileds extends BasicEntity<String> {
	// 实现序列化接口
	private static final long serialVersionUID = -8684122556303786332L;
	
	@WoodColumn(name = "tablename", comment = "表名", type = "varchar2", length = 255)
	private String tableName;

	@WoodColumn(name = "filed_name", comment = "字段名称", type = "varchar2", length = 255)
	private String filedEnName;

	@WoodColumn(name = "filed_zn_name", comment = "表字段中文名称", type = "varchar2", length = 255)
	private String filedZnName;

	/**
	 * The column name subformShow is written in camel case, unlike the snake_case columns shared
	 * with MasterFiledsInfo, so SQL must refer to it by this name.
	 */
	@WoodColumn(name = "subformShow", comment = "表单显示", type = "varchar2", length = 255)
	private String subformShow;
	
	/**
	 * Stored for each field row; SubTableFtl also carries an assofiled value for a whole sub
	 * table.
	 */
	@WoodColumn(name = "assofiled", comment = "关联字段", type = "varchar2", length = 255)
	private String assofiled;
	
	/**
	 * Named subcontrolType here and in SubTableFiledsFtl, while the master entity uses controlType
	 * with column control_type.
	 */
	@WoodColumn(name = "subcontrolType", comment = "控件类型", type = "varchar2", length = 255)
	private String subcontrolType;
	
	/**
	 * Stored in column model_id, matching MasterFiledsInfo.
	 */
	@WoodColumn(name = "model_id", comment = "模块ID", type = "varchar2", length = 255)
	private String moduleId;
	
	/**
	 * The one protected property; all the others are private.
	 */
	@WoodColumn(name = "filed_type", comment = "字段类型", type = "varchar2", length = 255)
	protected String filedType;// 字段类型
	
	/**
	 * 返回 filedType 属性的值

	 * 
	 * @return String 该属性的值
	 */
	public String getFiledType() {
		return filedType;
	}

	/**
	 * 设置 filedType 属性的值

	 */
	public void setFiledType(String filedType) {
		this.filedType = filedType;
	}

	/**
	 * A text flag like subformShow; this class does not fix its permitted values.
	 */
	@WoodColumn(name = "form_required", comment = "是否必填", type = "varchar2", length = 255)
	private String formRequired;
	
	@WoodColumn(name = "is_directionary", comment = "是否数据字典", type = "varchar2", length = 255)
	private String isDirectionary;
	
	@WoodColumn(name = "control_value", comment = "控件可选值", type = "varchar2", length = 255)
	private String controlValue;
	
	// 数据类型，非持久化字段
	private String dataType;

	// 非持久化字段
	private String filedDecimal;

	/**
	 * Static accessor for the serialization id; it reads no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getFormRequired() {
		return formRequired;
	}

	public void setFormRequired(String formRequired) {
		this.formRequired = formRequired;
	}

	public String getIsDirectionary() {
		return isDirectionary;
	}

	public void setIsDirectionary(String isDirectionary) {
		this.isDirectionary = isDirectionary;
	}

	public String getControlValue() {
		return controlValue;
	}

	public void setControlValue(String controlValue) {
		this.controlValue = controlValue;
	}

	public String getSubformShow() {
		return subformShow;
	}

	public void setSubformShow(String subformShow) {
		this.subformShow = subformShow;
	}

	public String getAssofiled() {
		return assofiled;
	}

	public void setAssofiled(String assofiled) {
		this.assofiled = assofiled;
	}

	public String getSubcontrolType() {
		return subcontrolType;
	}

	public void setSubcontrolType(String subcontrolType) {
		this.subcontrolType = subcontrolType;
	}


	public String getFiledZnName() {
		return filedZnName;
	}

	public void setFiledZnName(String filedZnName) {
		this.filedZnName = filedZnName;
	}



	public String getTableName() {
		return tableName;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getFiledEnName() {
		return filedEnName;
	}

	public void setFiledEnName(String filedEnName) {
		this.filedEnName = filedEnName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getFiledDecimal() {
		return filedDecimal;
	}

	public void setFiledDecimal(String filedDecimal) {
		this.filedDecimal = filedDecimal;
	}
}
