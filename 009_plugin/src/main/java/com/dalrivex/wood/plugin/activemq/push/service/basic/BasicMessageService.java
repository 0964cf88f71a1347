/*
 * The two push operations the three service types share: queue and topic.
 */
package com.dalrivex.wood.plugin.activemq.push.service.basic;

/**
 * 统一的消息接口
 */
public interface BasicMessageService {

    void pushTextMsg(String msg);

    void pushTextMsg2Topic(String msg);
}
