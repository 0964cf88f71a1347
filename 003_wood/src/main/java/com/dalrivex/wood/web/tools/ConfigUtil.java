/*
 * Thin static lookups: one reads application settings from ALL_PROPERTIES, the other reads locale
 * labels through RequestContext.
 */
package com.dalrivex.wood.web.tools;

import com.dalrivex.wood.tools.other.PropertiesUtils;

/**
 * 配置取值工具类
 */
public class ConfigUtil {

	private ConfigUtil() {
	}

	/**
	 * @return 程序配置（ALL_PROPERTIES）中的值，不存在时为""
	 */
	public static String getValueByKey(String key) {
		return PropertiesUtils.getPropertiesByKey("ALL_PROPERTIES", key);
	}

	/**
	 * @return wood.properties中的标签
	 */
	public static String getWoodLocalePropByKey(String key) {
		return RequestContext.getWoodPropByKey(key);
	}
}
