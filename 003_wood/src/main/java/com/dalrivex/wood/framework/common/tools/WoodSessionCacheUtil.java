package com.dalrivex.wood.framework.common.tools;

import com.dalrivex.wood.backstage.security.model.SafeStrategy;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.ObjectUtil;
import com.dalrivex.wood.tools.common.StringUtils;

/**
 * Login sessions are cached per user ID and client IP, so one user has a separate entry for each
 * IP.
 */
public class WoodSessionCacheUtil {

	/**
	 * 存入缓存
	 * 
	 * @param currSessUser
	 * @param clientIP
	 */
  public static void saveWoodSessionCache(CurrSessUser currSessUser,String clientIP)
  {
		if(currSessUser!=null) 
		{
		  WoodCacheUtil.CommonTools.putCache(MyTools.getWoodSessionCacheKey(currSessUser.getUserID(),clientIP), ObjectUtil.convertObject2Json(currSessUser));
		}
  }
  /**
   * 根据WoodCookieID从缓存获取当前登录的用户信息
  * @Title: getWoodSessionCacheByWoodCookieID 
  * @param @param woodCookieID
  * @param @param clientIP
  * @return CurrSessUser    返回类型 
   */
  public static CurrSessUser getWoodSessionCacheByWoodCookieID(String woodCookieID,String clientIP)
	{
		SafeStrategy safeStrategy=null;
		safeStrategy=WoodSafeStrategyUtil.getUsedSafeStrategy2Cache();
		long now=System.currentTimeMillis();//当前时间毫秒
		// Login time in milliseconds, taken from the cookie, or -1 for a blank cookie.
		long startTime=MyTools.getTime2WoodCookieID(woodCookieID, clientIP);
		int sessionTime=30;
		// Defaults to 30 minutes when no strategy is found. When startTime is not positive, the
		// strategy value is ignored and the session is reported expired below.
		if(safeStrategy!=null&&startTime>0)
		{
			// sessionTimer must be numeric text, or parseInt throws.
			sessionTime=Integer.parseInt(safeStrategy.getSessionTimer());//用户登录到会话超时时间（分钟）
		}
		// Expiry counts from login time, not from last access. For example, 30 minutes adds
		// 30*1000*60 = 1,800,000 ms. The product is an int, so it is exact only up to 35791
		// minutes.
		long endTime=startTime+sessionTime*1000*60;//会话超时时间毫秒
		if (sessionTime==0) 
		{
			// With endTime equal to now, the check below is false, so a timer of 0 never expires.
			endTime=now;//0表示不设置超时时间
		}
		
		if(now>endTime)//超时
		{
			MyTools.getUserIDByWoodCookieID(woodCookieID);
			removeWoodSessionCacheByWoodCookieID(woodCookieID,clientIP);
			return null;
		}
		else
		{
			String userID=MyTools.getUserIDByWoodCookieID(woodCookieID);
			return getWoodSessionCacheByUserID(userID,clientIP);
		}

	}
  
  /**
   * 根据用户ID从缓存获取当前登录的用户信息
  * @Title: getWoodSessionCacheByUserID 
  * @param @param userID
  * @param @param clientIP
  * @return CurrSessUser    返回类型 
   */
  public static CurrSessUser getWoodSessionCacheByUserID(String userID,String clientIP)
  {
		CurrSessUser currSessUser=null;
		if(StringUtils.isNotBlank(userID))
		{
			String jsonObj = WoodCacheUtil.CommonTools.getCache(MyTools.getWoodSessionCacheKey(userID,clientIP));
			if (StringUtils.isNotBlank(jsonObj))
			{
				currSessUser=(CurrSessUser) ObjectUtil.convertJson2Object(CurrSessUser.class, jsonObj);
			}
		}
		return currSessUser;
  }
  
  
	/**
	 * 根据WoodCookieID删除登录会话缓存
	* @Title: removeWoodSessionCacheByWoodCookieID 
	* @param @param woodCookieID
	* @param @param clientIP
	* @return void    返回类型 
	 */
	
	public static void removeWoodSessionCacheByWoodCookieID(String woodCookieID,String clientIP) 
	{
		// The user ID for the key comes from the cookie, not from the cached session.
		WoodCacheUtil.CommonTools.delCache(MyTools.getWoodSessionCacheKey(MyTools.getUserIDByWoodCookieID(woodCookieID),clientIP));
	}
	
	public static void removeWoodSessionCacheByUserID(String userId,String clientIP) 
	{
		WoodCacheUtil.CommonTools.delCache(MyTools.getWoodSessionCacheKey(userId,clientIP));
	}

	
///////////////////////////////////////内部工具方法/////////////////////////////////////////////////////////////
  
  /**
   * 会话缓存的内部工具类
   */
  private static class MyTools
  {
	/**
	 * 获取指定用户的登录会话缓存的Key
	 * 
	 * @param userID
	 * @param clientIP
	 * @return 字符串
	 */
	private static String getWoodSessionCacheKey(String userID,String clientIP) 
	{
		return CacheKeysGenerator.makeNo4Cache4UserSession(userID, clientIP);
	}
  

	/**
	 * 根据WoodCookie解密后获取用户ID
	* @Title: getUserIDByWoodCookieID 
	* @param @param woodCookieID
	* @return String    返回类型 
	 */
	private static String getUserIDByWoodCookieID(String woodCookieID)
	{
		String userID="";
		if(StringUtils.isNotBlank(woodCookieID))
		{
			// The decrypted cookie has the form "userID:loginMillis", and field 0 is the user ID.
			userID=CryptoUtil.decryptString(woodCookieID).split(":")[0]; 
		} 

		return userID;
	}
	/**
	 * 根据WoodCookie解密后获取指定用户的登录的时间（毫秒）
	* @Title: getTime2WoodCookieID 
	* @param @param woodCookieID
	* @param @param clientIP
	* @return long    返回类型 
	 */
	private static long getTime2WoodCookieID(String woodCookieID,String clientIP)
	{
		long time=-1;
		if(StringUtils.isNotBlank(woodCookieID))
		{
			// Field 1 must exist and parse as a long, or this throws.
			time=Long.parseLong(CryptoUtil.decryptString(woodCookieID).split(":")[1]);
		} 

		return time;
	}
	
  }
  
}
