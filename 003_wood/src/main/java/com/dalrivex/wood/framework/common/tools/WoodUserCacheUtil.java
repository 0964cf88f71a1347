/*
 * Keeps each user's list of User records and each user's UserPassword record in the shared cache
 * as JSON, with keys built by CacheKeysGenerator. Both getters follow the same cycle: read the
 * cache, and when the stored text is blank, load from the auth facade and write the result back
 * through the matching update method. Entries can be removed one user at a time, or, for
 * passwords, for all users at once through a key pattern. getPWDCacheByUserID flattens the
 * password record into a string map for its callers.
 */
package com.dalrivex.wood.framework.common.tools;

import com.dalrivex.wood.auth.model.User;
import com.dalrivex.wood.auth.model.UserPassword;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.ObjectUtil;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * 处理用户缓存工具类
 */
public class WoodUserCacheUtil {
    private static Logger logger = Logs.getLogger(WoodUserCacheUtil.class);

    private WoodUserCacheUtil() {}

    private static String getWoodUserPWDCacheKey(String userID) {
        return CacheKeysGenerator.makeNo1Cache4UserPWD(userID);
    }

    private static String getWoodUserCacheKey(String userID) {
        return CacheKeysGenerator.makeNo1Cache4Users(userID);
    }

    public static void removeAllUserPWDCache() {
        // Passing "*" in place of a user ID turns the generated key into a wildcard pattern, so
        // every user's password entry is removed in one call.
        WoodCacheUtil.CommonTools.removeCacheByKeyPattern(CacheKeysGenerator.makeNo1Cache4UserPWD("*"));
    }

    public static void removeUserCacheByUserID(String userID) {
        WoodCacheUtil.CommonTools.delCache(getWoodUserCacheKey(userID));
    }

    public static List<User> getUserCacheByUserID(String userID) {
        List<User> users;
        String usersJson = WoodCacheUtil.CommonTools.getCache(getWoodUserCacheKey(userID));
        if (StringUtils.isNotBlank(usersJson)) {
            users = ObjectUtil.convertJsons2List(User.class, usersJson);
        } else {
            // On a cache miss, the facade result is stored without a null check, so the next call
            // for this user is served from the cache.
            users = WoodFacadeUtil.getAuthFacade().queryUserByUserID(userID);
            updateUserCacheByUserID(userID, users);
        }
        return users;
    }

    public static void updateUserCacheByUserID(String userID, List<User> users) {
        WoodCacheUtil.CommonTools.putCache(getWoodUserCacheKey(userID), ObjectUtil.convertObject2Json(users));
    }

    public static void removeUserPWDCacheByUserID(String userID) {
        WoodCacheUtil.CommonTools.delCache(getWoodUserPWDCacheKey(userID));
    }

    public static UserPassword getUserPWDCacheByUserID(String userID) {
        UserPassword userPassword;
        String uPwdJson = WoodCacheUtil.CommonTools.getCache(getWoodUserPWDCacheKey(userID));
        if (StringUtils.isNotBlank(uPwdJson)) {
            userPassword = (UserPassword) ObjectUtil.convertJson2Object(UserPassword.class, uPwdJson);
        } else {
            // The facade is queried with the same userID value. Only a non-null result is cached,
            // so an unknown user causes a facade call every time.
            userPassword = WoodFacadeUtil.getAuthFacade().queryUserPasswordByUserCode(userID);
            if (userPassword != null) updateUserPWDCacheByUserID(userID, userPassword);
        }
        return userPassword;
    }

    public static void updateUserPWDCacheByUserID(String userID, UserPassword userPassword) {
        WoodCacheUtil.CommonTools.putCache(getWoodUserPWDCacheKey(userID), ObjectUtil.convertObject2Json(userPassword));
    }

    /**
     * 获取用户密码缓存信息
     */
    public static Map<String, String> getPWDCacheByUserID(String userID) {
        // The map has IS_EFFECTIVE, PASSWORD, EMPCODE and ID when a UserPassword is found, and
        // only IS_EFFECTIVE and PASSWORD when it falls back to queryPwdByUserID. It is empty when
        // both lookups find nothing, or when an exception is thrown before any entry is put.
        UserPassword userPassword = getUserPWDCacheByUserID(userID);
        Map<String, String> pwdMap = new HashMap<>();
        try {
            if (userPassword != null) {
                pwdMap = new HashMap<>();
                pwdMap.put("IS_EFFECTIVE", userPassword.getIsEffective());
                pwdMap.put("PASSWORD", userPassword.getPassWord());
                pwdMap.put("EMPCODE", userPassword.getEmpCode());
                pwdMap.put("ID", userPassword.getId());
            } else {
                Map<String, Object> p = WoodFacadeUtil.getAuthFacade().queryPwdByUserID(userID);
                if (p != null) {
                    pwdMap = new HashMap<>();
                    pwdMap.put("IS_EFFECTIVE", (String) p.get("IS_EFFECTIVE"));
                    pwdMap.put("PASSWORD", (String) p.get("PASSWORD"));
                } else {
                    logger.error("用户不存在");
                }
            }
        } catch (Exception e) {
            logger.error("获取用户密码缓存异常：", e);
        }
        return pwdMap;
    }
}
