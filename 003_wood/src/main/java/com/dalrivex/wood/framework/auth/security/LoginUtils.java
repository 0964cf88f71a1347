/*
 * Runs login, forced password change and post-login redirection for several web applications that
 * share this code, choosing the path by the servlet context path. login and adLogon check the
 * account kind against the application, then hand off to the nested LoginTools. LoginTools reads
 * the cached UserPassword record and checks lock state, initial-password state, the stored
 * password and its age. It then returns the login view with an error code, redirects to the
 * change-password page, or stores a session user with a token and redirects to a main index.
 * LoginCacheTools keeps the password cache and the auth facade in step and builds redirect view
 * names, while LoginLogRecord runs login-log work on a thread pool. saveChangePWD is the follow-up
 * call from the change-password page: it checks the old password, rejects recently used ones,
 * saves the new one and refreshes the session token.
 */
package com.dalrivex.wood.framework.auth.security;

import com.dalrivex.wood.auth.model.User;
import com.dalrivex.wood.auth.model.UserPassword;
import com.dalrivex.wood.backstage.security.facade.SafestrategyFacade;
import com.dalrivex.wood.backstage.security.model.SafeStrategy;
import com.dalrivex.wood.common.facade.OpLogFacade;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.common.tools.WoodCacheUtil;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.thread.core.WoodThreadPool;
import com.dalrivex.wood.thread.core.WoodThreadPool4Runnable;
import com.dalrivex.wood.thread.core.WoodThreadPoolType;
import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.tools.other.PropertiesUtils;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SanYuanUtil;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * All members are static and the only constructor is private, so the class is used only through
 * its static entry points.
 */
public class LoginUtils {

	/**
	 * Spring MVC treats a view name with this prefix as an HTTP redirect to the path that follows,
	 * so every navigation built by makeRedirectPath leaves the current request.
	 */
	private static final String REDIRECT = "redirect:";
	private static final String BUSI_MAIN_INDEX = "/main/index";	
	private static final String CHANGE_MIMA = "/framework/changepwd";
	private static final String SYSADMIN_MAIN_INDEX = "/main/sysadmin/index";
	private static final String SECADMIN_MAIN_INDEX = "/main/secadmin/index";
	private static final String AUDITADMIN_MAIN_INDEX = "/main/auditadmin/index";
	private static final String FRAMEWORK_LOGIN = "/framework/login";
	private static final Logger logger = Logs.getLogger(LoginUtils.class);
	
	private LoginUtils() {
		super();
	}


	/**
	 * Returns the login view with an error code when the account kind does not suit the
	 * application, otherwise delegates. Backstage and manager apps accept only accounts for which
	 * SanYuanUtil.isSanYuan is true. Workflow accepts only the two literal sysadmin accounts and
	 * passes isFlow=true. Any other context path counts as the business system, which rejects
	 * those accounts.
	 */
	public static ModelAndView login(String userName, String password) {
		ModelAndView mav = new ModelAndView("login/login");
		// The title is read on every call and put on the request so the login view can render it,
		// whichever branch returns.
		Properties properties = (Properties) ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
		 String appTitle = properties.getProperty("qms.app.title");
		RequestContext.getRequest().setAttribute("appTitle", appTitle);
		String ctx = RequestContext.getContextPath();
		// Each occurrence of the literal token is turned back into a dot before any check, so
		// "a1_8w8y8c_1b" is checked as "a.b".
		userName = userName.replaceAll("1_8w8y8c_1", ".");
		if ("/backstage-web".equals(ctx)) {
			// 管理系统
			if (SanYuanUtil.isSanYuan(userName)) {
				// adminLogin passes a null user list, so the session user for these accounts is
				// built without cached User entries.
				return LoginTools.adminLogin(userName, password, false);
			} else {
				logger.info("后台管理系统不存在此账户：" + userName);
				mav.addObject("error", "6");
				return mav;
			}
		} else if ("/manager-web".equals(ctx)) {
			// 运维系统登录页面
			if (SanYuanUtil.isSanYuan(userName)) {
				return LoginTools.adminLogin(userName, password, false);
			} else {
				logger.info("运维管理系统不存在此账户：" + userName);
				mav.addObject("error", "6");
				return mav;
			}
		} else if ("/workflow-web".equals(ctx)) {
			// 工作流管理系统登录页面
			// 判断是否流程管理员身份
			if ("sysadminA".equals(userName) || "sysadminB".equals(userName)) {
				return LoginTools.adminLogin(userName, password, true);
			} else {
				logger.info("【" + userName + "】尝试登陆工作流管理系统，此系统只能管理员账户登录！");
				mav.addObject("error", "4");
				return mav;
			}
		} else {// 业务系统
			if (!SanYuanUtil.isSanYuan(userName)) {
				// Business accounts go through userLogin, which first requires a non-empty user
				// cache entry for the name.
				return LoginTools.userLogin(userName, password);
			} else {
				logger.info("业务系统不允许三员账户：" + userName + "，登陆！");
				mav.addObject("error", "5");
				return mav;
			}
		}
	}

