package com.dalrivex.wood.plugin.activemq.pull;

import com.dalrivex.wood.plugin.activemq.pull.basic.WoodMessageCallback;

/**
 * 木材管理系统后台管理模块用于获取activemq消息处理回调接口
 * <p>
 * 只用于activemq中的topic模式
 * <p>
 * 此接口只用于消息接收(拉消息)，不能用于消息发送(推消息)
 * 
 */
public interface BackstageMessageCallback extends WoodMessageCallback {

}
