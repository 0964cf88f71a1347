/*
 * Static helpers that choose a reachable instance of an application by web key and build URLs that
 * jump to it. getApp looks first in USED_APPS, a process-wide set of instances chosen before, and
 * then asks the APPOut facade, keeping a randomly picked instance that passes a connection probe.
 * Probes hit a fixed path and record successful base URLs in EFFECTIVE_URLS with a time from
 * DateUtil, which later probes consult. The URL builders produce either a go2Subsys link with a
 * user token and the request's parameters, or an OUTER_JUMPER_URI link with an encrypted JumpGoal
 * and a temporary token.
 */
package com.dalrivex.wood.framework.auth.security;

import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.WoodException;
import com.dalrivex.wood.framework.common.other.HttpClientTools;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.web.tools.DateUtil;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 跳转工具类
 *
 */
public class JumpUtils {
	/**
	 * Mapped by OuterJumperController.jump, and used as the path of every URL that
	 * createOuterJumperURL builds.
	 */
	public  static final String OUTER_JUMPER_URI = "/framework/outer/jump"; 
	/**
	 * Separates uri from webKey inside a JumpGoal string, so neither value may contain it.
	 */
	public static final String SPLITOR = "start_jump_ztj_jump_end";
	private static final Logger LOGGER = LoggerFactory.getLogger(JumpUtils.class);
	/**
	 * This class only adds to and reads this set. Entries stay for the life of the process, and
	 * getApp checks them before querying the facade.
	 */
	private static final Set<APPOut> USED_APPS = Collections.newSetFromMap(new ConcurrentHashMap<APPOut,Boolean>());
	/**
	 * Maps a probed base URL, without its query, to a time from DateUtil. Its presence means the
	 * last probe of that URL succeeded.
	 */
	private static final Map<String,Long> EFFECTIVE_URLS = new ConcurrentHashMap<String,Long>();
	private JumpUtils(){}

