/*
 * Builds the string keys for cache entries, all of the form "Wood-Cache:No.<n>:<type>:<id>", where
 * n groups related entries: 1 for user data, 2 for child organisations, 3 for rights, 4 for user
 * sessions, 5 for safety strategy and 6 for WebSocket sessions. Each public method goes through
 * MyTools.makeKey except makeNo3Cache, which returns a wildcard pattern for the whole rights group
 * instead of a single key.
 */
package com.dalrivex.wood.framework.common.tools;

public class CacheKeysGenerator {
	
	public final static String WOOD_CACHE_KEYS_HEAD = "Wood-Cache";
	public final static String WOOD_CACHE_KEYS_NO = "No";
	public final static String WOOD_CACHE_KEYS_TYPE_USER_PWD = "UserPWD";
	public final static String WOOD_CACHE_KEYS_TYPE_USERS = "Users";
	public final static String WOOD_CACHE_KEYS_TYPE_USER_SESSION = "UserSession";
	public final static String WOOD_CACHE_KEYS_TYPE_SAFE_STRATEGY = "SafeStrategy";
	public final static String WOOD_CACHE_KEYS_TYPE_USER_RIGHT = "UserRight";
	public final static String WOOD_CACHE_KEYS_TYPE_ROLE_RIGHT = "RoleRight";
	public final static String WOOD_CACHE_KEYS_TYPE_ORG_RIGHT = "OrgRight";
	public final static String WOOD_CACHE_KEYS_TYPE_ORG_SONS = "Sons";
	/**
	 * This type holds its own colon, so its keys gain an extra segment, e.g.
	 * "Wood-Cache:No.6:WebSocket:Sessions:u1".
	 */
	public final static String WOOD_CACHE_KEYS_TYPE_WEBSOCKET = "WebSocket:Sessions";
	/**
	 * 生成用户密码（登录）对应的 键
	 */
	public static String makeNo1Cache4UserPWD(final String userID){
		// For userID "u1" this gives "Wood-Cache:No.1:UserPWD:u1"; a null id is appended by
		// StringBuffer as the text "null".
		return MyTools.makeKey("1", WOOD_CACHE_KEYS_TYPE_USER_PWD, userID).toString();
	}
	
	/**
	 * 生成用户 所对应的 键
	 */
	public static String makeNo1Cache4Users(final String userID){
		return MyTools.makeKey("1", WOOD_CACHE_KEYS_TYPE_USERS, userID).toString();
	}
	
	/**
	 * 生成组织下子组织 所对应的 缓存键
	 */
	public static String makeNo2Cache4OrgSons(final String parentOrgID){
		return MyTools.makeKey("2", WOOD_CACHE_KEYS_TYPE_ORG_SONS, parentOrgID).toString();
	}
	
	
	/**
	 * 生成用户权限 所对应的缓存键
	 */
	public static String makeNo3Cache4UserRight(final String userID){
		return MyTools.makeKey("3", WOOD_CACHE_KEYS_TYPE_USER_RIGHT, userID).toString();
	}
	
	/**
	 * 生成角色权限 所对应的缓存键
	 */
	public static String makeNo3Cache4RoleRight(final String roleID){
		return MyTools.makeKey("3", WOOD_CACHE_KEYS_TYPE_ROLE_RIGHT, roleID).toString();
	}
	
	/**
	 * 生成组织权限 所对应的缓存键
	 */
	public static String makeNo3Cache4OrgRight(final String orgID){
		return MyTools.makeKey("3", WOOD_CACHE_KEYS_TYPE_ORG_RIGHT, orgID).toString();
	}
	
	/**
	 * 生成权限大类  型   所对应的缓存键
	 */
	public static String makeNo3Cache(){
		// Produces "Wood-Cache:No.3*", a pattern rather than a key. Used as a glob, it matches
		// every user, role and org rights key, and it would also match any group whose number
		// starts with 3.
		StringBuffer three = new StringBuffer(WOOD_CACHE_KEYS_HEAD)
		.append(":")
		.append(WOOD_CACHE_KEYS_NO)
		.append(".")
		.append("3")
		.append("*");
		return three.toString();
	}
	
	/**
	 * 生成用户会话 所对应的缓存键
	 */
	public static String makeNo4Cache4UserSession(final String userID,final String clientIP){
		return MyTools.makeKey("4", WOOD_CACHE_KEYS_TYPE_USER_SESSION, userID)
				.append(":")
				.append(clientIP)
				.toString();
	}
	
	/**
	 * 生成用户安全策略 所对应的缓存键
	 */
	public static String makeNo5Cache4SafeStrategy(final String useStatus){
		return MyTools.makeKey("5", WOOD_CACHE_KEYS_TYPE_SAFE_STRATEGY, useStatus).toString();
	}
	
	/**
	 * 生成用户WebSocket会话的所对用的键
	 */
	public static String makeNo6Cache4WebSocketSessions(final String userID){
		return MyTools.makeKey("6", WOOD_CACHE_KEYS_TYPE_WEBSOCKET, userID).toString();
	}
	
	private static class MyTools{
		/**
		 * Returns the buffer instead of a String, so callers such as makeNo4Cache4UserSession can
		 * append more segments before calling toString.
		 */
		private static StringBuffer makeKey(final String no,final String type,final String cacheSign){
			StringBuffer one = new StringBuffer(WOOD_CACHE_KEYS_HEAD)
			.append(":")
			.append(WOOD_CACHE_KEYS_NO)
			.append(".")
			.append(no)
			.append(":")
			.append(type)
			.append(":")
			.append(cacheSign);
			return one;
		}
	}
}
