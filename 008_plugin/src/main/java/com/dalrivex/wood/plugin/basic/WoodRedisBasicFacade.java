package com.dalrivex.wood.plugin.basic;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 木材管理系统redis缓存中心基础接口
 * 
 */
public interface WoodRedisBasicFacade extends Serializable {

	/**
	 * 删除 名称（map、Set等）
	 * 
	 * @param names
	 *            名称
	 */
	void delListOrMap(String... names);
	
	/**
	 * 存入redis中的 List类型数据
	 * 
	 * @param key
	 *            不能为null
	 * @param objs
	 *            不能为null
	 */
	void putList(String key, List<?> objs);

	/**
	 * 获取redis类型数据
	 * 
	 * @param key
	 *            可以为null
	 * @return T
	 */
	<T> T get(String key);

	/**
	 * 判断缓存中否存在
	 * 
	 * @param key
	 *            可以为null
	 * @return true|false
	 */
	boolean existsCache(String key);

	/**
	 * 存入基本数据类型到内存中(基于hash方法的redis数据)
	 * <p>
	 * 内部已调用:redisTemplate.opsForHash().putAll(k, v)
	 * <p>
	 * 示例map是:
	 * {
	 *   kkk:vvv,
	 *   kkk2:vvv2
	 * }
	 * <p>
	 * 底层存入redis中是:
	 * {
	 *   'bb':'aa{
	 *             kkk:vvv,
	 *             kkk2:vvv2
	 *           }
	 * }
	 * @param k
	 *            不能为null
	 * @param v
	 *            不能为null
	 */
	void putMap(String k, Map<?, ?> v);

	/**
	 * 实时存入redis中的 Map<String, String>类型数据
	 * <p>
	 * 内部已调用:redisTemplate.opsForHash().putAll(k, v)
	 * <p>
	 * 示例map是:
	 * {
	 *   kkk:vvv,
	 *   kkk2:vvv2
	 * }
	 * <p>
	 * 底层存入redis中是:
	 * {
	 *   'bb':'aa{
	 *             kkk:vvv,
	 *             kkk2:vvv2
	 *           }
	 * }
	 * @param k
	 *            不能为null
	 * @param v
	 *            不能为null
	 */
	void putStrMap(String k, Map<String, String> v);

	/**
	 * 实时存入redis中的 以Map<String, String>类型返回参数字段的值
	 * 
	 * @param k
	 *            不能为null
	 * @param args
	 *            参数字段
	 * @return Map<String, String>类型
	 */
	Map<String, String> getStrMap(String k, String... args);
	
	/**
	 * 删除Map数据中的元素(<code>k</code>对应的Map数据的元素<code>args</code>)
	 * <p>
	 * 只适用与类型为：Map<String, Map<String, String>>[<code>只适用于此中类型，否则会有转换异常</code>]
	 *
	 * @param k 缓存key
	 * @param args 要删除的元素key集合
	 */
	void removeStrMapElements(String k, String... args);

	/**
	 * 实时存入redis中的 以单行String 返回参数字段的值
	 * 
	 * @param k
	 *            不能为null
	 * @param args
	 *            参数字段
	 * @return String类型
	 */
	String getStrMap2Json(String k, String... args);

	/**
	 * 实时从缓存中获取缓存集合的值[体格方法只适用于从缓存中获取map数据转为String再存入缓存中的数据，其他类型的不适合]
	 * 
	 * @param k
	 *            不能为空
	 * @param args
	 *            参数字段
	 * @return List<String>类型
	 */
	List<String> getStrMapElements(String k, String... args);

	/**
	 * 存入redis中的byte类型数据
	 * <p>
	 * 内部已调用:redisTemplate.opsForHash().putAll(k, v)
	 * <p>
	 * 示例map是:
	 * {
	 *   kkk:vvv,
	 *   kkk2:vvv2
	 * }
	 * <p>
	 * 底层存入redis中是:
	 * {
	 *   'bb':'aa{
	 *             kkk:vvv,
	 *             kkk2:vvv2
	 *           }
	 * }
	 * @param k
	 *            不能为null
	 * @param v
	 *            不能为null
	 */
	void putByteMap(byte[] k, Map<byte[], byte[]> v);

