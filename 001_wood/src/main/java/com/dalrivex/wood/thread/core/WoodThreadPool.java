/*
 * Wraps an ExecutorService chosen by WoodThreadPoolType, takes Runnable or Callable tasks, and
 * shuts the pool down. The static getInstance hands off to the nested WoodThreadPoolTools. That
 * factory checks the type, creates a WoodThreadPool4Callable or WoodThreadPool4Runnable depending
 * on isCallable, and then sets the executor that matches the type's number. The exe and close
 * methods use threadPool directly, so they depend on that setup having run.
 */
package com.dalrivex.wood.thread.core;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.common.system.WoodException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;

public abstract class WoodThreadPool {
	/**
	 * The logger is keyed to WoodThreadPool4Runnable, so messages from this class appear under
	 * that name.
	 */
	private static final Logger logger = Logs.getLogger(WoodThreadPool4Runnable.class);
	protected ExecutorService threadPool;
	protected WoodThreadPoolType woodThreadPoolType;
	
	public ExecutorService getThreadPool() {
		return threadPool;
	}
	public void setThreadPool(ExecutorService threadPool) {
		this.threadPool = threadPool;
	}
	
	public WoodThreadPoolType getWoodThreadPoolType() {
		return woodThreadPoolType;
	}
	public void setWoodThreadPoolType(WoodThreadPoolType woodThreadPoolType) {
		this.woodThreadPoolType = woodThreadPoolType;
	}
	
	/**
	 * 提交自定义线程
	 * @param task
	 */
	public void exe(Runnable task) {
		// The Future returned by submit is dropped here, so any exception the task throws stays
		// inside that Future and is not reported.
		threadPool.submit(task);
	}
	
	/**
	 * 提交自定义线程返回值使用
	 * @param task
	 * @return
	 */
	public Future exe(Callable task) {
		// The caller can use the returned Future's get to wait for the task's result or its
		// exception.
		return threadPool.submit(task);
	}
	
	/**
	 * 关闭线程池
	 */
	public void close() {
		// shutdown lets tasks already submitted finish but refuses new ones, so later exe calls
		// are rejected.
		threadPool.shutdown();
	}
	
	protected static class WoodThreadPoolTools {
		
		public static WoodThreadPool getInstance(WoodThreadPoolType woodThreadPoolType,  boolean isCallable) throws WoodException {
			WoodThreadPool woodThreadPool = null;
			
			// 判断线程池类型是否存在
			if (WoodThreadPoolType.isExist(woodThreadPoolType)) {
				if (isCallable) {
					woodThreadPool = new WoodThreadPool4Callable(woodThreadPoolType);
				} else {
					woodThreadPool = new WoodThreadPool4Runnable(woodThreadPoolType);
				}
				// The type number picks the executor: 1 gives a fixed pool of 5 threads, 2 a
				// cached pool, and 3 a single-thread executor.
				if (woodThreadPoolType.getValue() == 1) {
					woodThreadPool.setThreadPool(Executors.newFixedThreadPool(5));
				} else if (woodThreadPoolType.getValue() == 2) {
					woodThreadPool.setThreadPool(Executors.newCachedThreadPool());
				} else if (woodThreadPoolType.getValue() == 3) {
					woodThreadPool.setThreadPool(Executors.newSingleThreadExecutor());
				}
				return woodThreadPool;
			} else {
				// A null type is logged and raised as a WoodException instead of returning an
				// instance with no executor.
				logger.error("线程池类型指定异常，请检查你的线程池类型！");
				throw new WoodException("线程池类型指定异常，请检查你的线程池类型！");
			}
			
		}
	}
	
	/**
	 * 获取线程池实例
	 * @param woodThreadPoolType
	 * @param isCallable
	 * @return
	 * @throws WoodException
	 */
	public static WoodThreadPool getInstance(WoodThreadPoolType woodThreadPoolType,  boolean isCallable) throws WoodException {
		return WoodThreadPoolTools.getInstance(woodThreadPoolType, isCallable);
	}
	
	/**
	 * 线程池
	 *
	 */
	private class WoodCallable extends WoodThreadPool {
		
		private WoodCallable() {
			
		}
		
		protected WoodCallable(WoodThreadPoolType woodThreadPoolType) {
			this();
			this.woodThreadPoolType = woodThreadPoolType;
		}
	}
}
