/*
 * Spring service that forwards queue, topic and cache requests to an ActiveMQ facade and a Redis
 * facade, adding its own logic only for workflow topic messages. For those messages, the Topic and
 * Tags properties of the Aliyun ONS producer choose the route. When a topic is set, the message is
 * sent asynchronously through the producer with one retry on failure; otherwise it goes to
 * ActiveMQ. The producer's properties are read on first use and kept in a static field shared by
 * all instances. Every cache method passes its arguments to WoodRedisFacade unchanged and returns
 * its result.
 */
package com.dalrivex.wood.plugin.substance;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.OnExceptionContext;
import com.aliyun.openservices.ons.api.SendCallback;
import com.aliyun.openservices.ons.api.SendResult;
import com.aliyun.openservices.ons.api.bean.ProducerBean;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.plugin.activemq.push.WoodActiveMQFacade;
import com.dalrivex.wood.plugin.redis.facade.WoodRedisFacade;
import com.dalrivex.wood.plugin.service.WoodPluginFacade;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("woodPluginSubstance")
public class WoodPluginSubstance implements WoodPluginFacade {
	
	private static Logger logger = Logs.getLogger(WoodPluginSubstance.class);

	@Autowired
	private WoodActiveMQFacade woodActiveMQFacade;
	@Autowired
	private WoodRedisFacade woodRedisFacade;
	
	@Autowired
	private ProducerBean producer;
	
	/**
	 * Holds the producer's properties once they are first read. Because the field is static, every
	 * instance shares it, and the producer is not asked again while the field is non-null.
	 */
	private static Properties alMqProps = null;

	@Override
	public void push4BackstageTextMsg2MsgQueue(String backstageTextMsg) {
		woodActiveMQFacade.push4BackstageTextMsg2MsgQueue(backstageTextMsg);
	}

	@Override
	public void push4WorkflowTextMsg2MsgQueue(String workflowTextMsg) {
		woodActiveMQFacade.push4WorkflowTextMsg2MsgQueue(workflowTextMsg);
	}
	
	@Override
	public void push4BusiTextMsg2MsgQueue(String busiTextMsg) {
		woodActiveMQFacade.push4BusiTextMsg2MsgQueue(busiTextMsg);		
	}
	
	@Override
	public void push4BackstageTextMsg2MsgTopic(String backstageTextMsg) {
		woodActiveMQFacade.push4BackstageTextMsg2MsgTopic(backstageTextMsg);
	}

	@Override
	public void push4WorkflowTextMsg2MsgTopic(String workflowTextMsg) {
		// The single-argument form passes the same text as both bodies, so ActiveMQ and Aliyun
		// would receive identical content.
		push4WorkflowTextMsg2MsgTopic(workflowTextMsg, workflowTextMsg);
	}
	
	/**
	 * workflowTextMsg is used only on the ActiveMQ path and aliTextMsg only on the Aliyun path, so
	 * a caller can format each body differently.
	 */
	@Override
	public void push4WorkflowTextMsg2MsgTopic(String workflowTextMsg, String aliTextMsg) {
		long st = System.currentTimeMillis();
		
		String topic = null;
		String tags = null;
		// If getProperties returns null, the field stays null and the read is tried again on the
		// next call.
		if (alMqProps == null) {
			alMqProps = producer.getProperties();
		}
		if (alMqProps != null) {
			topic = alMqProps.getProperty("Topic");
			tags = alMqProps.getProperty("Tags");
			// For example, Topic=T1 with no Tags sends to T1 under the tag WorkflowTagA.
			if (tags == null || tags.isEmpty()) {		//默认值
				tags = "WorkflowTagA";
			}
		}
		// A null properties object leaves topic null, so that case also falls through to ActiveMQ.
		if (topic == null || topic.isEmpty()) { //若未开启阿里云MQ，则保存为activeMQ中
			woodActiveMQFacade.push4WorkflowTextMsg2MsgTopic(workflowTextMsg);
		} else {
			push4AliMsg2MsgTopic(topic, tags, aliTextMsg);
		}
		
		// The Aliyun send is asynchronous, so this figure measures only the hand-off to the
		// producer and not broker confirmation.
		long sss = System.currentTimeMillis() - st;
		
		logger.error("==========消息通知耗费时间========="+ sss);
	}

	/**
	 * Uses the same routing as push4WorkflowTextMsg2MsgTopic, but reads the producer's properties
	 * on every call instead of the shared field. It logs the elapsed time only on the Aliyun
	 * branch.
	 */
	private void test(String workflowTextMsg, String aliTextMsg){
		long st = System.currentTimeMillis();
		
		Properties props = producer.getProperties();
		
		String topic = props.getProperty("Topic");
		String tags = props.getProperty("Tags");
		if (tags == null || tags.isEmpty()) {		//默认值
			tags = "WorkflowTagA";
		}
		
		if (topic == null || topic.isEmpty()) { //若未开启阿里云MQ，则保存为activeMQ中
			woodActiveMQFacade.push4WorkflowTextMsg2MsgTopic(workflowTextMsg);
		} else {
			push4AliMsg2MsgTopic(topic, tags, aliTextMsg);
			
			long sss = System.currentTimeMillis() - st;
			
			logger.error("==========通知耗费时间----old========="+ sss);
		}
	}
	
