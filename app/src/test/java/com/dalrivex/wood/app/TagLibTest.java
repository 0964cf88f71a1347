/*
 * Checks the application's JSP tag libraries: every tag declared in the project's TLDs must load
 * as a JspTag with a setter for each declared attribute, and one tag from each of the plain, form,
 * Kendo and LayUI families is rendered to check its HTML. Before each test a fresh mock request
 * under context path /wood-web is bound to the thread and wrapped with a UTF-8 response in a
 * MockPageContext; tags write to the page's output, and html() flushes it and returns the response
 * text. The Kendo window test instead goes through the MVC driver after logging in.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.web.tags.ConditionsTag;
import com.dalrivex.wood.web.tags.formtags.ExistshowTag;
import com.dalrivex.wood.web.tags.formtags.InputTag;
import com.dalrivex.wood.web.tags.kendo.KendoConditionsTag;
import com.dalrivex.wood.web.tags.layui.OperateConditionsTag;

/** The four tag families of 003: their TLDs, and one tag of each rendered on a page context. */
public class TagLibTest extends AppTestSupport {

	private MockHttpServletRequest request;
	private MockPageContext page;

	@Before
	public void bindRequest() {
		// The request URI /wood-web/list is what the conditions tag later writes as requestURI;
		// the request is also bound to RequestContextHolder for code that looks up the current
		// request outside the page context.
		request = new MockHttpServletRequest(wac.getServletContext(), "GET", "/wood-web/list");
		request.setContextPath("/wood-web");
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		MockHttpServletResponse response = new MockHttpServletResponse();
		// UTF-8 is set so the Chinese labels in tag output come back intact from
		// getContentAsString.
		response.setCharacterEncoding("UTF-8");
		page = new MockPageContext(wac.getServletContext(), request, response);
	}

	@After
	public void unbindRequest() {
		// Clears the thread-bound request so it does not leak into other tests on the same thread.
		RequestContextHolder.resetRequestAttributes();
	}

	private String html() throws Exception {
		// The page writer may buffer, so it is flushed before the response content is read.
		page.getOut().flush();
		return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
	}

	private static Conditions cond(String name, String type, String titleEn, String defaultCondition) {
		// Builds an in-use condition whose chosen operators hold only its default operator, whose
		// label key is titleEn and whose JSON names the field.
		Conditions c = new Conditions(name, type, name, null, null, false, true, false, false, titleEn, null);
		c.setIsuse(true);
		c.setDefaultConditon(defaultCondition);
		c.setMyConditions(new String[] { defaultCondition });
		c.setConditionsJson("{field:'" + name + "'}");
		return c;
	}

	@Test
	public void eachTldDeclaresLoadableTagsWithSettersForTheirAttributes() throws Exception {
		Set<String> uris = new HashSet<String>();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Turns off loading of external DTDs so TLDs that reference a DTD parse without fetching
		// it.
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		for (Resource tld : new PathMatchingResourcePatternResolver().getResources("classpath*:META-INF/*.tld")) {
			Document doc = dbf.newDocumentBuilder().parse(tld.getInputStream());
			String uri = doc.getElementsByTagName("uri").item(0).getTextContent();
			// Only TLDs whose uri carries the project's tag prefix are checked; other tag
			// libraries on the classpath are skipped.
			if (!uri.startsWith("http://www.vendor.example/tags/")) {
				continue;
			}
			uris.add(uri);
			NodeList tags = doc.getElementsByTagName("tag");
			for (int i = 0; i < tags.getLength(); i++) {
				Element tag = (Element) tags.item(i);
				// Class.forName fails the test if a tag-class named in a TLD cannot be loaded.
				Class<?> cls = Class.forName(tag.getElementsByTagName("tag-class").item(0).getTextContent());
				assertTrue(cls.getName(), JspTag.class.isAssignableFrom(cls));
				// Bean introspection collects properties with a write method; a declared attribute
				// without a matching setter fails with Class.attr as the message.
				Set<String> writable = new HashSet<String>();
				for (PropertyDescriptor pd : Introspector.getBeanInfo(cls).getPropertyDescriptors()) {
					if (pd.getWriteMethod() != null) {
						writable.add(pd.getName());
					}
				}
				NodeList attrs = tag.getElementsByTagName("attribute");
				for (int j = 0; j < attrs.getLength(); j++) {
					String attr = ((Element) attrs.item(j)).getElementsByTagName("name").item(0).getTextContent();
					assertTrue(cls.getName() + "." + attr, writable.contains(attr));
				}
			}
		}
		// The set of prefixed URIs must be exactly these four, so a missing or extra tag library
		// fails.
		assertEquals(new HashSet<String>(Arrays.asList("http://www.vendor.example/tags/wood", "http://www.vendor.example/tags/wood-form",
				"http://www.vendor.example/tags/wood-kendo", "http://www.vendor.example/tags/Wood-LayUI")), uris);
	}

	@Test
	public void woodConditionsTagWritesQueryBarWithLabelsFromWoodProperties() throws Exception {
		ConditionsTag tag = new ConditionsTag();
		tag.setJspContext(page);
		// Two conditions: name with label key wood.task.taskName and default operator like, and
		// createtime as a DATE with default >=.
		tag.setValues(Arrays.asList(cond("name", "VARCHAR", "wood.task.taskName", "like"), cond("createtime", "DATE", null, ">=")));
		tag.doTag();
		String html = html();
		assertTrue(html, html.contains("var requestURI = '/wood-web/list';"));
		assertTrue(html, html.contains("<span class=\"name\">任务名称：</span>"));
		assertTrue(html, html.contains("<option value='like'>包含</option><option value='='>等于</option>"));
		assertTrue(html, html.contains("<option value='>='>大于等于 </option>"));
		// The test expects createtime's hidden field at index 2 although it is the second
		// condition in the list.
		assertTrue(html, html.contains("<input type='hidden' name='conditions[2].name' value='createtime'/>"));
	}

