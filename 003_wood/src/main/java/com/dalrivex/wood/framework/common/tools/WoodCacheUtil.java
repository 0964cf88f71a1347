package com.dalrivex.wood.framework.common.tools;

import com.dalrivex.wood.auth.model.User;
import com.dalrivex.wood.auth.model.UserPassword;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* 
* @ClassName: WoodCacheUtil 
* @Description: 此类是系统基础缓存操作的工具类
*
 */
public class WoodCacheUtil
{
	/**
	 * Static-only entry point for the system cache. User and password entries are delegated to
	 * WoodUserCacheUtil, and the generic methods go through CommonTools.
	 */
	private WoodCacheUtil()
	{
	}
	
	
	/**
	 * 
	* @Title: removeUserCacheByUserID 
	* @Description: 根据用户信息的ID，删除缓存中的用户信息数据
	* @param @param userID 要删除的用户信息的唯一标识
	* @return void
	* 
	 */
	public static void removeUserCacheByUserID(String userID) 
	{
		WoodUserCacheUtil.removeUserCacheByUserID(userID);
	}

	/**
	 * 
	* @Title: getUserCacheByUserID 
	* @Description: 根据用户信息的ID，从缓存中读取用户信息数据
	* @param @param userID 要读取的用户信息的唯一标识
	* @return List<User>    返回类型 
	* 
	 */
	public static List<User> getUserCacheByUserID(String userID) 
	{
		return WoodUserCacheUtil.getUserCacheByUserID(userID);
	}

	/**
	 * 
	* @Title: updateUserCacheByUserID 
	* @Description: 根据用户信息的ID，更新缓存中的用户信息数据
	* @param @param userID 要更新的用户信息的唯一标识
	* @param @param users 要更新的用户信息对应的对象
	* @return void   
	* 
	 */
	public static void updateUserCacheByUserID(String userID,List<User> users) 
	{
		WoodUserCacheUtil.updateUserCacheByUserID(userID,users);
			
	}
	
	
	/**
	 * 
	* @Title: removeUserPWDCacheByUserID 
	* @Description: 根据用户的ID，删除缓存中的用户的密码信息数据
	* @param @param userID 要删除的用户的密码信息的唯一标识
	* @return void
	* 
	 */
	public static void removeUserPWDCacheByUserID(String userID) 
	{
		WoodUserCacheUtil.removeUserPWDCacheByUserID(userID);
		
	}

	/**
	 * 
	* @Title: getUserPWDCacheByUserID 
	* @Description: 根据用户的ID，读取缓存中的用户的密码信息数据
	* @param @param userID 要读取的用户的密码信息的唯一标识
	* @return UserPassword    返回类型 
	* 
	 */
	public static UserPassword getUserPWDCacheByUserID(String userID) 
	{
		return WoodUserCacheUtil.getUserPWDCacheByUserID(userID);
		
	}

	/**
	 * 
	* @Title: updateUserPWDCacheByUserID 
	* @Description: 根据用户的ID，修改缓存中的用户的密码信息数据
	* @param @param userID 要修改的用户的密码信息的唯一标识
	* @param @param userPassword 要修改的用户的密码信息对应的对象
	* @return void    返回类型 
	* 
	 */
	public static void updateUserPWDCacheByUserID(String userID,UserPassword userPassword) 
	{
		WoodUserCacheUtil.updateUserPWDCacheByUserID(userID,userPassword);
			
	}

	/**
	 * 
	* @Title: getPWDCacheByUserID 
	* @Description: 根据用户的ID，从缓存中读取用户的密码信息数据
	* @param @param userID 要读取的用户的唯一标识
	* @return Map<String, String>    返回类型 
	* 
	 */
	public static Map<String, String> getPWDCacheByUserID(String userID) 
	{
		return WoodUserCacheUtil.getPWDCacheByUserID(userID);
	}
	
	
	/**
	 * 判断缓存是否存在
	* @param cacheKey 缓存的key
	* @return boolean 是：存在返回true,否:返回false
	*  
	 */
	public static boolean existsCache(String cacheKey)
	{
		// This calls the facade directly, without the null check CommonTools uses, so the plugin
		// facade bean must be available here.
		return WoodFacadeUtil.getWoodPluginFacade().existsCache(cacheKey);
	}
	
