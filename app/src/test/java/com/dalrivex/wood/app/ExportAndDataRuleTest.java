/*
 * Checks the generic spreadsheet export and the rules that narrow a query's rows. One test posts
 * an export request as zhangsan, downloads the written .xlsx and compares it with the same rows
 * read by SQL. Another counts rows through CommonExportExcelFacade under several paging
 * conditions. The last two store rules per user, organisation or role for a request path, then run
 * the SQL that ConditionMeOutFacade builds from them. An extra employee, EMPID 91010 in
 * organisation 1, exists during each test and is deleted after it.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.backstage.outer.facade.ConditionMeOutFacade;
import com.dalrivex.wood.backstage.security.facade.ConditionBMFacade;
import com.dalrivex.wood.backstage.security.model.ConditionBM;
import com.dalrivex.wood.common.facade.CommonExportExcelFacade;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.PageConditions;

/** A list's rows as a spreadsheet, the paging conditions under it, and a data rule by organisation. */
public class ExportAndDataRuleTest extends AppTestSupport {

	@Before
	public void secondEmployee() {
		// INSERT IGNORE keeps the insert from failing if a previous run left the row; test10hq is
		// one of the codes the font_in condition looks for, and the name holds 测试 for the key word
		// search.
		jdbc.update("INSERT IGNORE INTO QMS_BASE_T_EMP (EMPID, CODE, NAME, ORGID) VALUES (91010, 'test10hq', '总部测试', 1)");
	}

	@After
	public void noSecondEmployee() {
		jdbc.update("DELETE FROM QMS_BASE_T_EMP WHERE EMPID = 91010");
	}

