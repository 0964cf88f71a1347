/*
 * Builds, once at startup, the one JmsTemplate that the message pushers send through, on the
 * consumer connection factory's caching factory. If that factory is null, no template is built and
 * getJmsTemplate returns null.
 */
package com.dalrivex.wood.plugin.activemq.common;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.support.converter.SimpleMessageConverter;
import org.springframework.stereotype.Component;

@Component("activeMQJmsTemplate")
public class ActiveMQJmsTemplate{

    private JmsTemplate jmsTemplate = null;

    @Autowired
    private ActiveMQConsumerConnectionFactory activeMQConsumerConnectionFactory;


    @PostConstruct
    private void initMe() {
        if(activeMQConsumerConnectionFactory.getCachingConnectionFactory() != null) {
            jmsTemplate = new JmsTemplate(activeMQConsumerConnectionFactory.getCachingConnectionFactory());
            jmsTemplate.setMessageConverter(new SimpleMessageConverter());
            jmsTemplate.setPubSubDomain(true);
            jmsTemplate.setReceiveTimeout(10000);
            // Explicit QoS must be on, or JmsTemplate ignores the delivery mode set next; mode 1
            // is the JMS NON_PERSISTENT constant.
            jmsTemplate.setExplicitQosEnabled(true);
            jmsTemplate.setDeliveryMode(1);
        }
    }

    public JmsTemplate getJmsTemplate(){
        return this.jmsTemplate;
    }
}