	/**
	 * 放置json缓存
	* @Title: addJsonCache 
	* @Description: 放置json缓存
	* @param @param key 
	* @param @param jsonStr 
	* @return void    返回类型 
	* 
	 */
	public static void addJsonCache(String key,String jsonStr)
	{
		CommonTools.putCache(key, jsonStr);
	}
	
	/**
	 * 放置map缓存
	* @Title: addMapCache 
	* @Description: 放置map缓存
	* @param @param key 
	* @param @param map 
	* @return void    返回类型 
	* 
	 */
	public static void addMapCache(String key,Map<?, ?> map)
	{
		CommonTools.putCache(key, map);
	}

	/**
	 * 根据key获取json缓存
	* @Title: getJsonCache 
	* @Description: 根据key获取json缓存
	* @param @param key 
	* @return String    返回类型 
	* 
	 */
	public static String getJsonCache(String key)
	{
		// Returns "" rather than null when the facade is unavailable, so callers should test the
		// result with isNotBlank.
		return CommonTools.getCache(key);
	}
	/**
	 * 删除缓存
	* @Title: removeCacheByKey 
	* @Description: 删除与key表达式匹配的所有缓存
	* @param @param key 
	* @return void    返回类型 
	* 
	 */
	public static void removeCacheByKey(String key)
	{
		// The argument is used as a key pattern, not an exact key, so every key it matches is
		// deleted.
		CommonTools.removeCacheByKeyPattern(key);
	}
	/**
	 * 在指定的cacheKey的map缓存对象中，获取mapKey的元素对象
	* @Title: getObjByKey4StrMapCache 
	* @Description: 在指定的cacheKey的map缓存对象中，获取mapKey的元素对象
	* @param @param key
	* @param @param 元素在map中的key
	* @return Map<String,String>    返回类型 
	* 
	 */
	public static Map<String, String> getObjByKey4StrMapCache(String cacheKey,String mapKey)
	{
		// Reads only the single field mapKey from the map stored under cacheKey, not the whole
		// map.
		return WoodFacadeUtil.getWoodPluginFacade().getStrMap(cacheKey, new String[]{mapKey});
	}
	
	
	/**
	 * 根据表达式，获取所有的key
	* @Title: queryJsonByKeyPattern 
	* @Description: 根据表达式，获取所有的key
	* @param @param keyPattern 
	* @return Set<String>    返回类型 
	* 
	 */
	public static Set<String> queryJsonByKeyPattern(String keyPattern)
	{
		return WoodFacadeUtil.getWoodPluginFacade().queryKeys(keyPattern);
	}
	
	/**
	 * 清除用户缓存
	* @Title: flusUserCache 
	* @Description:清除用户缓存
	* @return void    返回类型 
	 */
	public static void flusUserCache()
	{
		// The "*" wildcard makes this pattern match the user entries of every user.
		CommonTools.removeCacheByKeyPattern(CacheKeysGenerator.makeNo1Cache4Users("*"));
	}
	
	/**
	 * 清除用户权限的缓存
	* @Title: flusUserRightsCache 
	* @Description: 清除用户权限的缓存
	* @return void    返回类型 
	 */
	public static void flusUserRightsCache()
	{
		CommonTools.removeCacheByKeyPattern(CacheKeysGenerator.makeNo3Cache());
	}
	
	
	/////////////////////////////内部工具类/////////////////////////
	
	/**
	*
	* @ClassName: CommonTools 
	* @Description: 此类是系统缓存操作的内部工具类
	*/
	protected static class CommonTools 
	{
		/**
		 * 在缓存中放置以key为关键字的String对象
		 * @Title: putCache 
		 * @Description: 在缓存中放置以key为关键字的String对象
		 * @param @param key
		 * @param @param value
		 * @return void    返回类型 
		 */
		protected static void putCache(String key,String value)
		{
			// Every CommonTools helper checks the facade for null first. With no facade, writes
			// are skipped and reads return an empty or null result.
			if(WoodFacadeUtil.getWoodPluginFacade()!=null)

			{
				// Blank keys and blank strings are silently not stored.
				if (StringUtils.isNotBlank(key) && StringUtils.isNotBlank(value)) 
				{
					WoodFacadeUtil.getWoodPluginFacade().putString(key, value);
				}
			}
		}
		
