/*
 * Provides the base for list-page controllers. The list method fills the template model with
 * default search-box, toolbar and grid-column definitions, then lets the subclass add or replace
 * entries. It returns a view name derived from the request path. The dataSource method answers
 * grid data requests with two fixed rows. Subclasses must implement addListFreeMarkerParam, and
 * they can override the three config getters to describe their own pages.
 */
package com.dalrivex.wood.framework.freemarker.controller;

import com.dalrivex.wood.framework.freemarker.options.DataSourceOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 框架基类控制器，管理页面超类
 *
 */
public abstract class BaseController {

	/**
	 * Injected by Spring; list reads the URI and context path from it. It is public, so subclasses
	 * can use it as well.
	 */
	@Autowired
	public HttpServletRequest request;

	@Autowired
	public HttpServletResponse response;

	/**
	 * 通用list页面
	 */
	@RequestMapping("/list")
	public String list(Map<String, Object> map) {
		String url = request.getRequestURI();// freemarker模板约定与请求路径一致
		// The defaults are put into the map first and addListFreeMarkerParam runs after them, so a
		// subclass can add keys or overwrite these three. Each getter receives an empty model
		// string.
		map.put("$serchBoxData", getSearchboxConfig(""));
		map.put("$toolbar", getToolbarConfig(""));
		map.put("$listViewConfig", getListViewConfig(""));
		addListFreeMarkerParam(map);
		// Removing the context path turns "/app/audit/list" under context "/app" into the view
		// name "/audit/list".
		url = url.replace(request.getContextPath(), "");
		return url;
	}

	// 新增和修改，共用一个edit页面
	@RequestMapping("/edit")
	public String edit(Map<String, Object> map) {
		// Adding and editing share the single view "edit", whatever path the subclass is mapped
		// under.
		return "edit";
	}

	/**
	 * 数据源接口，返回固定的示例数据
	 * 
	 * @param dataSourceOptions
	 * @return
	 */
	@RequestMapping("/dataSource")
	@ResponseBody
	public Map<String, Object> dataSource(@RequestBody DataSourceOptions dataSourceOptions) {
		// The body is one map with code, msg, count and data, where data holds the row list built
		// below.
		Map<String, Object> map = new HashMap<>();
		map.put("code", 0);
		map.put("msg", "");
		map.put("count", 2);// 假定符合查询条件的有2条数据
		List<Map<String, Object>> data = new ArrayList<>();
		// Row keys such as number, auditName and status use the same names as the field entries in
		// getListViewConfig, which ties each value to its column.
		Map<String, Object> map1 = new HashMap<>();
		map1.put("id", 1);
		map1.put("number", "2019-001");
		map1.put("auditName", "XXXX");
		map1.put("company", "XXXX");
		map1.put("auditedDept", "XXXXXX");
		map1.put("auditor", "张三");
		map1.put("auditDate", "2019-01-01");
		map1.put("noneNature", "XXX");
		map1.put("noneClause", "XXX");
		map1.put("noneSandard", "XXX");
		map1.put("finishTime", "2019-01-01");
		map1.put("isJyfs", "否");
		map1.put("status", "XXX");
		data.add(map1);

		// The second row repeats the first, except for id 2 and number "2019-002".
		Map<String, Object> map2 = new HashMap<>();
		map2.put("id", 2);
		map2.put("number", "2019-002");
		map2.put("auditName", "XXXX");
		map2.put("company", "XXXX");
		map2.put("auditedDept", "XXXXXX");
		map2.put("auditor", "张三");
		map2.put("auditDate", "2019-01-01");
		map2.put("noneNature", "XXX");
		map2.put("noneClause", "XXX");
		map2.put("noneSandard", "XXX");
		map2.put("finishTime", "2019-01-01");
		map2.put("isJyfs", "否");
		map2.put("status", "XXX");
		data.add(map2);

		map.put("data", data);
		return map;
	}

	/**
	 * 给freemarker的模板参数map填入值
	 */
	public abstract void addListFreeMarkerParam(Map<String, Object> map);

	/**
	 * 查询条件栏目的定义，在具体页面进行扩展
	 *
	 * @param model
	 * @return 查询条件列表，每项包含text（标题文本）、controlType（控件类型）、name（字段名称）、
	 *         dataType（字段类型），下拉选择框另有data（数据项，value和text）
	 */
	public List<Map<String, Object>> getSearchboxConfig(String model) {
		List<Map<String, Object>> searchBoxData = new ArrayList<>();
		Map<String, Object> codeField = new HashMap<>();
		codeField.put("text", "编号");
		codeField.put("controlType", "textBox");
		codeField.put("name", "code");
		codeField.put("dataType", "String");
		searchBoxData.add(codeField);

		Map<String, Object> auditorField = new HashMap<>();
		auditorField.put("text", "审核员");
		auditorField.put("controlType", "dropDownList");
		auditorField.put("name", "auditor");
		auditorField.put("dataType", "String");
		List<Map<String, Object>> data = new ArrayList<>();
		// A blank option comes first, so the dropdown can start with no auditor chosen. The named
		// options follow with values 1 and 2.
		Map<String, Object> map3 = new HashMap<>();
		map3.put("value", "");
		map3.put("text", "");
		data.add(map3);

		Map<String, Object> map1 = new HashMap<>();
		map1.put("value", 1);
		map1.put("text", "王五");
		data.add(map1);
		Map<String, Object> map2 = new HashMap<>();
		map2.put("value", 2);
		map2.put("text", "赵六");
		data.add(map2);
		auditorField.put("data", data);
		searchBoxData.add(auditorField);

		// dataType "Date" is the only thing that separates this text box from the code field,
		// whose dataType is "String".
		Map<String, Object> reviewDateField = new HashMap<>();
		reviewDateField.put("text", "审核日期");
		reviewDateField.put("controlType", "textBox");
		reviewDateField.put("name", "reviewDate");
		reviewDateField.put("dataType", "Date");
		searchBoxData.add(reviewDateField);

		return searchBoxData;
	}

