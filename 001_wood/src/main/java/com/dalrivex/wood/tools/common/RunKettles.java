/*
 * Class that cannot be instantiated and has no members besides its private constructor.
 */
package com.dalrivex.wood.tools.common;

/**
 * kettle工具类，不可实例化
 */
public class RunKettles {

	private RunKettles() {
	}
	
}