		/**
		 * 在缓存中放置以key为关键字的Map对象
		* @Title: putCache 
		* @Description: 在缓存中放置以key为关键字的Map对象
		* @param @param key
		* @param @param map
		* @return void    返回类型 
		 */
		protected static void putCache(String key,Map<?, ?> map)
		{
			if(WoodFacadeUtil.getWoodPluginFacade()!=null)

			{
				if (StringUtils.isNotBlank(key) && map!=null)
				{
					WoodFacadeUtil.getWoodPluginFacade().putMap(key, map);
				}
			}
		}

		/**
		 * 根据key在缓存中查找String对象
		* @Title: getCache 
		* @Description: 根据key在缓存中查找String对象
		* @param @param key
		* @return String    返回类型 
		 */
		protected static String getCache(String key)
		{
			// This default is what callers get when the facade is unavailable.
			String value = "";
			if(WoodFacadeUtil.getWoodPluginFacade()!=null)
			{
				value=WoodFacadeUtil.getWoodPluginFacade().getString(key);
			}
			return value;
		}
		
		/**
		 * 根据key在缓存中查找Map对象
		* @Title: getStrMapCache 
		* @Description: 根据key在缓存中查找Map对象
		* @param @param key
		* @param @param fields
		* @return Map<String,String>    返回类型 
		 */
		protected static Map<String,String> getStrMapCache(String key,String... fields)
		{
			Map<String,String> maps =null;
			if(WoodFacadeUtil.getWoodPluginFacade()!=null)
			{
				maps=WoodFacadeUtil.getWoodPluginFacade().getStrMap(key, fields);
				
			}
			return maps;
		}

		/**
		 * Merges strMap into the map already cached under cacheKey, and for a key present in both,
		 * strMap's value wins. When nothing is cached yet, strMap itself is stored. The read,
		 * merge and write are three separate facade calls.
		 */
		protected static void updateStrMapCache(String cacheKey,Map<String, String> strMap)
		{
			if(WoodFacadeUtil.getWoodPluginFacade()!=null)
			{
				Map<String,String> maps=WoodFacadeUtil.getWoodPluginFacade().getStrMap(cacheKey);
				if(maps!=null&&!maps.isEmpty())
				{
					maps.putAll(strMap);
				} 
				else
				{
					maps=strMap;
				}
				WoodFacadeUtil.getWoodPluginFacade().putStrMap(cacheKey, maps);
				
			}
		}

		protected static void delCache(String... keys)
		{
			if(WoodFacadeUtil.getWoodPluginFacade()!=null)
			{
				WoodFacadeUtil.getWoodPluginFacade().delObjByStrKeys(keys);
				
			}
		}
		

		protected static String[] queryKeys(String pattern)
		{
			// Stays null, never an empty array, when nothing matches or the facade is unavailable.
			String[] keysA=null;
			if(WoodFacadeUtil.getWoodPluginFacade()!=null)
			{
				Set<String> keys=WoodFacadeUtil.getWoodPluginFacade().queryKeys(pattern);
				if(keys!=null&&!keys.isEmpty())
				{
					keysA=keys.toArray(new String[keys.size()]);
				}
			}
			return keysA;
		}
		
		protected static void delMapEelementsByMapKeys(String cacheKey,String... mapKeys)
		{
			if(WoodFacadeUtil.getWoodPluginFacade()!=null)
			{
				WoodFacadeUtil.getWoodPluginFacade().delMapElementsByStrKey(cacheKey,mapKeys);
				
			}
		}
		
		
		/**
		 * Keys are first looked up by pattern and then deleted by exact key. With no matches, no
		 * delete call is made.
		 */
		protected static void removeCacheByKeyPattern(String keyPattern) 
		{
			String[] keys=queryKeys(keyPattern);
			if(keys!=null&&keys.length>0)
			{
				delCache(keys);
			}
		}
		
	}




}
