/*
 * In-memory holder with no table mapping for one field's English and display names, column type
 * and required flag. It is a smaller subset of MasterTableFiledsFtl, without form display, control
 * type or option values.
 */
package com.dalrivex.wood.dynamic.codefunc.model;

import com.dalrivex.wood.common.model.BasicEntity;

public class MasterTextareaFtl extends BasicEntity<String> {

	private static final long serialVersionUID = -7369120065092537335L;

	private String filedEnName;
	
	private String filedZnName;
	
	private String filedType;

	/**
	 * A String, as in MasterFiledsInfo, not a boolean.
	 */
	private String formRequired;
	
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

	
}
