/*
 * Spring MVC endpoints for moving a browser between this framework and other applications. jump
 * builds a redirect address with JumpUtils, and prexjump decrypts an address for a view that
 * performs the jump. go2Subsys turns a request carrying an encrypted user token into a session
 * before redirecting to a local path. The remaining endpoints answer front-end queries about
 * application reachability, the active password length hint, web application records and the
 * password rule, each returned as plain or JSON text.
 */
package com.dalrivex.wood.framework.auth.controller;

import com.alibaba.fastjson.JSON;
import com.dalrivex.wood.auth.model.User;
import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.backstage.security.model.PwdRule;
import com.dalrivex.wood.backstage.security.model.SafeStrategy;
import com.dalrivex.wood.backstage.sysadmin.facade.MobAppFacade;
import com.dalrivex.wood.backstage.sysadmin.model.MobApp;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.auth.security.JumpUtils;
import com.dalrivex.wood.framework.auth.security.SesseionUserUtils;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.framework.filter.FilterCommons;
import com.dalrivex.wood.framework.filter.FrameworkFilter;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.ResponseContext;
import com.dalrivex.wood.web.tools.SanYuanUtil;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class InnerJumperController {
	private static Logger logger = Logs.getLogger(InnerJumperController.class);
	
	/**
	 * Redirects to an address that starts with the server scheme. A uri ending in "/main" always
	 * uses the application's own address; otherwise the webKey address is tried first, and the
	 * application address is used only if that probe fails.
	 */
	@RequestMapping("/framework/jump")
	public void jump(@RequestParam(required=true) String uri,
			@RequestParam(required=true) String webKey,
			@RequestParam(required=false) String token,
			HttpServletResponse response)
			throws Exception {
		FilterCommons.allowOrigin(RequestContext.getRequest(), response);
		StringBuilder appUrl = new StringBuilder(RequestContext.getServerScheme());
		StringBuilder webKeyUrl = new StringBuilder(RequestContext.getServerScheme());
		StringBuilder url;
		if (uri != null && uri.endsWith("/main")){
			JumpUtils.appendJumpUrlByApp(JumpUtils.getApp(webKey), appUrl, token, uri);
			url = appUrl;
		} else {
			JumpUtils.appendJumpUrlByWebKey(webKey, webKeyUrl, token, uri);
			if (JumpUtils.tryConnectJumpUrl(webKeyUrl))
				url = webKeyUrl;
			else {
				// Fresh builder, so the fallback does not append to the webKey address already
				// built.
				url = new StringBuilder(RequestContext.getServerScheme());
				JumpUtils.appendJumpUrlByApp(JumpUtils.getApp(webKey), url, token, uri);
			}
		}
		response.sendRedirect(url.toString());
		return;
	}

	
	/**Description：获取到加密的URI，返回给前端，让前端进行自动跳转
	 * @param uri
	 * @param response
	 * @param attr
	 * @throws Exception
	 */
	@RequestMapping(value="/framework/prexjump")
	public ModelAndView prexjump(@RequestParam(required=true) String uri,HttpServletResponse response,
			RedirectAttributes attr)throws Exception{
		// Passes both the decrypted address and the still-encrypted original to the view.
		ModelAndView mav = new ModelAndView("/spc/monitor/monitorJump");
		
		String url = CryptoUtil.decryptString(uri);
		mav.addObject("url",url);
		mav.addObject("uri",uri);
		return mav;
	}
	
	
	/**Description：三员用户跳转到子系统
	 *@throws Exception
	 */
	@RequestMapping("/framework/go2Subsys")
	public String go2Subsys()throws Exception{
		FilterCommons.allowOrigin(RequestContext.getRequest(), ResponseContext.getResponse());
		String uri = RequestContext.getRequest().getParameter("uri");
		String userToken = RequestContext.getRequest().getParameter("userToken");
		Enumeration<String> enumer = RequestContext.getRequest().getParameterNames();
		String url = uri;
		// Only paths that start with "/" and that FrameworkFilter accepts as local become redirect
		// targets; anything else returns null before the token is examined.
		if(url==null || !url.startsWith("/") || !FrameworkFilter.isLocalPath(url)){
			return null;
		}
		// Adds a time parameter with "?" or "&" depending on whether a query exists: "/a/b"
		// becomes "/a/b?time=<millis>" and "/a?x=1" becomes "/a?x=1&time=<millis>", so extra
		// parameters can always follow with "&".
		if(url.indexOf("?") != -1){
			url = url + "&time=" + System.currentTimeMillis();
		}else{
			url = url + "?time=" + System.currentTimeMillis();
		}
		if(enumer!=null){
			while(enumer.hasMoreElements()){
				String paramName = enumer.nextElement();
				// uri and userToken are consumed here and not copied; every other parameter is
				// carried over with its value URL-encoded as UTF-8.
				if("uri".equals(paramName) || "userToken".equals(paramName)){
					continue;
				}
				String paramValue = RequestContext.getRequest().getParameter(paramName);
				if(paramValue!=null){
					url = url + "&" + paramName + "=" + URLEncoder.encode(paramValue, "UTF-8");
				}
			}
		}
		if(userToken==null){
			return "redirect:/framework/go2Login";
		}
		// Maps two placeholder markers back to "=" and "&" before decryption; this restored form
		// is also what gets stored with the session.
		userToken = userToken.replaceAll("1_z_t_j_1", "=").replaceAll("2_z_t_j_2", "&");
		String srcUserToken = CryptoUtil.decryptString(userToken);
		String[] tokenParts = StringUtils.isNotBlank(srcUserToken) ? srcUserToken.split("z-j-t:@:w-o-o-d") : null;
		// Splitting on the fixed separator must yield at least two parts, and the second part is
		// the user ID; a blank or unsplittable token sends the user to the login page.
		if (tokenParts != null && tokenParts.length > 1) {
			String userID =tokenParts[1];
			CurrSessUser currUser = SessionUtil.getSessionUser(userID);
			// An existing session for the ID redirects at once. Otherwise a session is created,
			// for ordinary users only after the auth facade finds the ID, and an unknown ID goes
			// to login with error=1.
			if(currUser==null){
				if (SanYuanUtil.isSanYuan(userID)) {//三员则走自己的会话缓存模式
					SesseionUserUtils.putSessionUser(null,
							userID, true, userToken);
					return "redirect:"+url;
				}else {//普通用户走原JAVA服务模式，如果用户不存在则直接跳登录页面
					List<User> users = WoodFacadeUtil.getAuthFacade().queryUserByUserID(userID);
					if(users!=null && !users.isEmpty()){
						SesseionUserUtils.putSessionUser(null, userID, true, userToken);
					}else{
						return "redirect:/framework/go2Login?error=1";
					}
					return "redirect:"+url;
				}
			}else{
				return "redirect:"+url;
			}
		}else{
			return "redirect:/framework/go2Login"; 
		}
		
	}
	
	
	/**
	 * 检测应用是否可以连接
	 * 
	 * @throws Exception
	 */
	@RequestMapping("/framework/tryConnect")
	@ResponseBody
	public String tryConnect(@RequestParam(required = true) String webKey)
			throws Exception {
		// Answers the text "true" or "false" from the reachability probe.
		APPOut app = JumpUtils.getApp(webKey);
		boolean b = JumpUtils.tryConnect(app);
		return String.valueOf(b);
	}

	/**
	 * 获取启用的安全策略的密码长度提示
	 */
	@RequestMapping("/framework/usedSafeStrategy")
	@ResponseBody
	public String usedSafeStrategy() {
		SafeStrategy usedSafeStrategy = null;
		usedSafeStrategy = WoodFacadeUtil.getSafestrategyFacade()
				.getUsedSafeStrategy();
		// With a minimum of 6 and a maximum of 20, the message contains the range "6-20"; without
		// an active strategy, a fixed notice is returned.
		if (usedSafeStrategy != null) {
			return "必须长度为" + usedSafeStrategy.getPwdLendthMin() + "-"
					+ usedSafeStrategy.getPwdLendthMax() + "个字符";
		} else
			return "没有启用的安全策略";
	}

	/**
	 * 提供给前台web端，用以获取外HTML端app信息。
	 * 
	 * @param webSign
	 * @param res
	 * @throws MalformedURLException
	 */
	@RequestMapping("/framework/getWebAppInfo")
	@CrossOrigin("*")
	@ResponseBody
	public String getWebAppInfo(@RequestParam String webSign,
			HttpServletResponse res) throws MalformedURLException {
		MobAppFacade mobAppFacade = WoodFacadeUtil.getMobAppFacade();
		// Serialized as a JSON array; the endpoint allows cross-origin calls from any origin.
		List<MobApp> apps = mobAppFacade.getAllWebAppInfos(webSign);
		return JSON.toJSONString(apps);
	}
	
	
	/**Description：获取密码规则
	 */
	@RequestMapping("/framework/getPwdRule")
	@ResponseBody
	public String getPwdRule() {
		PwdRule pwdRule = WoodFacadeUtil.getPwdRuleFacade().getPwdRule();
		// JSON object with isEff "false" when no rule exists, or isEff "true" together with the
		// rule's pwdReg pattern and tips.
		Map<String, String> map = new HashMap<String, String>();
		if(pwdRule==null || "".equals(pwdRule)){
			map.put("isEff", "false");
		}else{
			map.put("isEff", "true");
			map.put("pwdReg", pwdRule.getReg());
			map.put("tips", pwdRule.getTips());
		}
		return JSON.toJSONString(map);
	}
}
