/*
 * Links a logged-in CurrSessUser to the browser through a WOOD_SESSION_ID cookie whose value is
 * the encrypted text "userID:millis", and copies the user into the HttpSession as a fallback.
 * setCurrSessUser saves the user to the shared session cache, keyed with the client IP. It then
 * writes the cookie and sets the whoAmI, userName and userCode attributes. getCurrSessUser reads
 * the cookie back and looks the user up in that cache, and uses whoAmI when that lookup throws.
 * removeCurrSessUser clears the cache entry, expires both cookies and drops whoAmI. All of this
 * goes through RequestContext and ResponseContext, so it needs a current request.
 */
package com.dalrivex.wood.web.tools;

import com.dalrivex.wood.auth.model.User;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.common.tools.WoodSessionCacheUtil;
import com.dalrivex.wood.framework.common.tools.WoodUserCacheUtil;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;

public class SessionUtil {
	    
	private static String WOOD_SESSION_ID = "WOOD_SESSION_ID";
	private static String J_SESSION_ID = "JSESSIONID";
	
	private static final Logger logger = Logs.getLogger(SessionUtil.class);
	/**
	 * {key:userCode,value:clientip}
	 */
	private static Map<String,String> clientIps = Collections.synchronizedMap(new HashMap<>());
	/**
	 * usercode : userip
	 * @return
	 */
	public static String getClientIps(String usercode) {
		return clientIps.get(usercode);
	}
	/**
	 * usercode : userip
	 */
	public static void setClientIps(String usercode,String ip) {
		clientIps.put(usercode, ip);
	}
    
    /**
	 * 获取session中当前用户 ，不存在则返回null
	 * @return
	 */
	public static CurrSessUser getCurrSessUser() {
		CurrSessUser currUser = null;
		try {
			// Empty when the request has no such cookie, so the blank check skips the cache lookup
			// and the result stays null.
			String woodSessionId = getWoodSessionIDByCookie();
			if(StringUtils.isNotBlank(woodSessionId)){
				currUser = WoodSessionCacheUtil.getWoodSessionCacheByWoodCookieID(woodSessionId, RequestContext.getClientIP());
			}
		}catch (Exception e) {
			// Any failure in the cookie or cache path falls back to the user that setCurrSessUser
			// stored under whoAmI; getSession(false) avoids creating a session just to look.
			logger.error("获取当前会话人员信息异常:",e);
			HttpSession session = RequestContext.getSession(false);
			if(session != null){
				Object obj = session.getAttribute("whoAmI");
				if(obj instanceof CurrSessUser) {
					currUser = (CurrSessUser)obj;
				}
			}
		}
		// Refreshes the display attributes on each successful lookup so they follow the cached
		// user.
		if(currUser != null && RequestContext.getSession() != null) {
			RequestContext.getSession().setAttribute("userName", currUser.getUserName());
			RequestContext.getSession().setAttribute("userCode", currUser.getUserID());
		}
		return currUser;
    }
	
    /**
     * 根据userID获取Session用户缓存信息
     * @param userID
     * @return
     */
    public static CurrSessUser getSessionUser(String userID){
	    CurrSessUser csUser = null;
	    if (StringUtils.isBlank(userID)){
	        return csUser;
	    }
	    // The cache comes first, and whoAmI is read only when the cache has no entry; it is
	    // accepted only if its user ID matches, e.g. asking for "A" while whoAmI holds "B" returns
	    // null.
	    csUser = WoodSessionCacheUtil.getWoodSessionCacheByUserID(userID, RequestContext.getClientIP());
        if (csUser == null){
	        Object user = RequestContext.getSession().getAttribute("whoAmI");
	        if(user != null && user instanceof CurrSessUser){
	        	csUser = (CurrSessUser)user;
	        	if(!userID.equals(csUser.getUserID())) {
	        		return null;
	        	}
	        	// Returns before the refresh below, so userName and userCode are not rewritten
	        	// when the user comes from whoAmI.
	        	return csUser;
	        }
	    }
        if(csUser != null) {
        	RequestContext.getSession().setAttribute("userName", csUser.getUserName());
        	RequestContext.getSession().setAttribute("userCode", csUser.getUserID());
        }
	    return csUser;
	}

	/**
	 * 设置当前会话人员
	 */
	public static void setCurrSessUser(CurrSessUser user) {
	    HttpSession session = RequestContext.getSession();
		try{ 
			if(user != null){
				// The language is filled in before the cache save, so the stored copy carries it.
				putLocalLanguage2SessionUser(user);
			}
			// Cache first, then the cookie with max age -1, which makes it a browser-session
			// cookie that the browser drops when it closes.
			WoodSessionCacheUtil.saveWoodSessionCache(user, RequestContext.getClientIP());
			putWoodSessionID2Cookie(WOOD_SESSION_ID,createWoodSessionID(user),-1,null);
		}catch (Exception e) {
			logger.error("共享会话时异常",e);
			if(session == null) {
				session = RequestContext.getSession();
			}
			session.setAttribute("userName", user.getUserName());
		}
		if(user != null)
		{
			session.setAttribute("userName", user.getUserName());
			session.setAttribute("userCode", user.getUserID());
		}
		// whoAmI is set even when user is null, which replaces any earlier user; getCurrSessUser
		// and getSessionUser fall back on it.
		session.setAttribute("whoAmI", user);
	}

