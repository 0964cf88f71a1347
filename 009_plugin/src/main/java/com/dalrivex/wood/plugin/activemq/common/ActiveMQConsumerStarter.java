package com.dalrivex.wood.plugin.activemq.common;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

/**
 * Starts a listener container for each queue (1-3) and topic (4-6) that ActiveMQConsumer names.
 */
@Component("activeMQConsumerStarter")
public class ActiveMQConsumerStarter extends ActiveMQConsumerContainer {

	@PostConstruct
	@Override
	protected void callInitMe() {
		for (int switchvalue = 1; switchvalue <= 6; switchvalue++) {
			initMe(switchvalue);
		}
	}
}
