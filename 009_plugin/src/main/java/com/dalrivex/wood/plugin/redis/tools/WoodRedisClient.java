/*
 * Owns the one Jedis connection pool that WoodRedis uses. The enum-backed singleton is built on
 * the first getInstance call; its constructor fetches WoodRedisConnectInfo from the Spring context
 * and builds the pool only when connect is "on". Any failure there is logged and the static pool
 * stays null, so getJedis returns null from then on and callers skip their work. The enum instance
 * is built once, so the Spring context must exist before the first Redis call, and a failed setup
 * is not retried.
 */
package com.dalrivex.wood.plugin.redis.tools;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.common.system.WoodApplicationContextHolder;
import com.dalrivex.wood.plugin.redis.model.WoodRedisConnectInfo;

import org.slf4j.Logger;
import org.springframework.context.ApplicationContext;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.ShardedJedisPool;

public class WoodRedisClient {

	private static Logger logger = Logs.getLogger(WoodRedisClient.class);

	private ApplicationContext applicationContext;
	
	private WoodRedisConnectInfo redisConnectInfo;
	
	private WoodRedisClient() {
		try {
			applicationContext = WoodApplicationContextHolder.getApplicationContext();
			this.redisConnectInfo = (WoodRedisConnectInfo)applicationContext.getBean(WoodRedisConnectInfo.class);
			if("on".equals(this.redisConnectInfo.getConnect())){
				this.initRedis();
			}
		} catch (Exception e) {
			logger.error("Web应用中获取ApplicationContext对象异常或初始化redis连接异常", e);
		}
	}

	private void initRedis(){
		JedisPoolConfig config = this.getJedisPoolConfig();
		// A null or empty password selects the pool constructor without a password; 2000 is the
		// Jedis timeout in milliseconds.
		if(this.redisConnectInfo.getPassWord()!=null&&!"".equals(this.redisConnectInfo.getPassWord())){
			jedisPool = new JedisPool(config, this.redisConnectInfo.getHostIp(), this.redisConnectInfo.getHostPort(),2000,this.redisConnectInfo.getPassWord());
		}else{
			jedisPool = new JedisPool(config, this.redisConnectInfo.getHostIp(), this.redisConnectInfo.getHostPort(),2000);
		}
	}
	
	/**
	 * With all 300 connections in use, a borrower blocks up to 100000 ms; each connection is
	 * validated on borrow, so one that fails the check is not handed out.
	 */
	private JedisPoolConfig getJedisPoolConfig(){
		JedisPoolConfig config = new JedisPoolConfig();
		config.setBlockWhenExhausted(true);
		config.setEvictionPolicyClassName("org.apache.commons.pool2.impl.DefaultEvictionPolicy");
		config.setJmxEnabled(true);
		config.setMaxIdle(100);
		config.setMaxTotal(300);
		config.setMaxWaitMillis(100000);
		config.setTestOnBorrow(true);
		return config;
	}
	
	private static JedisPool jedisPool = null;

	private static ShardedJedisPool shardedJedisPool = null;

	/**
	 * Synchronized, so borrows are serialized across threads, and a borrow that waits for a free
	 * connection holds this lock meanwhile; a borrow failure is logged and reported as null.
	 */
	protected synchronized Jedis getJedis() {
		try {
			if(jedisPool == null) {
				return null;
			}
			Jedis resource = jedisPool.getResource();
			return resource;
		} catch (Exception e) {
			logger.error("系统redis连接配置错误，获取redis连接异常：{}", new Object[]{e});
			return null;
		}

	}

	protected static WoodRedisClient getInstance() {
		return WoodRedisInstance.INSTANCE.getInstance();
	}

	/**
	 * The enum constant is initialized once, on first use, by the JVM's thread-safe class
	 * initialization, so the constructor and pool setup never run twice.
	 */
	private enum WoodRedisInstance {

		INSTANCE;

		private WoodRedisClient instance;

		private WoodRedisInstance() {
			this.instance = new WoodRedisClient();
		}

		private WoodRedisClient getInstance() {
			return this.instance;
		}
	}

}
