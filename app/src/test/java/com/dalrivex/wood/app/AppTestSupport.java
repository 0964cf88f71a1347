package com.dalrivex.wood.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.RequestContextFilter;

import com.dalrivex.wood.framework.filter.FrameworkFilter;

import redis.clients.jedis.Jedis;

/**
 * Runs the war's own Spring XML and FrameworkFilter against the test database and Redis; each test
 * starts with unlocked accounts and no cached rows.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("classpath:spring/*.xml")
public abstract class AppTestSupport {

	@Autowired
	protected WebApplicationContext wac;
	@Autowired
	protected DataSource dataSource;
	protected JdbcTemplate jdbc;
	protected MockMvc mvc;

	@Before
	public void setUpApp() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(new RequestContextFilter(), new FrameworkFilter()).build();
		jdbc = new JdbcTemplate(dataSource);
		jdbc.update("UPDATE QMS_BASE_T_EMPPWD SET ERROR_COUNT=0, STATUS='y', LOCKTIME=NULL");
		try (Jedis jedis = new Jedis("127.0.0.1", Integer.getInteger("redis.connect.host.port", 6379))) {
			for (String key : jedis.keys("Wood-Cache:*")) {
				jedis.del(key);
			}
		}
	}

	/** Posts the login form of the application at context path ctx. */
	protected MvcResult login(String ctx, String user, String password) throws Exception {
		return mvc.perform(post(ctx + "/framework/login").contextPath(ctx).param("userName", user).param("password", password))
				.andReturn();
	}

	/** A request of the user logged in by loginResult (same session and cookies), at context path ctx. */
	protected MockHttpServletRequestBuilder as(MvcResult loginResult, MockHttpServletRequestBuilder request, String ctx) {
		MockHttpServletRequest req = loginResult.getRequest();
		return request.contextPath(ctx).session((MockHttpSession) req.getSession()).cookie(loginResult.getResponse().getCookies());
	}
}
