/*
 * Builds the connection factory that the consumer containers use, in three layers: a plain
 * ActiveMQ factory, a pool over it, and a Spring caching factory over the pool. The build runs
 * once at startup through initMe, and each layer is made only if the layer below it exists. A
 * blank broker URL, an unreachable host or a failed test connection therefore leaves
 * getCachingConnectionFactory returning null rather than throwing. The three factories are static,
 * so every instance of this class shares them, and destroy stops the pool on shutdown.
 */
package com.dalrivex.wood.plugin.activemq.common;

import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.tools.common.NetUtils;
import com.dalrivex.wood.tools.common.StringUtils;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.pool.PooledConnectionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jms.connection.CachingConnectionFactory;
import org.springframework.stereotype.Component;

@Component("activeMQConsumerConnectionFactory")
public class ActiveMQConsumerConnectionFactory {

	private static Logger logger = LoggerFactory.getLogger(ActiveMQConsumerConnectionFactory.class);
	
	@Value("failover:(${activemq.connection.brokerURL:})")
	private String     brokerURL;
	@Value("${activemq.connection.userName:}")
	private String     userName;
	@Value("${activemq.connection.passWord:}")
	private String     passWord;
	/**
	 * Kept as strings and checked with isNumeric before parsing; a non-numeric value falls back to
	 * 100 connections or 1 cached session.
	 */
	@Value("${activemq.connection.maxConnections:100}")
	private String     maxConnections;
	@Value("${activemq.connection.sessionCacheSize:1}")
	private String     sessionCacheSize;
	
	private static ActiveMQConnectionFactory activeMQConnectionFactory = null;
	
	private static PooledConnectionFactory pooledConnectionFactory = null;
	
	private static CachingConnectionFactory cachingConnectionFactory = null;

	@PostConstruct
	private void initMe() {
		createCachingConnectionFactory();
	}
	
	@PreDestroy
	private void destroy() {
		if (pooledConnectionFactory != null) {
			pooledConnectionFactory.stop();
		}
	}
	
	public CachingConnectionFactory getCachingConnectionFactory() {
		return cachingConnectionFactory;
	}
	
	private void createCachingConnectionFactory() {
		createPooledConnectionFactory();
		if (pooledConnectionFactory != null) {
			cachingConnectionFactory = new CachingConnectionFactory(pooledConnectionFactory);
			if (StringUtils.isNumeric(sessionCacheSize)) {
				cachingConnectionFactory.setSessionCacheSize(Integer.valueOf(sessionCacheSize));
			} else {
				cachingConnectionFactory.setSessionCacheSize(1);
			}
		}
	}
	
	private void createPooledConnectionFactory() {
		// The pool is only built while the static factory is unset, so a second instance reuses
		// the existing pool.
		if (activeMQConnectionFactory == null) {
			createActiveMQConnectionFactory();
			if (activeMQConnectionFactory != null) {
				pooledConnectionFactory = new PooledConnectionFactory(activeMQConnectionFactory);
				if (StringUtils.isNumeric(maxConnections)) {
					pooledConnectionFactory.setMaxConnections(Integer.valueOf(maxConnections));
				} else {
					pooledConnectionFactory.setMaxConnections(100);
				}
			}
		}
	}
	
	private void createActiveMQConnectionFactory() {
		if (StringUtils.isNotBlank(brokerURL)) {
			if (MyTools.tryActiveMQConnection(brokerURL)) {
			    try {
	                if (!StringUtils.isBlank(userName) && !StringUtils.isBlank(passWord)) {
	                    activeMQConnectionFactory = new ActiveMQConnectionFactory(userName, passWord, brokerURL);
	                } else {
	                    activeMQConnectionFactory = new ActiveMQConnectionFactory(brokerURL);
	                }
	                // A throwaway connection proves the URL and credentials work before the
	                // factory is kept. On any exception the factory is reset to null, so no pool
	                // or caching layer is built.
	                activeMQConnectionFactory.createConnection().close();
	                activeMQConnectionFactory.setClientID(CommonUtils.getUUID());
	            } catch (Exception e) {
				    logger.error("创建ActiveMQ连接失败:\n{}", e);
				    activeMQConnectionFactory = null;
	            }
			}
		}
	}
	
	private static class MyTools {
		// 逐个尝试连接 broker 地址列表中的每个 host:port
		private static boolean tryActiveMQConnection(String brokerURL) {
			boolean ret = true;
			if (StringUtils.isNotBlank(brokerURL)) {
				String temp = new String(brokerURL);
				temp = temp.split("\\(")[1];
				temp = temp.replaceAll("\\)", "");
				temp = temp.replaceAll("tcp://", "");
				if (StringUtils.isNotBlank(temp)) {
					String[] temps = temp.split(",");
					if (temps != null && temps.length > 0) {
						for (String soc : temps) {
							String[] xxs = soc.split(":");
                            // Each entry is split into host and port. The loop stops at the first
                            // host that does not answer, so true means every listed broker
                            // accepted a socket.
                            if (!NetUtils.trySocketConnection(xxs[0], xxs[1])) {
								ret = false;
								break;
							}
						}
					}
				} else {
					ret = false;
				}
			} else {
				ret = false;
			}
			return ret;
		}
	}
}