	/**
	 * 根据密码缓存生成用户令牌并放入sessionUser
	 * @param userName 用户ID
	 */
	public static void putSessionUserToken(String userName) {
		// Builds a session token without checking a password. It uses the cached encrypted
		// password when one exists, else the encrypted form of "userName:" plus the
		// initial-password constant, which is the same form loginValid compares after decrypting.
		Map<String, String> pwdMap = WoodCacheUtil.getPWDCacheByUserID(userName);
		if (pwdMap != null && pwdMap.get("PASSWORD") != null) {
			String currPwd = pwdMap.get("PASSWORD");
			String userToken = TokenUtils.createUserToken(userName, currPwd);
			SesseionUserUtils.putSessionUser(null, userName, true, userToken);
		} else {
			// 没有密码缓存时按初始化密码生成令牌
			Map<String, Object> pwdObj = new HashMap<>();
			String new_password = "MDAwMDAw";
			pwdObj.put("id", CommonUtils.getUUID());
			pwdObj.put("empcode", userName);
			String pwdN = CryptoUtil.encryptString(userName + ":" + new_password);
			String userToken = TokenUtils.createUserToken(userName, pwdN);
			pwdObj.put("password", pwdN);
			pwdObj.put("is_effective", "y");
			pwdObj.put("createtime", new Timestamp(System.currentTimeMillis()));
			SesseionUserUtils.putSessionUser(null, userName, true, userToken);
		}
	}

	/**
	 * 无需校验密码的登录，按系统类型跳转到对应主页面
	 * @param userName 用户ID
	 * @return
	 */
	public static ModelAndView adLogon(String userName) {
		// Password-free login with the same account-kind rules as login, except there is no
		// /manager-web branch, so that context is handled like the business system. Failures
		// redirect to the login page with an error code.
		ModelAndView mav = new ModelAndView(LoginCacheTools.makeRedirectPath(FRAMEWORK_LOGIN));
		String ctx = RequestContext.getContextPath();
		userName = userName.replaceAll("1_8w8y8c_1", ".");
		if ("/backstage-web".equals(ctx)) {
			// 管理系统
			if (SanYuanUtil.isSanYuan(userName)) {
				putSessionUserToken(userName);
				return LoginCacheTools.makeBackstageMainIndex(userName);
			} else {
				logger.info("后台管理系统不存在此账户：" + userName);
				mav.addObject("error", "6");
				return mav;
			}
		} else if ("/workflow-web".equals(ctx)) {
			// 工作流管理系统只允许流程管理员
			if (!"sysadminA".equals(userName) && !"sysadminB".equals(userName)) {
				logger.info("【" + userName + "】尝试登陆工作流管理系统，此系统只能管理员账户登录！");
				mav.addObject("error", "4");
				return mav;
			}
		} else if (SanYuanUtil.isSanYuan(userName)) {
			// 业务系统
			logger.info("业务系统不允许三员账户：" + userName + "，登陆！");
			mav.addObject("error", "5");
			return mav;
		}
		// Reached by the two workflow admin accounts and by accounts rejected by neither check.
		// The token must be set before logging because saveLoginGWLog reads the current session
		// user, and all of these land on the business main index.
		putSessionUserToken(userName);
		LoginLogRecord.saveLoginGWLog(SessionUtil.getCurrSessUser());
		return new ModelAndView(LoginCacheTools.makeBusiMainIndex());
	}

	/**
	 * Holds the password-check state machine. Every outcome either returns a view carrying an
	 * error code or sets up the session and a redirect.
	 */
	private static class LoginTools {

		private static final Logger loginToolslogger = Logs.getLogger(LoginTools.class);

		/**
		 * Each call looks the bean up again in the Spring context rather than caching it in a
		 * field.
		 */
		private static OpLogFacade getOpLogFacade() {
			return ApplicationContextHolder.getApplicationContext().getBean(OpLogFacade.class);
		}

		private static SafestrategyFacade getSafestrategyFacade() {
			return ApplicationContextHolder.getApplicationContext().getBean(SafestrategyFacade.class);
		}

