/*
 * Covers menu (FuncModel) and function (Func) definitions, their grants to roles, people and
 * departments, application and mobile-app rows, token-based jumps between contexts, and security
 * levels. Most steps call facades taken from the Spring context wac, while jdbc seeds or removes
 * rows directly. Each test builds its ids and names from the per-instance suffix s, so repeated
 * runs don't collide. Each finally block deletes grants before functions and functions before
 * menus. The permission checks combine a MockMvc login, the WoodSessionCacheUtil lookup,
 * FuncPermissionUtil and the qms:funcRight tag.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.dalrivex.wood.backstage.outer.facade.APPOutFacade;
import com.dalrivex.wood.backstage.security.facade.APPFacade;
import com.dalrivex.wood.backstage.security.facade.DataSecFacade;
import com.dalrivex.wood.backstage.security.facade.FuncFacade;
import com.dalrivex.wood.backstage.security.facade.FuncModelFacade;
import com.dalrivex.wood.backstage.security.facade.SecFacade;
import com.dalrivex.wood.backstage.security.facade.UserSecFacade;
import com.dalrivex.wood.backstage.security.model.APP;
import com.dalrivex.wood.backstage.security.model.DataSec;
import com.dalrivex.wood.backstage.security.model.Func;
import com.dalrivex.wood.backstage.security.model.FuncModel;
import com.dalrivex.wood.backstage.security.model.Sec;
import com.dalrivex.wood.backstage.security.model.UserSec;
import com.dalrivex.wood.backstage.sysadmin.facade.MobAppFacade;
import com.dalrivex.wood.backstage.sysadmin.model.MobApp;
import com.dalrivex.wood.common.facade.GeneralAttachmentFacade;
import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.framework.auth.security.JumpGoal;
import com.dalrivex.wood.framework.auth.security.TokenUtils;
import com.dalrivex.wood.framework.common.tools.WoodSessionCacheUtil;
import com.dalrivex.wood.func.facade.FuncBMFacade;
import com.dalrivex.wood.func.facade.FuncJSFacade;
import com.dalrivex.wood.func.facade.FuncRYFacade;
import com.dalrivex.wood.func.facade.FuncResPermissionFacade;
import com.dalrivex.wood.func.model.FuncBM;
import com.dalrivex.wood.func.model.FuncJS;
import com.dalrivex.wood.func.model.FuncRY;
import com.dalrivex.wood.func.model.FuncResPermission;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.web.tags.FuncRightTag;
import com.dalrivex.wood.web.tools.FuncPermissionUtil;

/** Menus and functions, their grants and the checks of them, applications, jumps, security levels. */
public class MenuPermissionAppTest extends AppTestSupport {

	/**
	 * JUnit creates a new instance for each test method, so each test gets its own suffix; for
	 * example, nanoTime 123456789 in base 36 is "21i3v9".
	 */
	private final String s = Long.toString(System.nanoTime(), 36);

	@Test
	public void menuAndFunctionAreDefined() throws Exception {
		FuncModelFacade models = wac.getBean(FuncModelFacade.class);
		FuncFacade funcs = wac.getBean(FuncFacade.class);
		try {
			FuncModel m = new FuncModel();
			m.setId("M9_" + s);
			m.setModelName("报表" + s);
			m.setParentId("MENU_HOME");
			// funcgseq lists the ancestor ids between colons, starting from -1, and has to agree
			// with parentId; the helper menu builds the same form for deeper menus.
			m.setFuncgseq(":-1:MENU_HOME:");
			m.setZybm("Z9_" + s);
			m.setUrl("/main/welcome");
			models.insert(m);
			assertEquals("报表" + s, models.selectModelByZybm("Z9_" + s).getModelName());
			FuncModel byName = new FuncModel();
			// Only the suffix is given as the name, and exactly one row must match "报表" + s, so
			// the name filter has to match on part of the name.
			byName.setModelName(s);
			Page<FuncModel> page = new Page<FuncModel>();
			page.setLimit(10);
			assertEquals(1, models.queryModels(byName, page).getResults());

			Func f = new Func();
			f.setId("F9_" + s);
			f.setFuncId("export_" + s);
			f.setFuncName("导出");
			f.setFkId("M9_" + s);
			funcs.insert(f);
			Func byMenu = new Func();
			byMenu.setFkId("M9_" + s);
			Page<Func> fpage = new Page<Func>();
			fpage.setLimit(10);
			// Functions are found through their parent menu's id in fkId, and this new menu has
			// only the one function, so row 0 must be it.
			assertEquals("export_" + s, funcs.queryModels(byMenu, fpage).getRows().get(0).getFuncId());
			assertEquals("导出", funcs.selectfuncName("export_" + s));
		} finally {
			jdbc.update("DELETE FROM QMS_BASE_T_FUNC WHERE ID = ?", "F9_" + s);
			jdbc.update("DELETE FROM QMS_BASE_T_FUNCMODEL WHERE ID = ?", "M9_" + s);
		}
	}

