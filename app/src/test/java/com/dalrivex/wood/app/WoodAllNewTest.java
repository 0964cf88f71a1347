/*
 * Describes a throwaway book entity in the cheetah metadata tables, then drives the /wood/allNew
 * pages and JSON operations through MockMvc as a logged-in user. describeEntity creates a table
 * with a random suffix and registers its fields, list columns, three views, one search field and a
 * bill type. It then inserts three rows and logs in. forgetEntity drops the table and deletes
 * every metadata row keyed by that suffix. The tests go through op and query, which serialize a
 * request body, post it and unwrap the JSON reply.
 */
package com.dalrivex.wood.app;

import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MvcResult;

import com.dalrivex.wood.cheetah.model.viewEntity.FormViewConfigBox;
import com.dalrivex.wood.cheetah.model.viewEntity.MainViewConfigBox;
import com.fasterxml.jackson.databind.ObjectMapper;

/** /wood/allNew pages of an entity described in the cheetah metadata tables: list, paging, add, search, delete. */
public class WoodAllNewTest extends AppTestSupport {

	private static final String CTX = "/wood-web";
	/**
	 * Eight characters of a random UUID. JUnit builds a new instance for each test, so each test
	 * gets its own table, model code and metadata ids, and the cleanup finds its rows by this
	 * prefix.
	 */
	private final String id = UUID.randomUUID().toString().substring(0, 8);
	private final String code = "book" + id;
	private final String table = "T_BOOK_" + id;
	/**
	 * Login result from the setup; every request hands it to as() so that it runs as that user.
	 */
	private MvcResult user;

	@Before
	public void describeEntity() throws Exception {
		jdbc.execute("CREATE TABLE " + table + " (ID VARCHAR(255) PRIMARY KEY, BOOK_TITLE VARCHAR(100), AUTHOR VARCHAR(100), PAGES INT, ISBN VARCHAR(20))");
		// PAGESIZE 2 and the search view id tie the entity to the views inserted below. With three
		// rows, a page size of two leaves a second page of one row.
		jdbc.update("INSERT INTO WOOD_T_CHEETAH_ENTITY (ID, MODELCODE, TABLENAME, DISPLAYNAME, SEARCHVIEWID, ISSHOWNEW, ISSHOWEDIT, ISSHOWDELETE, PAGESIZE)"
				+ " VALUES (?, ?, ?, '图书', ?, 1, 1, 1, 2)", id, code, table, id + "-search");
		String[][] fields = { { "BOOK_TITLE", "title" }, { "AUTHOR", "author" }, { "PAGES", "pages" }, { "ISBN", "isbn" } };
		// Each of the four columns becomes an entity field id-fN and a list column id-cN of the
		// list view, sorted by its index 0 to 3, so title comes first.
		for (int i = 0; i < fields.length; i++) {
			jdbc.update("INSERT INTO WOOD_T_CHEETAH_FIELD (ID, ENTITYID, DATABASEFIELD, ENTITYFIELD) VALUES (?, ?, ?, ?)", id + "-f" + i, id,
					fields[i][0], fields[i][1]);
			jdbc.update("INSERT INTO WOOD_T_CHEETAH_LISTVIEWFIELD (ID, VIEWID, FIELDID, COLUMNSORT) VALUES (?, ?, ?, ?)", id + "-c" + i,
					id + "-list", id + "-f" + i, i);
		}
		// Three views in one insert: the list view carries the main page URL, while the form and
		// search views have none.
		jdbc.update("INSERT INTO WOOD_T_CHEETAH_ENTITYVIEW (ID, ENTITYID, URL, PAGETITLE) VALUES (?, ?, ?, '图书列表'), (?, ?, NULL, '图书'), (?, ?, NULL, '查询')",
				id + "-list", id, "/wood/allNew/page/lay/main/" + code, id + "-form", id, id + "-search", id);
		// Only the title field is in the search view, with the like operator; the second test
		// relies on author being left out.
		jdbc.update("INSERT INTO WOOD_T_CHEETAH_SEARCHVIEWFIELD (ID, ENTITYVIEWID, FIELDID, OPERATOR) VALUES (?, ?, ?, 'like')", id + "-s",
				id + "-search", id + "-f0");
		jdbc.update("INSERT INTO WOOD_T_CHEETAH_BILLTYPE (ID, ENTITYID, ENTITYVIEWID) VALUES (?, ?, ?)", id + "-bill", id, id + "-form");
		// Rows a, b and c: a query without conditions counts 3, and page 2 of size 2 holds only
		// Elm.
		jdbc.update("INSERT INTO " + table + " (ID, BOOK_TITLE, AUTHOR, PAGES, ISBN) VALUES ('a', 'Oak', 'Ann Lee', 10, '1'), ('b', 'Pine', 'Bo', 20, '2'),"
				+ " ('c', 'Elm', 'Cy', 30, '3')");
		user = login(CTX, "zhangsan", "Zhangsan@123");
	}

