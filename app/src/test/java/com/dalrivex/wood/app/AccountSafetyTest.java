/*
 * Tests password change, lock-out and unlock, password rules and safety strategies, administrator
 * resets, operation logs, the online-user list and exception recording against the running web
 * application. Most checks send requests through the login and as helpers inherited from
 * AppTestSupport, or call facade beans taken from the shared WebApplicationContext. Results are
 * checked in three ways: redirect URLs and model attributes of the responses, values returned by
 * the facades, and rows read straight from the database with JdbcTemplate. The zhangsan and
 * secadminB password rows are shared state that several tests rewrite, so restoreAccounts puts
 * them back after each test. Some rows are polled for with await rather than read once, so a short
 * delay before they appear does not fail a test.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

import com.dalrivex.wood.auth.facade.AuthFacade;
import com.dalrivex.wood.auth.facade.UserPasswordFacade;
import com.dalrivex.wood.backstage.auditadmin.facade.SecadminLogBFacade;
import com.dalrivex.wood.backstage.auditadmin.facade.SysadminLogBFacade;
import com.dalrivex.wood.backstage.auditadmin.model.SecadminLogB;
import com.dalrivex.wood.backstage.auditadmin.model.SysadminLogB;
import com.dalrivex.wood.backstage.outer.facade.APPOutFacade;
import com.dalrivex.wood.backstage.outer.facade.EmpOutFacade;
import com.dalrivex.wood.backstage.secadmin.facade.AuditadminLogBFacade;
import com.dalrivex.wood.backstage.secadmin.facade.UserLogBFacade;
import com.dalrivex.wood.backstage.secadmin.model.AuditadminLogB;
import com.dalrivex.wood.backstage.secadmin.model.UserLogB;
import com.dalrivex.wood.backstage.security.facade.PwdResetFacade;
import com.dalrivex.wood.backstage.security.facade.PwdRuleFacade;
import com.dalrivex.wood.backstage.security.facade.SafestrategyFacade;
import com.dalrivex.wood.backstage.security.model.PwdRule;
import com.dalrivex.wood.backstage.security.model.SafeStrategy;
import com.dalrivex.wood.backstage.sysadmin.facade.OnlineUserFacade;
import com.dalrivex.wood.backstage.sysadmin.model.ExcpInfo;
import com.dalrivex.wood.backstage.sysadmin.model.OnlineUser;
import com.dalrivex.wood.common.facade.OpLogFacade;
import com.dalrivex.wood.common.model.LogSpace;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.UserLog;
import com.dalrivex.wood.framework.auth.security.AccountUnlockTask;
import com.dalrivex.wood.framework.common.tools.WoodCacheUtil;
import com.dalrivex.wood.tools.common.CryptoUtil;

/** Passwords, lock-out, rules, reset, logs, online users and the exception log, as the war runs them. */
public class AccountSafetyTest extends AppTestSupport {

	/**
	 * Context path of the main web application; each request needs it both as a URL prefix and
	 * through contextPath(W), so that /wood-web/framework/login reaches the /framework/login
	 * mapping.
	 */
	private static final String W = "/wood-web";

	/**
	 * Runs after every test, whether it passed or failed, so a test that changed or reset a
	 * password cannot leave a different password for the next test.
	 */
	@After
	public void restoreAccounts() {
		// Each account gets back exactly one effective row with id PWD_<code>, and its password is
		// stored as CryptoUtil.encryptString("<code>:<password>"), for example
		// encryptString("zhangsan:Zhangsan@123").
		for (String[] acc : new String[][] { { "zhangsan", "Zhangsan@123" }, { "secadminB", "Admin@123" } }) {
			// Deleting every row of the account first removes extra history rows such as
			// PWD_zhangsan_2, added by administratorLocksUnlocksAndResetsAccounts, and keeps the
			// insert from clashing with an existing PWD_<code> id.
			jdbc.update("DELETE FROM QMS_BASE_T_EMPPWD WHERE EMPCODE=?", acc[0]);
			jdbc.update("INSERT INTO QMS_BASE_T_EMPPWD (ID, PASSWORD, IS_EFFECTIVE, EMPCODE, CREATETIME) VALUES (?,?,'y',?,NOW())",
					"PWD_" + acc[0], CryptoUtil.encryptString(acc[0] + ":" + acc[1]), acc[0]);
		}
		// Runs the base reset again: it clears error counts, lock status and lock times, deletes
		// every Wood-Cache:* key in Redis and rebuilds mvc.
		setUpApp();
	}

