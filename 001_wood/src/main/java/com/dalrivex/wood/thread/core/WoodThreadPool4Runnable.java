/*
 * Subclass the factory creates when isCallable is false. It only records the pool type, and the
 * factory assigns the executor afterwards.
 */
package com.dalrivex.wood.thread.core;

import com.dalrivex.wood.common.system.Logs;

import org.slf4j.Logger;

public class WoodThreadPool4Runnable extends WoodThreadPool {
	private static final Logger logger = Logs.getLogger(WoodThreadPool4Runnable.class);

	private WoodThreadPool4Runnable() {
		
	}

	protected WoodThreadPool4Runnable(WoodThreadPoolType woodThreadPoolType) {
		this();
		this.woodThreadPoolType = woodThreadPoolType;
	}
}