		/**
		 * Admin accounts share loginValid with business users; isSanyuan=true makes a successful
		 * login go to go2SanyuanPage instead of the business index.
		 */
		private static ModelAndView adminLogin(String userName, String password, boolean isFlow) {
			return loginValid(null, password, userName, isFlow, true);
		}
		/**
		 * 校验用户密码及其状态，返回登录后的跳转页面
		 * @param users
		 * @param password
		 * @param userName
		 * @param isFlow
		 * @param isSanyuan
		 * @return
		 */
		private static ModelAndView loginValid(List<User> users, String password, String userName, boolean isFlow,
				boolean isSanyuan) {
			// Checks run in a fixed order: lock status, initial-password flag, effectiveness flag,
			// password match, then password age. A locked account is reported even when the
			// password is right.
			UserPassword pwd = WoodCacheUtil.getUserPWDCacheByUserID(userName);
			ModelAndView mav = new ModelAndView("login/login");
			Properties properties = (Properties) ApplicationContextHolder.getApplicationContext()
					.getBean("ALL_PROPERTIES");
			String appTitle = properties.getProperty("qms.app.title");
			RequestContext.getRequest().setAttribute("appTitle", appTitle);
			if (pwd != null) {
				if ("n".equals(pwd.getLockStatus())) {
					// 账户被锁定
					accountLocked(mav, userName, pwd);
					return mav;
				}
				// While the record is flagged as initial, only the initial constant is accepted,
				// and accepting it never logs the user in: it always redirects to the change page
				// with type "1".
				if (pwd.isInitPassword()) {
					// 是否初始化密码
					if (!"MDAwMDAw".equals(password)) {
						// 未使用初始化密码，错误次数记在已有的记录上
						pwdError(mav, userName, pwd, false);
						return mav;
					} else {
						// 使用初始化密码
						needChangePwd(users, mav, userName, "1", "使用初始化密码");
						return mav;
					}
				} else {
					// 非初始化密码
					if (!"u".equals(pwd.getIsEffective())) {
						String currPwd = pwd.getPassWord();
						currPwd = CryptoUtil.decryptString(currPwd);
						Timestamp ts = pwd.getCreateTime();
						// The stored value decrypts to "userName:password", so for user "u1"
						// entering "x9" the match succeeds only when the decrypted text is exactly
						// "u1:x9".
						if (!(userName + ":" + password).equals(currPwd)) {
							// 密码错误
							pwdError(mav, userName, pwd, false);
							return mav;
						} else {
							// 密码正确
							if (ts != null) {
								Timestamp curTime = new Timestamp(System.currentTimeMillis());
								// The day count between now and the password's creation time is
								// passed to pwdExpired, which decides between login and a forced
								// change.
								int day = DateUtil.getDays(curTime, ts);
								// 密码有效期判断；
								return pwdExpired(users, day, userName, pwd, isFlow, isSanyuan);
							} else {
								// A record with no creation time is treated as expired and is also
								// marked ineffective, so the next login takes the "u" branch.
								needChangePwd(users, mav, userName, "2", "密码过期");
								LoginCacheTools.updateUserPasswordState(userName, (String) pwd.getId());
								return mav;
							}
						}
					}  else {
						String currPwd = pwd.getPassWord();
						currPwd = CryptoUtil.decryptString(currPwd);
						if (!(userName + ":" + password).equals(currPwd)) {
							// 密码错误
							pwdError(mav, userName, pwd, false);
							return mav;
						} else {
							// 密码正确
							needChangePwd(users, mav, userName, "2", "密码过期");
							LoginCacheTools.updateUserPasswordState(userName, (String) pwd.getId());
							return mav;
						}
					}
				}
			} else {
				// 没有密码记录时按初始化密码处理
				if (!"MDAwMDAw".equals(password)) {
					// 未使用初始化密码
					initPwdError(mav, userName, "MDAwMDAw", true);
					return mav;
				} else {
					// 使用初始化密码
					needChangePwd(users, mav, userName, "1", "使用初始化密码");
					return mav;
				}
			}
		}

		/**
		 * Fills the login view with lock details. The error count is re-read through the auth
		 * facade rather than the cache. Lock type "l" yields "locked2". Any other type yields
		 * "locked1" plus the unlock time, which is the lock time plus the strategy's lock minutes,
		 * or 30 when no strategy is in use.
		 */
		private static void accountLocked(ModelAndView mav, String userName, UserPassword pwd) {
			// 账户被锁定,提示，锁定类型，
			loginToolslogger.info("【" + userName + "】账户被锁定，需要解锁账户！");
			// 从数据库中查询次数；
			UserPassword up = WoodFacadeUtil.getAuthFacade().queryUserPasswordByUserCode(userName);
			int num = up.getErrorPwdCount();
			if ("l".equals(pwd.getLockType())) {
				// 管理员锁定
				mav.addObject("error", "locked2");
				mav.addObject("num", num);
			} else {
				// 自动锁定
				Timestamp tm = up.getLockTime();
				SafeStrategy ss = WoodFacadeUtil.getSafestrategyFacade().getUsedSafeStrategy();
				String timer = "";
				if (ss != null && !ss.equals("")) {
					timer = ss.getLockTimer();
				} else {
					timer = "30";// 锁定时间默认30
				}
				Calendar nowTime = Calendar.getInstance();
				nowTime.setTime(tm);
				// Integer.parseInt throws on a non-numeric lock timer, and nothing in this method
				// catches it. With timer "30" and a lock time of 10:00:00, tipsTime shows 10:30:00
				// of that day.
				nowTime.add(Calendar.MINUTE, Integer.parseInt(timer));
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateStr = sdf.format(nowTime.getTime());
				mav.addObject("error", "locked1");
				mav.addObject("tipsTime", dateStr);
				mav.addObject("num", num);
			}
			// Dropping the cache entry makes the next attempt read the record again.
			WoodCacheUtil.removeUserPWDCacheByUserID(userName);
		}

