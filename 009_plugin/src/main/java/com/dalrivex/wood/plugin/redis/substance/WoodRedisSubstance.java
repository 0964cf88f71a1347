/*
 * Exposes the Redis facade as a Spring bean, mostly by passing each call straight to the inherited
 * woodRedis helper. Lists and maps of arbitrary objects are serialized with Java serialization and
 * stored as one byte value under the key's bytes, then read back by deserializing. String and byte
 * hash writes go through the inherited putStrMapByThread and putBytesMapByThread instead of
 * woodRedis. After construction it deletes every key matching four cache prefixes.
 */
package com.dalrivex.wood.plugin.redis.substance;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.plugin.redis.basic.WoodRedisBasic;
import com.dalrivex.wood.plugin.redis.facade.WoodRedisFacade;
import com.dalrivex.wood.plugin.redis.tools.WoodRedis;
import com.dalrivex.wood.tools.common.ObjectUtil;
import com.dalrivex.wood.tools.common.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service("woodRedisSubstance")
public class WoodRedisSubstance extends WoodRedisBasic implements WoodRedisFacade {

	private static Logger logger = Logs.getLogger(WoodRedisSubstance.class);

	@Override
	public void delListOrMap(String... keys) {
		// A null array is ignored and blank keys are skipped inside the helper, so only non-blank
		// keys are deleted, each as a whole entry under its byte form.
		if(keys!=null){
			for(String key : keys){
				MyTools.delListOrMap(this.woodRedis,key);
			}
		}
	}

	@Override
	public void putList(String key, List<?> objectList) {
		// The list becomes one serialized byte value, not a Redis list, so it can only be read
		// back with get, not with list commands.
		MyTools.putObject2Redis(this.woodRedis, key, objectList);
	}

	@Override
	public <T> T get(String key) {
		// Returns null for a blank key, a missing entry or a value that fails to deserialize; the
		// cast to T is unchecked, so a wrong target type fails later at the caller.
		return MyTools.getObject2Bytes(this.woodRedis, key);
	}

	@Override
	public boolean existsCache(String cacheKey) {
		return this.woodRedis.existsCache(cacheKey);
	}

	@Override
	public void putMap(String key, Map<?, ?> objectMap) {
		// As with putList, the whole map is one serialized value; read it with get, not with the
		// hash methods below.
		MyTools.putObject2Redis(this.woodRedis, key, objectMap);
	}

	@Override
	public void putStrMap(String key, Map<String,String> stringMap) {
		// Unlike most methods here, this does not call woodRedis directly but the inherited
		// thread-based helper.
		this.putStrMapByThread(key, stringMap);
	}

	@Override
	public Map<String, String> getStrMap(String key, String... fields) {
		return this.getStrMapByBasic(key, fields);
	}
	
	@Override
	public void removeStrMapElements(String key, String... fields) {
		this.woodRedis.removeStrMapElements(key, fields);
	}

	@Override
	public String getStrMap2Json(String key, String... fields) {
		return this.woodRedis.getStrMap2Json(key, fields);
	}
	
	@Override
	public List<String> getStrMapElements(String key, String... fields) {
		return this.woodRedis.getStrMapElements(key, fields);
	}

	@Override
	public void putByteMap(byte[] key, Map<byte[], byte[]> byteMap) {
		this.putBytesMapByThread(key, byteMap);
	}

	@Override
	public Map<byte[], byte[]> getByteMap(byte[] key,byte[]... fields) {
		return this.woodRedis.getByteMap(key, fields);
	}
	
	@Override
	public void removeByteMapElements(byte[] key, byte[]... fields) {
		this.woodRedis.removeByteMapElements(key, fields);
	}
	
	@Override
	public List<byte[]> getByteMapElements(byte[] key, byte[]... fields) {
		return this.woodRedis.getByteMapElements(key, fields);
	}

	@Override
	public void putString(String key, String value) {
		this.woodRedis.putString(key, value);
	}

	@Override
	public String getString(String key) {
		return this.woodRedis.getString(key);
	}

	@Override
	public void putBytes(byte[] key, byte[] value) {
		this.woodRedis.putBytes(key, value);
	}

	@Override
	public byte[] getBytes(byte[] key) {
		return this.woodRedis.getBytes(key);
	}

	@Override
	public void delObjByStrKeys(String... keys) {
		this.woodRedis.delObjByStrKeys(keys);
	}

	@Override
	public void delMapElementsByStrKey(String key, String... mapKeys) {
		this.woodRedis.delMapElementsByStrKey(key, mapKeys);
	}

	@Override
	public void delObjByByteKeys(byte[]... keys) {
		this.woodRedis.delObjByByteKeys(keys);
	}

	@Override
	public Set<String> queryKeys(String pattern) {
		return this.woodRedis.queryKeys(pattern);
	}

	@Override
	public Set<byte[]> queryKeys(byte[] pattern) {
		return this.woodRedis.queryKeys(pattern);
	}
	
	/**
	 * Runs once after Spring has built the bean, so these cache groups start empty on each
	 * application start.
	 */
	@PostConstruct
	private void clearCacheDB(){
		// Each argument is a KEYS glob pattern, so every key beginning with that prefix is
		// deleted.
		this.woodRedis.delByKeys("Wood-Cache:No.1*","Wood-Cache:No.2*","Wood-Cache:No.3*","Wood-Cache:No.5*");
	}

	private static class MyTools{
		
		/**
		 * A blank key or a null object is skipped without any message; a serialization failure is
		 * logged and nothing is written.
		 */
		private static void putObject2Redis(WoodRedis woodRedis,String key,Object obj){
			if(StringUtils.isNotBlank(key)&&obj!=null){
				try {
					// String.getBytes uses the platform default charset, so getObject2Bytes and
					// delListOrMap find the entry only because they encode the key the same way.
					woodRedis.putBytes(key.getBytes(), ObjectUtil.convertObj2Bytes(obj));
				} catch (IOException e) {
					logger.error("向redis中放入bytye数组对象缓存时异常",e);
				}
			}
		}
		
		@SuppressWarnings("unchecked")
		private static <T> T getObject2Bytes(WoodRedis woodRedis,String key){
			T object = null;
			if(StringUtils.isNotBlank(key)){
				byte[] bytes = woodRedis.getBytes(key.getBytes());
				if(bytes!=null){
					ObjectInputStream oii = null;
					ByteArrayInputStream bis = null;
					bis = new ByteArrayInputStream(bytes);
					try {
						oii = new ObjectInputStream(bis);
						// Reverses the serialization done by putObject2Redis; an IOException or
						// ClassNotFoundException is printed and null is returned.
						object = (T)oii.readObject();
					} catch (IOException | ClassNotFoundException e) {
						e.printStackTrace();
					}
					
				}
			}
			return object;
		}
		
		/**
		 * Deletes the whole byte-keyed entry that putObject2Redis wrote for this key.
		 */
		private static void delListOrMap(WoodRedis woodRedis,String key){
			if(StringUtils.isNotBlank(key)){
				woodRedis.delObjByByteKeys(key.getBytes());
			}
		}
	}

}
