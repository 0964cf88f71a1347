/*
 * Serves generic list, query, insert, update, delete and edit-page endpoints for tables configured
 * as dynamic functions, turning request values into SQL fragments (typed literals, where clauses,
 * base selects) that it hands to the WoodCommonFacade a subclass supplies. putPageData resolves
 * the function from the request URI, builds grid columns per front end and stores that URI in the
 * session under TEMP_URI. getPageList and easyuiQuery read that URI back, so the list page must be
 * opened first in the session. Inserts can start or complete a workflow task and copy task fields
 * onto the new row. Master/detail endpoints take child tables as comma-separated "TABLE_FK" items
 * split at the last underscore.
 */
package com.dalrivex.wood.web.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.backstage.outer.facade.ConditionMeOutFacade;
import com.dalrivex.wood.common.facade.QueryConditionFacade;
import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.model.JsonMsg;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.model.ext.WoodJsonMsg;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.dynamic.codefunc.facade.MasterFiledsFacade;
import com.dalrivex.wood.dynamic.codefunc.facade.WoodFuncFacade;
import com.dalrivex.wood.dynamic.codefunc.facade.WorkFlowApprovalFacade;
import com.dalrivex.wood.dynamic.codefunc.model.MasterFiledsInfo;
import com.dalrivex.wood.dynamic.codefunc.model.WoodFunc;
import com.dalrivex.wood.dynamic.codefunc.model.WorkFlowApproval;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelFiledFacade;
import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;
import com.dalrivex.wood.dynamic.facade.WoodCommonFacade;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.activiti.engine.task.Task;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * Abstract so that each module supplies its own WoodCommonFacade through getCommonFacade; the
 * endpoints below reach data through that facade and through beans looked up from the application
 * context.
 */
@Controller
@RequestMapping("/woodCommonFunc")
public abstract class WoodCommonFuncController extends WoodBasicController<WoodFunc, DataObject> {

	/** the page of a function that this session opened last: its list and query requests read the table from it */
	private static final String TEMP_URI = "woodCommonFunc.tempURI";

	/**
	 * 如果通用的查询方法满足不了需要，请在具体的开发模块重写这个方法
	 */
	protected abstract WoodCommonFacade getCommonFacade();

