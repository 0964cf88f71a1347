/*
 * Static checks and lookups over the DataOperateType and DataEntityType constants, done by
 * scanning values() one by one. The enum overloads need both name and value to match a constant,
 * the String overloads compare the value alone, and the getXByValue methods return the matching
 * constant or null. Nothing here keeps state, so calls can come in any order.
 */
package com.dalrivex.wood.common.type;

public class TypeTools {
	
	/**
	 * The private constructor blocks instantiation, so the class is only used through its static
	 * methods.
	 */
	private TypeTools() {
		
	}
	
	/**
	 * 验证是否存在指定的数据操作类型
	 * @param operateType
	 * @return
	 */
	public static boolean isExistDataOperateType(DataOperateType operateType) {
		boolean val = false;
		if (operateType == null) {
			return val;
		}
		
		for (DataOperateType dataOperateType : DataOperateType.values()) {
			String val1 = dataOperateType.getValue();
			String itemName = dataOperateType.getName();
			// Every DataOperateType constant has non-null strings and the argument is itself a
			// constant, so any non-null argument matches its own entry here and returns true.
			if (operateType.getValue().equals(val1) && itemName.equals(operateType.getName())) {
				val = true;
				return val;
			}
		}
		
		return val;
		
	}
	
	/**
	 * 验证是否存在指定的数据实体类型
	 * @param entityType
	 * @return
	 */
	public static boolean isExistDataEntityType(DataEntityType entityType) {
		boolean val = false;
		if (entityType == null) {
			return val;
		}
		
		for (DataEntityType dataEntityType : DataEntityType.values()) {
			String val1 = dataEntityType.getValue();
			String itemName = dataEntityType.getName();
			if (entityType.getValue().equals(val1) && itemName.equals(entityType.getName())) {
				val = true;
				return val;
			}
		}
		
		return val;
		
	}
	
	/**
	 * 验证是否存在指定的数据操作类型
	 * @param value
	 * @return
	 */
	public static boolean isExistDataOperateType(String value) {
		// Null and empty input are rejected before the loop, so value.equals below is never called
		// on null.
		if (null == value || "".equals(value)) {
			return false;
		} else {
			String val = null;
			for(DataOperateType licenseType : DataOperateType.values()){
				val = licenseType.getValue();
				if (value.equals(val)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 验证是否存在指定的数据实体类型
	 * @param value
	 * @return
	 */
	public static boolean isExistDataEntityType(String value) {
		if(null == value || "".equals(value)){ 
			return false; 
		} else {
			String val = null;
			for(DataEntityType dataEntityType : DataEntityType.values()){
				val = dataEntityType.getValue();
				if (value.equals(val)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 根据传递的字符串获取对应的数据实体类型
	 * @param value
	 * @return
	 */
	public static DataEntityType getDataEntityTypeByValue(String value){
		String val = null;
		for(DataEntityType dataEntityType : DataEntityType.values()){
			val = dataEntityType.getValue();
			// The comparison is made on the constant's value, so a null argument matches nothing
			// and the method returns null instead of throwing.
			if (val.equals(value)) {
				return  dataEntityType;
			}
		}
		return null;
	}
	
	/**
	 * 根据传递的字符串获取对应的数据操作类型	
	 * @param value
	 * @return
	 */
	public static DataOperateType getDataOperateTypeByValue(String value){
		String val = null;
		for(DataOperateType dataOperateType : DataOperateType.values()){
			val = dataOperateType.getValue();
			// For example, "pageList" returns DATA_GET_PAGE_LIST. No constant has an empty value,
			// so null, "" or any unknown string falls through to null.
			if (val.equals(value)) {
				return dataOperateType;
			}
		}
		return null;
	}

}
