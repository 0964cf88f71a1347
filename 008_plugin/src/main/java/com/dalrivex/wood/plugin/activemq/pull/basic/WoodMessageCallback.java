package com.dalrivex.wood.plugin.activemq.pull.basic;

/**
 * 木材管理系统用于获取activemq原始消息处理回调接口(此接口只用于拉消息，不能用于推消息)
 * <p>
 * 此接口只用于消息接收(拉消息)，不能用于消息发送(推消息)
 * 
 */
public interface WoodMessageCallback {

	/**
	 * 系统消息接收回调接口(接收到消息后做一些事情)
	 * 
	 * @param msg 
	 * 			  消息内容
	 */
	void doSomething(String msg);
}
