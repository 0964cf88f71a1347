/*
 * Receives JMS messages for subclasses and passes their text to one of three callback beans,
 * chosen by a CallbackType. A subclass calls pullMsg with its type and the message.
 * getWoodMessageCallback then finds the matching callback, looking it up through
 * MessageCallbackTools only the first time that type is seen, and pullTextMsg hands the text to
 * doSomething. The three lookup flags are static and shared by every instance, while the cached
 * callback fields belong to each instance. Only TextMessage payloads reach a callback, and
 * failures are logged rather than thrown back to the JMS provider.
 */
package com.dalrivex.wood.plugin.activemq.listener.basic;

import com.dalrivex.wood.plugin.activemq.pull.BackstageMessageCallback;
import com.dalrivex.wood.plugin.activemq.pull.BusiMessageCallback;
import com.dalrivex.wood.plugin.activemq.pull.WorkflowMessageCallback;
import com.dalrivex.wood.plugin.activemq.pull.basic.WoodMessageCallback;
import com.dalrivex.wood.plugin.activemq.tools.MessageCallbackTools;

import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 木材管理系统基础监听器（用于异步接收消息并做后续业务处理）
 *
 */
public abstract class WoodMessageBasicListener implements MessageListener {

	/**
	 * One flag per callback type; once a flag is cleared, no instance of any subclass repeats that
	 * type's lookup.
	 */
	private static volatile boolean isNeedGetBackstageCallback = true;
	private static volatile boolean isNeedGetBusiCallback = true;
	private static volatile boolean isNeedGetWorkflowCallback = true;
	// 后台管理回调接口实例
    private BackstageMessageCallback backstageMessageCallback = null;
	// 业务管理回调接口实例
    private BusiMessageCallback busiMessageCallback = null;
	// 流程管理回调接口实例
    private WorkflowMessageCallback workflowMessageCallback = null;
	
	/**
	 * 获取日志对象的实例
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * 回调类型
	 * 
	 *
	 */
	protected enum CallbackType {
		/**
		 * 后台管理系统回调类型
		 * <p>
		 * 此回调类型的值只能是"backstage"
		 */
		BACKSTAGE_CALLBACK_TYPE("后台管理回调类型", "backstage"),
		/**
		 * 流程管理系统回调类型
		 * <p>
		 * 此回调类型的值只能是"workflow"
		 */
		WORKFLOW_CALLBACK_TYPE("流程管理回调类型", "workflow"),
		/**
		 * 业务模块系统回调类型
		 * <p>
		 * 此回调类型的值只能是"woodbusi"
		 */
		WOODBUSI_CALLBACK_TYPE("业务模块回调类型", "woodbusi");

		// 名称
		private String name;
		// 值
		private String value;

		/**
		 * activemq工作对列回调类型
		 * 
		 * @param name
		 *            名称
		 * @param value
		 *            值
		 */
		CallbackType(String name, String value) {
			this.name = name;
			this.value = value;
		}

		/**
		 * 获取回调类型的名称
		 * 
		 * @return 回调类型的名称
		 */
		public String getName() {
			return name;
		}

		/**
		 * 获取回调类型的值
		 * 
		 * @return 回调类型的值
		 */
		public String getValue() {
			return value;
		}

		/**
		 * 返回回调类型的toString的内容
		 * 
		 * @return 回调类型的toString的内容
		 */
		public String toString() {
			// Joins name and value with a colon, so the backstage constant prints its Chinese name
			// followed by ":backstage".
			return this.name + ":" + this.value;
		}
		
		/**
		 * 判断是否是回调类型<后台管理回调类型>
		 * 
		 * @return true/false
		 */
		public boolean isBackstageCallbackType() {
			// Compares by the value string rather than by identity; since the three values differ,
			// this is true only for BACKSTAGE_CALLBACK_TYPE itself.
			return BACKSTAGE_CALLBACK_TYPE.value.equals(this.value);
		}

		/**
		 * 判断是否是回调类型<流程管理回调类型>
		 * 
		 * @return true/false
		 */
		public boolean isWorkflowCallbackType() {
			return WORKFLOW_CALLBACK_TYPE.value.equals(this.value);
		}

		/**
		 * 判断是否是回调类型<业务模块回调类型>
		 * 
		 * @return true/false
		 */
		public boolean isWoodbusiCallbackType() {
			return WOODBUSI_CALLBACK_TYPE.value.equals(this.value);
		}
	}
	
	/**
	 * 推拉消息
	 * 
	 * @param callbackType
	 *            回调类型
	 * @param msg
	 *            消息对象
	 */
	protected void pullMsg(CallbackType callbackType, Message msg) {
		try {
			WoodMessageCallback woodCallback = this.getWoodMessageCallback(callbackType);
			// A null callback, from a failed lookup or an unmatched type, makes the message be
			// dropped without any log line.
			if (woodCallback != null) {
				// 判断接收到的消息是否是TextMessage
				if (msg instanceof TextMessage) {
					// getText can throw a JMSException, which the catch below logs.
					pullTextMsg(woodCallback, ((TextMessage) msg).getText());
				} else if (msg instanceof ObjectMessage || msg instanceof MapMessage || msg instanceof StreamMessage) {
					// 其他已知消息类型暂不处理
				} else {
					// Also reached when msg is null, because instanceof is false for null.
					logger.debug("消息类型只能是:[TextMessage | ObjectMessage | MapMessage | StreamMessage]四者之一！");
				}
			}
			
		} catch (Exception e) {
			// Catches lookup, payload and callback errors alike, so the caller never sees an
			// exception from this method.
			logger.error("获取消息时异常：", e);
		}
	}
	
	/**
	 * 拉消息<发送的是字符串的消息>
	 * 
	 * @param woodCallback
	 *            系统消息接收回调接口bean
	 * @param msg
	 *            消息对象
	 */
	private void pullTextMsg(WoodMessageCallback woodCallback, String msg) {
		woodCallback.doSomething(msg);
	}
	
	/**
	 * 获取系统消息接收回调接口bean
	 * 
	 * @param callbackType
	 *            回调类型
	 * @return 系统消息接收回调接口bean
	 */
	private WoodMessageCallback getWoodMessageCallback(CallbackType callbackType) {
		// Stays null when callbackType matches none of the three branches.
		WoodMessageCallback woodCallback = null;
		if (callbackType.isBackstageCallbackType()) {
			if (isNeedGetBackstageCallback) {
				backstageMessageCallback = MessageCallbackTools.getBackstageMessageCallback();
				// Cleared whether or not a bean was found, so a null result is kept and never
				// looked up again.
				isNeedGetBackstageCallback = false;
			}
			woodCallback = backstageMessageCallback;
		}
		else if (callbackType.isWoodbusiCallbackType()) {
			if (isNeedGetBusiCallback) {
				busiMessageCallback = MessageCallbackTools.getBusiMessageCallback();
				isNeedGetBusiCallback = false;
			}
			woodCallback = busiMessageCallback;
		}
		else if (callbackType.isWorkflowCallbackType()) {
			if (isNeedGetWorkflowCallback) {
				workflowMessageCallback = MessageCallbackTools.getWorkflowMessageCallback();
				isNeedGetWorkflowCallback = false;
			}
			woodCallback = workflowMessageCallback;
		}
		
		return woodCallback;
	}

}