	/**
	 * Returns a map whose only key, "columns", holds the grid columns in display order. Each
	 * column gives field (the row key it shows), title and width.
	 */
	public Map<String, Object> getListViewConfig(String model) {

		List<Map<String, Object>> columns = new ArrayList<>();
		Map<String, Object> codeField = new HashMap<>();
		codeField.put("field", "number");
		codeField.put("title", "编号");
		codeField.put("width", 400);
		columns.add(codeField);

		Map<String, Object> yearField = new HashMap<>();
		yearField.put("field", "year");
		yearField.put("title", "年度");
		yearField.put("width", 70);
		columns.add(yearField);

		Map<String, Object> auditNameField = new HashMap<>();
		auditNameField.put("field", "auditName");
		auditNameField.put("title", "审核名称");
		auditNameField.put("width", 90);
		// sort is set to true only here and on company. The other columns leave the key out
		// entirely.
		auditNameField.put("sort", true);
		columns.add(auditNameField);

		Map<String, Object> companyField = new HashMap<>();
		companyField.put("field", "company");
		companyField.put("title", "公司");
		companyField.put("width", 90);
		companyField.put("sort", true);
		columns.add(companyField);

		Map<String, Object> auditedDeptField = new HashMap<>();
		auditedDeptField.put("field", "auditedDept");
		auditedDeptField.put("title", "受审核部门");
		auditedDeptField.put("width", 100);
		columns.add(auditedDeptField);

		Map<String, Object> auditorField = new HashMap<>();
		auditorField.put("field", "auditor");
		auditorField.put("title", "审核员");
		auditorField.put("width", 90);
		columns.add(auditorField);

		Map<String, Object> auditDateField = new HashMap<>();
		auditDateField.put("field", "auditDate");
		auditDateField.put("title", "审核日期");
		auditDateField.put("width", 90);
		columns.add(auditDateField);

		Map<String, Object> noneNatureField = new HashMap<>();
		noneNatureField.put("field", "noneNature");
		noneNatureField.put("title", "不符合项性质");
		noneNatureField.put("width", 120);
		columns.add(noneNatureField);

		Map<String, Object> noneClauseField = new HashMap<>();
		noneClauseField.put("field", "noneClause");
		noneClauseField.put("title", "不符合条款");
		noneClauseField.put("width", 100);
		columns.add(noneClauseField);

		Map<String, Object> noneSandardField = new HashMap<>();
		noneSandardField.put("field", "noneSandard");
		noneSandardField.put("title", "不符合标准");
		noneSandardField.put("width", 100);
		columns.add(noneSandardField);

		Map<String, Object> finishTimeField = new HashMap<>();
		finishTimeField.put("field", "finishTime");
		finishTimeField.put("title", "要求完成时间");
		finishTimeField.put("width", 100);
		columns.add(finishTimeField);

		Map<String, Object> isJyfsField = new HashMap<>();
		isJyfsField.put("field", "isJyfs");
		isJyfsField.put("title", "是否举一反三");
		isJyfsField.put("width", 100);
		columns.add(isJyfsField);

		Map<String, Object> statusField = new HashMap<>();
		statusField.put("field", "status");
		statusField.put("title", "状态");
		statusField.put("width", 100);
		columns.add(statusField);

		Map<String, Object> listView = new HashMap<>();
		listView.put("columns", columns);
		return listView;
	}

	/**
	 * 表格工具条定义
	 *
	 * @param model
	 * @return 工具条列表，每项包含id（工具条id）、event（事件名）、text（工具条文本内容）
	 */
	public List<Map<String, Object>> getToolbarConfig(String model) {
		List<Map<String, Object>> toolbarData = new ArrayList<>();
		Map<String, Object> map1 = new HashMap<>();
		map1.put("id", "1");
		map1.put("event", "add");
		map1.put("text", "添加");
		toolbarData.add(map1);

		Map<String, Object> map2 = new HashMap<>();
		map2.put("id", "2");
		map2.put("event", "edit");
		map2.put("text", "修改");
		toolbarData.add(map2);

		Map<String, Object> map3 = new HashMap<>();
		map3.put("id", "3");
		map3.put("event", "delete");
		map3.put("text", "删除");
		toolbarData.add(map3);
		return toolbarData;
	}
}