		/**
		 * The displayed count matches what saveLoginErrorInfo stores. For an inserted record it is
		 * the record's own count (always 1 from createInitPasswordError). For an update it is the
		 * stored count plus one, e.g. stored 2 shows 3.
		 */
		private static void pwdError(ModelAndView mav, String userName, UserPassword pwd, boolean isInsertPwd) {
			// 密码错误，重新输入密码
			loginToolslogger.info("【" + userName + "】密码错误，需要重新输入密码！");
			// 记录错误次数+1
			mav.addObject("error", "2");
			mav.addObject("errorCount",
					isInsertPwd ? pwd.getErrorPwdCount().intValue() : pwd.getErrorPwdCount().intValue() + 1);
			saveLoginErrorInfo(pwd, isInsertPwd, getCurrSessUser(pwd));
			// The cache is removed only after saveLoginErrorInfo, because that method reads and
			// updates the cached object first.
			WoodCacheUtil.removeUserPWDCacheByUserID(userName);
		}

		/**
		 * No session user exists for a failed login, so one is built from the password record and
		 * the request's remote address purely for the security log.
		 */
		private static CurrSessUser getCurrSessUser(UserPassword pwd) {
			CurrSessUser csUser = new CurrSessUser();
			csUser.setUserID(pwd.getEmpCode());
			csUser.setLoginIP(RequestContext.getRemoteAddress());
			csUser.setUserName(pwd.getEmpName());
			return csUser;
		}

		private static void initPwdError(ModelAndView mav, String userName, String password, boolean isInsertPwd) {
			pwdError(mav, userName, createInitPasswordError(userName, password), isInsertPwd);
		}

		/**
		 * 用户登录时未使用初始化密码，生成一条错误次数为1的UserPassword
		 * @param empCode
		 * @param passWord
		 * @return UserPassword
		 */
		private static UserPassword createInitPasswordError(String empCode, String passWord) {
			// Seeds a record for a user who had none: error count 1, isEffective "u", lockStatus
			// "y" and initPassword true. The password field takes the passed value, which is the
			// initial constant here.
			Timestamp now = new Timestamp(System.currentTimeMillis());
			UserPassword userPassword = new UserPassword();
			userPassword.setId(userPassword.gotPK());
			userPassword.setCreateTime(now);
			userPassword.setEmpCode(empCode);
			userPassword.setCreateTime(now);
			userPassword.setErrorPwdCount(1);
			userPassword.setIsEffective("u");
			userPassword.setPassWord(passWord);
			userPassword.setLockStatus("y");
			userPassword.setInitPassword(true);
			return userPassword;
		}

		/**
		 * Persists a failed attempt. With isInsertRecord the prepared record is inserted as is.
		 * Otherwise the count is raised by one in the store and the cache, then compared with the
		 * strategy's failure limit (5 with no strategy). Any exception is logged and the login
		 * result is not affected.
		 */
		private static void saveLoginErrorInfo(UserPassword pwd, boolean isInsertRecord, CurrSessUser csUser) {
			try {
				if (isInsertRecord) {
					//第一次密码错误添加记录
					WoodFacadeUtil.getAuthFacade().insertUserPassword(pwd);
				} else {

					UserPassword userPassword = WoodCacheUtil.getUserPWDCacheByUserID(pwd.getEmpCode());
					SafeStrategy safeStrategy = WoodFacadeUtil.getSafestrategyFacade().getUsedSafeStrategy();
					int num = 1;
					if (safeStrategy == null) {
						num = 5;
					} else {
						num = Integer.parseInt(safeStrategy.getFailNum());
					}
					int error = pwd.getErrorPwdCount();
					error++;
					WoodFacadeUtil.getAuthFacade().updatePwdErrorCount((String) pwd.getId(), error);
					userPassword.setErrorPwdCount(error);
					WoodCacheUtil.updateUserPWDCacheByUserID(pwd.getEmpCode(), userPassword);
					// 按错误次数记录不同级别的安全日志，达到失败次数上限时锁定账户
					if (error >= num) {
						// 达到失败次数上限，锁定账户
						SystemOptLogUtils.addSystemSecOpLog_GW(csUser, "登陆密码错误", "操作失败", "", "");
						// The lock is written with the current time, which accountLocked later
						// uses as the base for the unlock time.
						WoodFacadeUtil.getAuthFacade().updateUserAccountLockStatusAndLockTime((String) pwd.getId(),
								"n", new Timestamp(System.currentTimeMillis()));
						userPassword.setIsEffective("y");
						userPassword.setLockStatus("n");
						userPassword.setLockTime(new Timestamp(System.currentTimeMillis()));
					} else {
						if (error == 1 && num > 1) {
							SystemOptLogUtils.addSystemSecOpLog_QW(csUser, "登陆密码错误", "操作失败", "", "");
						} else {
							if (error == 2 && num > 2) {
								SystemOptLogUtils.addSystemSecOpLog_YB(csUser, "登陆密码错误", "操作失败", "", "");
							} else {
								if (error > 2 && error < num) {
									SystemOptLogUtils.addSystemSecOpLog_WX(csUser, "登陆密码错误", "操作失败", "", "");
								}
							}
						}

					}
				}
			} catch (Exception e) {
				// Catching everything here keeps a logging or database failure from replacing the
				// error view the caller has already filled.
				logger.error("记录用户登录异常时出错：{}", new Object[]{e});
			}
		}

