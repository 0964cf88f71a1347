/*
 * Persistent entity for one field of a master table in the code-generation settings: table name,
 * field name and display name, flags for showing the field in lists, forms and search conditions,
 * control type and option values, module, required flag, the isDirectionary flag and column type.
 * WoodTable binds the class to WOOD_DYN_T_MASTERFILEDS, and each WoodColumn binds a field to a
 * varchar2 column of length 255. Every property is a plain get/set pair with no checks, so null or
 * empty values pass through unchanged.
 */
package com.dalrivex.wood.dynamic.codefunc.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 
 * <p>
 * Description: 主表字段信息表
 * </p>
 */
@WoodTable(name = "WOOD_DYN_T_MASTERFILEDS", remark = "代码生成主表字段信息表", eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class MasterFiledsInfo extends BasicEntity<String> {

	// 实现序列化接口
	private static final long serialVersionUID = -3422529907706498050L;

	@WoodColumn(name = "tablename", comment = "表名", type = "varchar2", length = 255)
	private String tableName;

	/**
	 * Stored in column filed_name rather than a name matching the Java field, so SQL against this
	 * table must use filed_name.
	 */
	@WoodColumn(name = "filed_name", comment = "字段名称", type = "varchar2", length = 255)
	private String filedEnName;

	@WoodColumn(name = "filed_zn_name", comment = "表字段中文名称", type = "varchar2", length = 255)
	private String filedZnName;

	/**
	 * Like formShow and conditionShow, this flag is a varchar2 string, not a boolean, so its value
	 * is compared as text.
	 */
	@WoodColumn(name = "list_show", comment = "列表显示", type = "varchar2", length = 255)
	private String listShow;

	@WoodColumn(name = "form_show", comment = "表单显示", type = "varchar2", length = 255)
	private String formShow;

	@WoodColumn(name = "condition_show", comment = "条件显示", type = "varchar2", length = 255)
	private String conditionShow;

	@WoodColumn(name = "control_type", comment = "控件类型", type = "varchar2", length = 255)
	private String controlType;

	/**
	 * Stored in column model_id, not module_id.
	 */
	@WoodColumn(name = "model_id", comment = "模块ID", type = "varchar2", length = 255)
	private String moduleId;

	/**
	 * Kept as text like the display flags; this class does not fix its allowed values.
	 */
	@WoodColumn(name = "form_required", comment = "是否必填", type = "varchar2", length = 255)
	private String formRequired;

	@WoodColumn(name = "is_directionary", comment = "是否自定义", type = "varchar2", length = 255)
	private String isDirectionary;

	/**
	 * The length of 255 caps the whole option-value string held for this control.
	 */
	@WoodColumn(name = "control_value", comment = "控件可选值", type = "varchar2", length = 255)
	private String controlValue;

	// 数据类型，非持久化字段
	private String dataType;

	// 非持久化字段
	private String filedDecimal;

	/**
	 * The only protected property; subclasses and classes in this package can reach it without the
	 * accessors.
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
	 * Static accessor for the serialization id; it reads no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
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

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * Decimal information is held as a String, not as a number.
	 */
	public String getFiledDecimal() {
		return filedDecimal;
	}

	public void setFiledDecimal(String filedDecimal) {
		this.filedDecimal = filedDecimal;
	}

	public String getModuleId() {
		return moduleId;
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

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getFiledEnName() {
		return filedEnName;
	}

	/**
	 * The parameter is named filedName but writes filedEnName, the property stored in column
	 * filed_name.
	 */
	public void setFiledEnName(String filedName) {
		this.filedEnName = filedName;
	}

	public String getListShow() {
		return listShow;
	}

	public void setListShow(String listShow) {
		this.listShow = listShow;
	}

	public String getFormShow() {
		return formShow;
	}

	public void setFormShow(String formShow) {
		this.formShow = formShow;
	}

	public String getConditionShow() {
		return conditionShow;
	}

	public void setConditionShow(String conditionShow) {
		this.conditionShow = conditionShow;
	}

	public String getControlType() {
		return controlType;
	}

	public void setControlType(String controlType) {
		this.controlType = controlType;
	}
}
