/*
 * Bean filled from three comma-separated request strings. getVariableMap pairs keys, values and
 * types by their position and converts each value by its type letter.
 */
package com.dalrivex.wood.workflow.common.util;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 流程变量，由请求参数keys、values、types（逗号分隔，一一对应）绑定而来。
 * types取值：B布尔、D日期、I整数、L长整数、N小数，其余（含空）为字符串。
 */
public class Variable implements Serializable {
	private static final long serialVersionUID = -6217384625290734158L;

	private String keys;
	private String values;
	private String types;

	public String getKeys() {
		return keys;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	/**
	 * 按keys、values、types组装成流程变量Map（每次返回新的可修改Map）
	 * 
	 * @return
	 */
	public Map<String, Object> getVariableMap() {
		Map<String, Object> vars = new HashMap<String, Object>();
		// Null or blank keys give an empty map, whatever values and types hold.
		if (keys == null || keys.trim().isEmpty()) {
			return vars;
		}
		String[] arrayKey = keys.split(",");
		// The limit -1 keeps trailing empty entries, so positions stay aligned with keys. Keys are
		// split without it, so trailing empty keys are dropped.
		String[] arrayValue = values == null ? new String[0] : values.split(",", -1);
		String[] arrayType = types == null ? new String[0] : types.split(",", -1);
		for (int i = 0; i < arrayKey.length; i++) {
			// When there are fewer values than keys, the extra keys map to null, and a missing
			// type counts as a string.
			String value = i < arrayValue.length ? arrayValue[i] : null;
			String type = i < arrayType.length ? arrayType[i].trim() : "";
			Object obj = value;
			if (value != null && !value.isEmpty()) {
				if ("B".equals(type)) {
					obj = Boolean.valueOf(value);
				} else if ("D".equals(type)) {
					obj = new DateConverter().convert(Date.class, value);
				} else if ("I".equals(type)) {
					obj = Integer.valueOf(value);
				} else if ("L".equals(type)) {
					obj = Long.valueOf(value);
				} else if ("N".equals(type)) {
					obj = Double.valueOf(value);
				}
			}
			// Keys are trimmed. A repeated key keeps the value of its last position.
			vars.put(arrayKey[i].trim(), obj);
		}
		return vars;
	}
}