		/**
		 * 需要修改密码:更新sessionUser,跳转到修改页面
		 */
		private static void needChangePwd(List<User> users, ModelAndView mav, String userName, String type,
				String msg) {
			// The session user is stored with false and no token before the redirect.
			// saveChangePWD's empty-old-password path relies on a session user existing for the
			// name.
			loginToolslogger.info("【" + userName + "】" + msg + "，需要修改密码！");
			mav.setViewName(LoginCacheTools.makeRedirectPath(CHANGE_MIMA));
			mav.addObject("type", type);
			SesseionUserUtils.putSessionUser(users, userName, false, null);
			WoodCacheUtil.removeUserPWDCacheByUserID(userName);
		}

		/**
		 * Same as needChangePwd, except type is passed as a flash attribute, which Spring keeps in
		 * the session for the redirected request.
		 */
		private static void needChangePwdByRedirect(List<User> users, ModelAndView mav, RedirectAttributes attrs,
				String userName, String type, String msg) {
			loginToolslogger.info("【" + userName + "】" + msg + "，需要修改密码！");
			mav.setViewName(LoginCacheTools.makeRedirectPath(CHANGE_MIMA));
			attrs.addFlashAttribute("type", type);
			SesseionUserUtils.putSessionUser(users, userName, false, null);
			WoodCacheUtil.removeUserPWDCacheByUserID(userName);
		}

		/**
		 * The change cycle in days comes from the strategy's cycleNotify, else the
		 * qms.app.pwdchange.cycle property, else 700, and 0 disables expiry. With a cycle of 90,
		 * day 91 forces a change and marks the password ineffective. Day 90 logs in, resets the
		 * error count to 0 and stores a token built from the encrypted password.
		 */
		private static ModelAndView pwdExpired(List<User> users, Integer day, String userName, UserPassword pwd,
				boolean isFlow, boolean isSanyuan) {
			ModelAndView mav = new ModelAndView(LoginCacheTools.makeRedirectPath(CHANGE_MIMA));
			String pwdChange = null;
			Properties properties = (Properties) ApplicationContextHolder.getApplicationContext()
					.getBean("ALL_PROPERTIES");
			SafeStrategy usedSafeStrategy = getSafestrategyFacade().getUsedSafeStrategy();
			if (usedSafeStrategy != null) {
				pwdChange = usedSafeStrategy.getCycleNotify();
			} else {
				pwdChange = properties.getProperty("qms.app.pwdchange.cycle");
			}
			int changeCycle = 700;
			if (pwdChange != null && !"".equals(pwdChange)) {
				// A non-numeric cycle value makes Integer.parseInt throw, and it is not caught in
				// this method.
				changeCycle = Integer.parseInt(pwdChange);
			}
			if (day > changeCycle && changeCycle != 0) {
				needChangePwd(users, mav, userName, "2", "密码过期");
				LoginCacheTools.updateUserPassword(userName, (String) pwd.getId(), null);
				return mav;
			} else {
				String currPassWord = pwd.getPassWord();
				String userToken = TokenUtils.createUserToken(userName, currPassWord);
				LoginCacheTools.updateUserPassword(userName, (String) pwd.getId(), 0);
				SesseionUserUtils.putSessionUser(users, userName, true, userToken);
				// Admin accounts branch to their own landing pages, and only those pages record
				// the login log.
				if (isSanyuan) {
					return go2SanyuanPage(userName, isFlow);
				} else {
					return new ModelAndView(LoginCacheTools.makeBusiMainIndex());
				}
			}
		}

		/**
		 * 三员登录后跳转到对应主页面，并记录登录日志
		 * @param userName
		 * @param isFlow
		 * @return
		 */
		private static ModelAndView go2SanyuanPage(String userName, boolean isFlow) {
			// Workflow admins are logged and sent to the business index. Other admin accounts go
			// through makeBackstageMainIndex, which does its own logging, so each path logs
			// exactly once.
			ModelAndView mav = new ModelAndView(LoginCacheTools.makeBusiMainIndex());
			if (isFlow) {
				LoginLogRecord.saveLoginGWLog(SessionUtil.getCurrSessUser());
				return mav;
			} else {
				return LoginCacheTools.makeBackstageMainIndex(userName);
			}
		}

		/**
		 * An empty or missing user cache entry means an unknown account: the user is redirected to
		 * the login page with error "1" and no password record is touched.
		 */
		private static ModelAndView userLogin(String userName, String password) {
			List<User> users = WoodCacheUtil.getUserCacheByUserID(userName);
			if (users != null && !users.isEmpty()) {
				return loginValid(users, password, userName, false, false);
			} else {
				ModelAndView mav = new ModelAndView(LoginCacheTools.makeRedirectPath(FRAMEWORK_LOGIN));
				mav.addObject("error", "1");
				return mav;
			}
		}

	}

