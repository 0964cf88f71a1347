/*
 * Bridges external single sign-on entry points into this application and its sibling applications.
 * The two login endpoints build an encrypted user token and an encrypted target path, then pass
 * them to the jump handlers. tokenValidUser composes a URL on the instance that JumpUtils.getApp
 * picks for the current web key, and puts it, encrypted, in the model for a jump view.
 * outerJumpURI calls LoginUtils.adLogon for the decoded user and builds the final target URL.
 * outerJump and jump check their input, set up a session user and redirect either to the target or
 * to a login or expiration page.
 */
package com.dalrivex.wood.framework.auth.controller;

import com.dalrivex.wood.auth.model.User;
import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.common.system.WoodException;
import com.dalrivex.wood.framework.auth.security.JumpGoal;
import com.dalrivex.wood.framework.auth.security.JumpUtils;
import com.dalrivex.wood.framework.auth.security.LoginUtils;
import com.dalrivex.wood.framework.auth.security.SesseionUserUtils;
import com.dalrivex.wood.framework.auth.security.TokenUtils;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.framework.filter.FrameworkFilter;
import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SanYuanUtil;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * 外部系统跳转controller
 * 
 *
 */
@Controller
public class OuterJumperController {
	/**
	 * Shared by jump, which redirects here when the temporary token is invalid, and by the mapping
	 * of tempTokenSessionExpiration.
	 */
	private static final String OUTER_EXPIRATION_PATH = "/framework/outer/expiration";
	private final static Logger logger=Logs.getLogger(OuterJumperController.class);
	@RequestMapping("/framework/outer/client/login")
	public ModelAndView outClientlogin(@RequestParam(name="usercode",required=true) String usercode) throws WoodException{
		// The token joins the user code and the current time with "&" because tokenValidUser
		// splits on "&" and keeps only part 0. The uri is non-blank, so tokenValidUser always
		// takes its uri branch from here.
		usercode = CryptoUtil.changeCodeFromChineseCode(usercode);
		String tempuri = "/framework/adLogin?empid="+usercode;
		String ssotoken = CryptoUtil.encryptString(usercode+"&"+DateUtil.getCurrDateTime());
		String uri = CryptoUtil.encryptString(tempuri);
		return tokenValidUser(ssotoken,uri);
	}
	@RequestMapping("/framework/outer/uri/login")
	public ModelAndView outUrilogin(@RequestParam(name="usercode",required=true) String usercode) throws WoodException{
		usercode = CryptoUtil.changeCodeFromChineseCode(usercode);

		String tempuri = "/framework/adLogin?empid="+usercode;
		// The separator here is ":" because outerJumpURI splits on ":" rather than "&".
		String token = CryptoUtil.encryptString(usercode+":"+DateUtil.getCurrDateTime());
		String uri = CryptoUtil.encryptString(tempuri);
		return outerJumpURI(token,uri);
	}
	
	/**
	 * The view starts as a redirect to the login page, and the catch leaves it that way, so any
	 * failure here falls back to login. A blank uri selects the openMain view with a logon path.
	 * Otherwise it selects the uriLink view with a link back to outerJumpURI.
	 */
	@RequestMapping("/framework/outer/jump/client")
	public ModelAndView tokenValidUser(@RequestParam(name="ssotoken",required=true) String ssotoken,@RequestParam(name="uri",required=false) String uri) throws WoodException{
		ModelAndView mav = new ModelAndView("redirect:/framework/go2Login");
		try {
			String userToken =  CryptoUtil.decryptString(ssotoken);
			// For a token "u1&T" this yields "u1". A token without "&" yields the whole decrypted
			// string.
			String userName = userToken.split("&")[0];
			String webKey = RequestContext.getWebKey();
			APPOut app = JumpUtils.getApp(webKey);
			// When getApp returns null, getCommonURLByAPPOut fails dereferencing it, and the catch
			// turns that into the login redirect.
			StringBuilder url =JumpUtils.getCommonURLByAPPOut(app);
			if(StringUtils.isBlank(uri)){
				url.append("/user/logon/").append(userName).append("?password=");
				mav.setViewName("jump/openMain");
				logger.info("outer jumper page:\njump/client");
			}else{
				url.append("/framework/outer/jump/uri?");
				// A fresh token is built with ":" so outerJumpURI can split it, and the UUID makes
				// each token differ. The uri is passed on still encrypted, and outerJumpURI
				// decrypts it.
				url.append("token=").append(CryptoUtil.encryptString(userName+":"+CommonUtils.getUUID()));
				url.append("&uri=").append(uri);
				mav.setViewName("jump/uriLink");
			}
			// The whole composed URL is encrypted before it reaches the view model.
			mav.addObject("jumpUrl",CryptoUtil.encryptString(url.toString()));
			// the login token is masked so it does not end up in the log
			logger.info("outer jumper url:\n{}",url.toString().replaceAll("token=[^&]*", "token=***"));
		} catch (Exception e) {
			logger.error("用户单点登录跳转异常,系统将跳转至登录页面：",e);
		}
		return mav;
	}

