/*
 * Lists the three thread pool kinds, each with a display name and a number from 1 to 3.
 * WoodThreadPool's factory maps these numbers to a fixed, cached or single-thread executor.
 */
package com.dalrivex.wood.thread.core;

public enum WoodThreadPoolType {
	
	/**
	 * 枚举与线程池的映射：
	 * 		数字分别为：1、2、3
	 */
	FIX_POOL("固定大小连接池", 1),
	CACHE_POOL("可变大小连接池", 2), 
	SINGLE_POOL("单例连接池", 3);
	
	
	
	private String name;
	private int value;
	
	private WoodThreadPoolType(String name, int value) {
		this.name = name;
		this.value = value;
	}
	
	
	/**
	 * Returns false for null. Otherwise it looks for a constant whose number and name both match,
	 * which every constant does for itself.
	 */
	public static boolean isExist(WoodThreadPoolType woodThreadPoolType) {
		boolean isExist = false;
		if (woodThreadPoolType != null) {
			int val = 0;
			for (WoodThreadPoolType licenseType : WoodThreadPoolType.values()) {
				val = licenseType.getValue();
				String itemName = licenseType.getName();
				if (woodThreadPoolType.getValue() == val && itemName.equals(woodThreadPoolType.getName())) {
					isExist = true;
					return isExist;
				}
			}
		} 
		return isExist;
	}
	
	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}
}