	@Test
	public void grantedMenuAndButtonShowOnlyToGrantees() throws Exception {
		// Four suffixed ids: the menu plus three functions under it, each granted a different way
		// below.
		String menu = "M9_" + s, button = "approve_" + s, own = "own_" + s, dept = "dept_" + s;
		jdbc.update("INSERT INTO QMS_BASE_T_FUNCMODEL (ID, MODEL_NAME, PARENT_ID, FUNCGSEQ, ZYBM, URL) VALUES (?, ?, 'MENU_HOME', ':-1:MENU_HOME:', ?, '/main/welcome')",
				menu, "审批" + s, "Z9_" + s);
		// The three functions share the menu: button is granted to role ROLE_USER, own to user
		// lisi and dept to department 2.
		jdbc.update("INSERT INTO QMS_BASE_T_FUNC (ID, FUNCID, FUNCNAME, FKID) VALUES (?, ?, '审批', ?), (?, ?, '本人', ?), (?, ?, '本部门', ?)", "F9a" + s, button,
				menu, "F9b" + s, own, menu, "F9c" + s, dept, menu);
		try {
			FuncResPermission grant = new FuncResPermission();
			grant.setId("FRP9_" + s);
			grant.setPrinciplId("ROLE_USER");
			grant.setPrinciplType("3");
			grant.setResourceId(menu);
			wac.getBean(FuncResPermissionFacade.class).insert(grant);
			FuncJS js = new FuncJS();
			js.setId(js.gotPK());
			js.setJsid("ROLE_USER");
			js.setQxid(button);
			// insertOfBatch takes a list, and a one-element list is enough here.
			wac.getBean(FuncJSFacade.class).insertOfBatch(Collections.singletonList(js));
			FuncRY ry = new FuncRY();
			ry.setId(ry.gotPK());
			ry.setRyid("lisi");
			ry.setQxid(own);
			wac.getBean(FuncRYFacade.class).insertOfBatch(Collections.singletonList(ry));
			FuncBM bm = new FuncBM();
			bm.setId(bm.gotPK());
			bm.setBmid("2");
			bm.setQxid(dept);
			wac.getBean(FuncBMFacade.class).insertOfBatch(Collections.singletonList(bm));
			// The rows come back as maps keyed by upper-case column names, and the role's row for
			// button must carry FUNCNAME from the function table, so the lookup joins the grant
			// with its function.
			assertEquals("审批", wac.getBean(FuncJSFacade.class).getDetailByRoleId("ROLE_USER").stream()
					.filter(r -> button.equals(r.get("QXID"))).findFirst().get().get("FUNCNAME"));
			// Department 2 must be named 信息部 in the seeded organisation data.
			assertEquals("信息部", wac.getBean(FuncBMFacade.class).getDetailByFuncId(dept).get(0).get("ORGNAME"));

			MvcResult zs = login("/wood-web", "zhangsan", "Zhangsan@123");
			// zhangsan is expected to hold ROLE_USER and belong to department 2, so he sees the
			// new menu, the role's button and the department's function, but not lisi's personal
			// one.
			String menus = mvc.perform(as(zs, get("/wood-web/main/layui/menus/null"), "/wood-web")).andReturn().getResponse().getContentAsString();
			assertTrue(menus, menus.contains("审批" + s));
			CurrSessUser zhangsan = WoodSessionCacheUtil.getWoodSessionCacheByUserID("zhangsan", "127.0.0.1");
			assertTrue(FuncPermissionUtil.isOwnFuncRight(zhangsan, button));
			assertFalse(FuncPermissionUtil.isOwnFuncRight(zhangsan, own));
			assertTrue(FuncPermissionUtil.isOwnFuncRight(zhangsan, dept));
			// The tag must agree with isOwnFuncRight: EVAL_BODY_INCLUDE renders the guarded body
			// and SKIP_BODY drops it.
			assertEquals(Tag.EVAL_BODY_INCLUDE, funcRightTag(zs, button));

			// lisi has neither the role grant nor the department grant, only his personal one, so
			// every outcome is the opposite of zhangsan's.
			MvcResult ls = login("/wood-web", "lisi", "Lisi@1234");
			menus = mvc.perform(as(ls, get("/wood-web/main/layui/menus/null"), "/wood-web")).andReturn().getResponse().getContentAsString();
			assertFalse(menus, menus.contains("审批" + s));
			CurrSessUser lisi = WoodSessionCacheUtil.getWoodSessionCacheByUserID("lisi", "127.0.0.1");
			assertFalse(FuncPermissionUtil.isOwnFuncRight(lisi, button));
			assertTrue(FuncPermissionUtil.isOwnFuncRight(lisi, own));
			assertFalse(FuncPermissionUtil.isOwnFuncRight(lisi, dept));
			assertEquals(Tag.SKIP_BODY, funcRightTag(ls, button));
		} finally {
			jdbc.update("DELETE FROM QMS_BASE_T_FUNCRESPERMISSION WHERE RESOURCE_ID = ?", menu);
			// The table names are fixed literals joined into the SQL, and only the function ids
			// are passed as parameters.
			for (String t : Arrays.asList("FUNCJS", "FUNCRY", "FUNCBM")) {
				jdbc.update("DELETE FROM QMS_BASE_T_" + t + " WHERE QXID IN (?, ?, ?)", button, own, dept);
			}
			// Function rows are removed after the grant rows that name them, and the menu is
			// removed last.
			jdbc.update("DELETE FROM QMS_BASE_T_FUNC WHERE FKID = ?", menu);
			jdbc.update("DELETE FROM QMS_BASE_T_FUNCMODEL WHERE ID = ?", menu);
		}
	}

