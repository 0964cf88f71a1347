/*
 * Caches the safe strategy currently in use as JSON under one fixed key. A read returns the cached
 * copy when present. On a miss it asks the facade for the strategy and writes the result back, so
 * the next read comes from the cache. Removing the key forces the next read to reload it.
 */
package com.dalrivex.wood.framework.common.tools;

import com.dalrivex.wood.backstage.security.model.SafeStrategy;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.ObjectUtil;
import com.dalrivex.wood.tools.common.StringUtils;

import org.slf4j.Logger;

public class WoodSafeStrategyUtil 
{

	private static Logger logger= Logs.getLogger(WoodSafeStrategyUtil.class);
	
	/**
	 * 获取当前采用的安全策略缓存的Key
	 * 
	 * @return 字符串
	 */
	private static String getWoodSessionCacheKey() 
	{
		// The key is built from a constant argument, so only one in-use strategy is cached at a
		// time.
		return CacheKeysGenerator.makeNo5Cache4SafeStrategy("Used");
	}

	
	/**
	 * 在缓存里设置已保存好的采用的安全策略信息
	* @Title: putUsedSafeStrategy2Cache 
	* @param @param safeStrategy
	* @return void    返回类型 
	 */
	public static void putUsedSafeStrategy2Cache(SafeStrategy safeStrategy)
	{
		// A null strategy is not cached, so while none is found every read queries the facade
		// again.
		if(safeStrategy!=null)
		{
			WoodCacheUtil.CommonTools.putCache(getWoodSessionCacheKey(), ObjectUtil.convertObject2Json(safeStrategy));
		}
	}
	
	
	/**
	 * 在缓存里获取已保存好的采用的安全策略信息
	 * 缓存中没有时，重新查询安全策略并放入缓存
	 * @Title: getUsedSafeStrategy2Cache
	 * @return SafeStrategy    返回类型
	 */
	
	public static SafeStrategy getUsedSafeStrategy2Cache() 
	{
		String jsonObj = WoodCacheUtil.CommonTools.getCache(getWoodSessionCacheKey());
		SafeStrategy safeStrategy=null;
		if (StringUtils.isNotBlank(jsonObj))
		{
			safeStrategy=(SafeStrategy) ObjectUtil.convertJson2Object(SafeStrategy.class, jsonObj);
			
		}else
		{
			// If the security facade bean cannot be looked up, this call throws instead of
			// returning null.
			safeStrategy=WoodFacadeUtil.getSafestrategyFacade().getUsedSafeStrategy();
			putUsedSafeStrategy2Cache(safeStrategy);
		}
		return safeStrategy;
	}
	
	
	/**
	 * 在缓存里移除已保存好的采用的安全策略信息
	* @Title: removeUsedSafeStrategy2Cache 
	* @return void    返回类型 
	 */
	public static void removeUsedSafeStrategy2Cache() 
	{
		WoodCacheUtil.CommonTools.delCache(getWoodSessionCacheKey());
	}
	
	
}
