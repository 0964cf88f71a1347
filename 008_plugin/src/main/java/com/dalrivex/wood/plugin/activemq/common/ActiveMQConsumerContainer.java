/*
 * Base for beans that start one message listener container for a chosen destination. A subclass
 * implements callInitMe and passes a number from 1 to 6 to initMe. initMe takes the caching
 * factory from ActiveMQConsumerConnectionFactory, the destination from ActiveMQConsumer and the
 * listener from ActiveMQListener. It then builds and starts a DefaultMessageListenerContainer and
 * stores it in the matching field. The three injected beans must be set before initMe runs.
 */
package com.dalrivex.wood.plugin.activemq.common;

import com.dalrivex.wood.plugin.activemq.listener.basic.WoodMessageBasicListener;

import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.Session;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.listener.DefaultMessageListenerContainer;

public abstract class ActiveMQConsumerContainer {
	
	@Autowired
	public ActiveMQConsumer activeMQConsumer;
	@Autowired
	public ActiveMQConsumerConnectionFactory activeMQConsumerConnectionFactory;
	@Autowired
	public ActiveMQListener activeMQListener;
	// 消息队列
	private DefaultMessageListenerContainer workflowQueueJmsContainer;
	private DefaultMessageListenerContainer backstageQueueJmsContainer;
    private DefaultMessageListenerContainer woodBusiQueueJmsContainer;

	// 消息主题
	private DefaultMessageListenerContainer workflowTopicJmsContainer;
	private DefaultMessageListenerContainer backstageTopicJmsContainer;
    private DefaultMessageListenerContainer woodBusiTopicJmsContainer;

	
	// switchvalue: 1-3 为消息队列, 4-6 为消息主题
	protected final void initMe(int switchvalue) {
	    // A null factory means the broker URL was blank, unreachable or rejected. No container is
	    // built, and the fields stay null.
	    if (activeMQConsumerConnectionFactory.getCachingConnectionFactory() != null) {
            switch (switchvalue) {
            // Values 1 to 3 pick the workflow, backstage and woodBusi queues, and 4 to 6 the
            // matching topics; any other value does nothing. A queue and its topic share one
            // listener bean.
            case 1:
                workflowQueueJmsContainer = newDefaultMessageListenerContainer(
                    activeMQConsumerConnectionFactory.getCachingConnectionFactory(),
                    activeMQConsumer.getWorkflowQueueConsumer(),
                    activeMQListener.getWoodWorkflowMessageListener());
                break;
            case 2:
                backstageQueueJmsContainer = newDefaultMessageListenerContainer(
                    activeMQConsumerConnectionFactory.getCachingConnectionFactory(),
                    activeMQConsumer.getBackstageQueueConsumer(),
                    activeMQListener.getWoodBackstageMessageListener());
                break;
            case 3:
                woodBusiQueueJmsContainer = newDefaultMessageListenerContainer(
                    activeMQConsumerConnectionFactory.getCachingConnectionFactory(),
                    activeMQConsumer.getWoodBusiQueueConsumer(),
                    activeMQListener.getWoodBusiMessageListener());
                break;
            case 4:
                workflowTopicJmsContainer = newDefaultMessageListenerContainer(
                    activeMQConsumerConnectionFactory.getCachingConnectionFactory(),
                    activeMQConsumer.getWorkflowTopicConsumer(),
                    activeMQListener.getWoodWorkflowMessageListener());
                break;
            case 5:
                backstageTopicJmsContainer = newDefaultMessageListenerContainer(
                    activeMQConsumerConnectionFactory.getCachingConnectionFactory(),
                    activeMQConsumer.getBackstageTopicConsumer(),
                    activeMQListener.getWoodBackstageMessageListener());
                break;
            case 6:
                woodBusiTopicJmsContainer = newDefaultMessageListenerContainer(
                    activeMQConsumerConnectionFactory.getCachingConnectionFactory(),
                    activeMQConsumer.getWoodBusiTopicConsumer(),
                    activeMQListener.getWoodBusiMessageListener());
                break;
            default:
                break;
            }
        }
	}

	/**
	 * Hook for subclasses; initMe is final, so subclasses choose only the destination number, not
	 * how the container is built.
	 */
	protected abstract void callInitMe();
	
	/**
	 * Applies the same settings to every container, whichever destination it is given, and returns
	 * it already running.
	 */
	private DefaultMessageListenerContainer newDefaultMessageListenerContainer(ConnectionFactory connectionFactory, Destination destination, WoodMessageBasicListener listener) {
		DefaultMessageListenerContainer defaultMessageListenerContainer = new DefaultMessageListenerContainer();
		defaultMessageListenerContainer.setDestination(destination);
		defaultMessageListenerContainer.setMessageListener(listener);
		defaultMessageListenerContainer.setConnectionFactory(connectionFactory);
		// 消息主题
		defaultMessageListenerContainer.setPubSubDomain(true);
		// 持久订阅
		defaultMessageListenerContainer.setSubscriptionDurable(true);
		// Messages are acknowledged automatically as they are delivered to the listener, with no
		// manual acknowledge call needed.
		defaultMessageListenerContainer.setSessionAcknowledgeMode(Session.AUTO_ACKNOWLEDGE);
		// initialize must come before start; once start returns, the container is consuming.
		defaultMessageListenerContainer.initialize();
		defaultMessageListenerContainer.start();
		return defaultMessageListenerContainer;
	}
	
}
