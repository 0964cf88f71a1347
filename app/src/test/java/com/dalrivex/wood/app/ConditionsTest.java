/*
 * Tests how a list page's query conditions and columns are stored, and how each user's own choices
 * are kept. page() gives two column definitions, and QueryConditionFacade.getConditionsList
 * expands them into five Conditions rows for the user. find selects a row by name and flags, and
 * json takes ids out of a row's conditionsJson so that they can be posted back. Each test first
 * clears the stored resources of its own path. The export and import tests download a zipped
 * workbook and upload it again.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.util.StreamUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.common.facade.QueryConditionFacade;
import com.dalrivex.wood.common.model.Conditions;

/** A list page's query conditions and columns, and each user's own choice of them. */
public class ConditionsTest extends AppTestSupport {

	/**
	 * Each test appends its own suffix, so the tests keep separate stored resources.
	 */
	static final String PATH = "/wood-web/test10/emplist";

	static Conditions[] page() {
		// The two definitions differ in name, title and one flag; together they yield the five
		// rows asserted below.
		return new Conditions[] { new Conditions("NAME", "NAME", "VARCHAR", "姓名", null, null, false, true, true, true, "width:100"),
				new Conditions("CODE", "CODE", "VARCHAR", "编码", null, null, false, true, false, true, "width:100") };
	}

	static String json(Conditions c, String key) {
		// Finds key:'value' in the single-quoted text; \b keeps key id from matching inside resid,
		// because the s before it is a word character. Returns null if the key is absent.
		Matcher m = Pattern.compile("\\b" + key + ":'([^']*)'").matcher(c.getConditionsJson());
		return m.find() ? m.group(1) : null;
	}

	static Conditions find(List<Conditions> conds, String name, boolean list, boolean query) {
		for (Conditions c : conds) {
			// With both flags false, a row must also be a keyword row, so find(conds, name, false,
			// false) returns the keyword row and never a plain one.
			if (name.equals(c.getName()) && c.getIslist() == list && c.getIsquery() == query && (list || query || c.getIskeyword())) {
				return c;
			}
		}
		// The message gives the name and the list size to show what was searched.
		throw new AssertionError(name + " not in " + conds.size());
	}

	@Test
	public void userHidesColumnAndSavesConditionKeptAfterNewLogin() throws Exception {
		QueryConditionFacade facade = wac.getBean(QueryConditionFacade.class);
		// Clearing first means the count of 5 comes from this run alone.
		facade.cleanResources(PATH);
		MvcResult login = login("/wood-web", "zhangsan", "Zhangsan@123");
		List<Conditions> conds = facade.getConditionsList(page(), "zhangsan", PATH, "人员列表");
		assertEquals(5, conds.size());
		Conditions code = find(conds, "CODE", true, false), name = find(conds, "NAME", false, true), key = find(conds, "NAME", false, false);
		assertTrue(code.getIsuse());
		// Three indexed arrays go to mySave: mycods for query conditions, mycodsKey for keywords
		// and mycodsList for columns. This hides the CODE column and sets = as the match on the
		// NAME query. Ids and resids must come from the stored rows.
		mvc.perform(as(login, post("/wood-web/condition/mySave"), "/wood-web")
				.param("mycods[0].id", json(name, "id")).param("mycods[0].resid", json(name, "resid")).param("mycods[0].title", "姓名")
				.param("mycods[0].isuse", "true").param("mycods[0].matchtype", "=").param("mycods[0].sort", "1")
				.param("mycodsKey[0].id", json(key, "id")).param("mycodsKey[0].resid", json(key, "resid")).param("mycodsKey[0].isuse", "true")
				.param("mycodsList[0].id", json(code, "id")).param("mycodsList[0].resid", json(code, "resid")).param("mycodsList[0].isuse", "false"))
				.andExpect(content().string("ok"));

		// A fresh login shows that the choice is stored on the server, not in the session.
		login = login("/wood-web", "zhangsan", "Zhangsan@123");
		mvc.perform(as(login, get("/wood-web/condition/kendo/myConfig"), "/wood-web")).andExpect(view().name("kendo/myconfig"))
				.andExpect(model().attribute("userid", "zhangsan"));
		conds = facade.getConditionsList(page(), "zhangsan", PATH, "人员列表");
		assertEquals(Boolean.FALSE, find(conds, "CODE", true, false).getIsuse());
		// The NAME column was not posted, so it stays in use.
		assertEquals(Boolean.TRUE, find(conds, "NAME", true, false).getIsuse());
		assertEquals(Boolean.TRUE, find(conds, "NAME", false, true).getIsuse());
		assertEquals("=", find(conds, "NAME", false, true).getDefaultConditon());
	}

