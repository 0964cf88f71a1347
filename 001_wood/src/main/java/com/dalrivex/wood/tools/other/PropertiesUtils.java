/*
 * Reads string and boolean settings from a Properties bean that Spring holds under a given bean
 * name. Blank bean names or keys, and blank values, fall back to a default, which is "" for the
 * two-argument string lookup.
 */
package com.dalrivex.wood.tools.other;

import com.dalrivex.wood.common.system.AllApplicationContextHolder;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.Properties;

/**
 * 配置文件属性获取工具类
 */
public class PropertiesUtils {

    /**
     * @Description 获取配置文件中某个属性的值
     * @param propertiesBeanName spring根据配置文件产生的在容器中对应的beanName
     * @param key 配置文件属性key值
     * @return String配置属性值
     */
    public static String getPropertiesByKey(String propertiesBeanName, String key) {
        return getPropertiesByKey(propertiesBeanName, key, "");
    }

    /**
     * @param propertiesBeanName
     * @param key 配置文件属性key值
     * @param defaultValue
     * @return 配置文件属性值
     */
    public static String getPropertiesByKey(String propertiesBeanName, String key, String defaultValue) {
        String ret = defaultValue;
        if(StringUtils.isNotBlank(propertiesBeanName) && StringUtils.isNotBlank(key)) {
            // The bean must exist and be a java.util.Properties, or the cast fails.
            Properties properties = (Properties)AllApplicationContextHolder.getBean(propertiesBeanName);
            ret = properties.getProperty(key, defaultValue);
            // A key that is set but empty also falls back to defaultValue.
            if(StringUtils.isBlank(ret)) {
                ret = defaultValue;
            }
        }
        return ret;
    }

    /**
     * 获取布尔类型配置值
     * @param propertiesBeanName
     * @param key
     * @return
     */
    public static boolean getBooleanPropertiesByKey(String propertiesBeanName, String key) {
        String ret = getPropertiesByKey(propertiesBeanName, key);
        Boolean b = false;
        if(StringUtils.isNotBlank(ret)) {
            // Only the exact lowercase texts "true" and "false" are parsed. "TRUE", " true" or a
            // missing key all give false.
            if("true".equals(ret) || "false".equals(ret)) {
                b = Boolean.valueOf(ret);
            }
        }
        return b;
    }
}