	private void push4AliMsg2MsgTopic(final String topic, final String tags, final String workflowTextMsg) {
		// String.getBytes() with no argument encodes with the platform default charset, so the
		// consumer has to decode with that same charset.
		Message msg = new Message(topic, tags, workflowTextMsg.getBytes());
		
        producer.sendAsync(msg, new SendCallback() {
            // Each send creates its own callback object, and the retry registers this same object
            // again. The flag therefore limits retries to one per message. It is volatile so that
            // a value written in one callback thread is seen by the next.
            private volatile boolean resent = false;
            // On success the callback only logs the topic, message id and body. The caller has
            // already returned by then and receives no result.
            @Override
            public void onSuccess(final SendResult sendResult) {
                // 消息发送成功
                logger.error("send message success. topic=" + sendResult.getTopic() + ", msgId=" + sendResult.getMessageId() + ", workflowTextMsg=" + workflowTextMsg);
            }
            @Override
            public void onException(OnExceptionContext context) {
                // 消息发送失败，再发送一次
                System.out.println("send message failed. topic=" + context.getTopic() + ", msgId=" + context.getMessageId() + ", workflowTextMsg=" + workflowTextMsg);
                
                // This resends once with the same topic, tags and body. A failure of that resend
                // is only logged.
                if (!resent) {
                    resent = true;
                    // A fresh Message is built with the original topic, tags and body. Because
                    // this callback is passed again, a second failure reaches onException with
                    // resent already true and stops there.
                    producer.sendAsync(new Message(topic, tags, workflowTextMsg.getBytes()), this);
                }
            }
        });
	}
	
	@Override
	public void push4BusiTextMsg2MsgTopic(String busiTextMsg) {
		woodActiveMQFacade.push4BusiTextMsg2MsgTopic(busiTextMsg);		
	}

	@Override
	public void delListOrMap(String... keys) {
		woodRedisFacade.delListOrMap(keys);
	}

	@Override
	public void putList(String key, List<?> objectList) {
		woodRedisFacade.putList(key, objectList);
	}
	
	/**
	 * T is inferred from the caller's assignment and is not checked here, so a wrong type shows up
	 * as a ClassCastException where the caller uses the value.
	 */
	@Override
	public <T> T get(String key) {
		
		return woodRedisFacade.get(key);
	}
	
	@Override
	public boolean existsCache(String cacheKey) {
		return woodRedisFacade.existsCache(cacheKey);
	}
	
	@Override
	public void putMap(String key, Map<?, ?> objectMap) {
		woodRedisFacade.putMap(key, objectMap);
	}
	
	@Override
	public void putStrMap(String key, Map<String, String> stringMap) {
		woodRedisFacade.putStrMap(key, stringMap);
	}
	
	@Override
	public Map<String, String> getStrMap(String key, String... fields) {
		return woodRedisFacade.getStrMap(key, fields);
	}
	
	@Override
	public void removeStrMapElements(String key, String... fields) {
		woodRedisFacade.removeStrMapElements(key, fields);
	}
	
	@Override
	public String getStrMap2Json(String key, String... fields) {
		return woodRedisFacade.getStrMap2Json(key, fields);
	}
	
	@Override
	public List<String> getStrMapElements(String key, String... fields) {
		return woodRedisFacade.getStrMapElements(key, fields);
	}
	
	@Override
	public void putByteMap(byte[] key, Map<byte[], byte[]> byteMap) {
		woodRedisFacade.putByteMap(key, byteMap);
	}
	
	@Override
	public Map<byte[], byte[]> getByteMap(byte[] key, byte[]... fields) {
		return woodRedisFacade.getByteMap(key, fields);
	}
	
	@Override
	public void removeByteMapElements(byte[] key, byte[]... fields) {
		woodRedisFacade.removeByteMapElements(key, fields);
	}
	
	@Override
	public List<byte[]> getByteMapElements(byte[] key, byte[]... fields) {
		return woodRedisFacade.getByteMapElements(key, fields);
	}
	
	@Override
	public void putString(String key, String value) {
		woodRedisFacade.putString(key, value);
	}
	
	@Override
	public String getString(String key) {
		return woodRedisFacade.getString(key);
	}
	
	@Override
	public void putBytes(byte[] key, byte[] value) {
		woodRedisFacade.putBytes(key, value);
	}
	
	@Override
	public byte[] getBytes(byte[] key) {
		return woodRedisFacade.getBytes(key);
	}
	
	@Override
	public void delObjByStrKeys(String... keys){
		woodRedisFacade.delObjByStrKeys(keys);
	}

	@Override
	public void delMapElementsByStrKey(String key, String... mapKeys){
		woodRedisFacade.delMapElementsByStrKey(key, mapKeys);
	}
	
	@Override
	public void delObjByByteKeys(byte[]... keys){
		woodRedisFacade.delObjByByteKeys(keys);
	}

	/**
	 * The String overload takes a text pattern and returns text keys.
	 */
	@Override
	public Set<String> queryKeys(String pattern) {
		
		return woodRedisFacade.queryKeys(pattern);
	}

	/**
	 * The byte[] overload takes a raw pattern and returns raw byte keys.
	 */
	@Override
	public Set<byte[]> queryKeys(byte[] pattern) {
		
		return woodRedisFacade.queryKeys(pattern);
	}

}
