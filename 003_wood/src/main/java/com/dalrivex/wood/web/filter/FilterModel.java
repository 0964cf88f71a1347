/*
 * Holds a single configurable string of paths that Spring Security interception should skip,
 * exposed through a getter and a setter.
 */
package com.dalrivex.wood.web.filter;

/**
 * springSecurity拦截排除过滤路径封装类
 * 
 */
public class FilterModel {
	/**
	 * spring排除拦截路径字符串
	 */
	private String excludeFilterPathStr;

	public String getExcludeFilterPathStr() {
		return excludeFilterPathStr;
	}

	public void setExcludeFilterPathStr(String excludeFilterPathStr) {
		this.excludeFilterPathStr = excludeFilterPathStr;
	}

}
