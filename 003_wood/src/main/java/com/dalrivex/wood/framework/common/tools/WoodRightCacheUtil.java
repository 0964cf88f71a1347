package com.dalrivex.wood.framework.common.tools;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.func.model.UserRight;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

/**
 * Each user's rights are one map cache per user, holding funcID mapped to "true" or "false".
 */
public class WoodRightCacheUtil 
{

	private static Logger logger= Logs.getLogger(WoodRightCacheUtil.class);
	private WoodRightCacheUtil(){}
	
	/**
	 * 获取指定用户的权限缓存的Key
	 * 
	 * @param userID
	 * @return 字符串
	 */
	private static String getWoodUserRightCacheKey(String userID) 
	{
		return CacheKeysGenerator.makeNo3Cache4UserRight(userID);
	}

	

	/**
	 * 获取指定角色的权限缓存的Key
	 * 
	 * @param roleID
	 * @return 字符串
	 */
	private static String getWoodRoleRightCacheKey(String roleID) 
	{
		return CacheKeysGenerator.makeNo3Cache4RoleRight(roleID);
	}

	
	/**
	 * 获取指定组织机构的权限缓存的Key
	 * 
	 * @param orgID
	 * @return 字符串
	 */
	private static String getWoodOrgRightCacheKey(String orgID) 
	{
		return CacheKeysGenerator.makeNo3Cache4OrgRight(orgID);
	}

	
	/**
	 * 从缓存中获取用户的指定权限
	* @Title: getUserRightByUserIDAndFuncID 
	* @param @param userID
	* @param @param funcID
	* @param @return     userRight
	* @return UserRight    返回类型 
	 */
	public static UserRight getUserRightByUserIDAndFuncID(String userID,String funcID)
	{
		UserRight userRight=null;
		try 
		{
			// Only the funcID field is fetched, not the user's whole map.
			Map<String, String> userRights=WoodCacheUtil.CommonTools.getStrMapCache(getWoodUserRightCacheKey(userID),funcID);
			if(userRights!=null&&!userRights.isEmpty())
			{
				String isOwnRight=userRights.get(funcID);
				// A missing field leaves the result null, so null means not cached, while false
				// means cached as not owned.
				if(StringUtils.isNotBlank(isOwnRight))
				{
					// parseBoolean gives true only for "true", ignoring case, and any other text
					// reads as false.
					userRight=new UserRight(userID,funcID,Boolean.parseBoolean(isOwnRight));
				}
			}
		}
		catch (Exception e)
		{
			// Errors are logged and swallowed, and the caller then sees null, the same as a cache
			// miss.
			logger.error("查询用户{}权限{}是否存在时异常\n{}",userID,funcID,e);
		}
		return userRight;
	}
	
	/**
	 * 删除指定用户拥有的指定权限信息
	* @Title: removeUserRightByUserIDAndFuncID 
	* @param @param userID
	* @param @param funcID
	* @return void    返回类型 
	 */
	public static void removeUserRightByUserIDAndFuncID(String userID,String funcID) 
	{
		// Removes only this funcID field, and the user's other cached rights stay.
		WoodCacheUtil.CommonTools.delMapEelementsByMapKeys(getWoodUserRightCacheKey(userID),funcID);
	}

	/**
	 * 删除整个用户的缓存
	* @Title: removeUserRight 
	* @param @param userID
	* @return void    返回类型 
	 */
	public static void removeUserRight(String userID) 
	{
		WoodCacheUtil.CommonTools.delCache(getWoodUserRightCacheKey(userID));
	}
	
	/**
	 * 删除所有的用户权限缓存
	* @Title: removeAllUserRight 
	* @return void    返回类型 
	 */
	public static void removeAllUserRight() 
	{
		WoodCacheUtil.CommonTools.removeCacheByKeyPattern(CacheKeysGenerator.makeNo3Cache4UserRight("*"));
	}
	
	
	/**
	 * 删除所有的角色权限缓存
	* @Title: removeAllRoleRight 
	* @return void    返回类型 
	 */
	public static void removeAllRoleRight() 
	{
		WoodCacheUtil.CommonTools.removeCacheByKeyPattern(CacheKeysGenerator.makeNo3Cache4RoleRight("*"));
	}
	
	/**
	 * 删除所有机构权限缓存
	* @Title: removeAllOrgRight 
	* @return void    返回类型 
	 */
	public static void removeAllOrgRight() 
	{
		WoodCacheUtil.CommonTools.removeCacheByKeyPattern(CacheKeysGenerator.makeNo3Cache4OrgRight("*"));
	}
	
	
	/**
	 * 更新用户权限缓存
	* @Title: updateUserRightByUserID 
	* @param @param userID
	* @param @param funcID
	* @param @param isOwnRight
	* @return void    返回类型 
	 */
	public static void updateUserRightByUserID(String userID,String funcID,Boolean isOwnRight) 
	{
		// isOwnRight must not be null, since toString is called on it. The entry is merged into
		// the user's existing map, leaving other funcIDs untouched.
		Map<String, String> maps=new HashMap<String, String>();
		maps.put(funcID, isOwnRight.toString());
		WoodCacheUtil.CommonTools.updateStrMapCache(getWoodUserRightCacheKey(userID), maps);
	}

	
}