	@Test
	public void formInputTagAndExistshowFollowTheUsersPermissions() throws Exception {
		InputTag input = new InputTag();
		input.setJspContext(page);
		input.setName("clasname");
		input.setValue("a'b");
		input.doTag();
		// The single quote in the value is written as &#39;, so it cannot close the single-quoted
		// attribute.
		assertEquals("<input name='clasname' type='text' value='a&#39;b'/>", html());

		ExistshowTag granted = new ExistshowTag();
		granted.setPageContext(page);
		granted.setPkey("dict.edit");
		// Permissions match by whole comma-separated entry: dict.edit is granted by
		// "dict.view,dict.edit" but refused by "dict.view,dict.editor", where it appears only as a
		// prefix.
		granted.setPermissions("dict.view,dict.edit");
		assertEquals(Tag.EVAL_BODY_INCLUDE, granted.doStartTag());
		ExistshowTag refused = new ExistshowTag();
		refused.setPageContext(page);
		refused.setPkey("dict.edit");
		refused.setPermissions("dict.view,dict.editor");
		assertEquals(Tag.SKIP_BODY, refused.doStartTag());
	}

	@Test
	public void kendoConditionsTagWritesSearchFormAndButtons() throws Exception {
		PageConditions<Object> pc = new PageConditions<Object>();
		pc.setTempURI("/wood-web/list?pageUI=kendo");
		pc.setConditions(Arrays.asList(cond("name", "VARCHAR", "wood.task.taskName", "like")));
		KendoConditionsTag tag = new KendoConditionsTag();
		tag.setJspContext(page);
		tag.setPageConditions(pc);
		tag.setGrid("grid");
		// The relative queryuri gets the context path prepended in the form action,
		// /wood-web/list/query, while requestURI is taken from the page conditions' temp URI.
		tag.setQueryuri("/list/query");
		tag.doTag();
		String html = html();
		assertTrue(html, html.contains("<form id='searchForm' action='/wood-web/list/query'>"));
		assertTrue(html, html.contains("任务名称："));
		assertTrue(html, html.contains("value='查询'") && html.contains("value='重置'") && html.contains("value='列设置'"));
		assertTrue(html, html.contains(">导出Excel</button>"));
		assertTrue(html, html.contains("var requestURI = '/wood-web/list?pageUI=kendo';"));
	}

	@Test
	public void layuiOperateConditionsTagWritesToolbarTableAndRowButtons() throws Exception {
		Conditions state = cond("state", "VARCHAR", null, "=");
		// The value holds option values, then _select_, then labels, each list comma-separated;
		// option value 1 is expected with the second label.
		state.setValue("'0,1_select_有效,无效'");
		Conditions code = cond("code", "VARCHAR", null, "like");
		code.setIskeyword(true);
		// code is a key-word condition switched off; the last assertion expects it still rendered
		// as the query input conditions[1].
		code.setIsuse(false);
		OperateConditionsTag tag = new OperateConditionsTag();
		tag.setJspContext(page);
		tag.setValues(Arrays.asList(state, code));
		tag.setTableId("dictTable");
		tag.setQueryUrl("/dict/query");
		// Buttons are given as JavaScript object literals: the toolbar click becomes an onclick,
		// and the row buttons are written into a text/html script whose id is scriptId.
		tag.setButtons("[{title:'新增',icon:'&#xe654;',click:'add()'}]");
		tag.setRowOperateButtons("{scriptId:'rowBar',rowButtons:[{text:'编辑',styleClass:'layui-btn layui-btn-xs',click:'edit'}]}");
		tag.doTag();
		String html = html();
		assertTrue(html, html.contains("action=\"/wood-web/dict/query\" lay-filter=\"dictTableForm\""));
		assertTrue(html, html.contains("onclick='add()' title=\"新增\""));
		assertTrue(html, html.contains("<option value='1'>无效</option>"));
		assertTrue(html, html.contains("<script type=\"text/html\" id=\"rowBar\">"));
		assertTrue(html, html.contains("<a class=\"layui-btn layui-btn-xs\" lay-event='edit'>编辑</a>"));
		assertFalse(html, html.contains("inputUrl='"));
		assertTrue("a key-word condition not in use is still a query input", html.contains("name=\"conditions[1].condition\""));
	}

	@Test
	public void kendoWindowPageWritesTheFooterButtonsEscaped() throws Exception {
		// This test goes through the controller: after logging in, as(...) attaches that login to
		// the request, and the model's customerButtons holds the rendered HTML.
		MvcResult login = login("/wood-web", "zhangsan", "Zhangsan@123");
		String buttons = (String) mvc.perform(as(login, get("/wood-web/wood/kendo/extcomponent/common/getWindowPage")
				.param("customerButtons", "[{id:\"close\",text:\"保存 & 关闭\"}]"), "/wood-web"))
				.andReturn().getModelAndView().getModel().get("customerButtons");
		// The & in the button text must come out as &amp;, while the id passes through in double
		// quotes.
		assertEquals("<button id=\"close\" >保存 &amp; 关闭</button>", buttons);
	}
}