	/**
	 * 通过goal解析出uri、webKey
	 * @param goal
	 * @return
	 * @throws WoodException WoodException
	 */
	public static JumpGoal getUriAndWebKey(String goal) throws WoodException {
		return new JumpGoal(goal).getUriAndWebKey();
	}
	/**
	 * 创建外部跳转URL
	 * @param jumpUri
	 * @param tempUserKey
	 * @param webKey
	 * @return
	 * @throws WoodException WoodException
	 */
	public static String createOuterJumperURL(String jumpUri, String tempUserKey,String webKey) throws WoodException{
		return MyTools.createOuterJumperURL(jumpUri, tempUserKey,webKey);
	}
	/**
	 * 创建外部跳转URL
	 * @param jumpUri
	 * @param tempUserKey
	 * @return
	 * @throws WoodException WoodException
	 */
	public static String createOuterJumperURL(String jumpUri, String tempUserKey) throws WoodException{
		// Same as the three-argument form, with the web key taken from the current request.
		return 	MyTools.createOuterJumperURL(jumpUri, tempUserKey, RequestContext.getWebKey());
	}
	/**
	 * 获取可用的应用
	 * 
	 * @param webKey
	 * @return
	 */
	public static APPOut getApp(String webKey){
		// A cached hit is still probed through randomApp, so an unreachable cached instance makes
		// this return null and fall through to the facade query.
		APPOut app = MyTools.getAPPOutByWebKey4UsedApps(webKey);
		if(app==null){
			List<APPOut> apps = WoodFacadeUtil.getAPPOutFacade().getListByAppKey(webKey);
			if(apps!=null && !apps.isEmpty()){
			// The backups are copied before randomApp drops unreachable entries from apps. So when
			// no instance answers, the first non-null instance is used anyway.
			List<APPOut> appBaks = MyTools.getBakApps(apps);
			app = MyTools.randomApp(apps);
			if(app==null){
				app = appBaks.get(0);
			}
			USED_APPS.add(app);
			}
		}
		return app;
	}
	/**
	 * 为跳转URL添加应用信息
	 * 
	 * @param app
	 * @param url
	 * @throws WoodException WoodException
	 */
	public static void appendJumpUrlByApp(APPOut app,StringBuilder url,String token,String jumpUri) throws WoodException{
		// The caller must already have written the scheme into url, because this starts with
		// "://". With host "h", port "8080" and key "k" it appends "://h:8080/k", and with an
		// empty port it appends "://h/k".
		if(app==null){
			throw new WoodException("应用查询异常");
		}
		url.append("://");
		url.append(app.getHostname());
		url.append((app.getAppport()!=null && !"".equals(app.getAppport()))?(":"+app.getAppport()):"");
		url.append("/");
		url.append(app.getAppkey());
		appendOtherInfo2JumpUrl(token, url,jumpUri);
	}
	/**
	 * 为跳转URL添加应用信息
	 * 
	 * @param webKey
	 * @param url
	 * @throws WoodException WoodException
	 */
	public static void appendJumpUrlByWebKey(String webKey,StringBuilder url,String token,String jumpUri) throws WoodException{
		// Targets the server that handled this request, with the port always written out.
		url.append("://");
		url.append(RequestContext.getServerName());
		url.append(":");
		url.append(RequestContext.getServerPort());
		url.append("/");
		url.append(webKey);
		appendOtherInfo2JumpUrl(token, url,jumpUri);
	}
	
	
	/**
	 * 为跳转URL添加应用信息
	 * 
	 * 不能跨域的页面跳转时添加用户信息
	 * @param token
	 * @param jumpUrl
	 * @param uri
	 * @throws WoodException WoodException
	 */
	public static void appendOtherInfo2JumpUrl(String token,StringBuilder jumpUrl,String uri) throws WoodException{
		// Three cases decide the user and token. With no session and no token, the URL goes to
		// login. With no session and a token, the token is validated (an invalid one throws) and a
		// session is created from it. With an effective session user, a new token is built from
		// the user ID and a stored password, or a random UUID when none can be found.
		String userToken = token;
		CurrSessUser jumpUser = SessionUtil.getCurrSessUser();
		if(jumpUser==null){
			if(userToken==null || "".equals(userToken)){
				jumpUrl.append("/framework/go2Login");
				return;
			}else{
				if(!TokenUtils.validToken(userToken)){
					throw new WoodException("会话令牌无效异常！");
				}
				String userID = TokenUtils.getUserIDByToken(userToken);

				SesseionUserUtils.putSessionUser(null, userID, true, userToken);
				jumpUser = SessionUtil.getCurrSessUser();
			}
		}else{
			if(!jumpUser.isEffective()){
				jumpUrl.append("/framework/go2Login");
				return;
			}
			String userID = jumpUser.getUserID();
			String pwd = null;
			try{
				pwd = TokenUtils.getPwdByUserKey(jumpUser.getUserKey());
				if(pwd ==null){
					pwd = CommonUtils.getUUID();
				}
			}catch(Exception e){
				pwd = CommonUtils.getUUID();
			}
			
			userToken = TokenUtils.createUserToken(userID, pwd);
		}
		   
		Enumeration<String> enumer =RequestContext.getRequest().getParameterNames();   
		
		// Falls back to "zh_CN" when the user has no "userLocalLanguage" attribute or it is empty.
		String  userLocalLanguage = (String) jumpUser.getExtendsAttrs().get("userLocalLanguage");
		if(userLocalLanguage==null || "".equals(userLocalLanguage)){
			userLocalLanguage = "zh_CN";
		}
		if(jumpUser!=null && jumpUser.isEffective()){
			String userKey = jumpUser.getUserKey();
			userKey = CryptoUtil.encryptString(userKey);
			
			jumpUrl.append("/framework/go2Subsys");
			jumpUrl.append("?uri=");
			jumpUrl.append(uri);
			jumpUrl.append("&userToken=");
			// "=" and "&" in the token are replaced with marker strings so the token does not
			// break the query string.
			jumpUrl.append(userToken.replaceAll("=", "1_z_t_j_1").replaceAll("&", "2_z_t_j_2"));
			while (enumer.hasMoreElements()) {
				String paramName = enumer.nextElement();
				// Only uri and webKey are skipped here, so every other request parameter,
				// including any token parameter, is forwarded.
				if("uri".equals(paramName)||"webKey".equals(paramName)){
					continue;
				}
				String paramValue = RequestContext.getRequest().getParameter(paramName);
				if (paramValue != null) {
					jumpUrl.append("&"+paramName+"="); 
					try {
						jumpUrl.append(URLEncoder.encode(paramValue, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						throw new WoodException(e.getMessage());
					}
				} 
			} 
			
			// The language parameter always comes last, after the copied parameters.
			jumpUrl.append("&language=").append(userLocalLanguage);  
		}
		
	}
	/**
	 * 尝试检测跳转URL是否可连接
	 * 
	 * @param url
	 * @return
	 */
	public static boolean tryConnectJumpUrl(StringBuilder url) {
		boolean isOk = false;
		if(url == null || "".equals(url.toString())){
			return isOk;
		}
		
		String tempUrl = url.toString();
		if(tempUrl.indexOf("?")>0){
			tempUrl = tempUrl.substring(0, tempUrl.indexOf("?"));
		}
		long currTime = System.currentTimeMillis();
		Long effectiveTime = EFFECTIVE_URLS.get(tempUrl);
		// A stored time earlier than now triggers a fresh probe. A stored time not yet reached
		// returns true without connecting. An uncached URL is always probed.
		if(effectiveTime!=null && effectiveTime<currTime){
			isOk = MyTools.tryConnectUrlIsOk(tempUrl);
		}else{
			if (EFFECTIVE_URLS.keySet().contains(tempUrl)) {
				isOk = true;
			}else{
				isOk = MyTools.tryConnectUrlIsOk(tempUrl);
			}
		}
		return isOk;
	}
	/**
	 * Prints a URL with its query removed, then the result of a one-second GET to it. It has no
	 * role in request handling.
	 */
	public static void main(String[] args) { 
		String url = "http://192.168.1.9:8080/backstage-web/?xx=y";
		System.out.println(url.substring(0, url.indexOf("?")));
		boolean isOk = HttpClientTools.httpGet(url.toString(),1000 ).isRequestOk();
		System.out.println(isOk);
	}
	
	public static StringBuilder getCommonURLByAPPOut(APPOut app){
		StringBuilder url = new StringBuilder("http://");
		url.append(app.getHostname());
		url.append((app.getAppport()!=null && !"".equals(app.getAppport()))?(":"+app.getAppport()):"");
		url.append("/");
		url.append(app.getAppkey());
		return url;
	}
	
	public static boolean tryConnect(final APPOut app) {
		final boolean b = MyTools.tryConnect(app);
		return b;
	}
	
	private static class MyTools{
		/**
		 * 测试是否能连接URL
		 * 
		 * @param url
		 * @return
		 */
		private static boolean tryConnectUrlIsOk (String url){
			boolean isOk = false;
			try {
				// Each probe is a GET with a 5000 timeout. Success stores the cache time, while
				// failure or an exception removes the URL so the next check probes again.
				isOk = HttpClientTools.httpGet(url.toString(),5000 ).isRequestOk();
				if(isOk){
					EFFECTIVE_URLS.put(url, DateUtil.getInTheFutureOrPrevMinute(System.currentTimeMillis(), 10));
				}else{
					EFFECTIVE_URLS.remove(url);
				}
			} catch (Exception e) {
				isOk = false;
				EFFECTIVE_URLS.remove(url);
				LOGGER.error("通过路径:{},尝试连接服务器异常:{}",url,e);
			}
			return isOk;
		}
		
		/**
		 * 获取所有的备份应用
		 * 
		 * @param apps
		 * @return
		 */
		private static List<APPOut> getBakApps(List<APPOut> apps){
			List<APPOut> bakApps = new ArrayList<APPOut>();
			for(APPOut app: apps){
				if(app!=null){
					bakApps.add(app);
				}
			}
			return bakApps;
		}
		/**
		 * 通过WEBKEY从以使用的应用中获得一个应用
		 * 
		 * @param webKey
		 * @return
		 */
		private static APPOut getAPPOutByWebKey4UsedApps(String webKey){
			List<APPOut> apps = new ArrayList<APPOut>();
			// Scans every cached instance and keeps those whose app key equals the web key. A null
			// webKey would throw here.
			for(APPOut usedApp:USED_APPS){
				if(webKey.equals(usedApp.getAppkey())){
					apps.add(usedApp);
				}
			}
			return randomApp(apps);
		}
		/**
		 * 测试URL
		 * 
		 * @param app
		 * @return
		 */
		private static String getTryConnectURL (APPOut app){
			StringBuilder url =getCommonURLByAPPOut(app);
			// Every instance is probed on this fixed path under its app key.
			url.append("/wood/common/try/connect");
			LOGGER.debug("Try Connect url:{}",url.toString());
			return url.toString();
		}
		/**
		 * 测试一个应用的服务能否连接，返回服务测试结果
		 * 
		 * @param app
		 * @return
		 */
		private static boolean tryConnect (APPOut app){
			boolean ret = true;
			// A null app counts as unreachable, and so does any exception from the probe.
			if(app==null){
				ret = false;
			}else{
				String url = getTryConnectURL(app);
				try{
					ret = tryConnectJumpUrl(new StringBuilder(url));
				}catch(Exception e){
					LOGGER.error("测试连接远程应用异常：{}",e);
					ret = false;
				}
			}
			return ret;
		}
		
		/**
		 * 从给定的APPOut列表中获取一个可以联通的应用
		 * 
		 * @param apps
		 * @return
		 */
		private static APPOut randomApp(List<APPOut> apps){
			APPOut app =null;
			if(apps!=null && !apps.isEmpty()){
				// Picks a random entry and probes it. If the probe fails, the entry is removed
				// from the caller's list and the method retries on what remains. With three
				// entries where the first two picks fail, the third is tried, and it returns null
				// once the list is empty. The recursion depth is at most the list size.
				app = apps.get(getRandomIndex(apps.size()));
				if(!tryConnect(app)){
					LOGGER.error("应用连接异常，应用名称为：{}，应用主机为：{},webKey为：{}", app.getAppname(),app.getHostname(),app.getAppkey());
					apps.remove(app);
					app = randomApp(apps);
				}
			}
			return app;
		}
		/**
		 * 获得随机编号
		 * @param listSize
		 * @return
		 */
		private static int getRandomIndex(int listSize){
			// Math.random() is in [0,1), so the index is in [0, listSize).
			return (int)(Math.random() * listSize);
		}
		/**
		 * 创建外部跳转路径
		 * 
		 * @param jumpUri
		 * @param tempUserKey
		 * @param webKey
		 * @return
		 * @throws WoodException WoodException
		 */
		private static String createOuterJumperURL(String jumpUri, String tempUserKey,String webKey) throws WoodException{
			APPOut app = null;
			// An empty or null webKey falls back to the web key of the current request.
			if(webKey!=null&&!"".equals(webKey)){
				app = JumpUtils.getApp(webKey);
			}else{
				webKey = RequestContext.getWebKey();
				app = JumpUtils.getApp(webKey);
			}
			if(app==null){
				throw new WoodException("应用查询异常");
			}
			StringBuilder sb =getCommonURLByAPPOut(app);
			sb.append(OUTER_JUMPER_URI);
			sb.append("?jumpGoal=");
			// The web key stored in the goal loses any leading "/", so "/app" becomes "app".
			sb.append(createJumpGoal(jumpUri,getWebKey(webKey)).getGoal());
			sb.append("&token=");
			sb.append(TokenUtils.createUserTempToken(tempUserKey, 5));
			return sb.toString();
		}
		private static JumpGoal createJumpGoal(String uri,String webKey) throws WoodException{
			return new JumpGoal(uri, webKey).createGoal();
		}
		private static String getWebKey(String webKey) throws WoodException{
			// A null web key is rejected before the leading-slash check.
			if(webKey ==null){
				throw new WoodException("webKey取值异常");
			}
			if(webKey.startsWith("/")){
				return webKey.substring(1, webKey.length());
			}
			return webKey;
		}
	}
}
