/*
 * Base class that obtains a shared WoodThreadPool when constructed, with the pool type and the
 * Callable choice supplied by the two abstract methods. If WoodThreadPool.getInstance throws, the
 * error is printed and the pool stays null, both here and in getWoodThreadPool.
 */
package com.dalrivex.wood.thread.facade;

import com.dalrivex.wood.common.system.WoodException;
import com.dalrivex.wood.thread.core.WoodThreadPool;
import com.dalrivex.wood.thread.core.WoodThreadPoolType;

/**
 * 多线程执行器适配器
 */
public abstract class WoodThreadPoolFacade {

	protected WoodThreadPool woodThreadPool;
	
	public WoodThreadPoolFacade() {
		try {
			// This runs before the subclass constructor body, so overrides of isCallable and
			// getWoodThreadPoolType must not read subclass fields.
			woodThreadPool=WoodThreadPool.getInstance(getWoodThreadPoolType(), isCallable());
		} catch (WoodException e) {
			e.printStackTrace();
		}
	}
	
	protected WoodThreadPool getWoodThreadPool(WoodThreadPoolType woodThreadPoolType,boolean isCallable){
		WoodThreadPool woodThreadPool=null;
		try {
			woodThreadPool=WoodThreadPool.getInstance(woodThreadPoolType,isCallable);
		} catch (WoodException e) {
			e.printStackTrace();
		}
		return woodThreadPool;
	}
	
	/**
	 * 判断执行的是Callable接口
	 */
	protected abstract boolean isCallable();
	
	/**
	 * 获取线程类型
	 */
	protected abstract WoodThreadPoolType getWoodThreadPoolType();
	
}
