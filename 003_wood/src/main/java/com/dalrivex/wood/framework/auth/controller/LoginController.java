/*
 * Spring MVC controller for the login page, the login form and external login entries, password
 * change and logout. Login work and password saving are handed to LoginUtils. This class only
 * collects request values and builds the new password record. On logout it writes an operation
 * log, drops the online-user entry and clears the session user.
 */
package com.dalrivex.wood.framework.auth.controller;

import com.dalrivex.wood.backstage.sysadmin.facade.OnlineUserFacade;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.auth.security.LoginUtils;
import com.dalrivex.wood.framework.auth.security.SystemOptLogUtils;
import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.other.PropertiesUtils;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SanYuanUtil;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * 登录控制器：登录页面、登录、修改密码、免密登录及注销
 */
@Controller
public class LoginController {
	private static Logger logger = Logs.getLogger(LoginController.class);

	/**
	 * 登录页面
	 */
	@RequestMapping(value = "/framework/login", method = RequestMethod.GET)
	public ModelAndView loginPage(@RequestParam(required = false) String error) {
		ModelAndView mav = new ModelAndView("login/login");
		// The page title is read from configuration on each request.
		mav.addObject("appTitle", PropertiesUtils.getPropertiesByKey("ALL_PROPERTIES", "qms.app.title"));
		mav.addObject("error", error);
		return mav;
	}

	/**
	 * 用户名密码登录
	 */
	@RequestMapping(value = "/framework/login", method = RequestMethod.POST)
	public ModelAndView login(@RequestParam String userName, @RequestParam String password) {
		logger.info("用户【{}】登录", userName);
		// Logs the user name only, never the password, then lets LoginUtils decide the view.
		return LoginUtils.login(userName, password);
	}

	@RequestMapping("/framework/go2Login")
	public String go2Login() {
		return "redirect:/framework/login";
	}

	/**
	 * 保存新密码
	 */
	@RequestMapping(value = "/framework/changepwd", method = RequestMethod.POST)
	public ModelAndView changePwd(@RequestParam String userName,
			@RequestParam(name = "old_password", required = false) String oldPassword,
			@RequestParam(name = "new_password") String newPassword, RedirectAttributes attr) {
		// Each occurrence of this fixed token in the submitted name becomes a dot before the name
		// is stored or passed on.
		userName = userName.replaceAll("1_8w8y8c_1", ".");
		Map<String, Object> pwdObj = new HashMap<>();
		pwdObj.put("id", CommonUtils.getUUID());
		pwdObj.put("empcode", userName);
		// The stored value encrypts user name and new password joined by a colon, so the same
		// password under two names stores differently.
		pwdObj.put("password", CryptoUtil.encryptString(userName + ":" + newPassword));
		pwdObj.put("is_effective", "y");
		pwdObj.put("createtime", new Timestamp(System.currentTimeMillis()));
		// True only when the application runs under the context path /workflow-web; LoginUtils
		// gets this and the SanYuanUtil result as flags.
		boolean isFlow = "/workflow-web".equals(RequestContext.getContextPath());
		return LoginUtils.saveChangePWD(oldPassword, newPassword, userName, attr, pwdObj, isFlow,
				SanYuanUtil.isSanYuan(userName));
	}

	/**
	 * 免密登录（外部单点跳转）
	 */
	@RequestMapping("/framework/adLogin")
	public ModelAndView adLogin(@RequestParam String empid) {
		return LoginUtils.adLogon(empid);
	}

	/**
	 * 外部跳转的用户登录
	 */
	@RequestMapping("/user/logon/{userName}")
	public ModelAndView logon(@PathVariable String userName,
			@RequestParam(required = false, defaultValue = "") String password) {
		// Without a password parameter an empty string is passed, not null.
		return LoginUtils.login(userName, password);
	}

	/**
	 * 注销：记录退出日志，移除在线用户
	 */
	@RequestMapping("/framework/logout")
	public String logout() {
		CurrSessUser user = SessionUtil.getCurrSessUser();
		// Log and online-user removal need the session user, so they run only when one exists; the
		// session entry is cleared in both cases.
		if (user != null) {
			SystemOptLogUtils.addOpLog(user, "退出系统", "系统安全事件", "一般", "操作成功", false);
			// The facade is fetched from the application context on each logout rather than
			// injected.
			ApplicationContextHolder.getApplicationContext().getBean(OnlineUserFacade.class)
					.deleteByEmpcodeAndIP(user.getUserID(), user.getLoginIP());
		}
		SessionUtil.removeCurrSessUser();
		return "redirect:/framework/login";
	}
}
