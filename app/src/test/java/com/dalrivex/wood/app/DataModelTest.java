/*
 * Runs the data-model designer endpoints as a logged-in user and checks the results both in the
 * replies and directly in the database through jdbc. Templates and models both carry field lists.
 * Creating a model's table makes a real table, named WOOD_DYN_T_ plus the model's English name in
 * upper case. Every model in a test uses run as its model id, and every table name ends in run, so
 * that dropTables can find and drop those tables after each test. call and postJson send requests
 * with the session that logIn set up.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelFiledFacade;

/** Data-model designer: templates, models and fields, tables made from them, import, delete. */
public class DataModelTest extends AppTestSupport {

	private static final String CTX = "/wood-web";
	private MvcResult user;
	/** this run's category (model id) and table-name suffix */
	private final String run = Long.toString(System.nanoTime(), 36).toUpperCase();

	@Before
	public void logIn() throws Exception {
		user = login(CTX, "zhangsan", "Zhangsan@123");
	}

	@After
	public void dropTables() {
		// LIKE '%' + run matches the table names that end in this run's suffix; run holds only
		// digits and letters, so it adds no wildcards of its own.
		for (String t : jdbc.queryForList("SELECT TABLE_NAME FROM information_schema.TABLES WHERE TABLE_SCHEMA = DATABASE()"
				+ " AND TABLE_NAME LIKE ?", String.class, "%" + run)) {
			jdbc.execute("DROP TABLE " + t);
		}
	}

	private String call(MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(as(user, request, CTX)).andReturn().getResponse().getContentAsString();
	}

