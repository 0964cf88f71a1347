/*
 * Sends business text to the woodBusiQueue or woodBusiTopic destination through the shared
 * WoodMsgSubstance.pushTextMsg, passing "jmsTemplate" as a template name that the base class
 * ignores.
 */
package com.dalrivex.wood.plugin.activemq.push.substance;

import com.dalrivex.wood.plugin.activemq.push.service.BusiMsgService;
import com.dalrivex.wood.plugin.activemq.push.substance.basic.WoodMsgSubstance;

import org.springframework.stereotype.Service;

@Service("woodBusiActiveMQSubstance")
public class BusiMsgSubstance extends WoodMsgSubstance implements BusiMsgService {

    @Override
    public void pushTextMsg(String msg) {
        try {
            // This name must match a branch in WoodMsgSubstance.getDestination; any other name
            // resolves to null, and the message is dropped without an error.
            pushTextMsg("jmsTemplate", "woodBusiQueue", msg);
        }catch (Exception e) {
            logger.error("业务管理系统【Woodbusi】向ActiveMQ中的woodBusiQueue队列推送消息异常，消息内容为：", msg);
        }
    }

    @Override
    public void pushTextMsg2Topic(String msg) {
        try {
            pushTextMsg("jmsTemplate", "woodBusiTopic", msg);
        }catch (Exception e) {
            logger.error("后台管理系统【Backstage】向ActiveMQ中的woodBusiTopic发布消息异常，消息内容为：", msg);
        }
    }
}