	/**
	 * 实时获取redis中的byte类型数据
	 * 
	 * @param k
	 *            不能为null
	 * @param args
	 *            参数字段
	 * @return Map<byte[], byte[]>类型数据
	 */
	Map<byte[], byte[]> getByteMap(byte[] k, byte[]... args);
	
	/**
	 * 删除Map数据中的元素(<code>k</code>对应的Map数据的元素<code>args</code>)
	 * <p>
	 * 只适用与类型为：Map<byte[], Map<byte[], byte[]>>[<code>只适用于此中类型，否则会有转换异常</code>]
	 *
	 * @param k
	 *            不能为null
	 * @param args
	 *            参数字段
	 */
	void removeByteMapElements(byte[] k, byte[]... args);

	/**
	 * 实时从redis中获取缓存集合的值[体格方法只适用于从缓存中获取map数据转为String再存入redis中的数据，其他类型的不适合]
	 * <p>
	 * 返回值是副本，更改返回值中的属性，原来redis中的数据不会有变化
	 * <p>
	 * 如果要更改的话，要把这个返回值set进去map中，然后putByteMap
	 * @param k
	 *            不能为空
	 * @param args
	 *            参数字段
	 * @return List<byte[]>类型
	 */
	List<byte[]> getByteMapElements(byte[] k, byte[]... args);

	/**
	 * 存入符合redis数据(优先使用这个方法)
	 * <p>
	 * 示例k:"aa",v:"bb"
	 * 底层存入redis中是:
	 * 'aa':'bb'
	 * @param k
	 *            不能为null
	 * @param v
	 *            不能为null
	 */
	void putString(String k, String v);

	/**
	 * 实时获取redis中的String类型数据
	 * 
	 * @param k
	 *            不能为null
	 * @return String类型
	 */
	String getString(String k);

	/**
	 * 存入符合redis数据(优先使用这个方法)
	 * <p>
	 * 示例k:"aa".getBytes(),v:"bb".getBytes()
	 * 底层存入redis中是:
	 * 'aa':'bb'
	 * @param k
	 *            不能为null
	 * @param v
	 *            不能为null
	 */
	void putBytes(byte[] k, byte[] v);

	/**
	 * 实时获取redis中的byte[]类型数据
	 * 
	 * @param k
	 *            不能为空
	 * @return byte[]类型
	 */
	byte[] getBytes(byte[] k);

	/**
	 * 根据key删除redis中对应的缓存数据(key为String类型)
	 * 
	 * @param k
	 *            不能为空
	 */
	void delObjByStrKeys(String... k);

	/**
	 * 删除Map数据中的元素(<code>k</code>对应的Map数据的元素<code>args</code>)
	 * <p>
	 * 只适用与类型为：Map<String, Map<String, String>>[<code>只适用于此中类型，否则会有转换异常</code>]
	 * <p>
	 * 
	 * @param k
	 *            基本的key
	 * @param args
	 *            map中的key(非<code>k</code>)
	 */
	void delMapElementsByStrKey(String k, String... args);

	/**
	 * 根据key删除redis中对应的缓存数据(key为byte[]类型)
	 * 
	 * @param k
	 *            不能为空
	 */
	void delObjByByteKeys(byte[]... k);
	
	/**
	 * 根据key匹配所有符合规则的key
	 * 
	 * @param k
	 * 			   key规则
	 * @return key集合
	 */
	Set<String> queryKeys(String k);
	
	/**
	 * 根据key匹配所有符合规则的key
	 * 
	 * @param k
	 * 			   key规则
	 * @return key集合
	 */
	Set<byte[]> queryKeys(byte[] k);

}