	/**
	 * Records a high-risk log when a login comes from an IP other than the last recorded one.
	 */
	private static class LoginLogRecord {

		/**
		 * 本次登录IP与上次记录的IP不同时记录高危日志
		 * @param user
		 */
		private static void addUserLoginGWLog(CurrSessUser user) {
			// The previous IP is looked up per account kind: names starting "sysadmin" or
			// "secadmin" use their own queries, other admin accounts the audit query, and business
			// users a separate one. A null or empty result, as on a first login, records nothing.
			OpLogFacade opLogFacade = LoginTools.getOpLogFacade();

			String userID = user.getUserID();
			String s = null;
			if (SanYuanUtil.isSanYuan(userID)) {
				if (userID.startsWith("sysadmin")) {
					s = opLogFacade.selectSysAdminIpLog(userID);
				} else if (userID.startsWith("secadmin")) {
					s = opLogFacade.selectSecAdminIpLog(userID);
				} else {
					s = opLogFacade.selectAuditAdminIpLog(userID);
				}
				if (s != null && !"".equals(s) && !s.equals(user.getLoginIP())) {
					// 记录三员登录系统的日志
					SystemOptLogUtils.addSystemWHOpLog_GW(user, "登录系统", "操作成功", "", "");
				}
			} else {
				s = opLogFacade.selectBusUserIpLog(userID);
				if (s != null && !"".equals(s) && !s.equals(user.getLoginIP())) {
					SystemOptLogUtils.addBusiOpLog_GW(user, "登录系统", "操作成功", "", "");
				}
			}
		}

		/**
		 * The session user is read by the caller on the request thread, so the pooled task needs
		 * no request context. Submission failures are logged and do not affect the login.
		 */
		private static void saveLoginGWLog(CurrSessUser user) {
			try {
				WoodThreadPool pool = WoodThreadPool4Runnable.getInstance(WoodThreadPoolType.FIX_POOL, false);
				pool.exe(() -> addUserLoginGWLog(user));
				pool.close();
			} catch (Exception e) {
				logger.error("记录用户登录高危日志时出错：{}", new Object[]{e});
			}

		}

	}

	private static class LoginCacheTools {

		/**
		 * A non-null errorCount updates the cached record at once and the stored count
		 * asynchronously. null marks the password ineffective. pwdExpired passes 0 after a
		 * successful login and null on expiry. If no cached record exists, the resulting exception
		 * is caught and logged.
		 */
		private static void updateUserPassword(String userID, String pwdID, Integer errorCount) {
			try {
				if (errorCount != null) {
					// 修改缓存
					UserPassword userPassword = WoodCacheUtil.getUserPWDCacheByUserID(userID);
					userPassword.setErrorPwdCount(errorCount);
					WoodCacheUtil.updateUserPWDCacheByUserID(userID, userPassword);
					WoodThreadPool pool = WoodThreadPool4Runnable.getInstance(WoodThreadPoolType.FIX_POOL, false);
					pool.exe(() -> WoodFacadeUtil.getAuthFacade().updatePwdErrorCount(pwdID, errorCount));
					pool.close();
				} else {
					// 修改状态为失效状态
					updateUserPasswordState(userID, pwdID);
				}
			} catch (Exception e) {
				logger.error("更新用户密码时异常：{}", e);
			}
		}

		/**
		 * 获得密码使用情况
		 */
		private static int isHas(String userName, String new_password) {
			Map<String, Object> pwdobj = new HashMap<>();
			pwdobj.put("password", CryptoUtil.encryptString(userName + ":" + new_password));
			pwdobj.put("userid", userName);
			return WoodFacadeUtil.getAuthFacade().isHas(pwdobj);
		}

		/**
		 * 保存用户最新密码，更新UserPassword缓存对象；记录密码修改日志
		 */
		private static void saveCurrPwdAndPasswordLog(Map<String, Object> pwdObj, String userName, String old_password,
				String new_password, String ip) {
			try {
				WoodCacheUtil.removeUserPWDCacheByUserID(userName);
				WoodThreadPool pool = WoodThreadPool.getInstance(WoodThreadPoolType.FIX_POOL, false);
				pool.exe(() -> {
					Map<String, Object> logMap = new HashMap<>();
					logMap.put("id", CommonUtils.getUUID());
					logMap.put("miwpasswordq", CryptoUtil.encryptString(userName + ":" + old_password));
					logMap.put("miwpasswordh", CryptoUtil.encryptString(userName + ":" + new_password));
					logMap.put("loginuser", userName);
					logMap.put("modifytime", new Date());
					logMap.put("modifyip", ip);
					WoodFacadeUtil.getAuthFacade().insert(logMap);
				});
				pool.close();
				WoodFacadeUtil.getAuthFacade().saveCurrPwd(pwdObj);
				updatePwdInfo2Cache(userName, pwdObj);
			} catch (Exception e) {
				logger.error("保存当前用户密码并更新缓存时异常", e);
			}
		}

