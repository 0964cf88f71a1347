/*
 * Stand-in for the Aliyun ONS client's ProducerBean (the cloud message service can't be had here):
 * it accepts each message, gives it an id, tells the callback, and keeps the message in
 * getSentMessages() where a test can read it. Nothing leaves this process.
 */
package com.aliyun.openservices.ons.api.bean;

import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendCallback;
import com.aliyun.openservices.ons.api.SendResult;

public class ProducerBean {
	private Properties properties = new Properties();
	private final List<Message> sentMessages = new CopyOnWriteArrayList<Message>();

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	/** Accepts the message, gives it an id and tells the callback. */
	public void sendAsync(Message message, SendCallback sendCallback) {
		message.setMsgID(UUID.randomUUID().toString().replace("-", "").toUpperCase());
		sentMessages.add(message);
		SendResult result = new SendResult();
		result.setTopic(message.getTopic());
		result.setMessageId(message.getMsgID());
		sendCallback.onSuccess(result);
	}

	public List<Message> getSentMessages() {
		return sentMessages;
	}
}
