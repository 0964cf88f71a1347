/*
 * Stand-in for the Aliyun ONS client (cloud message service, not reachable here): only what
 * WoodPluginSubstance calls. See ProducerBean.
 */
package com.aliyun.openservices.ons.api;

/** The outcome of a failed send. */
public class OnExceptionContext {
	private String topic;
	private String messageId;

	public String getTopic() {
		return topic;
	}

	public String getMessageId() {
		return messageId;
	}
}
