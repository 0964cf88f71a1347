package com.dalrivex.wood.plugin.redis.facade;

import com.dalrivex.wood.plugin.basic.WoodRedisBasicFacade;

/**
 * 木材管理系统redis缓存中心对外使用接口
 * 
 */
public interface WoodRedisFacade extends WoodRedisBasicFacade {

}
