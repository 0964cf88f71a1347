/*
 * Shared sending path for the three message substances. A subclass passes a template name, a
 * destination name and the text. pushTextMsg gets the template from ActiveMQJmsTemplate and the
 * destination from ActiveMQConsumer, then sends the text as a JMS TextMessage. A missing template
 * or an unknown destination name turns the send into a silent no-op, and send failures are logged
 * rather than thrown.
 */
package com.dalrivex.wood.plugin.activemq.push.substance.basic;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.plugin.activemq.common.ActiveMQConsumer;
import com.dalrivex.wood.plugin.activemq.common.ActiveMQJmsTemplate;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

public abstract class WoodMsgSubstance {

    /**
     * The logger is built from getClass(), so entries carry the concrete subclass name rather than
     * this base class.
     */
    protected Logger logger = Logs.getLogger(this.getClass());

    @Autowired
    private ActiveMQJmsTemplate activeMQJmsTemplate;

    @Autowired
    private ActiveMQConsumer activeMQConsumer;

    /**
     *
     * @Description: 目前不论名称如何，都返回同一个JmsTemplate
     * @param jmsTemplateName
     * @return JmsTemplate
     */
    protected JmsTemplate getJmsTemplate(String jmsTemplateName) {
        return activeMQJmsTemplate.getJmsTemplate();
    }

    /**
     *
     * @Description: 按destinationName取对应的队列或主题，未知名称返回null
     * @param destinationName
     * @return Destination
     */
    protected Destination getDestination(String destinationName) {
        // Matching is exact and case-sensitive; a null name matches nothing because equals is
        // called on the literal.
        if("backstageQueue".equals(destinationName)) {
            return activeMQConsumer.getBackstageQueueConsumer();
        }else if("backstageTopic".equals(destinationName)) {
            return activeMQConsumer.getBackstageTopicConsumer();
        }else if("woodBusiQueue".equals(destinationName)) {
            return activeMQConsumer.getWoodBusiQueueConsumer();
        }else if("woodBusiTopic".equals(destinationName)) {
            return activeMQConsumer.getWoodBusiTopicConsumer();
        }else if("workflowQueue".equals(destinationName)) {
            return activeMQConsumer.getWorkflowQueueConsumer();
        }else if("workflowTopic".equals(destinationName)) {
            return activeMQConsumer.getWorkflowTopicConsumer();
        }
        return null;
    }

    /**
     *
     * @Description: 向ActiveMQ的destinationName中推送消息，即队列和主题
     * @param jmsTemplateName
     * @param destinationName
     * @param msg
     */
    protected void pushTextMsg(String jmsTemplateName, final String destinationName, final String msg) {
        try {
            logger.debug(destinationName + " 将要向ActiveMQ[{}]推送的消息msg:\n{}", destinationName, msg);
            JmsTemplate jmsTemplate = getJmsTemplate(jmsTemplateName);
            Destination destination = getDestination(destinationName);
            // A null template or destination skips the send, with no log beyond the debug line
            // above.
            if (jmsTemplate != null && destination != null) {
                // JmsTemplate calls the MessageCreator inside send with its own session; msg is
                // final so the anonymous class can capture it.
                jmsTemplate.send(destination, new MessageCreator() {
                    public Message createMessage(Session session) throws JMSException {
                        return session.createTextMessage(msg);
                    }
                });
            }
        } catch (Exception ex) {
            logger.error(destinationName + " 向ActiveMQ[{}]推送消息失败，消息为：\n{}", destinationName, msg);
        }
    }
}
