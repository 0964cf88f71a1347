/*
 * Stand-in for the Aliyun ONS client (cloud message service, not reachable here): only what
 * WoodPluginSubstance calls. See ProducerBean.
 */
package com.aliyun.openservices.ons.api;

/** A message to a topic, with a tag and a body; the producer gives it an id when sent. */
public class Message {
	private String topic;
	private String tag;
	private byte[] body;
	private String msgID;

	public Message(String topic, String tag, byte[] body) {
		this.topic = topic;
		this.tag = tag;
		this.body = body;
	}

	public String getTopic() {
		return topic;
	}

	public String getTag() {
		return tag;
	}

	public byte[] getBody() {
		return body;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}
}
