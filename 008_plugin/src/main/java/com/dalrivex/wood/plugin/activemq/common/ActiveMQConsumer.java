/*
 * Holds the six destinations the listener containers consume from: three point-to-point queues and
 * three publish-subscribe topics, one of each for workflow, backstage and woodBusi messages.
 * Spring creates them once in initMe after it builds the bean, so each getter returns null if it
 * is called before then.
 */
package com.dalrivex.wood.plugin.activemq.common;

import javax.annotation.PostConstruct;

import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.springframework.stereotype.Component;

@Component("activeMQConsumer")
public class ActiveMQConsumer {

    // 消息队列(点对点)
    private ActiveMQQueue workflowQueueConsumer;
    private ActiveMQQueue backstageQueueConsumer;
    private ActiveMQQueue woodBusiQueueConsumer;

	// 消息主题(发布订阅)
	private ActiveMQTopic workflowTopicConsumer;
	private ActiveMQTopic backstageTopicConsumer;
	private ActiveMQTopic woodBusiTopicConsumer;

	
	/**
	 * Runs once after injection. A queue and a topic are separate destinations, so
	 * "workflow-queue" and "workflow-topic" never share messages.
	 */
	@PostConstruct
	private void initMe() {
	    workflowQueueConsumer = new ActiveMQQueue("workflow-queue");
	    backstageQueueConsumer = new ActiveMQQueue("backstage-queue");
        woodBusiQueueConsumer = new ActiveMQQueue("woodBusi-queue");

        workflowTopicConsumer = new ActiveMQTopic("workflow-topic");
		backstageTopicConsumer = new ActiveMQTopic("backstage-topic");
        woodBusiTopicConsumer = new ActiveMQTopic("woodBusi-topic");
	}

    public ActiveMQQueue getWorkflowQueueConsumer() {
        return workflowQueueConsumer;
    }

    public ActiveMQQueue getBackstageQueueConsumer() {
        return backstageQueueConsumer;
    }

    public ActiveMQQueue getWoodBusiQueueConsumer() {
        return woodBusiQueueConsumer;
    }

    public ActiveMQTopic getWorkflowTopicConsumer() {
        return workflowTopicConsumer;
    }

    public ActiveMQTopic getBackstageTopicConsumer() {
        return backstageTopicConsumer;
    }

    public ActiveMQTopic getWoodBusiTopicConsumer() {
        return woodBusiTopicConsumer;
    }
}
