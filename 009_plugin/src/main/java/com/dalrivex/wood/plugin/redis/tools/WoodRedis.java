/*
 * Wraps single Redis commands through Jedis: each method borrows a connection from the shared
 * WoodRedisClient pool, runs one command or a short loop, and returns the connection. When no
 * connection can be had, writes are skipped without notice and reads return null, false, an empty
 * map or an empty string, depending on the method. Hash reads by field go through the nested
 * helper, which issues HMGET for named fields or HGETALL when none are given. The class has no
 * fields, so every instance from getInstance behaves the same.
 */
package com.dalrivex.wood.plugin.redis.tools;

import com.alibaba.fastjson.JSONArray;
import com.dalrivex.wood.tools.common.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.Jedis;

/**
 * redis工具类
 * 
 * 
 */
public class WoodRedis implements Serializable{

	private WoodRedis() {
		
	}
	
	public static WoodRedis getInstance(){
		return new WoodRedis();
	}

	/**
	 * For a connection taken from a JedisPool, close hands it back to the pool rather than ending
	 * it.
	 */
	private static void close(Jedis jedis) {
		if (jedis != null)
			jedis.close();
	}

	public boolean existsCache(String cacheKey) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis == null)
			return false;
		// The finally block gives the connection back even if exists throws.
		try {
			return jedis.exists(cacheKey);
		} finally {
			close(jedis);
		}
	}
	
	public boolean existsVal2StrMapCache(String cacheKey,String mapKey){
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis == null)
			return false;
		List<String> mapVals = jedis.hmget(cacheKey, mapKey) ;
		close(jedis);
		// hmget returns a null entry for a missing field
		if(mapVals!=null&&mapVals.size()>0&&mapVals.get(0)!=null){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 根据key的正则式获取redis中所有String类型key
	 * 
	 * @param pattern
	 * @return
	 */
	public Set<String> getStringKeys(String pattern) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis != null) {
			// KEYS takes a Redis glob such as "user:*", not a regular expression, and scans the
			// whole keyspace.
			Set<String> strs = jedis.keys(pattern);
			close(jedis);
			return strs;
		}
		return null;
	}

	/**
	 * 根据key的正则式获取redis中所有byte类型key
	 * 
	 * @param pattern
	 * @return
	 */
	public Set<byte[]> getByteKeys(byte[] pattern) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis != null) {
			Set<byte[]> bytes = jedis.keys(pattern);
			close(jedis);
			return bytes;
		}
		return null;
	}

	public void putStrMap(String key, Map<String, String> stringMap) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis != null) {
			// HMSET adds or overwrites only the given fields and leaves other fields in the hash;
			// Redis rejects it when the map is empty.
			jedis.hmset(key, stringMap);
			close(jedis);
		}
	}

	public void flushDB() {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis != null) {
			// Clears only the currently selected database; flushAll below clears every database on
			// the server.
			jedis.flushDB();
			close(jedis);
		}
	}

	public void flushAll() {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis != null) {
			jedis.flushAll();
			close(jedis);
		}
	}

	/**
	 * Each argument is a glob. Matching keys are gathered into a set first, so a key hit by
	 * several patterns is deleted once, and then each key gets its own DEL.
	 */
	public void delByKeys(String... keys) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis != null) {
			Set<String> allKeys = new HashSet<String>();
			for (String key : keys) {
				allKeys.addAll(jedis.keys(key));
			}
			for (String key : allKeys) {
				jedis.del(key);
			}
			close(jedis);
		}
	}

	/**
	 * With fields, maps each requested field to its value, null when absent, e.g. fields [a,b]
	 * with only a=1 stored gives {a=1, b=null}. With no fields, returns the whole hash from
	 * HGETALL. Without a connection, the first case returns an empty map and the second null.
	 */
	public Map<String, String> getStrMap(String key, String... fields) {
		Map<String, String> retMap = null;
		if (fields != null && fields.length > 0) {
			retMap = new HashMap<String, String>();
			List<String> values = WoodRedisTools.getStringMapValues(key, fields);
			if (values != null) {
				// Relies on HMGET returning exactly one value per requested field, in the same
				// order.
				for (int i = 0; i < fields.length; i++) {
					retMap.put(fields[i], values.get(i));
				}
			}
		} else {
			Jedis jedis = WoodRedisClient.getInstance().getJedis();
			if (jedis != null) {
				retMap = jedis.hgetAll(key);
				close(jedis);
			}
		}
		return retMap;
	}
	
	public void removeStrMapElements(String key, String... fields) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis != null) {
			jedis.hdel(key,fields);
			close(jedis);
		}
	}

	public String getStrMap2Json(String key, String... fields){
		// The map from getStrMap is written as JSON text, so field values that are null appear in
		// it only as fastjson's null-handling allows.
		return JSONArray.toJSONString(this.getStrMap(key, fields));
	}
	
	/**
	 * With fields, values come in the requested order with null for missing ones; with none, all
	 * values of the hash come in HGETALL order.
	 */
	public List<String> getStrMapElements(String key, String... fields) {
		return WoodRedisTools.getStringMapValues(key, fields);
	}

	public void putByteMap(byte[] key, Map<byte[], byte[]> byteMap) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis != null) {
			jedis.hmset(key, byteMap);
			close(jedis);
		}
	}

	/**
	 * byte[] keys in the returned HashMap compare by identity, so a lookup must use the same array
	 * instances passed as fields, not arrays with equal contents.
	 */
	public Map<byte[], byte[]> getByteMap(byte[] key, byte[]... fields) {
		Map<byte[], byte[]> retMap = null;
		if (fields != null && fields.length > 0) {
			retMap = new HashMap<byte[], byte[]>();
			List<byte[]> values = WoodRedisTools.getByteMapValues(key, fields);
			if (values != null) {
				for (int i = 0; i < fields.length; i++) {
					retMap.put(fields[i], values.get(i));
				}
			}
		} else {
			Jedis jedis = WoodRedisClient.getInstance().getJedis();
			if (jedis != null) {
				retMap = jedis.hgetAll(key);
				close(jedis);
			}
		}
		return retMap;
	}
	
	public void removeByteMapElements(byte[] key, byte[]... fields) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis != null) {
			jedis.hdel(key,fields);
			close(jedis);
		}
	}

	public List<byte[]> getByteMapElements(byte[] key, byte[]... fields) {
		return WoodRedisTools.getByteMapValues(key, fields);
	}

	public void putString(String key, String value) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis != null) {
			jedis.set(key, value);
			close(jedis);
		}

	}

	public String getString(String key) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		// Returns "" when no connection is available but null when the key is missing, so callers
		// must handle both.
		String ret = "";
		if (jedis != null) {
			ret = jedis.get(key);
			close(jedis);
		}
		return ret;
	}

	public void putBytes(byte[] key, byte[] value) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis != null) {
			jedis.set(key, value);
			close(jedis);
		}
	}

	public byte[] getBytes(byte[] key) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		if (jedis != null) {
			byte[] bytes = jedis.get(key);
			close(jedis);
			return bytes;
		}
		return null;
	}

	public void delObjByStrKeys(String... keys) {
		// Null or empty input does nothing; one DEL removes all given keys together.
		if (keys != null && keys.length > 0) {
			Jedis jedis = WoodRedisClient.getInstance().getJedis();
			if (jedis != null) {
				if (keys != null && keys.length > 0) {
					jedis.del(keys);
				}
				close(jedis);
			}
		}
	}

	public void delMapElementsByStrKey(String key, String... mapKeys) {
		// A blank hash key or no field names makes this a no-op.
		if (StringUtils.isNotBlank(key) && (mapKeys != null && mapKeys.length > 0)) {
			Jedis jedis = WoodRedisClient.getInstance().getJedis();
			if (jedis != null) {
				jedis.hdel(key, mapKeys);
				close(jedis);
			}
		}
	}

	public void delObjByByteKeys(byte[]... keys) {
		if (keys != null && keys.length > 0) {
			Jedis jedis = WoodRedisClient.getInstance().getJedis();
			if (jedis != null) {
				jedis.del(keys);
				close(jedis);
			}
		}
	}

	/**
	 * Same KEYS glob lookup as getStringKeys; returns null without a connection.
	 */
	public Set<String> queryKeys(String pattern) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		Set<String> keys = null;
		if (jedis != null) {
			keys = jedis.keys(pattern);
			close(jedis);
		}
		return keys;
	}

	public Set<byte[]> queryKeys(byte[] pattern) {
		Jedis jedis = WoodRedisClient.getInstance().getJedis();
		Set<byte[]> keys = null;
		if (jedis != null) {
			keys = jedis.keys(pattern);
			close(jedis);
		}
		return keys;
	}

	/**
	 * Shared by the hash read paths: returns null when no connection is available, and an empty
	 * list when the hash is missing or empty and no fields were named.
	 */
	private static class WoodRedisTools{

		private static List<String> getStringMapValues(String key, String... fields) {
			Jedis jedis = WoodRedisClient.getInstance().getJedis();
			if (jedis != null) {
				List<String> retValue;
				// HMGET returns one entry per field in order, with null for each missing field.
				if (fields != null && fields.length > 0)
					retValue = jedis.hmget(key, fields);
				else {
					Map<String, String> map = jedis.hgetAll(key);
					if (map != null && !map.isEmpty())
						retValue = new ArrayList<String>(map.values());
					else
						retValue = new ArrayList<String>();
				}
				WoodRedis.close(jedis);
				return retValue;
			}
			return null;
		}

		/**
		 * Byte-keyed counterpart of getStringMapValues, following the same rules.
		 */
		private static List<byte[]> getByteMapValues(byte[] key, byte[]... fields) {
			Jedis jedis = WoodRedisClient.getInstance().getJedis();
			if (jedis != null) {

				List<byte[]> retValue;
				if (fields != null && fields.length > 0)
					retValue = jedis.hmget(key, fields);
				else {
					Map<byte[], byte[]> map = jedis.hgetAll(key);
					if (map != null && !map.isEmpty())
						retValue = new ArrayList<byte[]>(map.values());
					else
						retValue = new ArrayList<byte[]>();
				}
				WoodRedis.close(jedis);
				return retValue;
			}
			return null;
		}
	}

}
