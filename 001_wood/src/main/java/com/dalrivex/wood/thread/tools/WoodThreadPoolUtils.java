package com.dalrivex.wood.thread.tools;

/**
 * 多线程工具类
 */
public class WoodThreadPoolUtils {
	
}
