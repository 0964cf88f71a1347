/*
 * Plain in-memory holder for one master-table field, with no table or column annotations. It
 * carries a subset of the MasterFiledsInfo properties under the same names and String types: field
 * names, form display flag, control type, column type, required flag, the isDirectionary flag and
 * option values. Table name, module and the list and condition flags are left out, and
 * MasterTableFtl gathers these entries into its items list.
 */
package com.dalrivex.wood.dynamic.codefunc.model;

import com.dalrivex.wood.common.model.BasicEntity;

public class MasterTableFiledsFtl extends BasicEntity<String> {

	private static final long serialVersionUID = 8454286537534352479L;

	private String filedEnName;
	
	private String filedZnName;

	private String formShow;
	
	private String controlType;
	
	private String filedType;
	
	private String formRequired;
	
	private String isDirectionary;
	
	/**
	 * Like every field here, it starts null and changes only through its setter.
	 */
	private String controlValue;



	public String getFiledEnName() {
		return filedEnName;
	}

	public void setFiledEnName(String filedEnName) {
		this.filedEnName = filedEnName;
	}

	public String getFiledZnName() {
		return filedZnName;
	}

	public void setFiledZnName(String filedZnName) {
		this.filedZnName = filedZnName;
	}

	public String getFormShow() {
		return formShow;
	}

	public void setFormShow(String formShow) {
		this.formShow = formShow;
	}

	public String getControlType() {
		return controlType;
	}

	public void setControlType(String controlType) {
		this.controlType = controlType;
	}

	public String getFiledType() {
		return filedType;
	}

	public void setFiledType(String filedType) {
		this.filedType = filedType;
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

}