	private String postJson(String path, Object body) throws Exception {
		return call(post(CTX + path).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
	}

	/**
	 * Keys are spelled as the endpoints expect them; length and decimal are strings, and must and
	 * pmk are "1" or "0" here.
	 */
	private static JSONObject field(String en, String zn, String type, String length, String decimal, String must, String pmk) {
		JSONObject f = new JSONObject();
		f.put("filedEnName", en);
		f.put("filedZnName", zn);
		f.put("filedType", type);
		f.put("filedLength", length);
		f.put("filedDecimal", decimal);
		f.put("filedMust", must);
		f.put("filedPmk", pmk);
		return f;
	}

	private String columns(String table) {
		// One "NAME TYPE KEY COMMENT" string per column, in table order, as the list's toString. A
		// column that is not a key leaves two spaces, as in "AMT decimal(10,2)  金额", and a missing
		// table gives "[]".
		return String.valueOf(jdbc.queryForList("SELECT CONCAT(COLUMN_NAME, ' ', COLUMN_TYPE, ' ', COLUMN_KEY, ' ', COLUMN_COMMENT)"
				+ " FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = ? ORDER BY ORDINAL_POSITION",
				String.class, table));
	}

	/** a template with three fields; a model made from it; one field added; its table created through /modelMaster */
	@Test
	public void templateModelFieldAndTable() throws Exception {
		JSONObject define = new JSONObject();
		define.put("modelId", run);
		define.put("modelName", "订单模板");
		define.put("modelcode", "ORDER");
		define.put("fields", JSON.toJSONString(new Object[] { field("ID", "主键ID", "VARCHAR2", "255", "", "1", "1"),
				field("NAME", "名称", "VARCHAR2", "100", "", "0", "0"), field("AMT", "金额", "NUMBER", "10", "2", "0", "0") }));
		String templateId = JSON.parseObject(postJson("/modelDefine/saveModelDefine", define)).getString("id");
		JSONObject templateFields = JSON.parseObject(call(get(CTX + "/modelDefine/getModelFieldByMasterId")
				.param("masterId", templateId).param("limit", "10").param("page", "1")));
		// ID, marked as a must field, comes back under mustdata, while count covers the other
		// fields: NAME and AMT make 2.
		assertEquals(2, templateFields.getIntValue("count"));
		assertEquals("ID", templateFields.getJSONArray("mustdata").getJSONObject(0).getString("filedEnName"));
		assertTrue(call(get(CTX + "/modelMaster/selectModels").param("modelId", run)).contains(templateId));
		// The page list filters by model id, so only this run's template is counted.
		assertEquals(1, JSON.parseObject(call(get(CTX + "/modelDefine/wood/be/operate/pageList").param("modelId", run)
				.param("page", "1").param("rows", "10"))).getIntValue("count"));

		JSONObject model = new JSONObject();
		model.put("modelId", run);
		model.put("modelcode", "ORDER");
		model.put("modelEnName", "order_" + run);
		model.put("modelZnName", "订单's");
		String modelId = JSON.parseObject(postJson("/modelMaster/saveModelMasterT", model)).getString("id");
		String table = "WOOD_DYN_T_ORDER_" + run;

		// The model's fields are read back, then REMARK is added and the whole list is saved
		// again.
		JSONArray fields = JSON.parseObject(call(get(CTX + "/modelField/getModelFieldByMasterId")
				.param("masterId", modelId).param("limit", "10").param("page", "1"))).getJSONArray("data");
		JSONObject remark = field("REMARK", "备注", "VARCHAR2", "500", "", "0", "0");
		remark.put("masterId", modelId);
		fields.add(remark);
		assertEquals("success", postJson("/modelField/saveModelField", fields));
		// 3 fields from the template plus REMARK make 4.
		assertEquals(Integer.valueOf(4), jdbc.queryForObject("SELECT COUNT(1) FROM WOOD_DYN_T_MODELFILED WHERE MASTER_ID = ?",
				Integer.class, modelId));

		assertEquals("success", call(post(CTX + "/modelMaster/createTableInfo").param("id", modelId)));
		String cols = columns(table);
		assertTrue(cols, cols.contains("ID varchar(255) PRI 主键ID"));
		// NUMBER with length 10 and decimal 2 becomes decimal(10,2); VARCHAR2 becomes varchar.
		assertTrue(cols, cols.contains("AMT decimal(10,2)  金额"));
		assertTrue(cols, cols.contains("REMARK varchar(500)  备注"));
		// The apostrophe in the Chinese name reaches the table comment unchanged.
		assertEquals("订单's", jdbc.queryForObject("SELECT TABLE_COMMENT FROM information_schema.TABLES"
				+ " WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = ?", String.class, table));
		assertEquals("1", jdbc.queryForObject("SELECT ISCREATE FROM WOOD_DYN_T_MODELMASTER WHERE ID = ?", String.class, modelId));

		// the template saved again without NAME keeps ID and AMT only
		JSONArray kept = templateFields.getJSONArray("mustdata");
		// kept already holds the must field ID; appending every data row except NAME leaves ID and
		// AMT.
		for (Object f : templateFields.getJSONArray("data")) {
			if (!"NAME".equals(((JSONObject) f).getString("filedEnName"))) {
				kept.add(f);
			}
		}
		define.put("id", templateId);
		define.put("fields", kept.toJSONString());
		postJson("/modelDefine/saveModelDefine", define);
		// Sorted by name, so the expected value does not depend on insertion order.
		assertEquals("AMT ID", jdbc.queryForObject("SELECT GROUP_CONCAT(FILED_EN_NAME ORDER BY FILED_EN_NAME SEPARATOR ' ')"
				+ " FROM WOOD_DYN_T_MODEL_DEFINE_SUB WHERE MASTER_ID = ?", String.class, templateId));
	}

	/** a model made from scratch with its fields; its table created through /datamodel; the models' list pages */
	@Test
	public void modelFromScratchTableAndPagedList() throws Exception {
		JSONObject model = new JSONObject();
		model.put("modelId", run);
		model.put("modelcode", "ITEM");
		model.put("modelName", "物品");
		model.put("modelEnName", "item_" + run);
		model.put("modelZnName", "物品");
		model.put("fields", JSON.toJSONString(new Object[] { field("ID", "主键ID", "VARCHAR2", "64", "", "1", "1"),
				field("QTY", "数量", "NUMBER", "8", "0", "0", "0"), field("MADE", "日期", "DATE", "", "", "0", "0") }));
		String first = JSON.parseObject(postJson("/modelMaster/saveModelMaster", model)).getString("id");
		assertEquals("success", call(post(CTX + "/datamodel/createTableInfo").param("id", first)));
		String cols = columns("WOOD_DYN_T_ITEM_" + run);
		// DATE becomes datetime, and decimal 0 gives decimal(8,0).
		assertTrue(cols, cols.contains("ID varchar(64) PRI 主键ID") && cols.contains("QTY decimal(8,0)  数量")
				&& cols.contains("MADE datetime  日期"));
		for (int i = 0; i < 2; i++) { // the edit page posts back the model it reads
			postJson("/modelMaster/saveModelMaster", JSON.parseObject(call(get(CTX + "/modelMaster/getModelMaster").param("modelId", run).param("id", first))));
		}
		// Both saves keep the created flag and the creator, and do not reset them.
		assertEquals("1 张三", jdbc.queryForObject("SELECT CONCAT(ISCREATE, ' ', CREATOR) FROM WOOD_DYN_T_MODELMASTER WHERE ID = ?", String.class, first));
		assertEquals("saving again keeps one definition", 1, (int) jdbc.queryForObject(
				"SELECT COUNT(1) FROM WOOD_DYN_T_MODELDEFINE WHERE MODEL_ID = ? AND MODEL_CODE = 'ITEM'", Integer.class, run));

		// Moving the first model back one day puts it last, because the list is expected newest
		// first; page 2 with one row per page then holds it.
		jdbc.update("UPDATE WOOD_DYN_T_MODELMASTER SET CREATEDATE = CREATEDATE - INTERVAL 1 DAY WHERE ID = ?", first);
		model.put("modelEnName", "item2_" + run);
		// No id is in the object, so this save makes a second model under the same run.
		postJson("/modelMaster/saveModelMaster", model);
		JSONObject page = JSON.parseObject(call(get(CTX + "/datamodel/wood/be/operate/pageList").param("modelId", run)
				.param("page", "2").param("rows", "1")));
		assertEquals(2, page.getIntValue("count"));
		assertEquals(first, page.getJSONArray("entitys").getJSONObject(0).getString("id"));
		// The count comes back as plain text.
		assertEquals("2", call(get(CTX + "/modelMaster/getModelMasterCountByModelId").param("modelId", run)));
		JSONObject byModelId = JSON.parseObject(call(get(CTX + "/modelMaster/getModelMasterByModelId").param("modelId", run)
				.param("limit", "1").param("page", "2")));
		assertEquals(2, byModelId.getIntValue("count"));
		assertEquals(first, byModelId.getJSONArray("data").getJSONObject(0).getString("id"));
	}

	/** a model without fields: the default must fields are offered, and no table is made */
	@Test
	public void modelWithoutFields() throws Exception {
		JSONObject model = new JSONObject();
		model.put("modelId", run);
		model.put("modelEnName", "empty_" + run);
		model.put("modelZnName", "空");
		String id = JSON.parseObject(postJson("/modelMaster/saveModelMaster", model)).getString("id");
		JSONObject fields = JSON.parseObject(call(get(CTX + "/modelField/getModelFieldByMasterId")
				.param("masterId", id).param("limit", "10").param("page", "1")));
		assertEquals(0, fields.getIntValue("count"));
		// Even with no fields, 13 default must fields are offered, while count stays 0.
		assertEquals(13, fields.getJSONArray("mustdata").size());
		assertEquals("fail", call(post(CTX + "/datamodel/createTableInfo").param("id", id)));
		assertEquals("fail", call(post(CTX + "/modelMaster/createTableInfo").param("id", id)));
		// Both create endpoints fail and leave the created flag at 0.
		assertEquals("0", jdbc.queryForObject("SELECT ISCREATE FROM WOOD_DYN_T_MODELMASTER WHERE ID = ?", String.class, id));
		assertEquals("[]", columns("WOOD_DYN_T_EMPTY_" + run));
	}

	/** a table made by hand imports as a model with its columns and key, once; the model is deleted */
	@Test
	public void importTableThenDeleteModel() throws Exception {
		String table = "HAND_" + run;
		// One key column with a comment, one decimal and one date, to check each mapping on
		// import.
		jdbc.execute("CREATE TABLE " + table + " (CODE VARCHAR(20) NOT NULL PRIMARY KEY COMMENT '编码', PRICE DECIMAL(9,2),"
				+ " BORN DATE) COMMENT '手工表'");
		assertTrue(call(get(CTX + "/ueFormDesign/selectCurTable")).contains(table));
		assertEquals("导入表模型成功", call(post(CTX + "/modelMaster/importData").param("modelId", run)
				.param("modelEnName", table).param("modelZnName", "手工表")));
		// A second import of the same table is refused with a different message.
		assertEquals("表模型已存在", call(post(CTX + "/modelMaster/importData").param("modelId", run)
				.param("modelEnName", table).param("modelZnName", "手工表")));
		String id = jdbc.queryForObject("SELECT ID FROM WOOD_DYN_T_MODELMASTER WHERE MODEL_EN_NAME = ?", String.class, table);
		List<Map<String, Object>> fields = jdbc.queryForList("SELECT FILED_EN_NAME, FILED_ZN_NAME, FILED_TYPE, FILED_LENGTH,"
				+ " FILED_DECIMAL, FILED_PMK FROM WOOD_DYN_T_MODELFILED WHERE MASTER_ID = ? ORDER BY FILED_EN_NAME", id);
		// Sorted by name: VARCHAR maps to VARCHAR2, DECIMAL to NUMBER with length and decimal, and
		// the key to Y. Columns without a comment get an empty Chinese name.
		assertEquals("[{FILED_EN_NAME=BORN, FILED_ZN_NAME=, FILED_TYPE=DATE, FILED_LENGTH=null, FILED_DECIMAL=null, FILED_PMK=N},"
				+ " {FILED_EN_NAME=CODE, FILED_ZN_NAME=编码, FILED_TYPE=VARCHAR2, FILED_LENGTH=20, FILED_DECIMAL=null, FILED_PMK=Y},"
				+ " {FILED_EN_NAME=PRICE, FILED_ZN_NAME=, FILED_TYPE=NUMBER, FILED_LENGTH=9, FILED_DECIMAL=2, FILED_PMK=N}]",
				fields.toString());
		assertTrue(call(get(CTX + "/formDesign/selectTable").param("modelId", run)).contains(table));
		assertEquals(3, wac.getBean(ModelFiledFacade.class).getAllColumns(table, run).size());

		assertEquals("success", call(post(CTX + "/modelMaster/deleteModelMaster").param("ids", id)));
		// The sum of both counts is 0 only when the model and all its fields are gone.
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT (SELECT COUNT(1) FROM WOOD_DYN_T_MODELMASTER WHERE ID = ?)"
				+ " + (SELECT COUNT(1) FROM WOOD_DYN_T_MODELFILED WHERE MASTER_ID = ?)", Integer.class, id, id));
	}

	/** the project a model belongs to: its templates come from the root project; its JDBC settings are tried */
	@Test
	public void projectTemplatesAndConnectionTest() throws Exception {
		// A project whose root project is ROOT + run; the only definition is attached to the
		// root's id.
		jdbc.update("INSERT INTO WOOD_DYN_T_PROJECT (ID, PROKEY, ROOTPROID) VALUES (?, ?, ?)", "P" + run, "p" + run, "ROOT" + run);
		jdbc.update("INSERT INTO WOOD_DYN_T_MODELDEFINE (ID, MODEL_ID, MODEL_CODE, CREATEDATE) VALUES (?, ?, 'X', NOW())", "D" + run,
				"ROOT" + run);
		try {
			// The project's template list still contains the definition, so templates are taken
			// from the root project. The row is deleted in finally.
			assertTrue(call(get(CTX + "/modelMaster/selectModels").param("modelId", "P" + run)).contains("D" + run));
		} finally {
			jdbc.update("DELETE FROM WOOD_DYN_T_PROJECT WHERE ID = ?", "P" + run);
		}
		// The URL points at the database this test runs against.
		String url = jdbc.queryForObject("SELECT CONCAT('jdbc:mariadb://127.0.0.1:3306/', DATABASE())", String.class);
		assertEquals("success", call(post(CTX + "/datamodel/testCon").param("driver", "org.mariadb.jdbc.Driver").param("url", url)
				.param("user", "root").param("pwd", "")));
		// A user name made unique by run cannot connect, so the endpoint reports fail.
		assertEquals("fail", call(post(CTX + "/datamodel/testCon").param("driver", "org.mariadb.jdbc.Driver").param("url", url)
				.param("user", "nobody_" + run).param("pwd", "x")));
	}
}
