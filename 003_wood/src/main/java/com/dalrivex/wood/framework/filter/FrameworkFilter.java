/*
 * Controls access to the application, in two stages. First, a request that repeats an already-seen
 * reloadToken is redirected back to an input page. Then the request is routed by its path relative
 * to the context. Excluded paths, a few framework and login paths, and most file requests go down
 * the chain with no session user. Every other path needs the current session user from
 * SessionUtil. What that user may reach depends on whether it is effective, whether it is a
 * SanYuan user, and which context the application runs under.
 */
package com.dalrivex.wood.framework.filter;

import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.other.PropertiesUtils;
import com.dalrivex.wood.web.tools.SanYuanUtil;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

/**
 * 主框架通用拦截器
 * 该拦截器是核心拦截器，用于控制用户对子系统的访问
 */

public class FrameworkFilter implements Filter{

	private static Logger logger = Logs.getLogger(FrameworkFilter.class);
	
	// 未再次提交的reloadToken只保留最近的10000个
	private static Map<String,String> tokenMap = Collections.synchronizedMap(new LinkedHashMap<String,String>() {
		private static final long serialVersionUID = 1L;
		@Override
		protected boolean removeEldestEntry(Map.Entry<String,String> eldest) {
			return size() > 10000;
		}
	});
	@Override
	public void destroy() {

	}

	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain fc) throws IOException, ServletException {
		// The exclude list is read on every request and split on ";", so "/a;/b" gives two paths.
		// An absent or empty value leaves excludeFilterPaths null.
		String excludeFilterPathStr = PropertiesUtils.getPropertiesByKey("ALL_PROPERTIES", "qms.exclude.filter.paths");
		String[] excludeFilterPaths = null;
		if(excludeFilterPathStr != null && !"".equals(excludeFilterPathStr)){
			excludeFilterPaths = excludeFilterPathStr.split(";");
		}
		HttpServletRequest r = (HttpServletRequest) req;
		setWoodLanguage(r);
		String url = r.getRequestURI();
		
		String token = r.getParameter("reloadToken");
		String inputURI = r.getParameter("inputURI");
		// 同一reloadToken再次提交时，重定向到输入页面
		if(token != null){
			if(tokenMap.containsKey(token)){
				tokenMap.remove(token);
				// A supplied inputURI is used only when it is non-empty and passes isLocalPath.
				// Otherwise the last path segment is replaced by "input", so "/app/order/save"
				// becomes "/app/order/input".
				if(inputURI==null||"".equals(inputURI)||!isLocalPath(inputURI)){
					inputURI = 
							url.substring(0, url.lastIndexOf("/"))+"/input";
				}
				((HttpServletResponse)res).sendRedirect(inputURI.toString());
				return;
			}else{
				tokenMap.put(token, inputURI);
			}
		}
		
		String ctx = r.getContextPath();
		String subUrl = url.substring(ctx.length());
		CurrSessUser currUser = SessionUtil.getCurrSessUser();
		// While isValidUsers is false, only paths for which FilterUtils.isY holds get through. All
		// others get the excuse page.
		if(!FilterCommons.isValidUsers()){//当没有用户注册时，提示，系统未认证
			if(!FilterUtils.isY(subUrl)){
				FilterCommons.go2ExcuseMe((HttpServletResponse)res, ctx);
			}else{
				FilterCommons.allowOriginFilter(req,res,fc);
			}
		}else{
			if(FilterUtils.isExcludeFfilterPath(subUrl, excludeFilterPaths) 
					|| FilterUtils.isX(subUrl)){//不拦截
				FilterCommons.allowOriginFilter(req,res,fc);
			}else{
				if("/framework/login".equals(url.substring(ctx.length()))){
					FilterCommons.allowOriginFilter(req,res,fc);
				}else if(subUrl.startsWith("/framework/changepwd") && "GET".equals(r.getMethod())){
					if(currUser!=null){
						logger.info("用户：{}，密码修改！",currUser.getUserID()+"["+currUser.getUserName()+"]");
						FilterCommons.go2ChangePwd(r,res,currUser,ctx,this.getClass());
					}else{
						FilterCommons.go2Login(r,(HttpServletResponse)res,ctx);
					}
				}else if("/framework/jump".equals(url.substring(ctx.length()))){
					if(currUser!=null){
						FilterCommons.allowOriginFilter(req,res,fc);
					}else{
						FilterCommons.topWinGo2Login(r, (HttpServletResponse)res,ctx);
					}
				}else if(
						"/framework/go2Subsys".equals(url.substring(ctx.length()))
						|| "/framework/go2Login".equals(url.substring(ctx.length()))){
					if("/framework/go2Subsys".equals(url.substring(ctx.length()))){
						FilterCommons.allowOriginFilter(req,res,fc);
					}else{
						FilterCommons.topWinGo2Login(r,(HttpServletResponse)res,ctx);
					}
				}else if(subUrl.startsWith("/user/logon")||subUrl.startsWith("/framework/changepwd")){
					FilterCommons.allowOriginFilter(req,res,fc);
				}else{
					// A dot anywhere in the path makes this a file request. With no user, ".html"
					// and ".jsp" go to login, while "/css/a.css" passes.
					if(subUrl.lastIndexOf(".")!=-1){
						if(currUser==null){
							if(subUrl.endsWith(".html") || subUrl.endsWith(".jsp")){
								FilterCommons.topWinGo2Login(r,(HttpServletResponse)res,ctx);
							}else{
								FilterCommons.allowOriginFilter(req,res,fc);
							}
						}else{
							FilterCommons.allowOriginFilter(req,res,fc);
						}
					}else{	
						if(currUser==null){
							FilterCommons.topWinGo2Login(r,(HttpServletResponse)res,ctx);
						}else{
							Set<String> allowURI = currUser.getTempSessionAllowRquestURI();
							boolean isEffective = currUser.isEffective();
							
							// For an effective user, the context decides. In the three admin
							// contexts only SanYuan users pass; in every other context SanYuan
							// users are sent to login.
							if(isEffective){
								if("/backstage-web".equals(ctx)
										||"/workflow-web".equals(ctx)
										||"/manager-web".equals(ctx)){//后台管理，workflow需要管理权限
									
									if(SanYuanUtil.isSanYuan(currUser.getUserID())){
										FilterCommons.allowOriginFilter(req,res,fc);
									}else{
										FilterCommons.topWinGo2Login(r,(HttpServletResponse)res,ctx);
									}
									
								}else{
									if(!SanYuanUtil.isSanYuan(currUser.getUserID())){
										FilterCommons.allowOriginFilter(req,res,fc);
									}else{//三员用户不让登录
										FilterCommons.topWinGo2Login(r,(HttpServletResponse)res,ctx);
									}
								}
							}else{
								// A user who is not effective may reach only paths matched against
								// its temporary allowed URIs. An empty set always means login.
								if(allowURI.isEmpty()){
									FilterCommons.topWinGo2Login(r,(HttpServletResponse)res,ctx);
								}else{
									if(FilterUtils.validCurrPathIsExistAllowURI(subUrl, allowURI)){
										FilterCommons.allowOriginFilter(req,res,fc);
									}else{
										FilterCommons.topWinGo2Login(r,(HttpServletResponse)res,ctx);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	public void init(FilterConfig arg0) throws ServletException {
		
	}
	
	public static boolean isLocalPath(String uri) {
		for (int i = 0; i < uri.length(); i++) {
			char c = uri.charAt(i);
			if (c < 0x20 || c == 0x7f || c == '\\') {
				return false;
			}
		}
		if (uri.startsWith("//")) {
			return false;
		}
		int colon = uri.indexOf(':');
		if (colon == -1) {
			return true;
		}
		String head = uri.substring(0, colon);
		return head.indexOf('/') != -1 || head.indexOf('?') != -1 || head.indexOf('#') != -1;
	}
	
	private String setWoodLanguage(HttpServletRequest request) {
		
		String requestURI = request.getRequestURI();
		
		Locale locale = (Locale) request.getSession().getAttribute("LOCALE_SESSION_ATTRIBUTE_NAME");
		return "";
	}
	
	private void setSessionLocale(HttpServletRequest request) {

		Locale locale = (Locale) request.getSession().getAttribute("LOCALE_SESSION_ATTRIBUTE_NAME");
		
		String language = request.getParameter("locale");
		request.getSession().setAttribute("LOCALE_SESSION_ATTRIBUTE_NAME", new Locale(language.split("_")[0], language.split("_")[1]));
		request.getSession().setAttribute(SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME, new Locale(language.split("_")[0], language.split("_")[1]));
	}
}
