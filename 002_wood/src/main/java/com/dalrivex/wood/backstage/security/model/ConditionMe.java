package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 人员数据过滤条件
 */
public class ConditionMe extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