	@Test
	public void applicationRowIsListedAndWebAppsAreServed() throws Exception {
		APPFacade apps = wac.getBean(APPFacade.class);
		APP app = new APP();
		app.setId("APP9_" + s);
		app.setAppkey("app9-" + s);
		app.setAppname("质量" + s);
		app.setHostname("127.0.0.1");
		app.setAppport("8080");
		try {
			apps.insertSelective(app);
			Map<String, String> attrs = new HashMap<String, String>();
			attrs.put("appkey", "app9-" + s);
			attrs.put("hostname", "127.0.0.1");
			// With appkey and hostname given, nonExistApp returns the row just inserted.
			assertEquals("APP9_" + s, apps.nonExistApp(attrs).get(0).getId());
			// The row's port is 8080, so asking with 9090 must find nothing, which shows that the
			// port takes part in the match.
			attrs.put("appport", "9090");
			assertTrue(apps.nonExistApp(attrs).isEmpty());
			app.setAppname("质量管理" + s);
			apps.updateByPrimaryKeySelective(app);
			APP byKey = new APP();
			byKey.setAppkey("app9-" + s);
			Page<APP> page = new Page<APP>();
			page.setLimit(10);
			assertEquals("质量管理" + s, apps.queryApps(byKey, page).getRows().get(0).getAppname());
			APPOutFacade out = wac.getBean(APPOutFacade.class);
			assertTrue(out.selectAllApps().stream().anyMatch(a -> ("app9-" + s).equals(a.getAppkey())));
			// getUnquePotal must return the wood-web application from the seeded data.
			assertEquals("wood-web", out.getUnquePotal().getAppkey());
			String web = mvc.perform(get("/wood-web/framework/getWebAppInfo").contextPath("/wood-web").param("webSign", "wood-web"))
					.andReturn().getResponse().getContentAsString();
			// The wood-web application info must include the /main/welcome path.
			assertTrue(web, web.contains("/main/welcome"));
		} finally {
			apps.deleteByPrimaryKey("APP9_" + s);
		}
		// This runs only if the try block succeeded, and a count of 0 confirms that
		// deleteByPrimaryKey removed the row.
		assertEquals(0, apps.selectCountById("APP9_" + s).intValue());
	}