		/**
		 * Copies the is_effective, password and createtime values from the map into the cached
		 * record. A missing cached record or wrongly typed values end in the catch, which logs
		 * them.
		 */
		private static void updatePwdInfo2Cache(String userID, Map<String, Object> pwdObj) {
			try {
				UserPassword userPassword = WoodCacheUtil.getUserPWDCacheByUserID(userID);
				userPassword.setIsEffective((String) pwdObj.get("is_effective"));
				userPassword.setPassWord((String) pwdObj.get("password"));
				userPassword.setCreateTime((Timestamp) pwdObj.get("createtime"));
				WoodCacheUtil.updateUserPWDCacheByUserID(userID, userPassword);
			} catch (Exception e) {
				logger.error("更新用户密码缓存时异常", e);
			}
		}

		/**
		 * 修改用户密码状态为u失效状态
		 * @param userID
		 * @param pwdID
		 */
		private static void updateUserPasswordState(String userID, String pwdID) {
			try {
				WoodThreadPool pool = WoodThreadPool.getInstance(WoodThreadPoolType.FIX_POOL, false);
				pool.exe(() -> WoodFacadeUtil.getAuthFacade().updateStateByID(pwdID));
				pool.close();
				UserPassword userPassword = WoodCacheUtil.getUserPWDCacheByUserID(userID);
				userPassword.setIsEffective("u");
				WoodCacheUtil.updateUserPWDCacheByUserID(userID, userPassword);
			} catch (Exception e) {
			}
		}

		/**
		 * Prefixes a path with the redirect marker, e.g. "/framework/login" becomes
		 * "redirect:/framework/login".
		 */
		private static String makeRedirectPath(String redirectPath) {
			StringBuffer path = new StringBuffer(REDIRECT);
			path.append(redirectPath);
			return path.toString();
		}

		/**
		 * 获得业务系统的MainIndex
		 * @return
		 */
		private static String makeBusiMainIndex() {
			String appMainIndex = PropertiesUtils.getPropertiesByKey("ALL_PROPERTIES", "qms.app.index",
					BUSI_MAIN_INDEX);
			if (StringUtils.isNotBlank(appMainIndex) && appMainIndex.startsWith("/main/")
					&& StringUtils.countSubInSrcStr(appMainIndex, "/") <= 3) {
				return makeRedirectPath(appMainIndex);
			} else {
				return makeRedirectPath(BUSI_MAIN_INDEX);
			}
		}

		/**
		 * 记录登录日志并按三员类型跳转到对应的管理主页面
		 * @param userName
		 * @return
		 */
		private static ModelAndView makeBackstageMainIndex(String userName) {
			// The log is recorded before the page is chosen. Names starting "sysadmin" or
			// "secadmin" get their own index, and any other name gets the audit index.
			LoginLogRecord.saveLoginGWLog(SessionUtil.getCurrSessUser());
			if (userName.startsWith("sysadmin")) {
				return new ModelAndView(makeRedirectPath(SYSADMIN_MAIN_INDEX));
			} else if (userName.startsWith("secadmin")) {
				return new ModelAndView(makeRedirectPath(SECADMIN_MAIN_INDEX));
			} else {
				return new ModelAndView(makeRedirectPath(AUDITADMIN_MAIN_INDEX));
			}
		}

	}

	/**
	 * 设置用户的系统语言，并更新用户缓存
	 * @param userID 用户ID
	 * @param users 用户列表
	 * @param language 语言
	 */
	public static void setUserLanguage(String userID, List<User> users, String language) {
		try {
			if (users != null && !users.isEmpty()) {	
					List<User> newUsers = new ArrayList<>();
					for (User user : users) {
						if (StringUtils.isNotBlank(language) && !language.equals(user.getLanguage())) {
							user.setLanguage(language);
							WoodFacadeUtil.getAuthFacade().setUserLanguage(user);
							newUsers.add(user);
						}
					}
					if (!newUsers.isEmpty()) {
						WoodCacheUtil.updateUserCacheByUserID(userID, users);
					}
				}
			
		} catch (Exception e) {

		}

	}

