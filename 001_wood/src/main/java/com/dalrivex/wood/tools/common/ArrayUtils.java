/*
 * Array checks that accept null: membership through a List view, and emptiness tests where a null
 * or zero-length varargs array counts as empty.
 */
package com.dalrivex.wood.tools.common;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

	/**
	 * 判断数组中是否包含某个元素
	 *@param arrElement 包含的元素
	 *@param arr example:1,2,3
	 *@return true false
	 */
	public static boolean isContains(Object arrElement,Object[] arr){
		if(null!=arr && arr.length>0) {
			List<Object> list = Arrays.asList(arr);
			// contains compares with equals, so a null element matches a null entry.
			return  list.contains(arrElement);
		}
		return false;
	}

	public static boolean isNotEmpty(Object... arrs) {
		if(null!=arrs && arrs.length>0) {
			return true;
		}
		return false;
	}

	public static boolean isEmpty(Object... arrs) {
		if(null==arrs || arrs.length==0) {
			return true;
		}
		return false;
	}
}