	@Test
	public void jumpCarriesSessionAndRefusesForgedOrExpiredTokens() throws Exception {
		MvcResult admin = login("/backstage-web", "sysadminA", "Admin@123");
		String target = mvc.perform(as(admin, get("/backstage-web/framework/jump").param("uri", "/main/index").param("webKey", "workflow-web"),
				"/backstage-web")).andReturn().getResponse().getRedirectedUrl();
		String prefix = "http://127.0.0.1:8080/workflow-web/framework/go2Subsys?uri=/main/index&userToken=";
		assertTrue(target, target.startsWith(prefix));
		// The token runs up to the next '&' if more parameters follow; for example, "abc&x=1"
		// after the prefix gives "abc".
		String token = target.substring(prefix.length()).split("&")[0];
		MvcResult sub = mvc.perform(get("/workflow-web/framework/go2Subsys").contextPath("/workflow-web").param("uri", "/main/index")
				.param("userToken", token)).andReturn();
		// go2Subsys must accept the token and redirect to the requested uri with a time parameter
		// appended.
		assertTrue(sub.getResponse().getRedirectedUrl(), sub.getResponse().getRedirectedUrl().startsWith("/workflow-web/main/index?time="));
		// The admin's backstage login result now opens workflow-web's home page, so the jump
		// carried the session over.
		mvc.perform(as(admin, get("/workflow-web/main/index"), "/workflow-web")).andExpect(view().name("main/index"));
		MvcResult away = mvc.perform(get("/workflow-web/framework/go2Subsys").contextPath("/workflow-web").param("uri", "http://example.org/x")
				.param("userToken", token)).andReturn();
		assertNull("an address outside this host is not followed", away.getResponse().getRedirectedUrl());

		// no session, a token that is not the user's: refused before any redirect
		MvcResult forged = mvc.perform(get("/wood-web/framework/jump").contextPath("/wood-web").param("uri", "/main/index")
				.param("webKey", "wood-web").param("token", CryptoUtil.encryptString("x" + TokenUtils.TOKEN_SPLITOR + "zhangsan"
						+ TokenUtils.TOKEN_SPLITOR + CryptoUtil.encryptString("lisi:1")))).andReturn();
		// The outer part names zhangsan while the inner encrypted part starts with lisi, and no
		// session is sent, so no redirect may come back.
		assertEquals(null, forged.getResponse().getRedirectedUrl());

		// The goal string is produced by JumpGoal itself rather than built by hand, and the fresh
		// token comes from createUserTempToken.
		String goal = new JumpGoal("/main/welcome", "wood-web").createGoal().getGoal();
		String fresh = mvc.perform(get("/wood-web/framework/outer/jump").contextPath("/wood-web").param("jumpGoal", goal)
				.param("token", TokenUtils.createUserTempToken("zhangsan", 5))).andReturn().getResponse().getRedirectedUrl();
		assertTrue(fresh, fresh.endsWith("127.0.0.1:8080/wood-web/main/welcome"));
		// 16 × 24 × 60 × 60 × 1000 = 1,382,400,000 ms; the L suffix makes the whole product long.
		long sixteenDaysAgo = System.currentTimeMillis() - 16L * 24 * 60 * 60 * 1000;
		// This has the same layout as a real token, with the inner part holding the old timestamp
		// and the same 5 that createUserTempToken was given above.
		String expired = CryptoUtil.encryptString("x" + TokenUtils.TOKEN_SPLITOR + "zhangsan" + TokenUtils.TOKEN_SPLITOR
				+ CryptoUtil.encryptString(sixteenDaysAgo + TokenUtils.TOKEN_SPLITOR + "5"));
		String old = mvc.perform(get("/wood-web/framework/outer/jump").contextPath("/wood-web").param("jumpGoal", goal)
				.param("token", expired)).andReturn().getResponse().getRedirectedUrl();
		// The old token must lead to the expiration page, not to the goal.
		assertTrue(old, old.endsWith("/wood-web/framework/outer/expiration"));
	}