	/**
	 * 注销用户
	 */
	public static void removeCurrSessUser(){
		try {
			// The cache key is the cookie value from the incoming request; max age 0 then tells
			// the browser to delete both cookies.
			WoodSessionCacheUtil.removeWoodSessionCacheByWoodCookieID(getWoodSessionIDByCookie(), RequestContext.getClientIP());
			putWoodSessionID2Cookie(WOOD_SESSION_ID,"",0,null);
			putWoodSessionID2Cookie(J_SESSION_ID,"",0,null);
		}catch (Exception e) {
			logger.error("注销会话时异常",e);
		}finally {
			// Runs even when the cache or cookie step fails, so the whoAmI fallback does not
			// outlive the logout.
			HttpSession session = RequestContext.getSession(false);
			if(session != null){
				session = RequestContext.getSession();
				session.removeAttribute("whoAmI");
			}
		}
	}
	
	/**
	 * True only when RequestContext returns no session.
	 */
	public static boolean isNull(){
		HttpSession session =RequestContext.getSession();
		 if(session ==null)
		 {
			return true;
		} 
		else{
			return false;
		}
	}
	
	/**
	 * 功能：更新WoodSessionId，并重新设置到cookie中
	 * @param cookieAge cookie失效时间，单位：秒（sec）
	 */
	public static void updateWoodSessionID2Cookie(int cookieAge, HttpServletResponse response){
		// Keeps the part of the decrypted token before the first colon and re-encrypts it with the
		// current time, e.g. "u1:1000" becomes "u1:<now>"; cookieAge follows the servlet rule (-1
		// browser session, 0 delete, positive seconds).
		String woodSessionID = getWoodSessionIDByCookie();
		if(StringUtils.isNotBlank(woodSessionID)){
			String userID = CryptoUtil.decryptString(woodSessionID).split(":")[0];
			woodSessionID = CryptoUtil.encryptString(userID + ":" + System.currentTimeMillis());
			putWoodSessionID2Cookie(WOOD_SESSION_ID,woodSessionID, cookieAge, response);
		}
	}
	
	/**
	 * 功能：将session user的语言番号放置到session user附属信息对象中
	 * @param user
	 */
	private static void putLocalLanguage2SessionUser(CurrSessUser user){
		// Skipped when a non-blank language is already present; otherwise the language comes from
		// the first cached User with the same ID, and the map is unchanged when none is cached.
		if(user == null || StringUtils.isNotBlank((String)user.getExtendsAttrs().get("userLocalLanguage"))){
			return;
		}
		List<User> users = WoodUserCacheUtil.getUserCacheByUserID(user.getUserID());
		if(users != null && !users.isEmpty()){
			user.getExtendsAttrs().put("userLocalLanguage", users.get(0).getLanguage());
		}
	}
	
	/**
	 * 功能：将会话ID写入cookie中
	 * @param cookieName cookie名
	 * @param cookieValue cookie值
	 * @param cookieAge cookie失效时间，单位：秒（sec）
	 * @param response 写cookie用的response，为空时使用当前的response
	 */
	private static void putWoodSessionID2Cookie(String cookieName,String cookieValue,int cookieAge,HttpServletResponse response)
	{
		// Only the WOOD_SESSION_ID cookie is found in the request, so for JSESSIONID a new Cookie
		// is always built.
		Cookie cookie = getWoodSessionIDCookie();
		if(cookie == null || !cookieName.equals(cookie.getName())){
			cookie = new Cookie(cookieName,cookieValue);
		}else{
			cookie.setValue(cookieValue);
		}
		try{
			// Domain is the request URL's host and path is root, so every path receives the
			// cookie; if the URL cannot be parsed, these settings and the max age are skipped and
			// the cookie is still added.
			URL url = new URL(RequestContext.getRequest().getRequestURL().toString());
			cookie.setDomain(url.getHost());
			cookie.setPath("/");//获取所有路径下的session
			cookie.setHttpOnly(true);
			cookie.setMaxAge(cookieAge);
		} catch(MalformedURLException e) {
			e.printStackTrace();
		}
		if(response == null){//未传入response参数，则采用当前的response来写cookie
			ResponseContext.getResponse().addCookie(cookie);
		}
		else{
			response.addCookie(cookie);
		}
	}

	/**
	 * 功能：生成当前WoodSessionID
	 * @param user
	 * @return [userId:当前毫秒时间]
	 */
	private static String createWoodSessionID(CurrSessUser user){
		// Builds "userID:currentMillis" before encryption; updateWoodSessionID2Cookie reads the
		// user ID back from before the first colon.
		StringBuffer woodSessionID = new StringBuffer();
		if(user != null){
			woodSessionID.append(user.getUserID())
			.append(":")
			.append(System.currentTimeMillis());
		}
		return CryptoUtil.encryptString(woodSessionID.toString());
	}

	private static Cookie getWoodSessionIDCookie(){
		Cookie cook = null;
		if( RequestContext.getRequest() != null){
			Cookie[] cookies = RequestContext.getRequest().getCookies();
			if(cookies != null){
				// Stops at the first cookie named WOOD_SESSION_ID; the result is null when there
				// is no request, no cookie array or no match.
				for(Cookie cookie : cookies){
					String name = cookie.getName();
					if( WOOD_SESSION_ID.equals(name)){
						cook = cookie;
						break;
					}
				}
			}
		}
		return cook;
	}

	private static String getWoodSessionIDByCookie(){
		String woodSessionID = "";
		Cookie cookie = getWoodSessionIDCookie();
		if(cookie != null){
			woodSessionID = cookie.getValue();
		}
		return woodSessionID;
	}
}
