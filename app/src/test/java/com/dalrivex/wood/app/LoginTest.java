package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.util.List;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.RequestContextFilter;

import com.dalrivex.wood.framework.filter.FrameworkFilter;
import com.dalrivex.wood.func.model.FuncResPermissionLayUI;

import redis.clients.jedis.Jedis;

/** Log in, home page and menus, admin home pages: through the war's own Spring XML and filter. */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("classpath:spring/*.xml")
public class LoginTest {

	@Autowired
	private WebApplicationContext wac;
	@Autowired
	private DataSource dataSource;
	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(new RequestContextFilter(), new FrameworkFilter()).build();
		new JdbcTemplate(dataSource).update("UPDATE QMS_BASE_T_EMPPWD SET ERROR_COUNT=0, STATUS='y', LOCKTIME=NULL");
		try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
			for (String key : jedis.keys("Wood-Cache:*")) {
				jedis.del(key);
			}
		}
	}

	private MvcResult login(String ctx, String user, String password) throws Exception {
		return mvc.perform(post(ctx + "/framework/login").contextPath(ctx).param("userName", user).param("password", password))
				.andReturn();
	}

	@Test
	public void anonymousUserIsSentToLoginPage() throws Exception {
		String body = mvc.perform(get("/wood-web/main/index").contextPath("/wood-web")).andReturn().getResponse()
				.getContentAsString();
		assertTrue(body, body.contains("/wood-web/framework/login"));
		mvc.perform(get("/wood-web/framework/login").contextPath("/wood-web")).andExpect(view().name("login/login"));
	}

	@Test
	public void userLogsInAndSeesMenus() throws Exception {
		MvcResult res = login("/wood-web", "zhangsan", "Zhangsan@123");
		assertEquals("/wood-web/main/index", res.getResponse().getRedirectedUrl());
		MockHttpSession session = (MockHttpSession) res.getRequest().getSession();
		MvcResult home = mvc.perform(get("/wood-web/main/index").contextPath("/wood-web").session(session)
				.cookie(res.getResponse().getCookies()))
				.andExpect(view().name("main/index")).andReturn();
		@SuppressWarnings("unchecked")
		List<FuncResPermissionLayUI> menus = (List<FuncResPermissionLayUI>) home.getModelAndView().getModel().get("layUIMenus");
		StringBuilder texts = new StringBuilder();
		for (FuncResPermissionLayUI menu : menus) {
			texts.append(menu.getText()).append(';');
		}
		assertTrue(texts.toString(), texts.toString().contains("工作台"));
	}

	@Test
	public void wrongPasswordShowsErrorAndCountsFailure() throws Exception {
		MvcResult res = login("/wood-web", "zhangsan", "wrong");
		assertEquals("login/login", res.getModelAndView().getViewName());
		assertEquals("2", res.getModelAndView().getModel().get("error"));
		Integer count = new JdbcTemplate(dataSource)
				.queryForObject("SELECT ERROR_COUNT FROM QMS_BASE_T_EMPPWD WHERE EMPCODE='zhangsan'", Integer.class);
		assertEquals(Integer.valueOf(1), count);
	}

	@Test
	public void adminLogsInAtBackstageOnly() throws Exception {
		MvcResult res = login("/backstage-web", "sysadminA", "Admin@123");
		assertEquals("/backstage-web/main/sysadmin/index", res.getResponse().getRedirectedUrl());
		mvc.perform(get("/backstage-web/main/sysadmin/index").contextPath("/backstage-web")
				.session((MockHttpSession) res.getRequest().getSession()).cookie(res.getResponse().getCookies()))
				.andExpect(view().name("main/sysadmin_index"));
		mvc.perform(post("/wood-web/framework/login").contextPath("/wood-web").param("userName", "sysadminA")
				.param("password", "Admin@123")).andExpect(model().attribute("error", "5"));
	}

	@Test
	public void workflowAdminLogsInAtWorkflowWeb() throws Exception {
		mvc.perform(post("/workflow-web/framework/login").contextPath("/workflow-web").param("userName", "sysadminB")
				.param("password", "Admin@123")).andExpect(redirectedUrl("/workflow-web/main/index"));
		mvc.perform(post("/workflow-web/framework/login").contextPath("/workflow-web").param("userName", "zhangsan")
				.param("password", "Zhangsan@123")).andExpect(model().attribute("error", "4"));
	}
}
