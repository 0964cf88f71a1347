package com.dalrivex.wood.plugin.service;

import com.dalrivex.wood.plugin.basic.WoodActiveMQBasicFacade;
import com.dalrivex.wood.plugin.redis.facade.WoodRedisFacade;

/**
 * 木材管理系统plugin中心对外接口(整合<i>activemq</i>、<i>redis</i>及<i>wood-plugin</i>(插件工具类)对外接口)
 * 
 *
 */
public interface WoodPluginFacade extends WoodActiveMQBasicFacade, WoodRedisFacade {
	/**
	 * 推送流程管理实时通讯消息(activemq消息<code>消息主题</code>)[<code>一对多</code>]
	 * <p>
	 * topic
	 * <p>
	 * 推送对象为字符串，如果传递的消息字符串有非json格式(如:AAA (St,BBB (St)
	 * <p>
	 * 则会报异常:<i>InvalidPayloadException:</i> Unexpected character ('A' (code 65))
	 * 
	 * @param realTextMsgPath
	 *            消息主题
	 * @param realTextMsgInfo
	 *            需要推送的字符串消息对象
	 */
	void push4WorkflowTextMsg2MsgTopic(String realTextMsgPath, String realTextMsgInfo);
}
