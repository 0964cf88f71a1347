/*
 * Looks up each of the three message callback beans by its interface type through
 * AllApplicationContextHolder. Any exception from a lookup is logged and turned into a null
 * return. Callers such as the listener therefore get null instead of an exception and must check
 * for it.
 */
package com.dalrivex.wood.plugin.activemq.tools;

import com.dalrivex.wood.common.system.AllApplicationContextHolder;
import com.dalrivex.wood.plugin.activemq.pull.BackstageMessageCallback;
import com.dalrivex.wood.plugin.activemq.pull.BusiMessageCallback;
import com.dalrivex.wood.plugin.activemq.pull.WorkflowMessageCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息推拉中的回调接口bean
 * 
 *
 */
public class MessageCallbackTools {

	/**
	 * 获取日志对象的实例
	 */
	private static Logger logger = LoggerFactory.getLogger(MessageCallbackTools.class);
	
	/**
	 * 获取后台管理系统消息接收回调接口bean
	 * 
	 * @return 后台管理系统消息接收回调接口bean
	 */
	public static BackstageMessageCallback getBackstageMessageCallback() {
		try {
			// The lookup uses the interface type alone, not a bean name.
			return AllApplicationContextHolder.getBean(BackstageMessageCallback.class);
		} catch (Exception e) {
			logger.error("获取后台管理系统消息接收回调接口bean异常：", e);
			// Null tells the caller that no usable bean was obtained.
			return null;
		}
	}

	/**
	 * 获取业务模块管理系统消息接收回调接口bean
	 * 
	 * @return 业务模块管理系统消息接收回调接口bean
	 */
	public static BusiMessageCallback getBusiMessageCallback() {
		try {
			return AllApplicationContextHolder.getBean(BusiMessageCallback.class);
		} catch (Exception e) {
			logger.error("获取业务模块管理系统消息接收回调接口bean异常：", e);
			return null;
		}
	}

	/**
	 * 获取业务流程管理系统消息接收回调接口bean
	 * 
	 * @return 业务流程管理系统消息接收回调接口bean
	 */
	public static WorkflowMessageCallback getWorkflowMessageCallback() {
		try {
			return AllApplicationContextHolder.getBean(WorkflowMessageCallback.class);
		} catch (Exception e) {
			logger.error("获取业务流程管理系统消息接收回调接口bean异常：", e);
			return null;
		}
	}

}