	@After
	public void forgetEntity() {
		jdbc.execute("DROP TABLE IF EXISTS " + table);
		for (String t : new String[] { "ENTITY", "FIELD", "LISTVIEWFIELD", "ENTITYVIEW", "SEARCHVIEWFIELD", "BILLTYPE" }) {
			// Matches the entity row by the bare id and every other row by the id- prefix. The
			// UUID part holds only hex digits, so it contains no LIKE wildcard.
			jdbc.update("DELETE FROM WOOD_T_CHEETAH_" + t + " WHERE ID = ? OR ID LIKE ?", id, id + "-%");
		}
	}

	private Map<?, ?> op(String url, Object body) throws Exception {
		String json = mvc.perform(as(user, post(CTX + "/wood/allNew/op/" + url), CTX).contentType(MediaType.APPLICATION_JSON)
				.content(new ObjectMapper().writeValueAsString(body))).andReturn().getResponse().getContentAsString();
		// Wrapping the reply as the value of r lets one Map parse serve both object replies and
		// bare values: a reply of true becomes {r=true}, and get("r") gives Boolean.TRUE.
		return new ObjectMapper().readValue("{\"r\":" + json + "}", Map.class);
	}

	private Map<?, ?> query(Map<String, String> conditions, int page) throws Exception {
		// The limit is fixed at 2 to match the entity's page size; conditions may be null for an
		// unfiltered count.
		return (Map<?, ?>) op("query/list", map("entityIdentifier", code, "page", page, "limit", 2, "conditions", conditions)).get("r");
	}

	/**
	 * Takes alternating keys and values, kept in the given order by the LinkedHashMap; an odd
	 * count fails on kv[i + 1].
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	@Test
	public void listPagesAddsFindsAndDeletesRows() throws Exception {
		MainViewConfigBox main = (MainViewConfigBox) mvc.perform(as(user, get(CTX + "/wood/allNew/page/lay/main/" + code), CTX)).andReturn()
				.getModelAndView().getModel().get("mainConfigs");
		assertEquals("title", main.getListColumnEntities().get(0).getField());
		assertEquals(4, main.getListColumnEntities().size());
		assertEquals(Arrays.asList(id + "-bill"), main.getBillTypeIds());
		Map<?, ?> page2 = query(null, 2);
		// results is the total count, 3, while rows holds only the single row of page 2.
		assertEquals(3, page2.get("results"));
		assertEquals("Elm", ((Map<?, ?>) ((List<?>) page2.get("rows")).get(0)).get("title"));

		MvcResult form = mvc.perform(as(user, get(CTX + "/wood/allNew/page/lay/form/" + id + "-bill/add"), CTX)).andReturn();
		assertEquals("lay/form", form.getModelAndView().getViewName());
		FormViewConfigBox formConfigs = (FormViewConfigBox) form.getModelAndView().getModel().get("formConfigs");
		assertEquals("[title, author, pages, isbn]", formConfigs.getBillType().getColumnMap().keySet().toString());
		// pages is sent as the string 99 and comes back from the INT column as the number 99.
		assertEquals(true, op("save/obj", map("entityIdentifier", code, "id", "", "title", "Wood Notes", "author", "Di", "pages", "99",
				"isbn", "4")).get("r"));

		// Notes finds Wood Notes because title is searched with like.
		List<?> found = (List<?>) query(singletonMap("title", "Notes"), 1).get("rows");
		assertEquals(1, found.size());
		Map<?, ?> row = (Map<?, ?>) found.get(0);
		assertEquals(99, row.get("pages"));
		// The delete body is a JSON array of ids; removing the added row brings the total back to
		// the three seeded rows.
		assertEquals(true, op("del/obj/" + code, Arrays.asList(row.get("id"))).get("r"));
		assertEquals(3, query(null, 1).get("results"));
	}

	@Test
	public void fieldOutsideSearchViewMatchesWholeValueOnly() throws Exception {
		// Author has no search view entry, so a part of the value finds nothing and only the whole
		// value Ann Lee matches.
		Map<?, ?> none = query(singletonMap("author", "Ann"), 1);
		assertEquals(0, none.get("results"));
		assertEquals(0, ((List<?>) none.get("rows")).size());
		assertEquals(1, query(singletonMap("author", "Ann Lee"), 1).get("results"));
	}
}
