/*
 * Stand-in for the Aliyun ONS client (cloud message service, not reachable here): only what
 * WoodPluginSubstance calls. See ProducerBean.
 */
package com.aliyun.openservices.ons.api;

/** The outcome of a successful send. */
public class SendResult {
	private String topic;
	private String messageId;

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
