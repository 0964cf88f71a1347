/*
 * Logs users in through MockMvc under three context paths, /wood-web, /backstage-web and
 * /workflow-web, and checks which users each path accepts and which error code the others get. A
 * login result is passed to as for follow-up requests made as that user. jdbc reads back the
 * failure counter that a wrong password leaves.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.util.List;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

import com.dalrivex.wood.func.model.FuncResPermissionLayUI;

/** Log in, home page and menus, admin home pages: through the war's own Spring XML and filter. */
public class LoginTest extends AppTestSupport {

	@Test
	public void anonymousUserIsSentToLoginPage() throws Exception {
		// The body only has to mention the login URL, so a redirect page or a script that sends
		// the browser there both pass.
		String body = mvc.perform(get("/wood-web/main/index").contextPath("/wood-web")).andReturn().getResponse()
				.getContentAsString();
		assertTrue(body, body.contains("/wood-web/framework/login"));
		mvc.perform(get("/wood-web/framework/login").contextPath("/wood-web")).andExpect(view().name("login/login"));
	}

	@Test
	public void userLogsInAndSeesMenus() throws Exception {
		MvcResult res = login("/wood-web", "zhangsan", "Zhangsan@123");
		assertEquals("/wood-web/main/index", res.getResponse().getRedirectedUrl());
		MvcResult home = mvc.perform(as(res, get("/wood-web/main/index"), "/wood-web"))
				.andExpect(view().name("main/index")).andReturn();
		@SuppressWarnings("unchecked")
		List<FuncResPermissionLayUI> menus = (List<FuncResPermissionLayUI>) home.getModelAndView().getModel().get("layUIMenus");
		StringBuilder texts = new StringBuilder();
		for (FuncResPermissionLayUI menu : menus) {
			texts.append(menu.getText()).append(';');
		}
		// The texts are joined with ';' so that a failure message shows every menu text that was
		// seen.
		assertTrue(texts.toString(), texts.toString().contains("工作台"));
	}

	@Test
	public void wrongPasswordShowsErrorAndCountsFailure() throws Exception {
		MvcResult res = login("/wood-web", "zhangsan", "wrong");
		assertEquals("login/login", res.getModelAndView().getViewName());
		// Error 2 is the code a wrong password yields here, and ERROR_COUNT must then be exactly
		// 1, so the row has to start this test at zero.
		assertEquals("2", res.getModelAndView().getModel().get("error"));
		Integer count = jdbc.queryForObject("SELECT ERROR_COUNT FROM QMS_BASE_T_EMPPWD WHERE EMPCODE='zhangsan'", Integer.class);
		assertEquals(Integer.valueOf(1), count);
	}

	@Test
	public void adminLogsInAtBackstageOnly() throws Exception {
		MvcResult res = login("/backstage-web", "sysadminA", "Admin@123");
		assertEquals("/backstage-web/main/sysadmin/index", res.getResponse().getRedirectedUrl());
		mvc.perform(as(res, get("/backstage-web/main/sysadmin/index"), "/backstage-web"))
				.andExpect(view().name("main/sysadmin_index"));
		// The same admin credentials that work at /backstage-web come back from /wood-web with
		// error 5 instead of a redirect.
		mvc.perform(post("/wood-web/framework/login").contextPath("/wood-web").param("userName", "sysadminA")
				.param("password", "Admin@123")).andExpect(model().attribute("error", "5"));
	}

	@Test
	public void workflowAdminLogsInAtWorkflowWeb() throws Exception {
		// sysadminB is accepted at /workflow-web and sent to its home page.
		mvc.perform(post("/workflow-web/framework/login").contextPath("/workflow-web").param("userName", "sysadminB")
				.param("password", "Admin@123")).andExpect(redirectedUrl("/workflow-web/main/index"));
		// An ordinary user who logs in at /wood-web in other tests is refused here with error 4.
		mvc.perform(post("/workflow-web/framework/login").contextPath("/workflow-web").param("userName", "zhangsan")
				.param("password", "Zhangsan@123")).andExpect(model().attribute("error", "4"));
		// the same refusal without a password leaves no session behind
		MvcResult refused = mvc.perform(get("/workflow-web/framework/adLogin").contextPath("/workflow-web").param("empid", "zhangsan"))
				.andExpect(redirectedUrl("/workflow-web/framework/login?error=4")).andReturn();
		// adLogin takes only empid and answers with a redirect that carries the same error 4, and
		// the response must set no cookie at all.
		assertEquals("no session cookie", 0, refused.getResponse().getCookies().length);
	}
}