	@Test
	public void securityLevelsAreListedAndFileLevelIsSaved() throws Exception {
		Page<DataSec> levels = new Page<DataSec>();
		levels.setLimit(10);
		// Four data security levels are expected in the seeded data.
		assertEquals(4, wac.getBean(DataSecFacade.class).queryListDatas(new DataSec(), levels).getResults());
		MvcResult zs = login("/wood-web", "zhangsan", "Zhangsan@123");
		String secs = mvc.perform(as(zs, get("/wood-web/wood/common/formsecs"), "/wood-web")).andReturn().getResponse().getContentAsString();
		// The levels offered depend on the user: zhangsan's form list has 秘密 without 机密, while
		// lisi's file list has 机密.
		assertTrue(secs, secs.contains("秘密") && !secs.contains("机密"));
		MvcResult ls = login("/wood-web", "lisi", "Lisi@1234");
		secs = mvc.perform(as(ls, get("/wood-web/wood/common/filesecs"), "/wood-web")).andReturn().getResponse().getContentAsString();
		assertTrue(secs, secs.contains("机密"));

		jdbc.update("INSERT INTO QMS_BASE_T_ATTACHMENT (ID, FILE_NAME, CREATORID) VALUES (?, 'a.txt', 'zhangsan')", "ATT9_" + s);
		try {
			// Saving level 3 with its text must set sec, secv_ and sectitle on the attachment row.
			mvc.perform(as(zs, get("/wood-web/wood/common/kendo/savefileSec").param("fileid", "ATT9_" + s).param("sec", "3")
					.param("txt", "秘密"), "/wood-web"));
			AttachmentEntity file = wac.getBean(GeneralAttachmentFacade.class).selectByPrimaryKey("ATT9_" + s);
			assertEquals("3", file.getSec());
			assertEquals("3", file.getSecv_());
			assertEquals("秘密", file.getSectitle());
			assertEquals("秘密", mvc.perform(as(zs, get("/wood-web/wood/common/kendo/getSectitle").param("sec", "3"), "/wood-web"))
					.andReturn().getResponse().getContentAsString());
			// Level 4 must have a title other than the one level 3 has.
			assertNotEquals("秘密", mvc.perform(as(zs, get("/wood-web/wood/common/kendo/getSectitle").param("sec", "4"), "/wood-web"))
					.andReturn().getResponse().getContentAsString());
		} finally {
			jdbc.update("DELETE FROM QMS_BASE_T_ATTACHMENT WHERE ID = ?", "ATT9_" + s);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void menuTreeIsDeletedWithItsChildrenButtonsAndGrants() throws Exception {
		FuncModelFacade models = wac.getBean(FuncModelFacade.class);
		// root, child and leaf form one chain, and other is a separate top-level menu that must
		// survive the delete.
		String root = "M7r" + s, child = "M7c" + s, leaf = "M7l" + s, other = "M7o" + s, button = "audit_" + s;
		try {
			// The seq of each menu extends its parent's: ":-1:", then ":-1:root:", then
			// ":-1:root:child:".
			models.insert(menu(root, "-1", ":-1:"));
			models.insert(menu(child, root, ":-1:" + root + ":"));
			models.insert(menu(leaf, child, ":-1:" + root + ":" + child + ":"));
			models.insert(menu(other, "-1", ":-1:"));
			Func f = new Func();
			f.setId("F7_" + s);
			f.setFuncId(button);
			f.setFuncName("审核");
			f.setFkId(leaf);
			wac.getBean(FuncFacade.class).insertSelective(f);
			FuncJS js = new FuncJS();
			js.setId(js.gotPK());
			js.setJsid("ROLE_USER");
			js.setQxid(button);
			wac.getBean(FuncJSFacade.class).insertSelective(js);
			// One list of children comes back per parent id, in the order of the arguments.
			List<List<FuncModel>> children = models.getModelsByPIDOfBatch(Arrays.asList(root, child));
			assertEquals(child, children.get(0).get(0).getId());
			assertEquals(leaf, children.get(1).get(0).getId());

			// The raw Map array needs the unchecked suppression. Deleting only root must also
			// remove child, leaf, the leaf's function and that function's role grant.
			assertEquals("success", models.deletes(new Map[] { Collections.singletonMap("id", root) }));
			for (String id : Arrays.asList(root, child, leaf)) {
				assertEquals(null, models.selectByPrimaryKey(id));
			}
			assertEquals(null, wac.getBean(FuncFacade.class).selectfuncName(button));
			assertTrue(wac.getBean(FuncJSFacade.class).getDetailByFuncId(button).isEmpty());
			assertEquals(other, models.selectByPrimaryKey(other).getId());
		} finally {
			jdbc.update("DELETE FROM QMS_BASE_T_FUNCJS WHERE QXID = ?", button);
			jdbc.update("DELETE FROM QMS_BASE_T_FUNC WHERE FUNCID = ?", button);
			jdbc.update("DELETE FROM QMS_BASE_T_FUNCMODEL WHERE ID IN (?, ?, ?, ?)", root, child, leaf, other);
		}
	}

	@Test
	public void grantsAreListedByPrincipalAndRemovedSelectively() throws Exception {
		String menu = "M6_" + s, button = "print_" + s;
		wac.getBean(FuncModelFacade.class).insert(menu(menu, "MENU_HOME", ":-1:MENU_HOME:"));
		jdbc.update("INSERT INTO QMS_BASE_T_FUNC (ID, FUNCID, FUNCNAME, FKID) VALUES (?, ?, '打印', ?)", "F6_" + s, button, menu);
		try {
			FuncResPermissionFacade grants = wac.getBean(FuncResPermissionFacade.class);
			// One grant is to role ROLE_USER with type "3" and one to principal "1" with type "1",
			// both on the same menu.
			for (String[] p : new String[][] { { "3", "ROLE_USER" }, { "1", "1" } }) {
				FuncResPermission g = new FuncResPermission();
				g.setPrinciplType(p[0]);
				g.setPrinciplId(p[1]);
				g.setResourceId(menu);
				grants.saveOrUpdateObj(g);
			}
			FuncResPermission byMenu = new FuncResPermission();
			byMenu.setResourceId(menu);
			assertEquals(2, grants.selectBySelective(byMenu).size());
			FuncResPermission roleGrant = new FuncResPermission();
			roleGrant.setResourceId(menu);
			roleGrant.setPrinciplType("3");
			// The fields that are set act as the filter, so resource plus type "3" removes only
			// the role grant and returns 1.
			assertEquals(1, grants.deleteBySelective(roleGrant));
			assertEquals("1", grants.selectBySelective(byMenu).get(0).getPrinciplId());

			FuncRY ry = new FuncRY();
			ry.setId(ry.gotPK());
			ry.setRyid("zhangsan");
			ry.setQxid(button);
			wac.getBean(FuncRYFacade.class).insertSelective(ry);
			FuncJS js = new FuncJS();
			js.setId(js.gotPK());
			js.setJsid("ROLE_USER");
			js.setQxid(button);
			wac.getBean(FuncJSFacade.class).insertSelective(js);
			FuncBM bm = new FuncBM();
			bm.setId(bm.gotPK());
			bm.setBmid("2");
			bm.setQxid(button);
			wac.getBean(FuncBMFacade.class).insertSelective(bm);
			assertTrue(granted(wac.getBean(FuncRYFacade.class).getDetailByEmpcodeSet("zhangsan"), button));
			assertTrue(granted(wac.getBean(FuncJSFacade.class).getDetailByRoleIdSet("ROLE_USER"), button));
			// The grant to department 2 shows under org code WOOD_IT but not under WOOD.
			assertTrue(granted(wac.getBean(FuncBMFacade.class).getDetailByOrgcodeSet("WOOD_IT"), button));
			assertFalse(granted(wac.getBean(FuncBMFacade.class).getDetailByOrgcodeSet("WOOD"), button));
			// zhangsan's functions of the menu: his own, his role's, his organisation's
			Map<String, Object> zybm = new HashMap<String, Object>();
			zybm.put("empcode", "zhangsan");
			// menu("M6_" + s, ...) set zybm to "Z" + id.substring(1), which is "Z6_" + s.
			zybm.put("zybm", "Z6_" + s);
			// Each facade finds zhangsan's single grant through its own route: personal, role and
			// organisation.
			assertEquals(1, wac.getBean(FuncRYFacade.class).getFuncByEmpcodeandZybm(zybm).size());
			assertEquals(1, wac.getBean(FuncJSFacade.class).getFuncByEmpcodeandZybm(zybm).size());
			assertEquals(1, wac.getBean(FuncBMFacade.class).getFuncByEmpcodeandZybm(zybm).size());
			zybm.put("empcode", "lisi");
			// lisi is not in department 2, so the organisation route gives him nothing.
			assertTrue(wac.getBean(FuncBMFacade.class).getFuncByEmpcodeandZybm(zybm).isEmpty());
		} finally {
			jdbc.update("DELETE FROM QMS_BASE_T_FUNCRESPERMISSION WHERE RESOURCE_ID = ?", menu);
			for (String t : Arrays.asList("FUNCJS", "FUNCRY", "FUNCBM")) {
				jdbc.update("DELETE FROM QMS_BASE_T_" + t + " WHERE QXID = ?", button);
			}
			jdbc.update("DELETE FROM QMS_BASE_T_FUNC WHERE FKID = ?", menu);
			jdbc.update("DELETE FROM QMS_BASE_T_FUNCMODEL WHERE ID = ?", menu);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void mobileAppsArePagedAndDeleted() throws Exception {
		MobAppFacade apps = wac.getBean(MobAppFacade.class);
		try {
			// All three apps share one sign, so the sign filter finds exactly them.
			for (int i = 1; i <= 3; i++) {
				MobApp app = new MobApp();
				app.setId("MOB" + i + s);
				app.setMobName("应用" + i);
				app.setMobSign("sign-" + s);
				apps.insertSelective(app);
			}
			MobApp bySign = new MobApp();
			bySign.setMobSign("sign-" + s);
			Page<MobApp> page = new Page<MobApp>();
			// With a limit of 2, results counts all three rows while rows holds only the first
			// page.
			page.setLimit(2);
			page = apps.queryApps(bySign, page);
			assertEquals(3, page.getResults());
			// The first page lists 应用1 and 应用2, in insertion order.
			assertEquals(Arrays.asList("应用1", "应用2"), Arrays.asList(page.getRows().get(0).getMobName(), page.getRows().get(1).getMobName()));
			assertEquals("success", apps.deletes(new Map[] { Collections.singletonMap("id", "MOB1" + s), Collections.singletonMap("id", "MOB2" + s) }));
			// After two of the three are deleted, a default Page counts the one that is left.
			assertEquals(1, apps.queryApps(bySign, new Page<MobApp>()).getResults());
			assertEquals("应用3", apps.selectByPrimaryKey("MOB3" + s).getMobName());
		} finally {
			jdbc.update("DELETE FROM QMS_BASE_T_MOBAPP WHERE MOB_SIGN = ?", "sign-" + s);
		}
	}

	@Test
	public void securityLevelIsAddedAndUpdated() throws Exception {
		UserSecFacade userSecs = wac.getBean(UserSecFacade.class);
		DataSecFacade dataSecs = wac.getBean(DataSecFacade.class);
		SecFacade secs = wac.getBean(SecFacade.class);
		try {
			UserSec user = new UserSec();
			user.setId("US9_" + s);
			user.setSecId("9");
			user.setSecNameuser("核心" + s);
			userSecs.insertSelective(user);
			user.setSecNameuser("核心涉密" + s);
			userSecs.updateByPrimaryKey(user);
			assertEquals("核心涉密" + s, userSecs.selectByPrimaryKey("US9_" + s).getSecNameuser());
			DataSec data = new DataSec();
			data.setId("DS9_" + s);
			data.setSecId("9");
			data.setSecNamedata("绝密" + s);
			dataSecs.insertSelective(data);
			data.setSecNamedata("绝密级" + s);
			dataSecs.updateByPrimaryKey(data);
			assertEquals("绝密级" + s, dataSecs.selectByPrimaryKey("DS9_" + s).getSecNamedata());

			Sec rule = new Sec();
			rule.setId("SEC9_" + s);
			rule.setSecNameuser("u9" + s);
			rule.setSecNamedataFont("1");
			rule.setSecRelFont("大于等于");
			secs.insertSelective(rule);
			// Only the front fields were set, so the back field reads null until the update.
			assertEquals(null, secs.getNowOptionWithDB("u9" + s).get(0).getSecNamedataBack());
			rule.setSecNamedataBack("2");
			rule.setSecRelBack("小于等于");
			secs.updateByPrimaryKey(rule);
			// After the update, the front values must be unchanged and the back values present.
			Sec now = secs.getNowOptionWithDB("u9" + s).get(0);
			assertEquals("1", now.getSecNamedataFont());
			assertEquals("2", now.getSecNamedataBack());
		} finally {
			jdbc.update("DELETE FROM QMS_BASE_T_USERSEC WHERE ID = ?", "US9_" + s);
			jdbc.update("DELETE FROM QMS_BASE_T_DATASEC WHERE ID = ?", "DS9_" + s);
			jdbc.update("DELETE FROM QMS_BASE_T_SEC WHERE ID = ?", "SEC9_" + s);
		}
	}

	/**
	 * Builds a menu with zybm "Z" plus the id without its first character; for example, "M7r" + s
	 * gives "Z7r" + s, so id must not be empty.
	 */
	private static FuncModel menu(String id, String parentId, String seq) {
		FuncModel m = new FuncModel();
		m.setId(id);
		m.setModelName("菜单" + id);
		m.setParentId(parentId);
		m.setFuncgseq(seq);
		m.setZybm("Z" + id.substring(1));
		return m;
	}

	/**
	 * True when any row's QXID equals funcId.
	 */
	private static boolean granted(Set<Map<String, Object>> rows, String funcId) {
		return rows.stream().anyMatch(r -> funcId.equals(r.get("QXID")));
	}

	/** The qms:funcRight tag's decision for the user logged in by login (their cookies on the page's request). */
	private int funcRightTag(MvcResult login, String funcID) throws Exception {
		// The request gets the login's cookies so the tag sees the same user that login created.
		MockHttpServletRequest req = new MockHttpServletRequest(wac.getServletContext());
		req.setCookies(login.getResponse().getCookies());
		// Binding the request to the thread lets code that looks up the current request find this
		// one.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(req));
		try {
			FuncRightTag tag = new FuncRightTag();
			tag.setPageContext(new MockPageContext(wac.getServletContext(), req));
			tag.setFuncID(funcID);
			return tag.doStartTag();
		} finally {
			// Reset in finally so the binding never leaks into later tests on this thread.
			RequestContextHolder.resetRequestAttributes();
		}
	}
}
