/*
 * Two entity kinds, each with a display name and a short code; toString joins them with a colon,
 * so DATA_OBJECT prints as 数据对象:do.
 */
package com.dalrivex.wood.common.type;

public enum DataEntityType {
	
	BASIC_ENTITY("基础数据实体", "be"), 
	DATA_OBJECT("数据对象", "do");
	
	private String name;
	private String value;
	
	private DataEntityType(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public String getName() {
		return name;
	}
	
	public String getValue() {
		return value;
	}
	
	public String toString() {
		return this.name + ":" + this.value;
	}

}
