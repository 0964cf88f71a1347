/*
 * Creates a dictionary class in the backstage application and walks it from creation to deletion
 * as an administrator. Any class left with code T10 from earlier runs is deleted first. A property
 * is created, and its id names the field, pv_ plus the id, under which three values are saved.
 * Those values feed a DictselectTag rendered on a mock page, one value is then edited and the
 * class renamed. Finally, deleting the class must remove the class, its properties and its values
 * together.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.web.tags.formtags.DictselectTag;

/** A dictionary class with a property and three values: created, shown in a dictselect tag, edited and deleted. */
public class DictTest extends AppTestSupport {

	static final String CTX = "/backstage-web";

	/**
	 * Set at the start of the test; call and postJson send every request with this session.
	 */
	MvcResult admin;

	String call(MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(as(admin, request, CTX)).andReturn().getResponse().getContentAsString();
	}

	String postJson(String url, Object body) throws Exception {
		return call(post(CTX + url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
	}

	@Test
	public void classWithThreeValuesCreatedShownEditedDeleted() throws Exception {
		admin = login(CTX, "sysadminA", "Admin@123");
		// Classes are looked up by code because the ids change each run.
		for (String old : jdbc.queryForList("SELECT ID FROM WOOD_BASE_T_DICTCLASS WHERE CLASCODE = 'T10'", String.class)) {
			call(get(CTX + "/wood/dict/delDictClass").param("id", old));
		}
		assertEquals("ok", call(post(CTX + "/wood/dict/saveDictClass").param("clasname", "测试字典").param("clascode", "T10")));
		// The save reply is only "ok", so the new id is read from the table.
		String classId = jdbc.queryForObject("SELECT ID FROM WOOD_BASE_T_DICTCLASS WHERE CLASCODE = 'T10'", String.class);
		assertTrue(call(get(CTX + "/wood/dict/dictClassTree").param("pid", "0")).contains(classId));
		JSONObject prop = new JSONObject();
		prop.put("classid", classId);
		prop.put("propname", "名称");
		// Values are sent and returned under the key pv_ plus the property id.
		String propField = "pv_" + JSON.parseObject(postJson("/wood/dict/createProps", prop)).getString("id");
		for (String v : new String[] { "甲", "乙", "丙" }) {
			JSONObject row = new JSONObject();
			row.put("classid", classId);
			row.put(propField, v);
			postJson("/wood/dict/createPropValues", row);
		}
		JSONArray rows = JSON.parseArray(call(get(CTX + "/wood/dict/queryPropValues").param("classID", classId)));
		assertEquals(3, rows.size());
		// Rows come back in insertion order, so index 1 is the second value.
		assertEquals("乙", rows.getJSONObject(1).getString(propField));

		DictselectTag tag = new DictselectTag();
		MockPageContext page = new MockPageContext(wac.getServletContext());
		tag.setPageContext(page);
		tag.setName("kind");
		tag.setUrl("wood/dict/queryPropValues?classID=" + classId);
		tag.setValueField("id");
		tag.setTextField(propField);
		tag.setValue(rows.getJSONObject(1).getString("id"));
		// The tag writes to the page's writer; flushing it moves the HTML into the mock response.
		tag.doStartTag();
		page.getOut().flush();
		String html = ((MockHttpServletResponse) page.getResponse()).getContentAsString();
		// The tag's URL shows up in the script unchanged and without the context path.
		assertTrue(html, html.contains("url :'/wood/dict/queryPropValues?classID=" + classId + "'") && html.contains("textField:'" + propField + "'"));

		JSONObject edit = new JSONObject();
		edit.put("classid", classId);
		edit.put("id", rows.getJSONObject(1).getString("id"));
		edit.put(propField, "乙二");
		postJson("/wood/dict/updatePropValues", edit);
		rows = JSON.parseArray(call(get(CTX + "/wood/dict/queryPropValues").param("classID", classId)));
		assertEquals("乙二", rows.getJSONObject(1).getString(propField));
		// Editing changes the value in place and adds no row.
		assertEquals(3, rows.size());
		// With an id, saveDictClass renames the class and creates no new one.
		assertEquals("ok", call(post(CTX + "/wood/dict/saveDictClass").param("id", classId).param("clasname", "测试字典二")));
		mvc.perform(as(admin, get(CTX + "/wood/dict/updateDictClass").param("id", classId), CTX)).andExpect(view().name("dict/dictClass"));
		assertEquals("测试字典二", jdbc.queryForObject("SELECT CLASNAME FROM WOOD_BASE_T_DICTCLASS WHERE ID = ?", String.class, classId));

		mvc.perform(as(admin, get(CTX + "/wood/dict/delDictClass").param("id", classId), CTX)).andExpect(content().string("success"));
		// A sum of 0 across the three tables shows the delete removed the properties and values as
		// well.
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT (SELECT COUNT(1) FROM WOOD_BASE_T_DICTCLASS WHERE ID = ?)"
				+ " + (SELECT COUNT(1) FROM WOOD_BASE_T_DICTPROPS WHERE CLASSID = ?) + (SELECT COUNT(1) FROM WOOD_BASE_T_DICTVALUE WHERE CLASSID = ?)",
				Integer.class, classId, classId, classId));
	}
}