	@Test
	public void exportYieldsSpreadsheetOfTheQueriedRows() throws Exception {
		MvcResult login = login("/wood-web", "zhangsan", "Zhangsan@123");
		// Exports CODE and NAME sorted by CODE, with a like condition on CODE for the value an;
		// the JSON reply names the written file and its file ID.
		String res = mvc.perform(as(login, post("/wood-web/wood/exportfile/exportexcel"), "/wood-web").param("table", "QMS_BASE_T_EMP")
				.param("fields", "CODE,NAME").param("colTitle", "编码,姓名").param("sort", "CODE").param("order", "asc")
				.param("conditions[0].name", "CODE").param("conditions[0].type", "VARCHAR").param("conditions[0].condition", "like")
				.param("conditions[0].value", "an")).andReturn().getResponse().getContentAsString();
		JSONObject reply = JSON.parseObject(res);
		// The file lands in exportExcel under the web root, and both the file and that folder are
		// deleted in finally.
		File file = new File(wac.getServletContext().getRealPath("/") + "/exportExcel", reply.getString("exportFileName"));
		assertTrue(file.exists());
		byte[] xlsx = mvc.perform(as(login, get(URI.create("/wood-web/wood/file/download?fileId=" + reply.getString("filepath") + "&fileName="
				+ reply.getString("exportFileName"))), "/wood-web")).andReturn().getResponse().getContentAsByteArray();
		// The same filter and order in SQL give the rows the sheet must hold, in the same order.
		List<Map<String, Object>> rows = jdbc.queryForList("SELECT CODE, NAME FROM QMS_BASE_T_EMP WHERE CODE LIKE '%an%' ORDER BY CODE");
		try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			XSSFSheet sheet = book.getSheetAt(0);
			// Row 0 is the header, and a 序号 column comes before the requested titles, so the data
			// sits in columns 1 and 2.
			assertEquals("序号编码姓名", sheet.getRow(0).getCell(0).getStringCellValue() + sheet.getRow(0).getCell(1).getStringCellValue()
					+ sheet.getRow(0).getCell(2).getStringCellValue());
			// getLastRowNum is zero-based, so with the header at row 0 it equals the number of
			// data rows: three matches fill rows 1 to 3 and give a last index of 3.
			assertEquals(rows.size(), sheet.getLastRowNum());
			for (int i = 0; i < rows.size(); i++) {
				assertEquals(rows.get(i).get("CODE"), sheet.getRow(i + 1).getCell(1).getStringCellValue());
				assertEquals(rows.get(i).get("NAME"), sheet.getRow(i + 1).getCell(2).getStringCellValue());
			}
		} finally {
			file.delete();
			// Deleting a folder succeeds only when it is empty, so the folder stays if other
			// export files are in it.
			file.getParentFile().delete();
		}
	}

	/** The paging conditions: an empty value filters nothing; a value, a space-separated list and the key word do. */
	@Test
	public void emptyConditionValueFiltersNothing() {
		CommonExportExcelFacade export = wac.getBean(CommonExportExcelFacade.class);
		PageConditions<BasicEntity> page = new PageConditions<BasicEntity>();
		page.setTable("QMS_BASE_T_EMP");
		Conditions code = new Conditions();
		code.setName("CODE");
		code.setType("VARCHAR");
		code.setCondition("=");
		// With an empty value the = condition filters nothing, so the count equals the whole
		// table.
		code.setValue("");
		page.getConditions().add(code);
		int all = jdbc.queryForObject("SELECT COUNT(1) FROM QMS_BASE_T_EMP", Integer.class);
		assertEquals(all, export.queryAllCountExportRecords(page));
		code.setValue("zhangsan");
		assertEquals(1, export.queryAllCountExportRecords(page));
		// font_in takes a space-separated list: zhangsan and test10hq exist and nobody10 matches
		// nothing, giving 2.
		code.setCondition("font_in");
		code.setValue("zhangsan test10hq nobody10");
		assertEquals(2, export.queryAllCountExportRecords(page));
		page.getConditions().clear();
		Conditions key = new Conditions();
		key.setName("NAME");
		// A key word condition names only its column; the expected count of 1 holds only while the
		// employee from secondEmployee is the one name containing 测试.
		page.getKeyWordConditions().add(key);
		page.setKeyWord("测试");
		assertEquals(1, export.queryAllCountExportRecords(page));
	}

	@Test
	public void orgRuleLimitsPagedRowsToTheOrg() {
		String path = "/wood-web/test10/orgrule";
		// Removes any rule left on this path so that only the rule below applies.
		jdbc.update("DELETE FROM QMS_BASE_T_CONDITIONBM WHERE REQUESTPATH = ?", path);
		ConditionBM rule = new ConditionBM();
		rule.setId("CONDBM_TEST10");
		// A rule for organisation 2 keeping ORGID = 2; the assertions below expect it to apply to
		// zhangsan.
		rule.setBmid("2");
		rule.setRequestpath(path);
		rule.setName("ORGID");
		rule.setType("=");
		rule.setValue("2");
		wac.getBean(ConditionBMFacade.class).insert(rule);
		// Wraps the given SELECT with the rules stored on this path for zhangsan, and the returned
		// SQL serves as the table of the paged query.
		String table = wac.getBean(ConditionMeOutFacade.class).getTempSql4("zhangsan", path, "SELECT EMPID, CODE, ORGID FROM QMS_BASE_T_EMP");
		PageConditions<BasicEntity> page = new PageConditions<BasicEntity>();
		page.setTable(table);
		page.setSort("EMPID");
		page.setPage(1);
		// Page 1 of 50 rows, so the equality with the SQL count below holds only while
		// organisation 2 has at most 50 employees.
		page.setRows(50);
		try {
			List<LinkedHashMap<String, Object>> rows = wac.getBean(CommonExportExcelFacade.class).queryExportRecords(page);
			assertEquals(jdbc.queryForObject("SELECT COUNT(1) FROM QMS_BASE_T_EMP WHERE ORGID = 2", Integer.class).intValue(), rows.size());
			for (Map<String, Object> row : rows) {
				assertEquals(2, ((Number) row.get("ORGID")).intValue());
			}
			// At least one row outside organisation 2 must exist, which shows that the rule really
			// narrowed the result.
			assertTrue(jdbc.queryForObject("SELECT COUNT(1) FROM QMS_BASE_T_EMP", Integer.class) > rows.size());
		} finally {
			wac.getBean(ConditionBMFacade.class).deleteByPrimaryKey(rule.getId());
		}
	}

	/** Rules for the user, his organisation and his role (a like) on seven rows of a table of one's own, then the role's alone. */
	@Test
	public void userOrgAndRoleRulesKeepTheirRows() {
		String path = "/wood-web/test22/rules";
		// A table owned by the test, so the expected IDs depend only on the seven rows inserted
		// here.
		jdbc.execute("CREATE TABLE IF NOT EXISTS TEST22_ROWS (ID INT, NAME VARCHAR(20), LVL VARCHAR(20), ORGID INT, CREATORID VARCHAR(20))");
		jdbc.update("DELETE FROM TEST22_ROWS");
		jdbc.update("INSERT INTO TEST22_ROWS VALUES (1, 'a', 'A', 1, 'zhangsan'), (2, 'b', 'A', 5, 'lisi'), (3, 'b', 'A', 6, 'lisi'),"
				+ " (4, 'c', 'A', 5, 'lisi'), (5, 'c', 'AZB', 6, 'lisi'), (6, 'c', 'AB', 6, 'lisi'), (7, 'c', 'A', 6, NULL)");
		// The user rule NAME = b, organisation 2's rule ORGID = 5 and ROLE_USER's rule LVL like
		// %Z% all share the path; the expectations need zhangsan to be in organisation 2 and to
		// hold ROLE_USER.
		jdbc.update("INSERT INTO QMS_BASE_T_CONDITIONME (ID, USERID, REQUESTPATH, NAME, TYPE, VALUE) VALUES ('T22ME', 'zhangsan', ?, 'NAME', '=', 'b')", path);
		jdbc.update("INSERT INTO QMS_BASE_T_CONDITIONBM (ID, BMID, REQUESTPATH, NAME, TYPE, VALUE) VALUES ('T22BM', '2', ?, 'ORGID', '=', '5')", path);
		jdbc.update("INSERT INTO QMS_BASE_T_CONDITIONJS (ID, JSID, REQUESTPATH, NAME, TYPE, VALUE) VALUES ('T22JS', 'ROLE_USER', ?, 'LVL', 'like', '%Z%')", path);
		ConditionMeOutFacade rules = wac.getBean(ConditionMeOutFacade.class);
		// GROUP_CONCAT of the sorted IDs turns each built query into one string such as 1,2,5,7.
		String ids = "SELECT GROUP_CONCAT(ID ORDER BY ID) FROM (%s) r";
		try {
			// Row 1 stays through its creator zhangsan and row 7 through its null creator; row 2
			// is the only one with both NAME b and ORGID 5 (3 and 4 meet just one of them), and
			// row 5 is the only LVL containing Z.
			assertEquals("1,2,5,7", jdbc.queryForObject(String.format(ids,
					rules.getTempSql("zhangsan", path, "TEST22_ROWS", "CREATORID", null, null, new ArrayList<String>())), String.class));
			jdbc.update("DELETE FROM QMS_BASE_T_CONDITIONME WHERE ID = 'T22ME'");
			jdbc.update("DELETE FROM QMS_BASE_T_CONDITIONBM WHERE ID = 'T22BM'");
			// With the user and organisation rules gone, row 2 drops out, while 1 and 7 stay
			// through the creator column and 5 through the role rule.
			assertEquals("1,5,7", jdbc.queryForObject(String.format(ids,
					rules.getTempSql("zhangsan", path, "TEST22_ROWS", "CREATORID", null, null, new ArrayList<String>())), String.class));
			// getTempSql4 gets no creator column, so only the role's row 5 remains.
			assertEquals("5", jdbc.queryForObject(String.format(ids, rules.getTempSql4("zhangsan", path, "SELECT * FROM TEST22_ROWS")), String.class));
		} finally {
			// The deletes are repeated here so that no rule is left behind if an assertion fails
			// before the first deletes; the test table is dropped last.
			jdbc.update("DELETE FROM QMS_BASE_T_CONDITIONME WHERE ID = 'T22ME'");
			jdbc.update("DELETE FROM QMS_BASE_T_CONDITIONBM WHERE ID = 'T22BM'");
			jdbc.update("DELETE FROM QMS_BASE_T_CONDITIONJS WHERE ID = 'T22JS'");
			jdbc.execute("DROP TABLE TEST22_ROWS");
		}
	}
}
