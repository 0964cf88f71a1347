/*
 * Base for Redis helpers that read hash maps directly on the caller thread and write string or
 * byte maps as a task on the inherited default thread pool. A write waits for that task and
 * reports "ok" or "error" as a string rather than throwing. The overrides here fix the pool type
 * as FIX_POOL and callable mode as true for every subclass.
 */
package com.dalrivex.wood.plugin.redis.basic;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.plugin.redis.tools.WoodThreadPoolAndRedisTools;
import com.dalrivex.wood.thread.core.WoodThreadPool;
import com.dalrivex.wood.thread.core.WoodThreadPoolType;

import java.util.Map;
import java.util.concurrent.Future;

import org.slf4j.Logger;

public abstract class WoodRedisBasic extends WoodThreadPoolAndRedisTools {
	
	private static Logger logger = Logs.getLogger(WoodRedisBasic.class);

	@Override
	protected boolean isCallable() {
		return true;
	}
	
	@Override
	protected WoodThreadPoolType getWoodThreadPoolType() {
		return WoodThreadPoolType.FIX_POOL;
	}
	
	protected Map<String,String> getStrMapByBasic(String strKey, String... strField) {
		Map<String, String> retMap = super.woodRedis.getStrMap(strKey, strField);
		return retMap;
	}

	protected String putStrMapByThread(String strKey, Map<String, String> strMap) {
		return this.putData(strKey, strMap, null, null);
	}
	
	protected String putBytesMapByThread(byte[] bytesKey, Map<byte[], byte[]> bytesMap) {
		return this.putData(null, null, bytesKey, bytesMap);
	}
	
	/**
	 * Each caller sets only one pair: putStrMapByThread passes strKey with strMap, and
	 * putBytesMapByThread passes bytesKey with bytesMap. Any exception from getting the pool,
	 * submitting, closing or future.get gives "error"; that includes a failure inside the task,
	 * which Future.get raises as ExecutionException.
	 */
	private String putData(String strKey, Map<String, String> strMap, byte[] bytesKey, Map<byte[], byte[]> bytesMap) {
		String retCode = "ok";
		
		try {
			logger.info("======向redis放入数据开始======");
			WoodThreadPool woodThreadPool = super.getDefaultWoodThreadPool();
	        Future future = woodThreadPool.exe(() -> {
	            if(strKey != null) {
	            	super.woodRedis.putStrMap(strKey, strMap);
	            }
	            
	            // A null or empty byte key is skipped, while the string key is checked only for
	            // null, so an empty string key is still written.
	            if(bytesKey != null && bytesKey.length > 0) {
	            	super.woodRedis.putByteMap(bytesKey, bytesMap);
	            }
	            return "ok";
	        });
	        woodThreadPool.close();
            logger.info("======向redis放入数据结束======");
            // future.get blocks until the task ends, so this method returns only after the write
            // has finished or failed.
            retCode = future.get().toString();
		}catch (Exception e) {
			retCode = "error";
		}
        return retCode;
	}
}