	/**
	 * Each private facade getter here looks its bean up by type in the application context on
	 * every call instead of holding it in a field, so the bean only has to be registered by the
	 * time a request runs.
	 */
	private ModelFiledFacade getModelFiledFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(ModelFiledFacade.class);
	}

	private QueryConditionFacade getQueryConditionFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(QueryConditionFacade.class);
	}

	private WoodFuncFacade getWoodFuncFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(WoodFuncFacade.class);
	}

	private ConditionMeOutFacade getConditionMeOutFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(ConditionMeOutFacade.class);
	}

	private MasterFiledsFacade getMasterFiledsFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(MasterFiledsFacade.class);
	}

	private TaskFacade getTaskFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(TaskFacade.class);
	}

	private ProMngFacade getProMngFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(ProMngFacade.class);
	}

	private WorkFlowApprovalFacade getWorkFlowApprovalFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(WorkFlowApprovalFacade.class);
	}

	@Override
	protected String getPagePath() {
		// Prefix for the base controller's page paths; the edit and detail views further down
		// build the same "modules/" prefix by hand.
		return "modules/";
	}

	/**
	 * Builds the column list for the list page of the function whose configured URL matches this
	 * request. It then hands the page either the bare conditions (easyui) or a PageConditions with
	 * the base select plus tableName, flowId and subTableName (any other front end).
	 */
	@Override
	protected void putPageData(ModelAndView pageModelView, String pagePath) {
		/**
		 * @param pageModelView
		 *            需要放到页面Model中的数据
		 * @param pagePath
		 *            页面路径
		 */
		List<Conditions> res = new ArrayList<Conditions>();
		// The raw URI does double duty: it selects the WoodFunc and, after any easyui trimming,
		// becomes the session TEMP_URI and the key for the user's saved query conditions.
		String tempURI = RequestContext.getRequest().getRequestURI();
		WoodFunc woodFunc = getTableNameByurl(tempURI);
		// With no function configured for this URI the page gets none of the attributes below, and
		// the session TEMP_URI keeps whatever value it had.
		if (woodFunc == null) {
			return;
		}
		String tableName = woodFunc.getTableName();
		String subTableName = woodFunc.getSubTableName();
		String flowId = woodFunc.getFlowId();
		// Model columns supply the database type of each field; the master-field rows decide which
		// fields become grid columns and in what order, because the loop below walks
		// masterColumns.
		List<ModelFiled> tableFileds = getModelFiledFacade().getAllColumns(tableName, woodFunc.getModuleId());
		List<MasterFiledsInfo> masterColumns = getMasterFiledsFacade().selectColByTableName(tableName,
				woodFunc.getId());
		// 如果使用的是kendouui，则加一列选择列和一列序号列
		if ("kendoui".equals(woodFunc.getFrontFreme())) {
			// Kendo grids get a checkbox column and a row-number column placed first, before any
			// configured field.
			res.add(new Conditions("id", "VARCHAR", null, null, null, false, false, false, true,
					"selectable: true,sortable:false, width: '50px'"));
			res.add(new Conditions("xuhao", "VARCHAR", "序号", null, null, false, false, false, true,
					"template: '<span class=\"row-number\"></span>',attributes: {style: 'text-align:center;' },width: '40px',sortable: false"));
		}
		// 表示的是要提交到后台的数据的字段，显示在页面中的字段需要配置
		for (MasterFiledsInfo masterFileds : masterColumns) {
			// Only fields whose listShow is exactly "true" become columns, so the listShow flag
			// passed to Conditions below is always true.
			if ("true".equals(masterFileds.getListShow())) {
				// 需要现在静态字段中匹配
				String columnType = "VARCHAR2";
				// Field names are matched case-insensitively against the model; with no match the
				// type stays "VARCHAR2" and the field is handled as text.
				for (ModelFiled hm : tableFileds) {
					if (hm.getFiledEnName() != null && hm.getFiledEnName().toUpperCase().equals(masterFileds.getFiledEnName().toUpperCase())) {
						columnType = hm.getFiledType();
						break;
					}
				}
				// Reduces the database type to a condition type. Anything containing TIMESTAMP,
				// such as "TIMESTAMP(6)", gives "TIMESTAMP"; exactly "DATE" gives "DATE"; any
				// other type, such as "NUMBER", gives "VARCHAR".
				String type = "VARCHAR";
				if (columnType.indexOf("TIMESTAMP") > -1) {
					type = "TIMESTAMP";
				} else if (columnType.equals("DATE")) {
					type = "DATE";
				}
				// Only DATE columns get date formatting; TIMESTAMP columns fall to the generic
				// column below. In every branch the two flags built from conditionShow are true
				// when it is null or "true".
				if (columnType.equals("DATE")) {
					if ("kendoui".equals(woodFunc.getFrontFreme())) {
						// The kendoui branch is the only one whose second argument is an SQL
						// expression, to_char of the upper-cased column as yyyy-MM-dd, and its
						// template renders the lower-cased data field through kendo.format.
						res.add(new Conditions(masterFileds.getFiledEnName().toLowerCase(),
								"to_char(" + masterFileds.getFiledEnName().toUpperCase() + ",'yyyy-MM-dd')", type,
								masterFileds.getFiledZnName(), null, null, false,
								masterFileds.getConditionShow() == null || masterFileds.getConditionShow().equals("true"),
								masterFileds.getConditionShow() == null || masterFileds.getConditionShow().equals("true"),
								masterFileds.getListShow() != null && !masterFileds.getListShow().equals("false"),
								"width: \"11%\", template: function(data){  return kendo.format(\"{0: yyyy-MM-dd}\", new Date(data."
										+ masterFileds.getFiledEnName().toLowerCase() + "));}"));
					} else if ("easyui".equals(woodFunc.getFrontFreme())) {
						// easyui refers by name to a client-side dateFormatter function for the
						// displayed value.
						res.add(new Conditions(masterFileds.getFiledEnName().toLowerCase(),
								masterFileds.getFiledEnName().toLowerCase(), type, masterFileds.getFiledZnName(), null,
								null, false,
								masterFileds.getConditionShow() == null || masterFileds.getConditionShow().equals("true"),
								masterFileds.getConditionShow() == null || masterFileds.getConditionShow().equals("true"),
								masterFileds.getListShow() != null && !masterFileds.getListShow().equals("false"),
								"align:'left',width:100,sortable:true,formatter:dateFormatter"));
					} else {
						// Any other front end, including a null frontFreme, gets a templet
						// pointing at '#loginTime'.
						res.add(new Conditions(masterFileds.getFiledEnName().toLowerCase(),
								masterFileds.getFiledEnName().toLowerCase(), type, masterFileds.getFiledZnName(), null,
								null, false,
								masterFileds.getConditionShow() == null || masterFileds.getConditionShow().equals("true"),
								masterFileds.getConditionShow() == null || masterFileds.getConditionShow().equals("true"),
								masterFileds.getListShow() != null && !masterFileds.getListShow().equals("false"),
								"width:150,templet: '#loginTime'"));
					}
				} else {
					// Non-DATE columns, including TIMESTAMP ones that keep type "TIMESTAMP", use
					// the lower-cased column name as both name and expression, with a fixed width
					// and sorting on.
					res.add(new Conditions(masterFileds.getFiledEnName().toLowerCase(),
							masterFileds.getFiledEnName().toLowerCase(), type, masterFileds.getFiledZnName(), null,
							null, false,
							masterFileds.getConditionShow() == null || masterFileds.getConditionShow().equals("true"),
							masterFileds.getConditionShow() == null || masterFileds.getConditionShow().equals("true"),
							masterFileds.getListShow() != null && !masterFileds.getListShow().equals("false"),
							"width:150, sort: true"));
				}
			}
		}
		// Adds the operation column last for kendoui; unlike the checks above, frontFreme is
		// trimmed before it is compared.
		if (woodFunc != null && woodFunc.getFrontFreme() != null && "kendoui".equals(woodFunc.getFrontFreme().trim())) {
			res.add(new Conditions("caozuo", "VARCHAR", "操作", null, null, false, false, false, true, ""));
		}
		// easyui的url可能带有;后缀，需要去掉
		if ("easyui".equals(woodFunc.getFrontFreme()) && tempURI.indexOf(";") > 0) {
			// Cuts the URI at the first ";" when that is not the first character, e.g.
			// "/x/woodCommonFunc/erm;a=b" becomes "/x/woodCommonFunc/erm", so the session value
			// and saved conditions use the bare path.
			tempURI = tempURI.substring(0, tempURI.indexOf(";"));
		}
		// Has to be set before any list or query request of this page, because getPageList and
		// easyuiQuery look the function up from this session value; opening another function's
		// page in the same session replaces it.
		RequestContext.getRequest().getSession().setAttribute(TEMP_URI, tempURI);
		// The list sent to the page is the one returned here, built from res together with the
		// user id, the URI and a label made from the table name; res itself is never put in the
		// model.
		List<Conditions> conditions = getQueryConditionFacade()
				.getConditionsList(res, SessionUtil.getCurrSessUser().getUserID(), tempURI,
						"dynamic_" + tableName + ":自动生成代码通用程序");
		// 根据前端类型放入合适的参数
		if ("easyui".equals(woodFunc.getFrontFreme())) {
			pageModelView.addObject("conditions", conditions);
		} else {
			PageConditions<DataObject> pageConditions = new PageConditions<DataObject>();
			pageConditions.setTempURI(tempURI);
			pageConditions.setUserid(SessionUtil.getCurrSessUser().getUserID());
			pageConditions.setTable(getQueryTable(tableName));
			pageConditions.setConditions(conditions);
			pageModelView.addObject("pageConditions", pageConditions);
			pageModelView.addObject("tableName", tableName);
			pageModelView.addObject("flowId", flowId);
			if (subTableName != null && !"".equals(subTableName.trim())) {
				pageModelView.addObject("subTableName", subTableName);
			} else {
				// subTableName is always set, as "" when blank, so the page can read it without a
				// presence check.
				pageModelView.addObject("subTableName", "");
			}
		}
	}

	// 将字段加在一起组成sql语句
	private String getQueryTable(String tableName) {
		// Returns " select * from T where 1=1 " with T inserted as given; the always-true
		// condition lets further conditions be appended with and.
		String Base_Column_List = "*";
		String table = " select " + Base_Column_List + " from " + tableName + " where 1=1 ";
		return table;
	}

	/**
	 * 进入审核意见录入页面，特殊
	 */
	@RequestMapping("/workFlowApproval")
	public ModelAndView inputAPP(@RequestParam String fkId) {
		// Opens the approval entry view with fkId in the model and reads no data itself.
		ModelAndView mav = new ModelAndView("codefunc/workFlowApproval");
		mav.addObject("fkId", fkId);
		return mav;
	}

	/**
	 * 根据id查询一条符合要求的数据
	 */
	@RequestMapping("/getWorkFlowApprovalByFkid")
	@ResponseBody
	public String getWorkFlowApprovalByFkid(@RequestParam String fkId) {
		// When no approval exists for fkId, a default filled with result "yes", the current date
		// and the session user as approver is returned; nothing is saved here.
		WorkFlowApproval workFlowApproval = getWorkFlowApprovalFacade().getWorkFlowApprovalByFkid(fkId);
		if (workFlowApproval == null) {
			workFlowApproval = new WorkFlowApproval();
			workFlowApproval.setApprovalTime(DateUtil.getCurrDate());
			workFlowApproval.setFkId(fkId);
			workFlowApproval.setApprovalResult("yes");
			workFlowApproval.setApprovalUserId(SessionUtil.getCurrSessUser().getUserID());
			workFlowApproval.setApprovalUserName(SessionUtil.getCurrSessUser().getUserName());
		}
		return JSON.toJSONString(workFlowApproval);
	}

	/**
	 * 保存一条审核信息。
	 */
	@RequestMapping(value = "/saveWorkFlowApproval", method = RequestMethod.POST)
	@ResponseBody
	public String saveWorkFlowApproval(@RequestBody WorkFlowApproval workFlowApproval) {
		// A missing or blank id marks a new approval: it gets a key from gotPK, the session user
		// as creator and the current time before insertSelective. Otherwise the record is updated
		// with its approval time reset to now. Either way the object, with any new id, is echoed
		// back as JSON.
		if (workFlowApproval.getId() == null || "".equals(workFlowApproval.getId().trim())) {
			workFlowApproval.setId(workFlowApproval.gotPK());
			workFlowApproval.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
			workFlowApproval.setCreator(SessionUtil.getCurrSessUser().getUserName());
			workFlowApproval.setCreatedate(new Date());
			getWorkFlowApprovalFacade().insertSelective(workFlowApproval);
		} else {
			workFlowApproval.setApprovalTime(DateUtil.getCurrDate());
			getWorkFlowApprovalFacade().updateByPrimaryKeySelective(workFlowApproval);
		}
		return JSON.toJSONString(workFlowApproval);
	}

	@Override
	protected Class<WoodFunc> getEntityBeanClass() {
		return WoodFunc.class;
	}

	@Override
	protected Class<DataObject> getDataBeanClass() {
		return DataObject.class;
	}

	@Override
	protected JsonMsg<WoodFunc, DataObject> getPageList(WoodJsonMsg<WoodFunc, DataObject> msg, PageConditions<WoodFunc> pageBEConditions, PageConditions<DataObject> pageDOConditions) {
		// Ignores the table and conditions bound from the request and rebuilds the base select for
		// the function saved in the session by putPageData. The session must therefore hold a
		// TEMP_URI that maps to a function, i.e. the list page must have been opened in this
		// session.
		String table = pageDOConditions.getTable();
		WoodFunc woodFunc = getTableNameByurl((String) RequestContext.getRequest().getSession().getAttribute(TEMP_URI));
		String tableName = woodFunc.getTableName();
		table = getQueryTable(tableName);
		pageDOConditions.setTable(table);
		pageDOConditions.setConditions(null);

		pageDOConditions = getCommonFacade().queryListByPageConditions(pageDOConditions, "");
		// Copies the total and the page of rows back into msg, with code 0.
		msg.setCount(pageDOConditions.getTotal());
		msg.setCode(0);
		msg.setDatas(pageDOConditions.getResults());
		return msg;
	}

	/**
	 * Single-object read, save and delete from the base controller return null here; the endpoints
	 * further down handle records directly.
	 */
	@Override
	protected JsonMsg<WoodFunc, DataObject> getObj(JsonMsg<WoodFunc, DataObject> msg, WoodFunc obj, DataObject objDo) {
		// 通用控制器，不需要重写
		return null;
	}

	@Override
	protected JsonMsg<WoodFunc, DataObject> saveObj(JsonMsg<WoodFunc, DataObject> msg, WoodFunc obj, DataObject objDo) {
		// 通用控制器，不需要重写
		return null;
	}

	@Override
	protected JsonMsg<WoodFunc, DataObject> delObj(JsonMsg<WoodFunc, DataObject> msg, List<WoodFunc> objs, List<DataObject> objDos) {
		// 通用控制器，不需要重写
		return null;
	}

	/**
	 * 根据表名和查询内容返回信息，可直接用于表格展示
	 * 
	 * @param tableName
	 *            表名
	 * @param limit
	 *            每页显示多少条数据
	 * @param page
	 *            第几页
	 */
	@RequestMapping("/getDataByConditions")
	@ResponseBody
	public String getDataByConditions(@RequestParam String tableName, @RequestParam String limit, @RequestParam String page) {
		// Rejects the table name unless it is a plain identifier, before it reaches the facade.
		checkName(tableName);
		// Turns the 1-based page into a 1-based first row: page 3 with limit 10 gives (3-1)*10+1 =
		// 21. A non-numeric page or limit throws NumberFormatException.
		int start = (Integer.parseInt(page) - 1) * Integer.parseInt(limit) + 1;
		PageConditions<HashMap<String, Object>> pm = getCommonFacade().queryListByPageConditions(start, Integer.parseInt(limit), tableName);
		HashMap<String, Object> returnMap = new HashMap<String, Object>();
		// The response carries code 0, a message, the total count and the rows under data.
		returnMap.put("code", 0);
		returnMap.put("msg", "成功");
		returnMap.put("count", pm.getTotal());
		returnMap.put("data", pm.getResults());
		return JSON.toJSONString(returnMap);
	}

	/**
	 * 删除数据(面对单表)
	 * 
	 * @param ids
	 *            将ID用,连接起来的字符串
	 * @param tableName
	 *            要删除数据的表明
	 */
	@RequestMapping("/deleteData")
	@ResponseBody
	public String deleteData(@RequestParam("ids") String ids, @RequestParam("tableName") String tableName) {
		// Blank ids or a blank table name do nothing and still answer "success", as does a
		// completed delete; failures surface only as exceptions.
		if (ids == null || "".equals(ids.trim())) {
			return "success";
		}
		if (tableName == null || "".equals(tableName.trim())) {
			return "success";
		}
		deleteByNameAndID(tableName, ids);
		return "success";
	}

	/**
	 * 删除sub关联父表主键对应的子表
	 * 
	 * @param assoFileds
	 *            子表对应父表的外键
	 * @param subTableName
	 *            子表名称
	 * @param tableName
	 *            父表名称
	 * @param ids
	 *            主键集合
	 */
	@RequestMapping(value = "/deleteDatas/{tableName}/{subTableName}/{assoFileds}")
	@ResponseBody
	public String deleteDatas(@PathVariable(required = true) String tableName, @PathVariable(required = false) String subTableName,
			@PathVariable(required = false) String assoFileds, @RequestParam("ids") String ids) {
		// Deletes each parent row by the table's own primary key. Then, when both a child table
		// and a foreign key are given, it deletes child rows whose foreign key equals the raw id
		// quoted as text.
		if (ids == null || "".equals(ids.trim())) {// 判断主键集合是否为空
			return "success";
		}
		if (tableName == null || "".equals(tableName.trim())) {
			return "success";
		}
		deleteByNameAndID(tableName, ids);
		if (subTableName != null && !"".equals(subTableName.trim()) && assoFileds != null && !"".equals(assoFileds.trim())) {
			HashMap<String, String> conditions = new HashMap<String, String>();
			// Both the child table and the key column must pass checkName; an invalid one throws
			// after the parent rows have already been deleted.
			conditions.put("tableName", checkName(subTableName));
			String[] idArr = ids.split(",");
			for (String id : idArr) {
				// Blank items are skipped, so "a,,b" deletes the children of a and b only.
				if (!"".equals(id.trim())) {
					String where = " where " + checkName(assoFileds) + " = '" + escapeSql(id) + "'";
					conditions.put("sql", where);
					getCommonFacade().deleteByConditions(conditions);
				}
			}
		}
		return "success";

	}

	/**
	 * Uses the first column flagged PRIMARY = 1 in the metadata as the key and formats each id
	 * with changeValue for that column's type. It issues one delete per id, reusing one conditions
	 * map whose sql entry is overwritten each time.
	 */
	public void deleteByNameAndID(String tableName, String ids) {
		String priKey = "";
		String priKeyType = "VARCHAR2";
		String[] idArr = ids.split(",");
		List<HashMap<String, String>> columns = getCommonFacade().getColumnsByTableName(tableName);
		for (HashMap<String, String> hm : columns) {
			// PRIMARY has to hold an integer string; 1 marks the key column.
			if (Integer.parseInt(hm.get("PRIMARY").toString()) == 1) {
				priKey = hm.get("COLUMN_NAME");
				priKeyType = hm.get("DATA_TYPE");
				break;
			}
		}
		HashMap<String, String> conditions = new HashMap<String, String>();
		conditions.put("tableName", tableName);
		for (String id : idArr) {
			// Blank items are skipped, e.g. "a,,b" deletes two rows; with a NUMBER key "7" stays
			// 7, while a VARCHAR2 key gives '7'.
			if (!"".equals(id.trim())) {
				id = changeValue(priKeyType, id);
				String where = " where " + priKey + " = " + id;
				conditions.put("sql", where);
				getCommonFacade().deleteByConditions(conditions);
			}
		}
	}

	/**
	 * 删除数据(面对主表和子表)
	 * 
	 * @param ids
	 *            将ID用,连接起来的字符串
	 * @param tableName
	 *            主表名
	 * @param subTableName
	 *            子表名，多个之间用,分隔；还要子表关联外键，eg:S_KHWT_CONTRACT_QB_DETAILS_CONTRACTED
	 */
	@RequestMapping("/deleteDatas")
	@ResponseBody
	public String deleteDatas(@RequestParam("ids") String ids, @RequestParam("tableName") String tableName, @RequestParam("subTableName") String subTableName) {
		// Child tables come in as "TABLE_FK" items and are parsed before the blank checks, so an
		// item that fails checkName throws even when ids is blank.
		Map<String, String> subTableNameAndAssoMap = new HashMap<String, String>();
		putTableNameAndAssoFiled(subTableNameAndAssoMap, subTableName);
		if (ids == null || "".equals(ids.trim())) {
			return "success";
		}
		if (tableName == null || "".equals(tableName.trim())) {
			return "success";
		}
		String[] idArr = ids.split(",");
		String priKey = "";
		String priKeyType = "VARCHAR2";
		List<HashMap<String, String>> columns = getCommonFacade().getColumnsByTableName(tableName);
		for (HashMap<String, String> hm : columns) {
			if (Integer.parseInt(hm.get("PRIMARY").toString()) == 1) {
				priKey = hm.get("COLUMN_NAME");
				priKeyType = hm.get("DATA_TYPE");
				break;
			}
		}
		// 从查出的结果中查找ID
		String subType = "VARCHAR2";
		String subWhere = "";
		// Type of the parent's column named exactly "ID", defaulting to "VARCHAR2". It formats the
		// ID value copied from a parent row when the key is some other column.
		for (HashMap<String, String> hm : columns) {
			if (hm.get("COLUMN_NAME").toString().equals("ID")) {
				subType = hm.get("DATA_TYPE");
				break;
			}
		}
		HashMap<String, String> conditions = new HashMap<String, String>();
		HashMap<String, String> subConditions = new HashMap<String, String>();
		HashMap<String, String> selectConditions = new HashMap<String, String>();
		conditions.put("tableName", tableName);
		selectConditions.put("tableName", tableName);

		for (String id : idArr) {
			if (!"".equals(id.trim())) {
				id = changeValue(priKeyType, id);
				String where = " where " + priKey + " = " + id;
				conditions.put("sql", where);
				// 子表条件需要对每一个子表分别设置
				if (priKey.equals("ID")) {
					for (Map.Entry<String, String> entry : subTableNameAndAssoMap.entrySet()) {
						subConditions.put("tableName", entry.getKey());
						subWhere = " where " + entry.getValue() + " = " + id;
						subConditions.put("sql", subWhere);
						getCommonFacade().deleteByConditions(subConditions);
					}
				} else {
					String select = priKey + " = " + id;
					selectConditions.put("where", select);
					HashMap<String, String> dataByPrimaryKey = getCommonFacade().getDataByPrimaryKey(selectConditions);
					for (Map.Entry<String, String> entry : subTableNameAndAssoMap.entrySet()) {
						subConditions.put("tableName", entry.getKey());
						// Only the entry named "ID" of the parent row is used, and one
						// subConditions map is reused for every child table.
						Set<Map.Entry<String, String>> entryseSet = dataByPrimaryKey.entrySet();
						for (Map.Entry<String, String> entrys : entryseSet) {
							if (entrys.getKey().equals("ID")) {
								subWhere = " where " + entry.getValue() + " = " + changeValue(subType, entrys.getValue());
								break;
							}
						}
						subConditions.put("sql", subWhere);
						getCommonFacade().deleteByConditions(subConditions);
					}
				}
				// The parent row is deleted after its child rows for the same id.
				getCommonFacade().deleteByConditions(conditions);
			}
		}
		return "success";
	}

	/**
	 * 由tableName获取各个字段以及字段类型。
	 * 
	 * @param tableName
	 *            表名
	 */
	@RequestMapping("/getTableInfo")
	@ResponseBody
	public String getTableInfo(@RequestParam String tableName) {
		// Returns the column metadata list as JSON; its maps carry at least COLUMN_NAME, DATA_TYPE
		// and PRIMARY, which the other methods read.
		List<HashMap<String, String>> columns = getCommonFacade().getColumnsByTableName(tableName);
		return JSON.toJSONString(columns);
	}

	/**
	 * 保存一条新数据。
	 * 
	 * @param tableName
	 *            表名
	 * @param values
	 *            要保存的数据
	 */
	@RequestMapping("/insertData/{flowId}/{tableName}")
	@ResponseBody
	public String insertData(@PathVariable(required = true) String tableName, @PathVariable(required = true) String flowId, @RequestParam HashMap<String, String> values) {
		// Every request parameter lands in values. A "flowId" or "taskid" parameter therefore
		// decides workflow handling in insertDataByNameAndValues, while the path flowId names the
		// process to start.
		if (values == null || values.size() == 0) {
			return "success";
		}
		if (tableName == null || "".equals(tableName.trim())) {
			return "success";
		}
		insertDataByNameAndValues(tableName, values, flowId);
		return "success";
	}

	/**
	 * 直接向对应名称的表插入数据
	 * 
	 * @param tableName
	 *            要插入数据的表明
	 * @param values
	 *            要插入的数据
	 * @return 主键值
	 */
	public String insertDataByNameAndValues(String tableName, Map<String, String> values, String flowId) {
		// Inserts one row whose key column is taken to be ID, generating the key when it is blank,
		// and returns the key value. When values carries a flowId other than blank or "0", it then
		// starts a workflow for the row (no taskid) or completes the given task. values is
		// modified: an empty ID is added when no key named ID in any case is present.
		HashMap<String, Object> updateData = new HashMap<String, Object>();
		Map<String, Object> valueObjectMap = new HashMap<String, Object>();
		Map<String, Object> paramMap = new HashMap<String, Object>();
		Map<String, Object> variablesMap = new HashMap<String, Object>();
		CurrSessUser currSessUser = SessionUtil.getCurrSessUser();
		// Copied before the empty ID is added, so the workflow preview sees only what the caller
		// passed.
		valueObjectMap.putAll(values);
		String priValue = "";
		List<HashMap<String, String>> columns = getCommonFacade().getColumnsByTableName(tableName);
		// Only the type of ID is read from metadata; PRIMARY flags are not consulted here, and
		// "VARCHAR2" is kept when the table has no ID column.
		String priKey = "ID";
		String priKeyType = "VARCHAR2";
		for (HashMap<String, String> hm : columns) {
			if (priKey.equals(hm.get("COLUMN_NAME"))) {
				priKeyType = hm.get("DATA_TYPE");
				break;
			}
		}
		boolean havePri = false;
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (entry.getKey().toUpperCase().equals(priKey)) {
				havePri = true;
				break;
			}
		}
		// Adding ID with an empty value makes the loop below generate a key even when the caller
		// sent none.
		if (!havePri) {
			values.put(priKey, "");
		}
		HashMap<String, Object> insertData = new HashMap<String, Object>();
		insertData.put("tableName", tableName);
		updateData.put("tableName", tableName);
		List<HashMap<String, String>> valueList = new ArrayList<HashMap<String, String>>();
		List<HashMap<String, String>> updatevalueList = new ArrayList<HashMap<String, String>>();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			// Grid bookkeeping keys LAY_TABLE_INDEX and LAY_CHECKED are dropped before columns are
			// matched.
			if (entry.getKey().equals("LAY_TABLE_INDEX") || entry.getKey().equals("LAY_CHECKED")) {
				continue;
			}
			String colValue = entry.getValue();
			String colName = entry.getKey().toUpperCase();
			if ("tableName".equals(colName)) {
				continue;
			}
			// autoPk marks a key that is already an SQL literal or function, so it must not pass
			// through changeValue a second time.
			boolean autoPk = false;
			if (priKey.equals(colName)) {
				if (colValue == null || "".equals(colValue.trim())) {
					autoPk = true;
					// Key generation by type: any type containing CHAR gets a quoted random UUID.
					// DATE gets sysdate and TIMESTAMP types get systimestamp, both leaving
					// priValue empty. Anything else gets max(ID)+1, e.g. a current maximum of 41
					// gives 42.
					if (priKeyType.indexOf("CHAR") > -1) {
						priValue = UUID.randomUUID().toString();
						colValue = "'" + priValue + "'";
					} else if (priKeyType.equals("DATE")) {
						colValue = "sysdate";
					} else if (priKeyType.indexOf("TIMESTAMP") > -1) {
						colValue = "systimestamp";
					} else {
						HashMap<String, String> info = new HashMap<String, String>();
						info.put("tableName", tableName);
						info.put("id", priKey);
						priValue = (getCommonFacade().getIntMaxValue(info) + 1) + "";
						colValue = priValue;
					}
				} else {
					// A key sent by the caller is returned as given, before any formatting.
					priValue = colValue;
				}
			}
			// Blank values are left out of the insert entirely rather than written as null, unlike
			// in updates.
			if (colValue == null || "".equals(colValue.trim())) {

			} else {
				// Only names that equal a metadata column after upper-casing are inserted. Others,
				// such as flowId or taskid when the table has no such column, are ignored.
				for (HashMap<String, String> hm : columns) {
					if (hm.get("COLUMN_NAME").equals(colName)) {
						if (!autoPk) {
							colValue = changeValue(hm.get("DATA_TYPE"), colValue);
						}
						HashMap<String, String> valueMap = new HashMap<String, String>();
						valueMap.put("name", colName);
						valueMap.put("value", colValue);
						valueList.add(valueMap);
						break;
					}
				}
			}
		}
		// No insert is issued when nothing matched, but the workflow steps below still run with
		// the computed key.
		if (valueList.size() != 0) {
			insertData.put("value", valueList);
			getCommonFacade().insertData(insertData);
		}
		// Filter for writing workflow fields back, always on ID as text.
		updateData.put("where", "WHERE ID='" + escapeSql(priValue) + "'");
		// The workflow runs only when values has a flowId other than blank or "0"; the process key
		// used is the flowId argument.
		if (values.get("flowId") != null && !"".equals(values.get("flowId").trim()) && !"0".equals(values.get("flowId").trim())) {
			// No taskid means a new process. It is started with the row key and variables user and
			// result "Y", and the default node URL is set to approvalInput. The first task's name,
			// definition key, process instance id and task id are then written to ACTIVITYNAME,
			// ACTIVITYID, PROCESSINSTID and TASKID of the row.
			if (values.get("taskid") == null || "".equals(values.get("taskid"))) {
				// 设置工作流环境变量,
				variablesMap.put("user", SessionUtil.getCurrSessUser().getUserID());
				variablesMap.put("result", "Y");
				Task task = getTaskFacade().startWorkflowByKey(flowId, priValue, currSessUser.getUserID(), variablesMap);
				getProMngFacade().setDefNodeUrl(flowId, "[{busiApp:'dynamic-web',url:'/woodCommonFunc/approvalInput'}]");
				try {
					getTaskFacade().addProcessInstancePreview(valueObjectMap, task);
					HashMap<String, String> valueMap1 = new HashMap<String, String>();
					valueMap1.put("name", "activityname".toUpperCase());
					valueMap1.put("value", changeValue("VARCHAR2", task.getName()));
					updatevalueList.add(valueMap1);
					HashMap<String, String> valueMap2 = new HashMap<String, String>();
					valueMap2.put("name", "activityid".toUpperCase());
					valueMap2.put("value", changeValue("VARCHAR2", task.getTaskDefinitionKey()));
					updatevalueList.add(valueMap2);
					HashMap<String, String> valueMap3 = new HashMap<String, String>();
					valueMap3.put("name", "processinstid".toUpperCase());
					valueMap3.put("value", changeValue("VARCHAR2", task.getProcessInstanceId()));
					updatevalueList.add(valueMap3);
					HashMap<String, String> valueMap4 = new HashMap<String, String>();
					valueMap4.put("name", "taskid".toUpperCase());
					valueMap4.put("value", changeValue("VARCHAR2", task.getId()));
					updatevalueList.add(valueMap4);
					updateData.put("value", updatevalueList);
					getCommonFacade().updateData(updateData);
				} catch (InstantiationException e) {
					throw new IllegalStateException(e);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			} else {
				// With a taskid the existing task is completed with an empty variable map, and no
				// row fields are updated.
				try {
					getTaskFacade().complete(values.get("taskid"), paramMap);
				} catch (Exception e1) {
					throw new IllegalStateException(e1);
				}
			}
		}
		// Empty for DATE or TIMESTAMP keys; insertData with children skips its child rows on an
		// empty result.
		return priValue;
	}

	/**
	 * 更新修改数据
	 * 
	 * @param tableName
	 *            要更新数据的表名
	 * @param values
	 *            要更新的数据（必须有找到数据所需要的主键，更新的数据可以不含主键）.
	 */
	@RequestMapping("/updateData/{tableName}")
	@ResponseBody
	public String updateData(@PathVariable(required = true) String tableName, @RequestParam HashMap<String, String> values) {
		// Blank input answers "成功" without touching the table. Otherwise the status string of
		// updateDateByNameAndValues is returned as is: "success" or one of its key errors.
		if (values == null || values.size() == 0) {
			return "成功";
		}
		if (tableName == null || "".equals(tableName.trim())) {
			return "成功";
		}
		String updateDateByNameAndValues = updateDateByNameAndValues(tableName, values);
		return updateDateByNameAndValues;
	}

	/**
	 * 解析子表名称和关联外键，放入map
	 * 
	 * @param map
	 *            子表名称与关联外键的集合
	 * @param subTableName
	 *            子表名，多个之间用,分隔
	 */
	private void putTableNameAndAssoFiled(Map<String, String> map, String subTableName) {
		// Each comma item is split at its last underscore into table and foreign key, e.g.
		// "S_ORDER_ITEM_ORDERID" gives S_ORDER_ITEM mapped to ORDERID, and both parts must pass
		// checkName. An item without an underscore yields itself as both parts, and a repeated
		// table keeps its last key. Callers pass HashMaps, so child tables are visited in no fixed
		// order.
		if (subTableName != null && !"".equals(subTableName.trim())) {
			String[] split = subTableName.split(",");
			for (int i = 0; i < split.length; i++) {
				String[] split1 = split[i].split("_");
				String s = StringUtils.substringBeforeLast(split[i], "_");
				map.put(checkName(s), checkName(split1[split1.length - 1]));
			}
		}
	}

	/**
	 * 保存一条主子表数据。
	 * 
	 * @param subTableName
	 *            子表名
	 * @param flowId
	 *            流程ID
	 * @param tableName
	 *            表名
	 * @param tableInfo
	 *            JSONObject格式的值
	 */
	@RequestMapping("/insertData/{flowId}/{tableName}/{subTableName}")
	@ResponseBody
	public String insertData(@PathVariable(required = true) String tableName, @PathVariable(required = true) String flowId,
			@PathVariable(required = false) String subTableName, String tableInfo) {
		// tableInfo is a JSON object whose "tableInfo" member is the master row and whose
		// "<last>TableInfo" arrays hold child rows. <last> is the lower-cased final underscore
		// segment of the child table, e.g. "itemTableInfo" for S_ORDER_ITEM. Children are inserted
		// only when the master insert returned a key.
		Map<String, String> subTableNameAndAssoMap = new HashMap<String, String>();
		if (tableName == null || "".equals(tableName.trim())) {
			return "success";
		}
		JSONObject json = JSONObject.parseObject(tableInfo);
		JSONObject table = json.getJSONObject("tableInfo");
		Map<String, String> values = JSONObject.toJavaObject(table, Map.class);
		String priValue = "";// 主表设置的主键ID
		if (values == null || values.size() == 0) {

		} else {
			priValue = insertDataByNameAndValues(tableName, values, flowId);
		}
		if (subTableName != null && !"".equals(subTableName.trim())) {
			// An empty key, from an empty master row or a DATE or TIMESTAMP key, skips all child
			// rows.
			if (!"".equals(priValue)) {
				putTableNameAndAssoFiled(subTableNameAndAssoMap, subTableName);
				for (Map.Entry<String, String> entry : subTableNameAndAssoMap.entrySet()) {
					String tableNameLast = entry.getKey().split("_")[entry.getKey().split("_").length - 1].toLowerCase();
					JSONArray arr = json.getJSONArray(tableNameLast + "TableInfo");
					// A child table with no matching array is skipped.
					if (arr != null) {
						Iterator iterator = arr.iterator();
						while (iterator.hasNext()) {
							JSONObject jsonObject = (JSONObject) iterator.next();
							Map<String, String> sub = JSONObject.toJavaObject(jsonObject, Map.class);
							// Any foreign-key value sent by the client is removed before the
							// master key is set, so each child points at the row just inserted.
							// The removal only matches when the key name from the path is upper
							// case.
							sub = deleteMapKey(sub, entry.getValue());
							sub.put(entry.getValue(), priValue);
							// 不需要判断是否有id，因为有的是自增主键
							insertDataByNameAndValues(entry.getKey(), sub, flowId);
						}
					}
				}

			}
		}
		return "success";
	}

	/**
	 * 遍历map，将特定key删除
	 * 
	 * @param map
	 *            要处理的集合
	 * @param specifyKey
	 *            要删除的字段名（大写）
	 * @return map
	 */
	private Map<String, String> deleteMapKey(Map<String, String> map, String specifyKey) {
		// Removes through the iterator every key whose upper-cased form equals specifyKey, e.g.
		// both "orderId" and "ORDERID" for "ORDERID", and returns the same map instance.
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			// keySet()获取键的集合
			String key = (String) it.next();
			if (specifyKey.equals(key.toUpperCase())) {
				it.remove();
				map.remove(key);
			}
		}
		return map;
	}

	/**
	 * 修改一条主子表数据。
	 * 
	 * @param subTableName
	 *            子表名 多个表用,分开
	 * @param tableName
	 *            表名
	 * @param tableInfo
	 *            JSONObject格式的值
	 */
	@RequestMapping("/updateData/{tableName}/{subTableName}")
	@ResponseBody
	public String updateData(@PathVariable(required = true) String tableName, @PathVariable(required = false) String subTableName, String tableInfo) {
		// Updates the master row and, only if that returned "success", syncs each child table that
		// has a "<last>TableInfo" array. Rows with an id are updated, rows without one are
		// inserted with a null flowId, and this master's child rows whose ID is not among the sent
		// rows are deleted. An empty array deletes all children of the master; a missing array
		// leaves them alone.
		Map<String, String> subTableNameAndAssoMap = new HashMap<String, String>();
		String returnValue = "";
		if (tableName == null || "".equals(tableName.trim())) {
			return returnValue;
		}
		JSONObject json = JSONObject.parseObject(tableInfo);
		JSONObject table = json.getJSONObject("tableInfo");
		Map<String, String> values = JSONObject.toJavaObject(table, Map.class);
		if (values == null || values.size() == 0) {

		} else {
			returnValue = updateDateByNameAndValues(tableName, values);
		}
		// 查看id或者ID都行，小写优先级高
		String priValue = table.getString("id") != null ? table.getString("id") : table.getString("ID");
		if (subTableName != null && !"".equals(subTableName.trim())) {
			// When the master update fails or is skipped, returnValue is not "success" and no
			// child is touched.
			if ("success".equals(returnValue)) {
				putTableNameAndAssoFiled(subTableNameAndAssoMap, subTableName);
				for (Map.Entry<String, String> entry : subTableNameAndAssoMap.entrySet()) {
					String tableNameLast = entry.getKey().split("_")[entry.getKey().split("_").length - 1].toLowerCase();
					JSONArray arr = json.getJSONArray(tableNameLast + "TableInfo");
					if (arr == null) {
						continue;
					}
					StringBuffer deleteSb = new StringBuffer();
					Iterator iterator = arr.iterator();
					while (iterator.hasNext()) {
						JSONObject jsonObject = (JSONObject) iterator.next();
						Map<String, String> sub = JSONObject.toJavaObject(jsonObject, Map.class);
						// 由于不知道子表的主键名字，所以这里使用主表外键去判断
						sub = deleteMapKey(sub, entry.getValue());
						sub.put(entry.getValue(), priValue);
						String id = "";
						// A child row counts as existing unless neither id nor ID is present, both
						// are null, or both are empty strings. Existing rows are updated; the
						// others are inserted and their new key is used.
						if ((!((sub.containsKey("id") == false) && (sub.containsKey("ID") == false))
								&& (!((sub.get("id") == null) && (sub.get("ID") == null)) && !(("".equals(sub.get("id"))) && ("".equals(sub.get("ID"))))))) {
							id = sub.get("id") != null ? sub.get("id") : sub.get("ID");
							updateDateByNameAndValues(entry.getKey(), sub);
						} else {
							id = insertDataByNameAndValues(entry.getKey(), sub, null);
						}
						if (deleteSb.length() != 0) {
							deleteSb.append(",");
						}
						// Every processed row's key is collected, quoted, for the NOT IN list,
						// e.g. 'a','b'.
						deleteSb.append("'").append(escapeSql(id)).append("'");
					}
					if (deleteSb.length() != 0) {
						HashMap<String, String> conditions = new HashMap<String, String>();
						conditions.put("tableName", entry.getKey());
						// Deletes this master's child rows that were not in the request, e.g.
						// where ID not in ('a','b') and ORDERID = 'm1'; the child key column is
						// taken to be ID.
						String where = " where ID not in ( " + deleteSb.toString() + ") and " + entry.getValue() + " = '" + escapeSql(priValue) + "'";
						conditions.put("sql", where);
						getCommonFacade().deleteByConditions(conditions);
					} else {
						// Reached only for an empty array, which removes every child of this
						// master.
						if (arr.size() == 0) {
							HashMap<String, String> conditions = new HashMap<String, String>();
							conditions.put("tableName", entry.getKey());
							String where = " where " + entry.getValue() + " = '" + escapeSql(priValue) + "'";
							conditions.put("sql", where);
							getCommonFacade().deleteByConditions(conditions);
						}

					}
				}
			}

		}
		return returnValue;
	}

	/**
	 * 直接修改对应名称的表数据
	 * 
	 * @param tableName
	 *            要修改数据的表名
	 * @param values
	 *            要修改的值
	 */
	public String updateDateByNameAndValues(String tableName, Map<String, String> values) {
		// Updates one row by ID, always quoting the key as text because its type is fixed at
		// "VARCHAR2". It returns "success", "缺少主键！" when no key named ID in any case is present,
		// or "主键不可以为空！" when the key is blank; nothing is written in the last two cases.
		List<HashMap<String, String>> columns = getCommonFacade().getColumnsByTableName(tableName);
		String priKey = "ID";
		String priKeyType = "VARCHAR2";
		boolean havePri = false;
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (entry.getKey().toUpperCase().equals(priKey)) {
				havePri = true;
				break;
			}
		}
		if (!havePri) {
			return "缺少主键！";
		}
		HashMap<String, Object> updatetData = new HashMap<String, Object>();
		updatetData.put("tableName", tableName);
		List<HashMap<String, String>> valueList = new ArrayList<HashMap<String, String>>();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (entry.getKey().equals("LAY_TABLE_INDEX") || entry.getKey().equals("LAY_CHECKED")) {
				continue;
			}
			String colValue = entry.getValue();
			String colName = entry.getKey().toUpperCase();
			if ("tableName".equals(colName)) {
				continue;
			}
			if (priKey.equals(colName)) {
				if (colValue == null || "".equals(colValue.trim())) {
					return "主键不可以为空！";
				}
				updatetData.put("where", " where " + colName + " = " + changeValue(priKeyType, colValue));
			} else {
				// Non-key names matching a metadata column are set. A blank value becomes SQL null
				// and clears the column, e.g. {"ID":"7","NAME":""} gives NAME = null where ID =
				// '7'. Unknown names are ignored.
				for (HashMap<String, String> hm : columns) {
					if (hm.get("COLUMN_NAME").equals(colName)) {
						if (colValue == null || "".equals(colValue.trim())) {
							colValue = "null";
						} else {
							colValue = changeValue(hm.get("DATA_TYPE"), colValue);
						}
						HashMap<String, String> valueMap = new HashMap<String, String>();
						valueMap.put("name", colName);
						valueMap.put("value", colValue);
						valueList.add(valueMap);
						break;
					}
				}
			}
		}
		// No statement runs when no column matched, yet "success" is still returned.
		if (valueList.size() != 0 && updatetData.containsKey("where")) {
			updatetData.put("value", valueList);
			getCommonFacade().updateData(updatetData);
		}
		return "success";
	}

	/**
	 * 根据表名和主键查找一条数据
	 * 
	 * @param primaryKeyValue
	 *            主键值
	 * @param tableName
	 *            表名
	 */
	@RequestMapping("/getDataByPrimaryKey")
	@ResponseBody
	public String getDataByPrimaryKey(@RequestParam String primaryKeyValue, @RequestParam String tableName) {
		// Builds the filter from the first column flagged PRIMARY = 1, with the value formatted
		// for its type, e.g. a NUMBER key ID and "5" give ID = 5. With no flagged column the where
		// entry stays empty.
		List<HashMap<String, String>> columns = getCommonFacade().getColumnsByTableName(tableName);
		String where = "";
		for (HashMap<String, String> hm : columns) {
			if (Integer.parseInt(hm.get("PRIMARY").toString()) == 1) {
				where = hm.get("COLUMN_NAME") + " = " + changeValue(hm.get("DATA_TYPE"), primaryKeyValue);
				break;
			}
		}
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("tableName", tableName);
		info.put("where", where);
		HashMap<String, String> result = getCommonFacade().getDataByPrimaryKey(info);
		return JSON.toJSONString(result);
	}

	/**
	 * 根据字段类型转换对应的值
	 */
	public String changeValue(String dataType, String value) {
		// Formats a raw value as an SQL literal by column type. "VARCHAR2" is quoted; "DATE"
		// becomes to_date with a yyyy-mm-dd hh24:mi:ss mask; any type containing TIMESTAMP becomes
		// to_timestamp with fractional seconds. Any other type keeps a plain decimal such as
		// "-12.5" unquoted and quotes anything else, e.g. "abc" becomes 'abc'. Each quoted form
		// passes the value through escapeSql first, and dataType must not be null.
		if (dataType.equals("VARCHAR2")) {
			value = "'" + escapeSql(value) + "'";
		} else if (dataType.equals("DATE")) {
			value = "to_date('" + escapeSql(value) + "','yyyy-mm-dd hh24:mi:ss')";
		} else if (dataType.indexOf("TIMESTAMP") > -1) {
			value = "to_timestamp('" + escapeSql(value) + "','yyyy-mm-dd hh24:mi:ss.ff')";
		} else if (value != null && !value.trim().matches("-?[0-9]*\\.?[0-9]*")) {
			value = "'" + escapeSql(value) + "'";
		}
		return value;
	}

	/**
	 * Accepts only names that start with a letter or underscore and continue with letters, digits,
	 * _, $ or #. For example, "ORDER_ID" passes, while null, "1A" or "A B" throws
	 * IllegalArgumentException. It returns the name so it can wrap a value inline while SQL is
	 * built.
	 */
	static String checkName(String name) {
		if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_$#]*")) {
			throw new IllegalArgumentException("invalid column name: " + name);
		}
		return name;
	}

	/**
	 * 解析url，返回tablename 需要配置相关的url路径(页面及url路径都需要配置)：eg: woodCommonFunc/erm
	 */
	public WoodFunc getTableNameByurl(String tempURI) {
		// Takes the URI from the first "/woodCommonFunc" onward, e.g. "/app/woodCommonFunc/erm"
		// gives "/woodCommonFunc/erm", so any prefix before it does not affect the lookup. Returns
		// null when the marker is absent.
		WoodFunc woodFunc = null;
		int i = tempURI.indexOf("/woodCommonFunc");
		if (i != -1) {
			String uri = tempURI.substring(i);
			woodFunc = getWoodFuncFacade().getTableNameByurl(uri);
		}
		return woodFunc;
	}

	/**
	 * 根据操作类型进入编辑页面
	 * 
	 * @param dataId
	 *            数据id
	 * @param type
	 *            操作类型,add,view,update
	 * @param tableName
	 *            表名
	 * @param flowId
	 *            流程id
	 * @param moduleCode
	 *            模块code
	 * @param subTableName
	 *            子表名（多个用,分开）
	 */
	@RequestMapping("/addPage")
	public ModelAndView addPage(@RequestParam(value = "data", required = false) String dataId, @RequestParam("type") String type, @RequestParam("tableName") String tableName,
			@RequestParam(value = "flowId", required = false)String flowId, @RequestParam("moduleCode") String moduleCode,
			@RequestParam(value = "subTableName", required = false) String subTableName ) {
		// Chooses the edit view from the last underscore segment of tableName, e.g. S_ORDER gives
		// modules/<moduleCode>/input_order. "view" switches to detail_order and then falls into
		// the update branch to load data. Child tables are "TABLE_FK" items that must pass
		// checkName.
		Map<String, String> tableNameAndAssoMap = new HashMap<String, String>();
		String className = null;
		if(tableName!=null&&!"".equals(tableName.trim())){
			String[] split = tableName.split("_");
			className =split[split.length-1].toLowerCase();
		}
		putTableNameAndAssoFiled(tableNameAndAssoMap, subTableName);
		String viewName = "modules/" + moduleCode + "/input_"+className;
		ModelAndView mav = new ModelAndView(viewName);
		Map<String, Object> conditionMap = new HashMap<String, Object>();
		switch (type) {
		case "add":
			// For add, dataObject is the literal string "dataObject", and each child array starts
			// as "{}".
			mav.addObject("dataObject", "dataObject");
			// 需要对子表数子表信息判断
			for (String key : tableNameAndAssoMap.keySet()) {
				String tableNameLast = key.split("_")[key.split("_").length - 1].toLowerCase();
				mav.addObject(tableNameLast + "TableInfo", "{}");
			}
			break;
		case "view":
			viewName = "modules/" + moduleCode + "/detail_"+className;
			mav = new ModelAndView(viewName);
			// 查看页面同样需要加载数据，继续执行update分支
		case "update":
			conditionMap.put("tableName", tableName);
			// The last character of dataId is dropped before the lookup, e.g. "42," becomes "42",
			// so callers send one trailing character.
			conditionMap.put("dataId", dataId.substring(0, dataId.length() - 1));
			DataObject dataObject = getCommonFacade().selectByTbNameAndKey(conditionMap);
			if (subTableName != null && !"".equals(subTableName.trim()) ) {
				// 遍历查出子表数据，封装成JSON格式
				for (Map.Entry<String, String> entry : tableNameAndAssoMap.entrySet()) {
					String tableNameLast = entry.getKey().split("_")[entry.getKey().split("_").length - 1].toLowerCase();
					Map<String, Object> subMap = new HashMap<String, Object>();
					subMap.put("tableName", entry.getKey());
					// Child rows are selected by a foreign key equal to the master's "id" value,
					// quoted as text.
					String sql = entry.getValue() + " = '" + dataObject.get("id") + "'";
					subMap.put("where", sql);
					List<DataObject> dataList = getCommonFacade().getDataByTbNameAndSql(subMap);
					mav.addObject(tableNameLast + "TableInfo", JSON.toJSONString(dataList));
				}
			}
			mav.addObject("dataObject", JSON.toJSONString(dataObject));
			break;

		default:
			break;
		}
		// type, tableName and flowId are set for every type, subTableName only when given; an
		// unrecognised type gets just these and the input view.
		mav.addObject("type", type);
		mav.addObject("tableName", tableName);
		mav.addObject("flowId", flowId);
		if(subTableName!=null&&!"".equals(subTableName.trim())){
			mav.addObject("subTableName", subTableName);
		}
		return mav;
	}

	/**
	 * 工作流审核inputUrl
	 */
	@RequestMapping("/approvalInput")
	public ModelAndView approvalInput() {
		// Target of the default node URL that insertDataByNameAndValues registers when it starts a
		// process.
		ModelAndView mav = new ModelAndView("approval/input");
		return mav;
	}

	/**
	 * JSP连接数据库时根据条件查询数据
	 * 
	 * @param pageConditions
	 * @param tableName
	 */
	@RequestMapping(value = "/query/{tableName}", method = RequestMethod.POST)
	@ResponseBody
	public PageConditions query(@ModelAttribute PageConditions pageConditions, @PathVariable String tableName) {
		// Validates the table name, replaces the client's table with " select * from T where 1=1 "
		// and clears sort and kendosort, so the bound paging values run against that base select.
		checkName(tableName);
		String Base_Column_List = "*";
		String table = " select " + Base_Column_List + " from " + tableName + " where 1=1 ";
		pageConditions.setTable(table);
		// 设置sort为null，使用kendosort
		pageConditions.setSort(null);
		pageConditions.setKendosort("");
		Conditions conditions = new Conditions();
		PageConditions<HashMap<String, Object>> pageConditions2 = getCommonFacade().queryListByPageConditions(pageConditions, tableName);
		return pageConditions2;
	}

	/**
	 * 进入编辑页面方法
	 * 
	 * @param id
	 *            数据id
	 * @param tableName
	 *            表名
	 * @param moduleCode
	 *            模块code
	 * @param subTableName
	 *            子表名（多个用,分开）
	 */
	@RequestMapping("/input")
	public ModelAndView input(@RequestParam String tableName, @RequestParam String moduleCode,
			@RequestParam(value = "id", required = false) String id, @RequestParam(value = "type", required = false) String type, @RequestParam(value = "subTableName", required = false)String subTableName ) {
		// Opens input_<suffix>, or detail_<suffix> when type is "view", where suffix is the
		// lower-cased last underscore segment of tableName. With an id it loads the master row as
		// an object and each child list as JSON. Without an id, every child key starts as "[]".
		Map<String, Object> conditionMap = new HashMap<String, Object>();
		String[] split = tableName.split("_");
		List<DataObject> subDataObject = new ArrayList<DataObject>();
		String suffixTableName =split[split.length-1].toLowerCase();
		ModelAndView mav = new ModelAndView("modules/" + moduleCode + "/input_"+suffixTableName);
		if (null != id) {
			if(type!=null&&"view".equals(type.trim())){
				mav = new ModelAndView("modules/" + moduleCode + "/detail_"+suffixTableName);
			}
			conditionMap.put("tableName", tableName);
			conditionMap.put("dataId", id);
			DataObject dataObject = getCommonFacade().selectByTbNameAndKey(conditionMap);
			mav.addObject("dataObject", dataObject);// 不需要json转换
			if (null != subTableName && !"".equals(subTableName.trim())) {
				String[] split1 = subTableName.split(",");
				for(int i = 0;i<split1.length;i++){
					if(split1[i]!=null&&!"".equals(split1[i].trim())){
						String[] split2 = split1[i].trim().split("_");
						// Each "TABLE_FK" item gives the child table, the foreign key and a model
						// key from the table's own last segment. For example,
						// "S_ORDER_ITEM_ORDERID" gives S_ORDER_ITEM, ORDERID and "itemTableInfo",
						// the same key addPage and the save methods use. Each item needs at least
						// one underscore.
						String subtn = StringUtils.substringBeforeLast(split1[i],"_");
						String assoFiled = split2[split2.length-1];
						String tableLastName = split2[split2.length-2].toLowerCase();
						// conditionMap is reused: tableName is overwritten per child and a where
						// entry added, while dataId from the master lookup stays in it.
						conditionMap.put("tableName", subtn);
						conditionMap.put("where", checkName(assoFiled)+"='" + escapeSql(id) + "'");
						subDataObject = getCommonFacade().selectByTbNameAndAssoFiled(conditionMap);
						if(subDataObject!=null&&subDataObject.size()>0){
							mav.addObject(tableLastName + "TableInfo",JSON.toJSONString(subDataObject));
						}else{
							mav.addObject(tableLastName + "TableInfo","[]");
						}
					}
				}
			}
		}else{
			if (null != subTableName && !"".equals(subTableName.trim())) {
				String[] split1 = subTableName.split(",");
				for(int i = 0;i<split1.length;i++){
					if(split1[i]!=null&&!"".equals(split1[i].trim())){
						String[] split2 = split1[i].trim().split("_");
						String tableLastName = split2[split2.length-2].toLowerCase();
						mav.addObject(tableLastName + "TableInfo","[]");
					}
				}
			}
		}
		return mav;
	}

	/**
	 * easyui连接数据库时根据条件查询数据
	 * 
	 * @param pageConditions
	 * @param tableName
	 */
	@RequestMapping("/easyuiQuery/{tableName}")
	@ResponseBody
	public PageConditions easyuiQuery(@ModelAttribute PageConditions pageConditions, @PathVariable String tableName) {
		// Needs the TEMP_URI stored by putPageData. The table SQL comes from getTempSql with the
		// user id, that URI, the validated table name, the CREATORID column, the user's org code
		// and an empty leader list, and the facade then pages over it.
		checkName(tableName);
		List<String> tempLeaderList = new ArrayList<String>();
		pageConditions.setTable(getConditionMeOutFacade().getTempSql(SessionUtil.getCurrSessUser().getUserID(), (String) RequestContext.getRequest().getSession().getAttribute(TEMP_URI), tableName, "CREATORID", null, SessionUtil.getCurrSessUser().getPorgCode(), tempLeaderList));
		pageConditions = (PageConditions) getCommonFacade().queryListByPageConditions(pageConditions, tableName);
		return pageConditions;
	}

	/**
	 * easyui进入detail页面方法
	 * 
	 * @param tableName
	 *            表名
	 * @param moduleCode
	 *            模块code
	 */
	@RequestMapping("/easyuiDetail/{moduleCode}/{tableName}")
	public ModelAndView easyuiDetail(@PathVariable String moduleCode, @PathVariable String tableName) {
		Map<String, Object> conditionMap = new HashMap<String, Object>();
		String objID = RequestContext.getRequest().getParameter("objID");
		String className =tableName.split("_")[tableName.split("_").length-1].toLowerCase();
		ModelAndView mav = new ModelAndView("modules/" + moduleCode + "/detail_" + className);
		String flag = RequestContext.getRequest().getParameter("flag");
		// Any non-empty flag parameter sets the model value "flag" to the fixed string "flag".
		if (null != flag && !"".equals(flag)) {
			mav.addObject("flag", "flag");
		}
		if (objID != null && !"".equals(objID)) {
			// objID is cut at its first "?", e.g. "42?t=1" becomes "42".
			objID = objID.split("[?]")[0];
			conditionMap.put("tableName", tableName);
			conditionMap.put("dataId", objID);
			DataObject dataObject = getCommonFacade().selectByTbNameAndKey(conditionMap);
			mav.addObject("obj", dataObject);
		}
		// creatorid is always the session user, with or without an objID.
		mav.addObject("creatorid", SessionUtil.getCurrSessUser().getUserID());
		return mav;
	}

	/**
	 * easyui根据表名和id集合删除多条数据
	 * 
	 * @param ids
	 * @param tableName
	 * @param subTableName
	 */
	@RequestMapping("/easyuiDelete/{tableName}/{subTableName}")
	@ResponseBody
	public String easyuiDelete(@RequestParam("ids") String[] ids, @PathVariable String tableName, @PathVariable(required = false) String subTableName) {
		// For each id, deletes the matching rows of every "TABLE_FK" child whose foreign key
		// equals the id, then the master row where ID equals it. Any exception stops the loop, and
		// its message is returned instead of "success".
		HashMap<String, String> conditions = new HashMap<String, String>();
		HashMap<String, String> subMap = new HashMap<String, String>();
		String subTbName = null;
		String subAssoFiled = null;
		conditions.put("tableName", tableName);
		try {
			for (String id : ids) {
				String where = " where ID = '" + escapeSql(id) + "'";
				conditions.put("sql", where);
				if (subTableName != null && !"".equals(subTableName.trim())) {
					String[] split = subTableName.split(",");
					for (int i = 0; i < split.length; i++) {
						subTbName = StringUtils.substringBeforeLast(split[i],"_");
						subAssoFiled=StringUtils.substringAfterLast(split[i], "_");
						subMap.put("tableName", checkName(subTbName));
						subMap.put("sql", " where " + checkName(subAssoFiled) + " = '" + escapeSql(id) + "'");
						getCommonFacade().deleteByConditions(subMap);
					}
				}
				getCommonFacade().deleteByConditions(conditions);
			}
			return "success";
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	
	/**
	 * easyUi保存方法(通用)
	 * 
	 * @param values
	 * @param moduleCode（模块名称）
	 * @param flowId (流程id)
	 * @param tableName（表名）
	 */
	@RequestMapping(value = "/easyuiSave/{moduleCode}/{flowId}/{tableName}")
	public ModelAndView easyuiSave(@RequestParam HashMap<String, String> values, @PathVariable String moduleCode, @PathVariable String tableName, @PathVariable String flowId,
			HttpServletRequest request) throws IllegalStateException, IOException {
		// Upserts by the "id" parameter: a non-blank id updates, otherwise the row is inserted
		// with the path flowId. Either way the same input view is returned, and the update's
		// status string is discarded.
		String className =tableName.split("_")[tableName.split("_").length-1].toLowerCase();
		ModelAndView mav = new ModelAndView("modules/" + moduleCode+"/input_" + className);
		if (values == null || values.size() == 0) {
			return mav;
		}
		if (tableName == null || "".equals(tableName.trim())) {
			return mav;
		}
		// 根据id是否为空判断是修改还是新增
		if (values.get("id") != null && !"".equals(values.get("id").trim())) {
			updateDateByNameAndValues(tableName, values);
		} else {
			insertDataByNameAndValues(tableName, values, flowId);
		}
		return mav;
	}

	
	/**
	 * easyui进入编辑页面方法(通用)
	 * 
	 * @param moduleCode（模块名称）
	 * @param tableName（表名）
	 */
	@RequestMapping(value = "/easyuiInput/{moduleCode}/{tableName}")
	public ModelAndView easyuiInput(@PathVariable String tableName, @PathVariable String moduleCode) {
		// With an objID the row is given twice, as the object "obj" and as JSON "dataObject".
		// Without one, dataObject is "{}", so the page always receives a JSON value.
		Map<String, Object> conditionMap = new HashMap<String, Object>();
		String objID = RequestContext.getRequest().getParameter("objID");
		String className =tableName.split("_")[tableName.split("_").length-1].toLowerCase();
		ModelAndView mav = new ModelAndView("modules/" + moduleCode+"/input_" + className);
		if (objID != null && !"".equals(objID)) {
			conditionMap.put("tableName", tableName);
			conditionMap.put("dataId", objID);
			DataObject dataObject = getCommonFacade().selectByTbNameAndKey(conditionMap);
			mav.addObject("obj", dataObject);
			mav.addObject("dataObject", JSON.toJSONString(dataObject));
		} else {
			mav.addObject("dataObject", "{}");
		}
		return mav;
	}

	/**
	 * tableName is a "TABLE_FK" item: rows of TABLE whose FK equals pid are returned as {total,
	 * rows}. Each row's ID is replaced by its position 0, 1, 2 and so on. No rows, or a blank
	 * tableName, gives total 0 and an empty array.
	 */
	@RequestMapping(value = "/selectSubTableInfo/{tableName}")
	@ResponseBody
	public JSONObject selectSubTableInfo(@PathVariable String tableName, @RequestParam(value = "dateColumn", required = false) String dateColumn, @RequestParam("pid") String pid) {
		int size = 0;
		JSONObject result = new JSONObject();
		List<DataObject> dataList = new ArrayList<DataObject>();
		String[] split = null;
		Map<String, Object> subMap = new HashMap<String, Object>();
		if (tableName != null && !"".equals(tableName.trim())) {
			subMap.put("tableName", StringUtils.substringBeforeLast(tableName, "_"));
			String sql = checkName(StringUtils.substringAfterLast(tableName, "_")) + " = '" + escapeSql(pid) + "'";
			subMap.put("where", sql);
			dataList = getCommonFacade().getDataByTbNameAndSql(subMap);
		}
		if (dataList != null && dataList.size() != 0) {
			result.put("total", dataList.size());
			// Rows are serialised and parsed back into a JSONArray so each one can be edited as a
			// JSONObject.
			JSONArray jsonArray = JSONArray.parseArray(JSON.toJSONString(dataList));
			size = jsonArray.size();
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// ID is overwritten with the row index, so the client gets positions rather
					// than stored keys.
					jsonObject.put("ID", i);
					if (dateColumn != null && !"".equals(dateColumn.trim())) {
						// Only names before the last comma are used, so the list ends with a
						// comma: "A,B," formats A and B, while "A,B" formats only A. Each named
						// value must be a date or a number for SimpleDateFormat, which renders it
						// as MM/dd/yyyy.
						split = StringUtils.substringBeforeLast(dateColumn, ",").split(",");
						for (int j = 0; j < split.length; j++) {
							jsonObject.put(split[j], sdf.format(jsonObject.get(split[j])));
						}
					}
				}
			}
			result.put("rows", jsonArray);
		} else {
			result.put("total", 0);
			result.put("rows", new JSONArray());
		}
		return result;
	}
}