	/**
	 * 保存用户新设置的密码；更新sessionUser与UserPassword缓存，并返回跳转页面
	 * @param old_password 原密码，为空时只对已登录会话保存新密码
	 * @param new_password 新密码
	 * @param userName 用户ID
	 * @param attr 重定向数据
	 * @param pwdObj 密码实体
	 * @param isFlow 是否为工作流管理系统
	 * @param isSanyuan 是否为三员账户
	 * @return
	 */
	public static ModelAndView saveChangePWD(String old_password, String new_password, String userName,
			RedirectAttributes attr, Map<String, Object> pwdObj, boolean isFlow, boolean isSanyuan) {
		ModelAndView mav = new ModelAndView(LoginCacheTools.makeRedirectPath(CHANGE_MIMA));
		Map<String, Object> userpwdmap = null;
		Properties properties = (Properties) ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");		
	    String nearResult = properties.getProperty("qms.app.pwdchange.near");
	    int nearCount = 0;
	    
		// The reuse window starts from the qms.app.pwdchange.near property, 0 when unset; a
		// strategy value later replaces it.
		if (nearResult != null && !"".equals(nearResult)) {
			nearCount = Integer.parseInt(nearResult);
		}
		if (old_password == null || "".equals(old_password)) {
			if (SessionUtil.getSessionUser(userName) != null) {
				LoginCacheTools.saveCurrPwdAndPasswordLog(pwdObj, userName, old_password, new_password,
						SessionUtil.getCurrSessUser().getLoginIP());
				//更新sessionUser
				String userToken = TokenUtils.createUserToken(userName, CryptoUtil.encryptString(userName + ":" + new_password));
				SesseionUserUtils.putSessionUser(null, userName, true, userToken);
				if (isSanyuan) {
					return LoginTools.go2SanyuanPage(userName, isFlow);
				} else {
					LoginLogRecord.saveLoginGWLog(SessionUtil.getCurrSessUser());
					return new ModelAndView(LoginCacheTools.makeBusiMainIndex());
				}
			} else {
				// 非法登陆
				logger.info("【" + userName + "】非法登陆，需要重新输入用户名与密码！");
				mav = new ModelAndView(LoginCacheTools.makeRedirectPath(FRAMEWORK_LOGIN));
				mav.addObject("error", "feifa");
				return mav;
			}
		} else {
			Map<String, String> pwdMap = WoodCacheUtil.getPWDCacheByUserID(userName);
			String currPwd = pwdMap.get("PASSWORD");
			currPwd = CryptoUtil.decryptString(currPwd);
			// If the cached password decrypts to null or empty, the stored password is loaded
			// through the auth facade instead.
			if( currPwd == null || "".equals(currPwd)  ){
				userpwdmap = WoodFacadeUtil.getAuthFacade().queryPwdByUserID(userName);
				if( userpwdmap != null && !"".equals(userpwdmap)){
					currPwd = CryptoUtil.decryptString( userpwdmap.get("PASSWORD").toString());
				}
			}
			SafeStrategy ss ;
			
			// A wrong old password redirects back to the change page with type "3" and saves
			// nothing.
			if (!(userName + ":" + old_password).equals(currPwd)) {
				mav.addObject("type", "3");
				return mav;
			} else {
				// isHas reports prior use. The count becomes the window size when use was found
				// and the window is at least that count, otherwise 0. For example, window 5 with
				// isHas 2 gives 5 and the change is rejected, isHas 0 gives 0 and it is accepted,
				// and window 0 with isHas 2 gives 0 and it is accepted.
				int count = LoginCacheTools.isHas(userName, new_password);
				//get strategy
				ss = WoodFacadeUtil.getSafestrategyFacade().getUsedSafeStrategy();
				if( ss != null && StringUtils.isNotBlank(ss.getNearCount())){
					nearCount = Integer.parseInt(ss.getNearCount());					
					if(nearCount >= count && count!=0){
						count = nearCount;
					}else{
						count = 0;
					}
				}
				// Applies the same rule again. After the strategy branch the value is already the
				// window or 0, so it is unchanged. Without a strategy this is where the property
				// window applies.
				if(nearCount >= count && count!=0){
					count = nearCount;
				}else{
					count = 0;
				}
				if(count > 0){
					logger.info("【" + userName + "】使用最近" + count+ "次使用过的密码作为新密码！");
					mav.addObject("type", "4");
					mav.addObject("count", count);
					return mav;
				}else{
					// Saving happens before the new token is made, and the token is built from the
					// new password's encrypted form, matching what putSessionUserToken would
					// derive from the cache.
					LoginCacheTools.saveCurrPwdAndPasswordLog(pwdObj, userName, old_password, new_password,
							SessionUtil.getCurrSessUser().getLoginIP());
					String userToken = TokenUtils.createUserToken(userName, CryptoUtil.encryptString(userName + ":" + new_password));
					SesseionUserUtils.putSessionUser(null, userName, true, userToken);
					// Both account kinds stay on the change-page redirect with type "6" and a
					// mainPath for the next page. Only business users get the login log here and
					// the "?changePWD=success" marker on their path.
					if (isSanyuan) {
						mav.addObject("type", "6");
						if (userName.startsWith("sysadmin")) {
							mav.addObject("mainPath", SYSADMIN_MAIN_INDEX);
						} else if (userName.startsWith("secadmin")) {
							mav.addObject("mainPath", SECADMIN_MAIN_INDEX);
						} else {
							mav.addObject("mainPath", AUDITADMIN_MAIN_INDEX);
						}
						return mav;
					} else {
						LoginLogRecord.saveLoginGWLog(SessionUtil.getCurrSessUser());
						mav.addObject("type", "6");
						mav.addObject("mainPath", BUSI_MAIN_INDEX+"?changePWD=success");
						return mav;
					}
					
				}
				
				
			}
		}

	}

}
