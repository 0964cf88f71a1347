/*
 * Persists one field of a sub-form in WOOD_DYN_T_SUBFORMFIELDS, mapped with @WoodColumn in the
 * same way as FormFileds. Per its column comment, formFieldId holds a form field id, and a
 * FormFileds instance can hold a list of these entities in its subformfields. The int order field
 * drives compareTo, so sorting places sub-form fields in ascending order.
 */
package com.dalrivex.wood.dynamic.formdesign.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 子表单控件信息表
 */
@WoodTable(name = "WOOD_DYN_T_SUBFORMFIELDS",remark="表单管理子表单字段表",eliminate="wfstate,taskid,processinstid,activityid,activityname,workitem")
public class SubFormFileds extends BasicEntity<String> implements Comparable<SubFormFileds>{
	private static final long serialVersionUID = 4388537840914886713L;
	@WoodColumn(name = "data",comment="控件类型",type="varchar2",length=255)
	private String data;//控件类型
	/**
	 * checks, selects and radio are varchar2 text of length 255 rather than booleans, so their
	 * content is stored exactly as callers provide it.
	 */
	@WoodColumn(name = "checks",comment="复选框信息",type="varchar2",length=255)
	private String checks;//是否存在这些复选框信息
	@WoodColumn(name = "selects",comment="下拉框信息",type="varchar2",length=255)
	private String selects;//是否存在这些下拉框信息
	@WoodColumn(name = "radio",comment="单选框信息",type="varchar2",length=255)
	private String radio;//是否存在这些单选框信息
	@WoodColumn(name = "title",comment="字段名称",type="varchar2",length=255)
	private String title;//字段名称  
	/**
	 * onl and mid share their column names with FormFileds, but they live in this separate table.
	 */
	@WoodColumn(name = "onl",comment="对象名称",type="varchar2",length=255)
	private String onl;//对象名称  
	@WoodColumn(name = "mid",comment="对象名称",type="varchar2",length=255)
	private String mid;//对象名称  
	@WoodColumn(name = "fields",comment="字段",type="varchar2",length=255)
	private String fields;// 字段名称
	/**
	 * As a primitive int, this is 0 until set, so unordered entries sort ahead of any with a
	 * positive order.
	 */
	@WoodColumn(name = "forder",comment="控件次序",type="number",length=22)
	private int order;// 控件次序
	/**
	 * Stored in column formfield_id. Like every other field here, it is written only through its
	 * setter, with no check that the id exists.
	 */
	@WoodColumn(name = "formfield_id",comment="表单字段ID",type="varchar2",length=255)
	private String formFieldId;// 表单字段ID
	
	
	
	public String getFormFieldId() {
		return formFieldId;
	}
	public String getSelects() {
		return selects;
	}
	public void setSelects(String selects) {
		this.selects = selects;
	}
	public void setFormFieldId(String formFieldId) {
		this.formFieldId = formFieldId;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getChecks() {
		return checks;
	}
	public void setChecks(String checks) {
		this.checks = checks;
	}
	public String getRadio() {
		return radio;
	}
	public void setRadio(String radio) {
		this.radio = radio;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOnl() {
		return onl;
	}
	public void setOnl(String onl) {
		this.onl = onl;
	}
	public String getFields() {
		return fields;
	}
	public void setFields(String fields) {
		this.fields = fields;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	@Override
	public int compareTo(SubFormFileds o) {
		// Returns the difference of the two order values. For example, order 7 against order 2
		// gives 5, so this entry sorts after the other, and equal orders give 0 with no further
		// tie-break.
		return this.getOrder() - o.getOrder();
	}
}
