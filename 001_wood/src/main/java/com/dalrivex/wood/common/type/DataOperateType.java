/*
 * Lists the four supported data operations, each pairing a display name with a short value string
 * such as "save" or "pageList"; TypeTools looks the constants up by that value.
 */
package com.dalrivex.wood.common.type;

public enum  DataOperateType {
	
	DATA_SAVE("保存数据", "save"), 
	DATA_DEL("删除数据", "del"), 
	DATA_GET_PAGE_LIST("分页方式获取数据实体结果集", "pageList"), 
	DATA_GET_OBJ("获取单个数据实体", "getObj");
	
	
	private String name;
	private String value;
	
	private DataOperateType(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public String getName() {
		return name;
	}
	
	public String getValue() {
		return value;
	}
	
	/**
	 * Joins name and value with a colon, so DATA_DEL prints as "删除数据:del".
	 */
	public String toString() {
		String str = this.name + ":" + this.value;
		return str;
	}

}