	@Test
	public void settingsExportToSpreadsheetAndImportBack() throws Exception {
		String path = PATH + "/export";
		QueryConditionFacade facade = wac.getBean(QueryConditionFacade.class);
		facade.cleanResources(path);
		facade.getConditionsList(page(), "zhangsan", path, "人员导出");
		// A fingerprint of the stored rows, to compare after the round trip.
		String before = flags(facade.queryAllConditionResourcesList(path));
		MvcResult login = login("/wood-web", "zhangsan", "Zhangsan@123");
		byte[] xlsx = exportedWorkbook(login, path);
		facade.cleanResources(path);
		// An empty fingerprint proves the cleanup removed every row, so the import alone must
		// restore them.
		assertEquals("", flags(facade.queryAllConditionResourcesList(path)));
		importWorkbook(login, xlsx);
		assertEquals(before, flags(facade.queryAllConditionResourcesList(path)));
	}

	/** A user with conditions of his own on the page imports a workbook whose title he changed, and sees that title. */
	@Test
	public void userWithOwnConditionsImportsChangedTitle() throws Exception {
		String path = PATH + "/import";
		QueryConditionFacade facade = wac.getBean(QueryConditionFacade.class);
		facade.cleanResources(path);
		facade.getConditionsList(page(), "zhangsan", path, "人员导入");
		MvcResult login = login("/wood-web", "zhangsan", "Zhangsan@123");
		ByteArrayOutputStream changed = new ByteArrayOutputStream();
		String name;
		try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(exportedWorkbook(login, path)))) {
			// Row 1 is the first data row; column 3 holds the condition's name, which later finds
			// the changed row.
			name = book.getSheetAt(0).getRow(1).getCell(3).getStringCellValue();
			book.getSheetAt(0).getRow(1).getCell(6).setCellValue("新标题");// 字段中文名
			book.write(changed);
		}
		importWorkbook(login, changed.toByteArray());
		// Only the column row (list true, query false) is checked for the new title.
		assertEquals("新标题", find(facade.getConditionsList(page(), "zhangsan", path, "人员导入"), name, true, false).getTitle());
	}

	/** The zip the export page fetches from the URL that serves it (reply's filepath and name); its first workbook. */
	byte[] exportedWorkbook(MvcResult login, String path) throws Exception {
		// The export reply names a file by filepath and exportFileName; the zip is then fetched
		// through the same download URL the page would use.
		JSONObject reply = JSON.parseObject(mvc.perform(as(login, post("/wood-web/condition/common/exportMyConditionToExcel")
				.param("requestpath", path), "/wood-web")).andReturn().getResponse().getContentAsString());
		byte[] zip = mvc.perform(as(login, get(URI.create("/wood-web/wood/file/download?fileId=" + reply.getString("filepath") + "&fileName="
				+ reply.getString("exportFileName"))), "/wood-web")).andReturn().getResponse().getContentAsByteArray();
		// The export leaves its file in the web root, and delete returning true proves that it was
		// there.
		assertTrue(new File(wac.getServletContext().getRealPath("/"), reply.getString("exportFileName")).delete());
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			// Only the first entry is read, and it must be the workbook.
			assertTrue(in.getNextEntry().getName().endsWith(".xlsx"));
			return StreamUtils.copyToByteArray(in);
		}
	}

	void importWorkbook(MvcResult login, byte[] xlsx) throws Exception {
		// The part is named file, its file name is fixed and its content type is null; the
		// endpoint answers success.
		mvc.perform(as(login, fileUpload("/wood-web/condition/common/importMyConditionExcel")
				.file(new MockMultipartFile("file", "人员.xlsx", null, xlsx)), "/wood-web")).andExpect(content().string("success"));
		File listResource = new File(wac.getServletContext().getRealPath("/"), "listResource");
		// The upload is kept in listResource under the web root; the folder's delete only succeeds
		// once it is empty.
		new File(listResource, "人员.xlsx").delete();
		listResource.delete();
	}

	static String flags(List<Conditions> conds) {
		StringBuilder s = new StringBuilder();
		for (Conditions c : conds) {
			// One segment per row, in the order the facade returns them, each ended by a
			// semicolon; an empty list gives "".
			s.append(c.getName()).append(c.getColname()).append(c.getTitle()).append(c.getIslist()).append(c.getIsquery())
					.append(c.getIskeyword()).append(c.getOther()).append(';');
		}
		return s.toString();
	}
}