	/**
	 * Posts the change-password form for zhangsan with the session of login and returns only the
	 * redirect URL, because the outcome is encoded there: the tests below expect type=3 for a
	 * wrong old password, type=4&count=3 for a reused one, type=6 for a normal change, and
	 * /main/index after a forced change.
	 */
	private String changePwd(MvcResult login, String oldPwd, String newPwd) throws Exception {
		return mvc.perform(as(login, post(W + "/framework/changepwd"), W).param("userName", "zhangsan")
				.param("old_password", oldPwd).param("new_password", newPwd)).andReturn().getResponse().getRedirectedUrl();
	}

	/**
	 * Polls the count query up to 50 times, sleeping 100 ms after each zero, so it waits about
	 * five seconds at most. It returns the first non-zero count at once, or 0 if none appeared.
	 * For example, a row that shows up by the third query causes two sleeps, and its count is
	 * returned.
	 */
	private int await(String sql, Object... args) throws InterruptedException {
		int n = 0;
		// The assignment inside the condition stores each query result in n before it is compared,
		// so the value returned is always the latest count.
		for (int i = 0; i < 50 && (n = jdbc.queryForObject(sql, Integer.class, args)) == 0; i++) {
			Thread.sleep(100);
		}
		return n;
	}

	@Test
	public void userChangesPasswordButNotToAReusedOrRuleBreakingOne() throws Exception {
		MvcResult login = login(W, "zhangsan", "Zhangsan@123");
		String page = mvc.perform(as(login, get(W + "/framework/changepwd"), W)).andReturn().getResponse().getContentAsString();
		assertTrue(page, page.contains("action=\"/wood-web/framework/changepwd\"") && page.contains("/framework/getPwdRule"));
		// Fetched without the login session, so the rule text must be served to a request that
		// carries no session.
		String rule = mvc.perform(get(W + "/framework/getPwdRule").contextPath(W)).andReturn().getResponse().getContentAsString();
		assertTrue(rule, rule.contains("密码须为8-20位，包含字母、数字和特殊字符"));

		// A wrong old password is rejected before the new one is considered, so Zhangsan@123 is
		// still the current password on the next line.
		assertEquals(W + "/framework/changepwd?type=3", changePwd(login, "bad", "Lisi@2024x"));
		assertEquals(W + "/framework/changepwd?type=4&count=3", changePwd(login, "Zhangsan@123", "Zhangsan@123"));
		Properties props = wac.getBean("ALL_PROPERTIES", Properties.class);
		// Removes the property from the context's shared Properties bean to show that count=3
		// still comes back without it; the finally block puts the value back, because the same
		// bean serves the later tests.
		Object near = props.remove("qms.app.pwdchange.near");
		try {
			assertEquals("the strategy's count", W + "/framework/changepwd?type=4&count=3", changePwd(login, "Zhangsan@123", "Zhangsan@123"));
		} finally {
			props.put("qms.app.pwdchange.near", near);
		}
		// A successful change redirects with type=6, and mainPath carries
		// /main/index?changePWD=success in URL-encoded form.
		assertEquals(W + "/framework/changepwd?type=6&mainPath=%2Fmain%2Findex%3FchangePWD%3Dsuccess",
				changePwd(login, "Zhangsan@123", "Lisi@2024x"));
		// The log row may appear a little after the response, so await polls for a row whose
		// MIWPASSWORDH equals the encrypted "zhangsan:Lisi@2024x".
		assertTrue(await("SELECT COUNT(*) FROM QMS_BASE_T_EMPPWDLOG WHERE LOGINUSER='zhangsan' AND MIWPASSWORDH=?",
				CryptoUtil.encryptString("zhangsan:Lisi@2024x")) > 0);
		// No password-log row of zhangsan may fill MGWPASSWORDQ or MGWPASSWORDH.
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM QMS_BASE_T_EMPPWDLOG WHERE LOGINUSER='zhangsan'"
				+ " AND (MGWPASSWORDQ IS NOT NULL OR MGWPASSWORDH IS NOT NULL)", Integer.class));
		assertEquals(W + "/main/index", login(W, "zhangsan", "Lisi@2024x").getResponse().getRedirectedUrl());
		// The old password no longer works after the change, and the login page reports error code
		// "2".
		assertEquals("2", login(W, "zhangsan", "Zhangsan@123").getModelAndView().getModel().get("error"));
	}

	@Test
	public void fiveWrongPasswordsLockTheAccountUntilTheLockTimeIsOver() throws Exception {
		// Five wrong attempts in a row; the next login, even with the right password, reports
		// locked1.
		for (int i = 0; i < 5; i++) {
			login(W, "zhangsan", "wrong");
		}
		MvcResult locked = login(W, "zhangsan", "Zhangsan@123");
		assertEquals("locked1", locked.getModelAndView().getModel().get("error"));
		// Running the unlock task straight away leaves the account locked, because its lock time
		// is too recent.
		wac.getBean(AccountUnlockTask.class).unlockAccounts();
		assertEquals("locked1", login(W, "zhangsan", "Zhangsan@123").getModelAndView().getModel().get("error"));

		// Moves LOCKTIME of the locked row (STATUS='n') 31 minutes into the past, which the test
		// expects to be old enough for the unlock task below to release the account.
		jdbc.update("UPDATE QMS_BASE_T_EMPPWD SET LOCKTIME = NOW() - INTERVAL 31 MINUTE WHERE EMPCODE='zhangsan' AND STATUS='n'");
		wac.getBean(AccountUnlockTask.class).unlockAccounts();
		assertEquals(W + "/main/index", login(W, "zhangsan", "Zhangsan@123").getResponse().getRedirectedUrl());
	}

	@Test
	public void savedRuleAndStrategyAreTheOnesInUse() throws Exception {
		PwdRuleFacade rules = wac.getBean(PwdRuleFacade.class);
		SafestrategyFacade strategies = wac.getBean(SafestrategyFacade.class);
		PwdRule rule = new PwdRule();
		rule.setIsUsed("on");
		rule.setReg("^.{12,}$");
		rule.setTips("至少12位");
		rule.setCreateTime(new java.sql.Timestamp(System.currentTimeMillis()));
		SafeStrategy ss = new SafeStrategy();
		ss.setIsUsed("on");
		ss.setPwdLendthMin("12");
		ss.setPwdLendthMax("30");
		ss.setLockTimer("10");
		ss.setSessionTimer("30");
		try {
			// The value returned by save is passed to updateOtherRecordsIsUsed2OFF, and
			// changeIsUsed runs before the strategy is saved, so the new rule and the new strategy
			// are the in-use ones when the assertions run.
			rules.updateOtherRecordsIsUsed2OFF(rules.save(rule));
			strategies.changeIsUsed();
			strategies.save(ss);
			assertEquals("至少12位", rules.getPwdRule().getTips());
			assertEquals("10", strategies.getUsedSafeStrategy().getLockTimer());
			String len = mvc.perform(get(W + "/framework/usedSafeStrategy").contextPath(W)).andReturn().getResponse().getContentAsString();
			// The endpoint turns the saved minimum 12 and maximum 30 into the length message, so
			// it confirms that the new strategy is read rather than the default one.
			assertEquals("必须长度为12-30个字符", len);
			// Exactly one strategy is in use; after the new one is deleted the count drops to 0,
			// which shows that changeIsUsed switched the default strategy off.
			assertEquals(1, strategies.selectIsUsed());
			strategies.deleteStrategySetsOfBatch(Collections.singletonList(ss.getId()));
			assertEquals(null, strategies.selectByPrimaryKey(ss.getId()));
			assertEquals(0, strategies.selectIsUsed());
			assertEquals(1, rules.deleteObjsOfBatch(Collections.singletonList(rule.getId())));
		} finally {
			jdbc.update("DELETE FROM WOOD_BASE_T_PWDRULE WHERE ID=?", rule.getId());
			jdbc.update("DELETE FROM WOOD_BASE_T_SAFESTRATEGY WHERE ID=?", ss.getId());
			jdbc.update("UPDATE WOOD_BASE_T_PWDRULE SET IS_USED='on' WHERE ID='PWDRULE_DEFAULT'");
			jdbc.update("UPDATE WOOD_BASE_T_SAFESTRATEGY SET IS_USED='on' WHERE ID='SAFESTRATEGY_DEFAULT'");
		}
	}

	@Test
	public void administratorLocksUnlocksAndResetsAccounts() throws Exception {
		AuthFacade auth = wac.getBean(AuthFacade.class);
		UserPasswordFacade pwds = wac.getBean(UserPasswordFacade.class);
		// Locking by status together with a lock type and time gives the error locked2, which is
		// different from the locked1 left by wrong passwords.
		pwds.updateUserLockStatusByCode("zhangsan", "n");
		pwds.updateUserLockTypeAndLockTime("zhangsan");
		pwds.insertPwd("newpwd_user", "Va_pass3!");
		// insertPwd stores the password as the encrypted "user:password" pair, the same form
		// restoreAccounts writes.
		assertEquals(CryptoUtil.encryptString("newpwd_user:Va_pass3!"), pwds.queryUserPasswordByUserCode("newpwd_user").getPassWord());
		assertEquals("locked2", login(W, "zhangsan", "Zhangsan@123").getModelAndView().getModel().get("error"));
		// A batch unlock by codes; zhangsan can log in again right afterwards.
		auth.updateLockByCodeOfBanch(Arrays.asList("zhangsan", "nopwd_user"));
		assertEquals(W + "/main/index", login(W, "zhangsan", "Zhangsan@123").getResponse().getRedirectedUrl());
		assertEquals("y", auth.queryPwdsByUserID("nopwd_user").get(0).get("IS_EFFECTIVE"));
		assertEquals(1, auth.deleteObjsByCodesOfBatch(Collections.singletonList("nopwd_user")));
		// Puts five lookups into one string, so a failing assertion prints all five values: the
		// login query's row count, the sequence of org 2, its name and group code, and the
		// getIsExistChaid result, which is null here.
		assertEquals("1 :-1:1: 信息部 WOOD_IT null", auth.queryUserByUserID4Login("zhangsan").size() + " " + auth.selectSeqById(2) + " "
				+ auth.getOrgNameByID(2) + " " + auth.getOrgObjectByID(2).getGroupCode() + " " + auth.getIsExistChaid("zhangsan"));

		Map<String, Object> pwd = new HashMap<>();
		pwd.put("id", "PWD_zhangsan_2");
		pwd.put("empcode", "zhangsan");
		pwd.put("password", CryptoUtil.encryptString("zhangsan:Wang@2025y"));
		pwd.put("is_effective", "y");
		pwd.put("createtime", new java.util.Date());
		// Saving a new effective password row makes the older one non-effective; history is listed
		// newest first, as PWD_zhangsan_2/y followed by PWD_zhangsan/n.
		auth.saveCurrPwd(pwd);
		List<Map<String, Object>> history = auth.queryPwdsByUserID("zhangsan");
		assertEquals("PWD_zhangsan_2/y PWD_zhangsan/n", history.get(0).get("ID") + "/" + history.get(0).get("IS_EFFECTIVE")
				+ " " + history.get(1).get("ID") + "/" + history.get(1).get("IS_EFFECTIVE"));

		PwdResetFacade reset = wac.getBean(PwdResetFacade.class);
		// The reset takes a list of maps keyed by empid and marks the current row PWD_zhangsan_2
		// with IS_INIT_PWD 1 instead of adding a new row.
		reset.updateEmpPwdByEmpID(new ArrayList<Object>(Collections.singletonList(Collections.singletonMap("empid", "zhangsan"))));
		assertEquals("PWD_zhangsan_2/1", reset.getEmpPwdByEmpID("zhangsan").get("ID") + "/" + reset.getEmpPwdByEmpID("zhangsan").get("IS_INIT_PWD"));
		// Drops the cached password entry of zhangsan before logging in with the password the
		// reset leaves.
		WoodCacheUtil.removeUserPWDCacheByUserID("zhangsan");
		assertEquals(W + "/framework/changepwd?type=1", login(W, "zhangsan", "MDAwMDAw").getResponse().getRedirectedUrl());
	}

	@Test
	public void resetPasswordLetsInWithTheInitialPasswordAndForcesAChange() throws Exception {
		PwdResetFacade reset = wac.getBean(PwdResetFacade.class);
		// The first argument picks the kind of account: "user" for the business user zhangsan and
		// "sanyuan" for secadminB; secadminB is checked through /backstage-web at the end of this
		// test.
		reset.delEmpPwdByEmpID("user", new ArrayList<Object>(Collections.singletonList(Collections.singletonMap("empid", "zhangsan"))));
		reset.delEmpPwdByEmpID("sanyuan", new ArrayList<Object>(Collections.singletonList(Collections.singletonMap("empid", "secadminB"))));

		// The model holds errorCount as an Integer that grows by one for each wrong attempt;
		// assertEquals(1, ...) boxes 1 to Integer, so a Long or a String here would fail.
		assertEquals(1, login(W, "zhangsan", "wrong").getModelAndView().getModel().get("errorCount"));
		assertEquals(2, login(W, "zhangsan", "wrong").getModelAndView().getModel().get("errorCount"));
		MvcResult login = login(W, "zhangsan", "MDAwMDAw");
		assertEquals(W + "/framework/changepwd?type=1", login.getResponse().getRedirectedUrl());
		String home = mvc.perform(as(login, get(W + "/main/index"), W)).andReturn().getResponse().getContentAsString();
		// With the forced change still pending, the home page sends the user back toward login
		// instead of showing its content.
		assertTrue(home, home.contains("/framework/login"));
		// After a reset the change is accepted with an empty old password and redirects straight
		// to /main/index, not to type=6.
		assertEquals(W + "/main/index", changePwd(login, "", "Wang@2025y"));
		assertEquals(W + "/main/index", login(W, "zhangsan", "Wang@2025y").getResponse().getRedirectedUrl());

		assertEquals("/backstage-web/framework/changepwd?type=1", login("/backstage-web", "secadminB", "MDAwMDAw").getResponse().getRedirectedUrl());
	}

	@Test
	public void actionsLeaveLogRowsFoundByLogBrowsing() throws Exception {
		// Taken from the database's own clock one second back and formatted as text, so rows
		// stamped in the same second as this query still match OPTIME >= since.
		String since = jdbc.queryForObject("SELECT DATE_FORMAT(NOW() - INTERVAL 1 SECOND, '%Y-%m-%d %H:%i:%s')", String.class);
		login(W, "zhangsan", "wrong");
		mvc.perform(as(login(W, "zhangsan", "Zhangsan@123"), get(W + "/framework/logout"), W));
		login("/backstage-web", "sysadminA", "Admin@123");
		login("/backstage-web", "secadminA", "Admin@123");
		login("/backstage-web", "auditadminA", "Admin@123");
		// Only the wrong-password row is waited for, and the returned count is not used; the
		// assertions below find the login and logout rows as well.
		await("SELECT COUNT(*) FROM QMS_BASE_T_USERLOG WHERE USERID='zhangsan' AND OPNAME='登陆密码错误' AND OPTIME >= ?", since);

		UserLogB q = new UserLogB();
		q.setUserid("zhangsan");
		q.setTimestart(since);
		List<String> ops = new ArrayList<>();
		for (UserLogB log : wac.getBean(UserLogBFacade.class).getAllUserLogsBy(q, new Page<UserLogB>()).getRows()) {
			ops.add(log.getOpname());
		}
		assertTrue(ops.toString(), ops.contains("登录系统") && ops.contains("退出系统") && ops.contains("登陆密码错误"));
		// Filtering by level and by the failed result leaves only wrong-password rows, and the
		// loop checks that every row returned is one.
		q.setOplevel("轻微");
		q.setIssucess("操作失败");
		Page<UserLogB> failed = wac.getBean(UserLogBFacade.class).getAllUserLogsBy(q, new Page<UserLogB>());
		assertTrue(failed.getResults() > 0 && !failed.getRows().isEmpty());
		for (UserLogB log : failed.getRows()) {
			assertEquals("登陆密码错误/轻微", log.getOpname() + "/" + log.getOplevel());
		}
		assertEquals("127.0.0.1", wac.getBean(OpLogFacade.class).selectBusUserIpLog("zhangsan"));

		SysadminLogB sys = new SysadminLogB();
		sys.setUserid("sysadminA");
		sys.setTimestart(since);
		assertEquals("登录系统", wac.getBean(SysadminLogBFacade.class).getAllSysLogsBy(sys, new Page<SysadminLogB>()).getRows().get(0).getOpname());
		SecadminLogB sec = new SecadminLogB();
		sec.setUserid("secadminA");
		sec.setTimestart(since);
		assertEquals(1, (int) wac.getBean(SecadminLogBFacade.class).countRecords(sec));
		AuditadminLogB audit = new AuditadminLogB();
		audit.setUserid("auditadminA");
		audit.setTimestart(since);
		assertEquals(1, wac.getBean(AuditadminLogBFacade.class).getAllAuditLogsBy(audit, new Page<AuditadminLogB>()).getResults());
		// The export query takes a map with lower-case keys, and issucess set to success must
		// exclude every failed row.
		java.util.Map<String, Object> export = new java.util.HashMap<>();
		export.put("userid", "zhangsan");
		export.put("timestart", since);
		export.put("issucess", "操作成功");
		ops.clear();
		for (UserLogB log : wac.getBean(UserLogBFacade.class).getExportData(export)) {
			ops.add(log.getOpname() + "/" + log.getIssucess());
		}
		assertTrue(ops.toString(), ops.contains("登录系统/操作成功") && ops.contains("退出系统/操作成功") && !ops.toString().contains("失败"));

		OpLogFacade opLog = wac.getBean(OpLogFacade.class);
		UserLog ul = new UserLog();
		ul.setUserid("zhangsan");
		ul.setOrgname("信息");
		// The orgname filter matches part of a name: "信息" finds rows of "信息部", while "总部" further
		// down finds none.
		Page<UserLog> logins = opLog.queryLoginLog(ul, new Page<UserLog>());
		assertTrue(logins.getResults() > 0);
		assertEquals("登录系统/信息部", logins.getRows().get(0).getOpname() + "/" + logins.getRows().get(0).getOrgname());
		export.put("orgname", "信息");
		// The count query must agree with the paged query for the same filter.
		assertEquals(logins.getResults(), opLog.countLoginLog(export));
		export.put("orgname", "总部");
		assertEquals(0, opLog.countLoginLog(export));
		boolean listed = false;
		for (UserLog u : wac.getBean(EmpOutFacade.class).selectBusUserByConditionMap()) {
			// The flag is set with |=, so it becomes true when any row is zhangsan with a count
			// above zero, and a later row cannot clear it.
			listed |= "zhangsan".equals(u.getUserid()) && u.getCou() > 0;
		}
		assertTrue(listed);
		LogSpace space = wac.getBean(AuditadminLogBFacade.class).getLogSpace();
		// The log-space summary must report some records, some space used and a first time.
		assertTrue(space.getRecords() > 0 && space.getSpace() > 0 && space.getFirsttime() != null);
	}

	@Test
	public void onlineUserListShowsALoggedInUserUntilLogOut() throws Exception {
		OnlineUserFacade online = wac.getBean(OnlineUserFacade.class);
		OnlineUser q = new OnlineUser();
		q.setEmpcode("zhangsan");
		MvcResult login = login(W, "zhangsan", "Zhangsan@123");
		Page<OnlineUser> page = online.queryOnlineUsers(q, new Page<OnlineUser>());
		// The login adds exactly one online row for zhangsan, and logout below removes it.
		assertEquals(1, page.getResults());
		assertEquals("127.0.0.1", page.getRows().get(0).getLoginIP());
		mvc.perform(as(login, get(W + "/framework/logout"), W));
		assertEquals(0, online.queryOnlineUsers(q, new Page<OnlineUser>()).getResults());

		login(W, "zhangsan", "Zhangsan@123");
		OnlineUser row = online.selectByEmpcodeAndIP("zhangsan", "127.0.0.1");
		// Java cannot create an array of a generic type without an unchecked conversion, and
		// deletes takes an array of maps keyed by id.
		@SuppressWarnings("unchecked")
		Map<String, String>[] ids = new Map[] { Collections.singletonMap("id", row.getId()) };
		assertEquals("success", online.deletes(ids));
		assertEquals(null, online.selectByPrimaryKey(row.getId()));
	}

	@Test
	public void controllerExceptionShowsErrorPageAndLeavesExcpInfoRow() throws Exception {
		// Clears rows left by earlier runs, because queryForObject further down throws unless
		// exactly one row matches the path.
		jdbc.update("DELETE FROM QMS_BASE_T_EXCPINFO WHERE EXCPPATH='/wood-web/wood/file/views'");
		MvcResult login = login(W, "zhangsan", "Zhangsan@123");
		// A subsystem hand-off with the token "abc" ends in a redirect to go2Login instead of an
		// error.
		MvcResult res = mvc.perform(as(login, get(W + "/framework/go2Subsys").param("uri", "/main/index").param("userToken", "abc"), W))
				.andReturn();
		assertEquals("redirect:/framework/go2Login", res.getModelAndView().getViewName());
		// The file path is encrypted and passed through getByteString, as the endpoint expects;
		// because the file does not exist, the request ends on exception/error with the exception
		// class name in title, and a row is written with the user id.
		res = mvc.perform(as(login, get(W + "/wood/file/views").param("fileUrl", CryptoUtil.getByteString(CryptoUtil.encryptString("/no/such.txt")))
				.param("fileName", "txt"), W)).andReturn();
		assertEquals("exception/error", res.getModelAndView().getViewName());
		assertEquals("java.lang.IllegalStateException", res.getModelAndView().getModel().get("title"));
		assertEquals("zhangsan", jdbc.queryForObject(
				"SELECT USERID FROM QMS_BASE_T_EXCPINFO WHERE EXCPPATH='/wood-web/wood/file/views'", String.class));
		ExcpInfo q = new ExcpInfo();
		q.setUserid("zhangsan");
		q.setAttr2("信息部");
		APPOutFacade app = wac.getBean(APPOutFacade.class);
		Page<ExcpInfo> excps = app.getExcpInfoByCondition(q, new Page<ExcpInfo>());
		ExcpInfo found = null;
		for (ExcpInfo e : excps.getRows()) {
			// Keeps the last row whose path matches; the other rows are skipped.
			found = "/wood-web/wood/file/views".equals(e.getExcppath()) ? e : found;
		}
		// The result count equals the number of rows, so all matches fit on the first page.
		assertEquals(excps.getResults(), excps.getRows().size());
		// Marks the row with ISPAIRE 'y'; the returned count of 1 and the value read back from the
		// database both confirm the update.
		assertEquals(1, (int) app.updateIspaireYByIdOfBatch(Collections.singletonList(found.getId())));
		assertEquals("y", jdbc.queryForObject("SELECT ISPAIRE FROM QMS_BASE_T_EXCPINFO WHERE ID=?", String.class, found.getId()));

		// The 404 page is rendered as error/error with errorCode "404" and without
		// main_other_index.
		MvcResult error = mvc.perform(as(login, get(W + "/error_page/404/404.html"), W)).andReturn();
		assertEquals("error/error", error.getModelAndView().getViewName());
		assertEquals("404", error.getModelAndView().getModel().get("errorCode"));
		assertFalse(error.getModelAndView().getModel().containsKey("main_other_index"));
	}
}
