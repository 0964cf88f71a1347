/*
 * Drives the form designers and the generic form and function controllers end to end through
 * MockMvc, as zhangsan unless stated. Every test gets names unique to its run. These are a table
 * with NAME, AMT, DAY and four workflow columns, a model master row with three field rows, a form
 * key, and the folder under WEB-INF/views/forms where generated JSP pages are written. dropTable
 * removes the table and that folder afterwards. Helpers send requests with the login session, read
 * the models of plain and asynchronous pages, read the generated pages, and build the design JSON
 * that both designers accept.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;

import org.activiti.engine.ProcessEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.FileSystemUtils;
import org.springframework.web.servlet.ModelAndView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.stubs.FastDFSServer;
import com.dalrivex.wood.tools.common.CryptoUtil;

/** Form designers, the pages they generate, and the generic CRUD of /woodCommonForm and /woodCommonFunc on a model's table. */
public class FormDesignTest extends AppTestSupport {

	private static final String CTX = "/wood-web";
	/**
	 * System.nanoTime in base 36 gives a short lowercase suffix, so the table, class, key and
	 * master ID differ from one run to the next.
	 */
	private final String run = Long.toString(System.nanoTime(), 36).toLowerCase();
	/** the model's table, its class name (the pages' suffix), the forms' key and their list page */
	private final String table = "WOOD_DYN_T_FD" + run.toUpperCase(), cls = "fd" + run, gid = "g" + run;
	/**
	 * The list page's URL; the designers store it in the form and the menu, and page(menuUrl)
	 * opens it.
	 */
	private final String menuUrl = "/woodCommonForm/wood/page/" + gid + "/main_" + cls;
	/**
	 * Relative to the working directory, so the generated pages are looked for under the module's
	 * source web root.
	 */
	private final File forms = new File("src/main/webapp/WEB-INF/views/forms/" + gid);
	private MvcResult user;
	private String masterId = "M" + run;

	@Before
	public void modelAndTable() throws Exception {
		user = login(CTX, "zhangsan", "Zhangsan@123");
		// NAME and DAY carry column comments, and the four workflow columns receive the process
		// instance and activity when a row starts a process, as the last test checks.
		jdbc.execute("CREATE TABLE " + table + " (ID VARCHAR(64) PRIMARY KEY, NAME VARCHAR(100) COMMENT '名称', AMT DECIMAL(10,2),"
				+ " DAY DATETIME COMMENT '日期', PROCESSINSTID VARCHAR(64), TASKID VARCHAR(64), ACTIVITYID VARCHAR(64), ACTIVITYNAME VARCHAR(64))");
		jdbc.update("INSERT INTO WOOD_DYN_T_MODELMASTER (ID, MODEL_ID, MODEL_EN_NAME, MODEL_TABLE_NAME, MODEL_ZN_NAME, ISCREATE, CREATEDATE)"
				+ " VALUES (?, 'wood-web', ?, ?, '订单', '1', NOW())", masterId, "FD" + run.toUpperCase(), table);
		// The field rows give the types as VARCHAR2, NUMBER and DATE, while the physical columns
		// use MySQL types.
		for (String[] f : new String[][] { { "NAME", "名称", "VARCHAR2" }, { "AMT", "金额", "NUMBER" }, { "DAY", "日期", "DATE" } }) {
			jdbc.update("INSERT INTO WOOD_DYN_T_MODELFILED (ID, MASTER_ID, FILED_EN_NAME, FILED_ZN_NAME, FILED_TYPE, CREATEDATE)"
					+ " VALUES (UUID(), ?, ?, ?, ?, NOW())", masterId, f[0], f[1], f[2]);
		}
	}

	@After
	public void dropTable() {
		jdbc.execute("DROP TABLE " + table);
		// Removes the form key's folder even after a test already deleted it; the parent forms
		// folder goes only if it is empty.
		FileSystemUtils.deleteRecursively(forms);
		forms.getParentFile().delete();
	}