	@RequestMapping("/framework/outer/jump/uri")
	public ModelAndView outerJumpURI(@RequestParam(name="token",required=true) String token,@RequestParam(name="uri",required=true) String uri){
		ModelAndView mav = new ModelAndView("jump/go2Uri");
		// There is no catch here, so a failure while decrypting or logging in propagates out of
		// the handler instead of falling back to login.
		String userToken =  CryptoUtil.decryptString(token);
		String userName = userToken.split(":")[0];
		// The login call runs before the app lookup, so it has already happened even when the
		// method then redirects to login for a missing app.
		LoginUtils.adLogon(userName);
		String webKey = RequestContext.getWebKey();
		APPOut app = JumpUtils.getApp(webKey);
		if (app == null) {
			return new ModelAndView("redirect:/framework/go2Login");
		}
		StringBuilder url = JumpUtils.getCommonURLByAPPOut(app);
		url.append(CryptoUtil.decryptString(uri));
		// The check covers the whole URL. "…/k/a" gets "?isCloseWindow=true", while "…/k/a?b=1"
		// gets "&isCloseWindow=true".
		if(url.indexOf("?")!=-1){
			url.append("&isCloseWindow=true");
		}else{
			url.append("?isCloseWindow=true");
		}
		mav.addObject("jumpUrl", CryptoUtil.encryptString(url.toString()));
		return mav;
	}
	/**
	 * Prints the encryption of a sample user ID and the decryption of a fixed string. It has no
	 * request mapping.
	 */
	public static void main(String[] args) {
		String userID = "sampleuser";
        userID = CryptoUtil.encryptString(userID);
        System.out.println(userID);
        String  ss = CryptoUtil.decryptString("L3VzZXJ0YXNrL3Rhc2t3b29kY29uc29sZS90YXNrRGV0YWlsP29iaklEPTI0ODMyMTQ=");
        System.out.println("----------------"+ss);
	}

	/**
	 * 
	 * @param webKey
	 *            路由key
	 * @param uri
	 *            业务大全上的uri
	 * @param token
	 *            用户信息标签
	 */
	@RequestMapping("/framework/outer/go2Subsys")
	public String outerJump(@RequestParam(required = true) String webKey,
			@RequestParam(required = true) String uri,
			@RequestParam(required = true) String token) throws Exception {
		Enumeration<String> enumer = RequestContext.getRequest()
				.getParameterNames();
		String url = uri;
		// Only paths that start with "/" and that FrameworkFilter.isLocalPath accepts are
		// redirected to. Everything else goes to login.
		if (!url.startsWith("/") || !FrameworkFilter.isLocalPath(url)) {
			return "redirect:/framework/go2Login";
		}
		// A time parameter is always added, so the later copied parameters can be appended with
		// "&". For example, "/a" becomes "/a?time=N".
		if (url.indexOf("?") != -1) {
			url += "&time=" + System.currentTimeMillis();
		} else {
			url += "?time=" + System.currentTimeMillis();
		}
		// Copies every other request parameter, URL-encoded as UTF-8. The three control parameters
		// are skipped so they do not leak into the target URL.
		while (enumer.hasMoreElements()) {
			String paramName = enumer.nextElement();
			if ("uri".equals(paramName) || "token".equals(paramName)
					|| "webKey".equals(paramName)) {
				continue;
			}
			String paramValue = RequestContext.getRequest().getParameter(
					paramName);
			if (paramValue != null) {
				url += "&" + paramName + "=" + URLEncoder.encode(paramValue, "UTF-8");
			}
		} 
		if (StringUtils.isNotBlank(token)) { 
			// A non-Base64 token is rejected before decryption with error=1.
			if(!CryptoUtil.isBase64(token)){
				//跳到登录页面  
				return "redirect:/framework/go2Login?error=1";
			}
			String userID = CryptoUtil.decryptString(token);
			// When a session user already exists for the ID, nothing more is set up. Otherwise an
			// ID on the SanYuanUtil list gets a session directly, and any other ID must match at
			// least one user returned by the auth facade.
			CurrSessUser currUser = SessionUtil.getSessionUser(userID);
			if (currUser == null) {
				if (SanYuanUtil.isSanYuan(userID)) { // 列入三元中的直接登录
					SesseionUserUtils.putSessionUser(null, userID, true, token);
				} else {
					List<User> users = WoodFacadeUtil.getAuthFacade()
							.queryUserByUserID(userID);
					if (users == null || users.isEmpty()) {
						//跳到登录页面
						return "redirect:/framework/go2Login?error=1";
					}
					SesseionUserUtils.putSessionUser(null, userID, true, token);
				}
			}
			
		} else {
			//跳到登录页面  
			return "redirect:/framework/go2Login";
		}
		return "redirect:" + url;
	}
	
	@RequestMapping(JumpUtils.OUTER_JUMPER_URI)
	public void jump(@RequestParam(required = true) String jumpGoal,
			@RequestParam(required = true) String token, HttpServletResponse response)  throws Exception {
		
		// A goal that cannot be decrypted or split raises WoodException from JumpGoal.
		JumpGoal jg = JumpUtils.getUriAndWebKey(jumpGoal).getUriAndWebKey();
		String jumpURI = jg.getUri();
		String jumpWebKey = jg.getWebKey();
		APPOut app = JumpUtils.getApp(jumpWebKey);
		if (app == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		StringBuilder url = new StringBuilder(RequestContext.getServerScheme());
		url.append("://");
		url.append(app.getHostname());
		url.append((app.getAppport()!=null && !"".equals(app.getAppport()))?(":"+app.getAppport()):"");
		url.append("/");
		url.append(app.getAppkey());
		
		// With a valid temporary token, the URL gets the goal's uri and a temporary session user
		// is stored for it. Otherwise it points at the expiration path. Either way the response
		// redirects.
		if (TokenUtils.validUserTempToken(token)) {
			url.append(jumpURI);
			SesseionUserUtils.putTempSessionUserByUserTempToken(jumpURI, token);
		} else {
			url.append(OUTER_EXPIRATION_PATH);
		}
		response.sendRedirect(url.toString());
	}
	
	/**
	 * 过期
	 * @return
	 */

	@RequestMapping(OUTER_EXPIRATION_PATH)
	public String tempTokenSessionExpiration() {
		// A null view name lets Spring MVC derive the view name from the request path.
		return null;
	}
}
