package com.dalrivex.wood.plugin.basic;

import java.io.Serializable;

/**
 * 木材管理系统基础消息中心接口(推消息相关基础接口)
 * 
 */
public interface WoodActiveMQBasicFacade extends Serializable {

	/**
	 * 推送后台管理实时通讯消息(activemq消息队列模式)[<code>一对一</code>]
	 * <p>
	 * queue
	 * <p>
	 * 推送对象为字符串，如果传递的消息字符串有非json格式(如:AAA (St,BBB (St)
	 * <p>
	 * 则会报异常:<i>InvalidPayloadException:</i> Unexpected character ('A' (code 65))
	 * 
	 * @param textMsg
	 *            需要推送的字符串消息对象
	 */
	void push4BackstageTextMsg2MsgQueue(String textMsg);

	/**
	 * 推送流程管理实时通讯消息(activemq消息队列模式)[<code>一对一</code>]
	 * <p>
	 * queue
	 * <p>
	 * 推送对象为字符串，如果传递的消息字符串有非json格式(如:AAA (St,BBB (St)
	 * <p>
	 * 则会报异常:<i>InvalidPayloadException:</i> Unexpected character ('A' (code 65))
	 * 
	 * @param textMsg
	 *            需要推送的字符串消息对象
	 */
	void push4WorkflowTextMsg2MsgQueue(String textMsg);

	/**
	 * 推送业务模块管理实时通讯消息(activemq消息队列模式)[<code>一对一</code>]
	 * <p>
	 * queue
	 * <p>
	 * 推送对象为字符串，如果传递的消息字符串有非json格式(如:AAA (St,BBB (St)
	 * <p>
	 * 则会报异常:<i>InvalidPayloadException:</i> Unexpected character ('A' (code 65))
	 * 
	 * @param textMsg
	 *            需要推送的字符串消息对象
	 */
	void push4BusiTextMsg2MsgQueue(String textMsg);

	/**
	 * 推送后台管理实时通讯消息(activemq消息队列模式)[<code>一对多</code>]
	 * <p>
	 * topic
	 * <p>
	 * 推送对象为字符串，如果传递的消息字符串有非json格式(如:AAA (St,BBB (St)
	 * <p>
	 * 则会报异常:<i>InvalidPayloadException:</i> Unexpected character ('A' (code 65))
	 * 
	 * @param textMsg
	 *            需要推送的字符串消息对象
	 */
	void push4BackstageTextMsg2MsgTopic(String textMsg);

	/**
	 * 推送流程管理实时通讯消息(activemq消息队列模式)[<code>一对多</code>]
	 * <p>
	 * topic
	 * <p>
	 * 推送对象为字符串，如果传递的消息字符串有非json格式(如:AAA (St,BBB (St)
	 * <p>
	 * 则会报异常:<i>InvalidPayloadException:</i> Unexpected character ('A' (code 65))
	 * 
	 * @param textMsg
	 *            需要推送的字符串消息对象
	 */
	void push4WorkflowTextMsg2MsgTopic(String textMsg);

	/**
	 * 推送业务模块管理实时通讯消息(activemq消息队列模式)[<code>一对多</code>]
	 * <p>
	 * topic
	 * <p>
	 * 推送对象为字符串，如果传递的消息字符串有非json格式(如:AAA (St,BBB (St)
	 * <p>
	 * 则会报异常:<i>InvalidPayloadException:</i> Unexpected character ('A' (code 65))
	 * 
	 * @param textMsg
	 *            需要推送的字符串消息对象
	 */
	void push4BusiTextMsg2MsgTopic(String textMsg);

}
