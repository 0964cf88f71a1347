/*
 * Base for classes that need both a WoodRedis helper and a WoodThreadPool. The constructor
 * supplies the helper, and subclasses pick the default pool by implementing isCallable and
 * getWoodThreadPoolType. Both pool lookups wrap the checked WoodException in
 * IllegalStateException, so callers need no throws clause.
 */
package com.dalrivex.wood.plugin.redis.tools;

import com.dalrivex.wood.common.system.WoodException;
import com.dalrivex.wood.thread.core.WoodThreadPool;
import com.dalrivex.wood.thread.core.WoodThreadPoolType;

import java.io.Serializable;

public abstract class WoodThreadPoolAndRedisTools implements Serializable{
	
	
	/**
	 * Set once in the constructor and used by subclasses for their Redis calls.
	 */
	protected WoodRedis woodRedis;
	
	protected WoodThreadPoolAndRedisTools(){
		this.woodRedis = WoodRedis.getInstance();
	}
	
	/**
	 * 获取默认线程池
	 * 
	 * @return
	 */
	protected WoodThreadPool getDefaultWoodThreadPool() {
		WoodThreadPool woodThreadPool = null;
		try {
			// Reads both abstract hooks on every call, so the pool returned follows whatever the
			// subclass reports at that moment.
			woodThreadPool = WoodThreadPool.getInstance(this.getWoodThreadPoolType(),this.isCallable());
		} catch (WoodException e) {
			throw new IllegalStateException(e);
		}
		return woodThreadPool;
	}

	/**
	 * 获取指定线程池
	 * 
	 * @param woodThreadPoolType
	 * @param isCallable
	 * @return
	 */
	protected WoodThreadPool getWoodThreadPool(WoodThreadPoolType woodThreadPoolType,boolean isCallable) {
		WoodThreadPool woodThreadPool = null;
		try {
			woodThreadPool = WoodThreadPool.getInstance(woodThreadPoolType,isCallable);
		} catch (WoodException e) {
			throw new IllegalStateException(e);
		}
		return woodThreadPool;
	}
	
	//------------------------ implements methods --------------------------//
	
	/**
	 * 默认线程池是否为Callable类型
	 * @return
	 */
	protected abstract boolean isCallable();
	/**
	 * 默认线程池类型
	 * @return
	 */
	protected abstract WoodThreadPoolType getWoodThreadPoolType();

}