	private String call(MockHttpServletRequestBuilder request) throws Exception {
		// Each request carries the session from user through as, and the body comes back as text.
		return mvc.perform(as(user, request, CTX)).andReturn().getResponse().getContentAsString();
	}

	private String postJson(String path, Object body) throws Exception {
		return call(post(CTX + path).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
	}

	private ModelAndView view(MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(as(user, request, CTX)).andReturn().getModelAndView();
	}

	/** the generated input page of the form's table, to add (type add) or edit a row */
	private ModelAndView addPage(String type, String key, String value) throws Exception {
		return view(get(CTX + "/woodCommonForm/addPage").param("type", type).param("tableName", table).param("moduleCode", gid).param(key, value));
	}

	/** the model of a page opened through /wood/page (asynchronous) */
	private Map<String, Object> page(String path) throws Exception {
		// The servlet path is set to the whole path, and the page answers asynchronously, so the
		// model comes from getAsyncResult.
		MvcResult r = mvc.perform(as(user, get(CTX + path).servletPath(path), CTX)).andReturn();
		return ((ModelAndView) r.getAsyncResult()).getModel();
	}

	private String generated(String page) throws Exception {
		return new String(Files.readAllBytes(new File(forms, page + ".jsp").toPath()), StandardCharsets.UTF_8);
	}

	private JSONObject form(String style, String flowId) {
		JSONObject f = new JSONObject();
		f.put("frmnm", "订单" + run);
		f.put("gid", gid);
		f.put("modelId", "wood-web");
		f.put("modelMasterId", masterId);
		f.put("formstyle", style);
		f.put("menuUrl", menuUrl);
		f.put("flowId", flowId);
		// NAME shows in the list and as a condition, AMT only in the list, and the first test
		// expects them stored in this order.
		f.put("formMainFields", JSON.parseArray("[{filedEnName:'NAME',filedZnName:'名称',listShow:'true',conditionShow:'true'},"
				+ "{filedEnName:'AMT',filedZnName:'金额',listShow:'true',conditionShow:'false'}]"));
		return f;
	}

	/** adds the row named name, returns its ID */
	private String insert(MockHttpServletRequestBuilder request, String name) throws Exception {
		// The name is unique within a test, so the new row is found again by it.
		assertEquals("success", call(request.param("name", name)));
		return jdbc.queryForObject("SELECT ID FROM " + table + " WHERE NAME = ?", String.class, name);
	}

	/** a form on the model with its list and condition columns, its fields and a sub-table's fields; its pages and menu entry */
	@Test
	public void designFormGeneratePagesAndMenu() throws Exception {
		// Saving stores the main fields, writes the main list page and adds a menu entry under
		// gid_cls whose URL is menuUrl without its leading slash.
		assertEquals("success", postJson("/formDesign/insertFormDesign", form("LayUI", "")));
		String id = jdbc.queryForObject("SELECT ID FROM WOOD_DYN_T_FORMDESIGN WHERE GID = ?", String.class, gid);
		assertEquals("[NAME, AMT]", jdbc.queryForList("SELECT FILED_NAME FROM WOOD_DYN_T_FORMMAINFIELDS WHERE FORM_ID = ?"
				+ " ORDER BY CREATEDATE", String.class, id).toString());
		assertTrue(generated("main_" + cls).contains("var tableName = '${tableName}'"));
		assertEquals(menuUrl.substring(1), jdbc.queryForObject("SELECT URL FROM QMS_BASE_T_FUNCMODEL WHERE ZYBM = ?", String.class,
				gid + "_" + cls));

		// A text field and a subform; the design view's F model renders the keys in upper case,
		// with the subform's fields under TLIST.
		JSONObject design = JSON.parseObject("{filedsList:[{onl:'name',lbl:'名称',typ:'text'},"
				+ "{onl:'ITEMS',lbl:'明细',typ:'subform',subformfields:[{data:'text',title:'数量',fields:'QTY',onl:'QTY'}]}]}");
		design.put("id", id);
		design.put("gid", gid);
		assertEquals("保存自定义表单成功", postJson("/formDesign/insertFormAndFileds", design));
		String f = String.valueOf(view(get(CTX + "/formDesign/design").param("id", id).param("formstyle", "LayUI")).getModel().get("F"));
		assertTrue(f, f.contains("ONL:'name'") && f.contains("TLIST:[{DATA:'text',TITLE:'数量',FIELDS:'QTY'"));
		assertEquals(menuUrl, jdbc.queryForObject("SELECT MENUURL FROM WOOD_DYN_T_FORMDESIGN WHERE ID = ?", String.class, id));

		// The generated input page must turn the /dynamic-web link into a context-path expression
		// and put a flowId script before the title.
		JSONObject html = JSON.parseObject("{formStyle:'LayUI',htmlStr:'<html><head><title>t</title></head><body><a href=\"/dynamic-web/x\">x</a>"
				+ "</body></html>'}");
		html.put("moduleCode", gid);
		html.put("className", cls);
		assertEquals("success", postJson("/formDesign/generateHtmlFiles", html));
		String input = generated("input_" + cls);
		assertTrue(input, input.startsWith("<%@ taglib prefix=\"wood-lay\"")
				&& input.contains("var flowId = '${flowId}';</script><title>t</title>") && input.contains("<%=request.getContextPath()%>/x"));

		// The list page opened through menuUrl resolves to this form's table.
		assertEquals(table, page(menuUrl).get("tableName"));
		assertEquals("formdesign/formview", view(get(CTX + "/formDesign/formview").param("tableName", table).param("subTableName", "")
				.param("assoSubFileds", "").param("assoFileds", "").param("formStyle", "LayUI")).getViewName());
	}

	/** the rich-text designer: a KendoUI form, its saved source written as the input page; deleting the form removes its pages */
	@Test
	public void richTextDesignerSourceAndDelete() throws Exception {
		assertEquals("success", postJson("/ueFormDesign/insertFormDesign", form("KendoUI", "")));
		String id = jdbc.queryForObject("SELECT ID FROM WOOD_DYN_T_UEFORMDESIGN WHERE GID = ?", String.class, gid);
		// The KendoUI list page is recognised by its pageConditions binding, unlike the LayUI page
		// checked in the first test.
		assertTrue(generated("main_" + cls).contains("c:set var=\"pc\" value=\"${ pageConditions }\""));
		JSONObject design = JSON.parseObject("{filedsList:[{onl:'name',lbl:'名称',typ:'text'}],"
				+ "htmlStr:'<html><head><meta charset=\"UTF-8\"></head><body>ue</body></html>'}");
		design.put("id", id);
		assertEquals("保存自定义表单成功", postJson("/ueFormDesign/insertFormAndFileds", design));
		// ueTest returns the stored source unchanged.
		assertEquals(design.getString("htmlStr"), view(get(CTX + "/ueFormDesign/ueTest").param("id", id).param("formstyle", "KendoUI"))
				.getModel().get("htmlStr"));
		JSONObject html = new JSONObject();
		html.put("formStyle", "KendoUI");
		html.put("htmlStr", design.getString("htmlStr"));
		html.put("moduleCode", gid);
		html.put("className", cls);
		assertEquals("success", postJson("/ueFormDesign/generateHtmlFiles", html));
		assertTrue(generated("input_" + cls).contains("<%@taglib uri=\"http://www.vendor.example/tags/wood\" prefix=\"qms\"%>"));
		assertEquals(table, page(menuUrl).get("tableName"));

		// bes is a JSON list of designs; deleting one removes the design row, its field rows and
		// the whole folder of pages.
		call(post(CTX + "/ueFormDesign/wood/be/operate/del").param("bes", "[{id:'" + id + "',gid:'" + gid + "',modelMasterId:'" + masterId
				+ "'}]"));
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT (SELECT COUNT(1) FROM WOOD_DYN_T_UEFORMDESIGN WHERE ID = ?)"
				+ " + (SELECT COUNT(1) FROM WOOD_DYN_T_UEFORMFILDS WHERE DESIGNID = ?)", Integer.class, id, id));
		assertTrue(!forms.exists());
	}

	/** rows of a form's table: added (one with an attachment), found by a condition, edited, deleted with their files */
	@Test
	public void formCrudWithConditionAndAttachment() throws Exception {
		insert(post(CTX + "/woodCommonForm/insertData/" + table).param("amt", "1.5"), "甲"); // a form without a workflow sends no flowId
		// DAY arrives as a date string, and the stored value is checked later through DATE(DAY).
		insert(post(CTX + "/woodCommonForm/insertData/" + table).param("day", "2024-05-06").param("flowId", ""), "乙");
		// A multipart request with an fj_file part; the attachment is recorded with belongto fj
		// and with this row's ID as its foreign key.
		String c = insert(fileUpload(CTX + "/woodCommonForm/insertData/" + table).file(new MockMultipartFile("fj_file", "a.txt",
				"text/plain", "附件".getBytes(StandardCharsets.UTF_8))).param("flowId", ""), "丙");
		JSONArray files = JSON.parseArray(call(get(CTX + "/formDesign/getFileInfo").param("fkId", c).param("belongto", "fj")));
		assertEquals("a.txt", files.getJSONObject(0).getString("filename"));

		// The condition's name is the lower-case field and colname is the column, and like on 乙
		// gives one row.
		JSONObject found = JSON.parseObject(call(post(CTX + "/woodCommonForm/query/" + table).param("page", "1").param("rows", "10")
				.param("conditions[0].name", "name").param("conditions[0].colname", "NAME").param("conditions[0].type", "VARCHAR")
				.param("conditions[0].condition", "like").param("conditions[0].value", "乙")));
		assertEquals(1, found.getIntValue("total"));
		String b = found.getJSONArray("results").getJSONObject(0).getString("id");
		assertEquals("2024-05-06", jdbc.queryForObject("SELECT DATE(DAY) FROM " + table + " WHERE ID = ?", String.class, b));

		// The data parameter is the ID followed by a comma, and the update view is the generated
		// input page with the row as JSON in dataObject.
		ModelAndView edit = addPage("update", "data", b + ",");
		assertEquals("forms/" + gid + "/input_" + cls, edit.getViewName());
		assertEquals("乙", JSON.parseObject((String) edit.getModel().get("dataObject")).getString("name"));
		// Month 13 is rejected with a reply ending in 不是合法日期.
		assertTrue(call(post(CTX + "/woodCommonForm/updateData/" + table).param("id", b).param("day", "2024-13-01")).endsWith("不是合法日期"));
		assertEquals("success", call(post(CTX + "/woodCommonForm/updateData/" + table).param("id", b).param("name", "乙2").param("amt", "7")));
		assertEquals("7.00", jdbc.queryForObject("SELECT AMT FROM " + table + " WHERE NAME = '乙2'", String.class));
		// Only posted fields change: this update leaves the name 乙2 in place, and the negative
		// amount is stored as -7.00 in DECIMAL(10,2).
		assertEquals("success", call(post(CTX + "/woodCommonForm/updateData/" + table).param("id", b).param("amt", "-7")));
		assertEquals("-7.00", jdbc.queryForObject("SELECT AMT FROM " + table + " WHERE NAME = '乙2'", String.class));

		// FILEPATH is stored encrypted; decrypted, it is the file on disk, which must be gone once
		// the row is deleted along with its file record.
		String path = jdbc.queryForObject("SELECT FILEPATH FROM WOOD_DYN_T_FILE WHERE FK_ID = ?", String.class, c);
		assertEquals("success", call(post(CTX + "/woodCommonForm/deleteData").param("ids", c).param("tableName", table)));
		assertEquals("[乙2, 甲]", jdbc.queryForList("SELECT NAME FROM " + table + " ORDER BY NAME", String.class).toString());
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(1) FROM WOOD_DYN_T_FILE WHERE FK_ID = ?", Integer.class, c));
		assertTrue(path != null && !new File(CryptoUtil.decryptString(path)).exists());
	}

	/** a form's attachments on the FastDFS stand-in: deleted one at a time from each designer, or with their row, they take their records along */
	@Test
	public void formAttachmentsOnFastDFSStandIn() throws Exception {
		// Serves files from a temporary folder, while the property switch sends uploads to it
		// during the test and is set back in finally, before the server stops.
		FastDFSServer server = FastDFSServer.start(22122, Files.createTempDirectory("fdfs").toFile());
		Properties props = wac.getBean("ALL_PROPERTIES", Properties.class);
		props.setProperty("qms.use.fastdfs", "true");
		try {
			// Each pass adds a row with one attachment and removes it through one designer's
			// file/del route, whose last segment is the encrypted FILEPATH; the empty entry
			// deletes the whole row instead, and each pass's route is the assertion message.
			for (String del : new String[] { "/woodCommonForm", "/formDesign", "/ueFormDesign", "" }) {
				String c = insert(fileUpload(CTX + "/woodCommonForm/insertData/" + table).file(new MockMultipartFile("fj_file", "a.txt",
						"text/plain", "附件".getBytes(StandardCharsets.UTF_8))).param("flowId", ""), "丙" + del);
				Map<String, Object> file = jdbc.queryForMap("SELECT ID, FILEPATH FROM WOOD_DYN_T_FILE WHERE FK_ID = ?", c);
				assertEquals("success", call(del.isEmpty() ? post(CTX + "/woodCommonForm/deleteData").param("ids", c).param("tableName", table)
						: get(CTX + del + "/file/del/" + file.get("ID") + "/" + CryptoUtil.encryptString((String) file.get("FILEPATH")))));
				assertEquals(del, Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(1) FROM WOOD_DYN_T_FILE WHERE FK_ID = ?", Integer.class, c));
			}
		} finally {
			props.setProperty("qms.use.fastdfs", "false");
			server.stop();
		}
	}

	/** a generated function's table through /woodCommonFunc: its list page, rows added, listed, edited and deleted */
	@Test
	public void functionCrud() throws Exception {
		// A function maps this page URL to the table, and the MASTERFILEDS row lists NAME as the
		// one list column.
		String url = "/woodCommonFunc/wood/page/m" + run + "/main_" + cls;
		jdbc.update("INSERT INTO WOOD_DYN_T_FUNC (ID, MENU_URL, TABLENAME, MODULE_ID, FRONTFREME, CREATEDATE)"
				+ " VALUES (?, ?, ?, 'wood-web', 'layui', NOW())", "F" + run, url, table);
		jdbc.update("INSERT INTO WOOD_DYN_T_MASTERFILEDS (ID, TABLENAME, FILED_NAME, FILED_ZN_NAME, LIST_SHOW, MODEL_ID, CREATEDATE)"
				+ " VALUES (UUID(), ?, 'NAME', '名称', 'true', ?, NOW())", table, "F" + run);
		assertEquals(table, page(url).get("tableName"));
		String other = "/woodCommonFunc/wood/page/m" + run + "/main_other"; // another user opens another function's page
		jdbc.update("INSERT INTO WOOD_DYN_T_FUNC (ID, MENU_URL, TABLENAME, MODULE_ID, FRONTFREME, CREATEDATE)"
				+ " VALUES (?, ?, 'WOOD_DYN_T_FUNC', 'wood-web', 'layui', NOW())", "G" + run, other);
		// The pageList call below names no table, yet it must still count this table's two rows
		// after lisi has opened another function's page.
		mvc.perform(as(login(CTX, "lisi", "Lisi@1234"), get(CTX + other).servletPath(other), CTX)).andReturn().getAsyncResult();
		assertEquals("success", call(post(CTX + "/woodCommonFunc/insertData/0/" + table).param("name", "甲")));
		assertEquals("success", call(post(CTX + "/woodCommonFunc/insertData/0/" + table).param("name", "乙").param("amt", "2")));
		// Page 2 with one row per page returns one of the two rows, while count gives the total.
		JSONObject list = JSON.parseObject(call(get(CTX + "/woodCommonFunc/wood/do/operate/pageList").param("page", "2").param("rows", "1")));
		assertEquals(2, list.getIntValue("count"));
		assertEquals(1, list.getJSONArray("datas").size());
		assertTrue(list.toString(), list.getJSONArray("datas").getJSONObject(0).containsKey("name"));
		String a = jdbc.queryForObject("SELECT ID FROM " + table + " WHERE NAME = '甲'", String.class);
		assertEquals("success", call(post(CTX + "/woodCommonFunc/updateData/" + table).param("id", a).param("amt", "3")));
		// getDataByPrimaryKey returns column names in upper case, with AMT read as 3.00.
		assertEquals("3.00", JSON.parseObject(call(get(CTX + "/woodCommonFunc/getDataByPrimaryKey").param("primaryKeyValue", a)
				.param("tableName", table))).getString("AMT"));
		assertEquals("success", call(post(CTX + "/woodCommonFunc/deleteData").param("ids", a).param("tableName", table)));
		assertEquals("[乙]", jdbc.queryForList("SELECT NAME FROM " + table, String.class).toString());
	}

	/** a form bound to a deployed process: saving a row starts an instance (its first task done); the row's approval is recorded */
	@Test
	public void formBoundToProcessStartsInstanceAndRecordsApproval() throws Exception {
		String key = "fd" + run;
		// Deploys a process running from start through a submit task and an approval task to its
		// end; its key also serves as the form's flowId.
		wac.getBean(ProcessEngine.class).getRepositoryService().createDeployment().addString(key + ".bpmn20.xml",
				"<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" targetNamespace=\"http://wood/test\"><process id=\"" + key
						+ "\" name=\"审批" + run + "\" isExecutable=\"true\"><startEvent id=\"s\"/><sequenceFlow id=\"f1\" sourceRef=\"s\" targetRef=\"submit\"/>"
						+ "<userTask id=\"submit\" name=\"提交\"/><sequenceFlow id=\"f2\" sourceRef=\"submit\" targetRef=\"t\"/><userTask id=\"t\" name=\"审批\"/>"
						+ "<sequenceFlow id=\"f3\" sourceRef=\"t\" targetRef=\"e\"/><endEvent id=\"e\"/></process></definitions>")
				.deploy();
		assertEquals("success", postJson("/ueFormDesign/insertFormDesign", form("LayUI", key)));
		// The add page carries the flowId of the form saved just before.
		assertEquals(key, addPage("add", "data", "").getModel().get("flowId"));

		String row = insert(post(CTX + "/woodCommonForm/insertData/" + table).param("flowId", key), "甲");
		// The row ID is the instance's business key, and singleResult requires exactly one such
		// instance.
		String inst = wac.getBean(ProcessEngine.class).getRuntimeService().createProcessInstanceQuery().processInstanceBusinessKey(row)
				.singleResult().getId();
		// The row records its instance ID and the activity submit.
		assertEquals(inst + "/submit", jdbc.queryForObject("SELECT CONCAT(PROCESSINSTID, '/', ACTIVITYID) FROM " + table + " WHERE ID = ?",
				String.class, row));

		// The approval record is read, its option is changed and saved, and then it is read again.
		JSONObject approval = JSON.parseObject(call(get(CTX + "/woodCommonForm/getWorkFlowApprovalByFkid").param("fkId", row)));
		approval.put("approvalOption", "同意" + run);
		postJson("/woodCommonForm/saveWorkFlowApproval", approval);
		assertEquals("同意" + run, JSON.parseObject(call(get(CTX + "/woodCommonForm/getWorkFlowApprovalByFkid").param("fkId", row)))
				.getString("approvalOption"));
		assertEquals("codefunc/workFlowApproval", view(get(CTX + "/woodCommonForm/workFlowApproval").param("fkId", row)).getViewName());
		// Opening the update page by instId finds the row through its process instance.
		assertEquals(row, JSON.parseObject((String) addPage("update", "instId", inst).getModel().get("dataObject")).getString("id"));
	}
}
