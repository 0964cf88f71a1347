/*
 * Two static helpers: a random UUID with its four hyphens removed, leaving 32 hex characters, and
 * a null check over varargs that returns true when called with no arguments.
 */
package com.dalrivex.wood.tools.common;

import java.util.UUID;

/**
 * 通用工具类
 */
public class CommonUtils {

	private CommonUtils() {
	}

	/** 32位无横线的UUID */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 全部参数都不为null时返回true */
	public static boolean isAllNotNull(Object... objs) {
		for (Object obj : objs) {
			if (obj == null) {
				return false;
			}
		}
		return true;
	}
}
