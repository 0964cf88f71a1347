/*
 * Spring MVC controller for model definitions and their field rows. It builds the grid setup for
 * the list pages and serves the input form and one definition as JSON. It also saves a definition
 * together with its fields, deletes definitions and lists a definition's fields. Facades are
 * fetched from the application context on each call, and the controller holds no facade fields.
 * The list query is a SQL string built by getQueryTable from the request's modelId parameter; both
 * page setups and the paging hook use it. Saving writes the master first, so its id exists before
 * each field row is linked to it through masterId.
 */
package com.dalrivex.wood.web.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.common.facade.QueryConditionFacade;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.model.JsonMsg;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.model.ext.WoodJsonMsg;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelDeFineFacade;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelDeFineSubFacade;
import com.dalrivex.wood.dynamic.datamodel.model.ModelDeFine;
import com.dalrivex.wood.dynamic.datamodel.model.ModelDeFineSub;
import com.dalrivex.wood.dynamic.project.facade.ProjectFacade;
import com.dalrivex.wood.dynamic.project.model.Project;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 数据模型定义Controller层.
 *
 */
@Controller
@RequestMapping("/modelDefine")
public class ModelDeFineController extends
		WoodBasicController<ModelDeFine, DataObject> {

	private static Logger logger = Logs.getLogger(ModelDeFineController.class);

	/**
	 * Looks the facade up in the application context each time it is called; the three getters
	 * below work the same way.
	 */
	private ModelDeFineFacade getModelDeFineFacade(){
		return ApplicationContextHolder.getApplicationContext().getBean(ModelDeFineFacade.class);
	}
	
	private ProjectFacade getProjectFacade(){
		return ApplicationContextHolder.getApplicationContext().getBean(ProjectFacade.class);
	}
	
	private ModelDeFineSubFacade getModelDeFineSubFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(ModelDeFineSubFacade.class);
		
	}
	
	private QueryConditionFacade getQueryConditionFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(QueryConditionFacade.class);
	}
	
	/**
	 * Page prefix for this controller; the path that putPageData checks, modelDefine/main, starts
	 * with it.
	 */
	@Override
	protected String getPagePath() {
		return "modelDefine/";
	}

	/**
	 * 显示功能模型的增删改查界面
	 *
	 */
	@Override
	protected void putPageData(ModelAndView pageModelView, String pagePath) {
		// Only the main page gets grid settings; any other page path leaves the view unchanged.
		if ("modelDefine/main".equals(pagePath)) {
			//页面信息配置
			List<Conditions> res = new ArrayList<Conditions>();
			// Each row pairs an entity property with its column, SQL type, header label and grid
			// options; of these four rows, only the model code row passes "1" in the fifth
			// argument.
			res.add(new Conditions("modelName", "model_name", "VARCHAR", "模型名称", null, null, false , true, true, true, "width:150, sort: true"));
			res.add(new Conditions("modelcode", "model_code", "VARCHAR", "模型编码", "1", null, false, true, true, true, "width:150, sort: true"));
			res.add(new Conditions("creator", "creator", "VARCHAR", "创建人", null, null, false, true, true, true, "width:100, sort: true"));
			res.add(new Conditions("createdate", "create_date", "VARCHAR", "创建时间", null, null, false, true, true, true, "templet: '#createTime' ,width:120, sort: true"));
			String tempURI = RequestContext.getRequest().getRequestURI();
			// The default columns go to the query-condition facade with the current user, the
			// request URI and a label, and the list it returns is what the page receives.
			List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res, SessionUtil.getCurrSessUser().getUserID(), tempURI, "模型定义:模型定义查询");
			PageConditions<ModelDeFine>  pageConditions = new PageConditions<ModelDeFine>();
			pageConditions.setTempURI(tempURI);
			pageConditions.setUserid(SessionUtil.getCurrSessUser().getUserID());
			// The table is a full SQL select rather than a table name, so the grid is already
			// filtered by the request's modelId.
			pageConditions.setTable(this.getQueryTable());
			// Newest definitions come first, the same order that getPageList sets.
			pageConditions.setSort("createdate");
			pageConditions.setOrder("desc");
			pageConditions.setConditions(conditions);
			pageModelView.addObject("pageConditions", pageConditions);
		}
	}
	/**
	 * 显示功能模型定义
	 *
	 */
	@RequestMapping(value = "/mainDefine")
	public ModelAndView mainDefine() {
		// 页面
		ModelAndView mav = new ModelAndView("modelDefine/mainDefine");
		//页面信息配置
		List<Conditions> res = new ArrayList<Conditions>();
		// These are the same four columns as on the main page; change both lists together when a
		// column changes.
		res.add(new Conditions("modelName", "model_name", "VARCHAR", "模型名称", null, null, false , true, true, true, "width:150, sort: true"));
		res.add(new Conditions("modelcode", "model_code", "VARCHAR", "模型编码", "1", null, false, true, true, true, "width:150, sort: true"));
		res.add(new Conditions("creator", "creator", "VARCHAR", "创建人", null, null, false, true, true, true, "width:100, sort: true"));
		res.add(new Conditions("createdate", "create_date", "VARCHAR", "创建时间", null, null, false, true, true, true, "templet: '#createTime' ,width:120, sort: true"));
		String tempURI = RequestContext.getRequest().getRequestURI();
		List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res, SessionUtil.getCurrSessUser().getUserID(), tempURI, "模型定义:模型定义查询");
		PageConditions<ModelDeFine>  pageConditions = new PageConditions<ModelDeFine>();
		pageConditions.setTempURI(tempURI);
		pageConditions.setUserid(SessionUtil.getCurrSessUser().getUserID());
		pageConditions.setTable(this.getQueryTable());
		// Unlike the main page, the sort is set through setKendosort and no order is given.
		pageConditions.setKendosort("createdate");
		pageConditions.setConditions(conditions);
		mav.addObject("pageConditions", pageConditions);
		
		// The view gets a modelId only when the context path is neither empty nor /dynamic-web.
		String contextPath = RequestContext.getRequest().getContextPath();
		if(!"/dynamic-web".equals(contextPath) && !contextPath.isEmpty()){
			Project project = null;
			
			// substring(1) drops the leading slash, so a path /abc looks up the project whose key
			// is abc.
			project = getProjectFacade().selectProByProkey(contextPath.substring(1));
			if(project!=null){
				String rootProId = project.getRootProId();
				// A project with a blank root id uses its own key, while a child project gets its
				// root project's id.
				if(rootProId == null || "".equals(rootProId)){
					mav.addObject("modelId", contextPath.substring(1));
				}else{
					mav.addObject("modelId", rootProId);
				}
			}else{
				// With no matching project the path key itself is used, as for a root project.
				mav.addObject("modelId", contextPath.substring(1));
			}
			
		}
		return mav;
	}
	/**
	 * Entity and data bean types that the base controller works with.
	 */
	@Override
	protected Class<ModelDeFine> getEntityBeanClass() {
		return ModelDeFine.class;
	}

	@Override
	protected Class<DataObject> getDataBeanClass() {
		return DataObject.class;
	}

	/**
	 * Paging hook: it overrides the table, sort and order on the incoming conditions, runs the
	 * facade query and copies the total and results into msg.
	 */
	@Override
	protected JsonMsg<ModelDeFine, DataObject> getPageList(
			WoodJsonMsg<ModelDeFine, DataObject> msg,
			PageConditions<ModelDeFine> pageBEConditions,
			PageConditions<DataObject> pageDOConditions) {
		
		pageBEConditions.setTable(this.getQueryTable());
		pageBEConditions.setSort("createdate");
		pageBEConditions.setOrder("desc");
		// The facade returns the filled conditions, which replace the local reference before the
		// total and results are read.
		pageBEConditions = getModelDeFineFacade().queryListByPageConditions(pageBEConditions);
		msg.setPageObj(pageBEConditions);
		msg.setCount(pageBEConditions.getTotal());
		msg.setEntitys(pageBEConditions.getResults());
		return msg;
	}

	@Override
	protected JsonMsg<ModelDeFine, DataObject> getObj(
			JsonMsg<ModelDeFine, DataObject> msg, ModelDeFine obj,
			DataObject objDo) {
		return null;
	}

	@Override
	protected JsonMsg<ModelDeFine, DataObject> saveObj(
			JsonMsg<ModelDeFine, DataObject> msg, ModelDeFine obj,
			DataObject objDo) {
		return null;
	}

	@Override
	protected JsonMsg<ModelDeFine, DataObject> delObj(
			JsonMsg<ModelDeFine, DataObject> msg, List<ModelDeFine> objs,
			List<DataObject> objDos) {
		return null;
	}
	/**
	 * 创建数据库查询视图
	 */
	private String getQueryTable() {
		// Read from the current request; a blank or missing modelId adds no filter, so every
		// definition is listed.
		String modelId = RequestContext.getRequest().getParameter("modelId");
		
		String Base_Column_List = "*";
		StringBuffer table = new StringBuffer("select ");
		table.append(Base_Column_List).append(" from WOOD_DYN_T_MODELDEFINE");
		// where 1=1 lets the optional clause always start with "and".
		table.append(" where 1=1 ");
		if(StringUtils.isNotBlank(modelId)){
			// 转义单引号，避免拼接SQL时被注入
			table.append("and model_id='").append(modelId.replace("'", "''")).append("'");
		}
	
		// For modelId a'b the result is select * from WOOD_DYN_T_MODELDEFINE where 1=1 and
		// model_id='a''b'.
		return table.toString();
	}
	
	/**
	 * Passes the three required parameters to the input page unchanged; id reaches the view as
	 * objid.
	 */
	@RequestMapping(value = "/input")
	public ModelAndView inputModelDefine(@RequestParam String modelId,@RequestParam String id,@RequestParam String update) {
		ModelAndView mav=new ModelAndView("modelDefine/input");
		
		mav.addObject("modelId", modelId);
		mav.addObject("objid", id);
		
		mav.addObject("update", update);
		
		return mav;
	}
	@RequestMapping(value = "/getModelDefine")
	@ResponseBody
	public String getModelDefine(@RequestParam String modelId,@RequestParam String id) {
		ModelDeFine modelDeFine = new ModelDeFine();
		// A null or whitespace id means a new definition, so an empty object carrying only modelId
		// is returned; otherwise the stored record is loaded.
		if(id!=null&&!"".equals(id.trim())){
			modelDeFine = getModelDeFineFacade().selectByPrimaryKey(id);
		}else{
			modelDeFine.setModelId(modelId);
		}
		
		return JSON.toJSONString(modelDeFine);
	}
	@RequestMapping(value = "/saveModelDefine",method=RequestMethod.POST)
	@ResponseBody
	public String saveModelDefine(@RequestBody ModelDeFine modelDeFine) {
		// modelFlag becomes 1 when modelId equals the context path key, or, under /dynamic-web,
		// when it matches a modelId from selectOtherProjectDefine; otherwise the submitted value
		// is kept. The body must carry a modelId whenever the context path is not empty.
		String contextPath = RequestContext.getRequest().getContextPath();
		// For path /abc and modelId abc this branch sets the flag; an empty path goes straight to
		// the /dynamic-web check, which then fails.
		if(!contextPath.isEmpty()&&contextPath.substring(1).equals(modelDeFine.getModelId().trim())){
			modelDeFine.setModelFlag("1");
		}else if("/dynamic-web".equals(contextPath)){
			List<ModelDeFine> modelDefineList = getModelDeFineFacade().selectOtherProjectDefine();
			for (ModelDeFine md : modelDefineList) {
				if(md.getModelId().equals(modelDeFine.getModelId())){
					modelDeFine.setModelFlag("1");
					break;
				}
			}
		}
		// A non-blank id means update; a blank one creates a new row.
		if(modelDeFine.getId()!=null&&!"".equals(modelDeFine.getId().trim())){
			modelDeFine.setLastupdatedate(new Date());
			modelDeFine.setLastupdateid(SessionUtil.getCurrSessUser().getUserID());
			modelDeFine.setOrgid(SessionUtil.getCurrSessUser().getGroupID());
			
			String version = modelDeFine.getVersion();
			// A missing version counts as 1, so the first update writes 2, and a stored 3 becomes
			// 4; a non-numeric version makes parseInt throw NumberFormatException.
			if(version==null||"".equals(version.trim())){
				version = "1";
			}
			
			modelDeFine.setVersion((Integer.parseInt(version)+1)+"");
			
			getModelDeFineFacade().updateByPrimaryKeySelective(modelDeFine);
		}else{
			modelDeFine.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
			modelDeFine.setCreator(SessionUtil.getCurrSessUser().getUserName());
			modelDeFine.setLastupdateid(SessionUtil.getCurrSessUser().getUserID());
			modelDeFine.setLastupdate(SessionUtil.getCurrSessUser().getUserName());
			modelDeFine.setOrgid(SessionUtil.getCurrSessUser().getGroupID());
			// The key is assigned from gotPK before the insert so that the field rows below can
			// reference it as masterId.
			modelDeFine.setId(modelDeFine.gotPK());
			modelDeFine.setCreatedate(new Date());
			modelDeFine.setLastupdatedate(new Date());
			modelDeFine.setVersion("1");
			modelDeFine.setIscreate("0");
			getModelDeFineFacade().insertSelective(modelDeFine);
			
		}
		// fields is a JSON array string of field objects, each mapped to a ModelDeFineSub and
		// linked to this definition; a blank value skips all field handling, so stored field rows
		// stay as they are.
		String fields = modelDeFine.getFields();
		if(fields!=null&&!"".equals(fields.trim())){
			fields = modelDeFine.getFields();
			JSONArray arr = JSONObject.parseArray(fields);
			StringBuffer notDelFields = new StringBuffer();
			ModelDeFineSub modelFiled;
			for (Iterator iterator = arr.iterator(); iterator.hasNext();) {
				// Each array element must be a JSON object, or the cast throws ClassCastException.
				JSONObject jsonObject = (JSONObject) iterator.next(); 
				modelFiled = JSON.parseObject(jsonObject.toJSONString(), ModelDeFineSub.class);
				modelFiled.setMasterId(modelDeFine.getId());
				// A field that already has a creatorid is treated as stored and updated in full
				// with its version raised by one; a field without one is inserted under a new key.
				if(modelFiled.getCreatorid()!=null&&!"".equals(modelFiled.getCreatorid().trim())){
					modelFiled.setLastupdatedate(new Date());
					modelFiled.setLastupdateid(SessionUtil.getCurrSessUser().getUserID());
					modelFiled.setOrgid(SessionUtil.getCurrSessUser().getGroupID());
					String version = modelFiled.getVersion();
					
					if(version==null||"".equals(version.trim())){
						version = "1";
					}
					
					// Same version rule as the master: a blank version becomes 2 and n becomes
					// n+1.
					modelFiled.setVersion((Integer.parseInt(version)+1)+"");
					
					getModelDeFineSubFacade().updateByPrimaryKey(modelFiled);
				}else{
					modelFiled.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
					modelFiled.setCreator(SessionUtil.getCurrSessUser().getUserName());
					modelFiled.setLastupdateid(SessionUtil.getCurrSessUser().getUserID());
					modelFiled.setLastupdate(SessionUtil.getCurrSessUser().getUserName());
					modelFiled.setOrgid(SessionUtil.getCurrSessUser().getGroupID());
					modelFiled.setId(modelFiled.gotPK());
					modelFiled.setCreatedate(new Date());
					modelFiled.setLastupdatedate(new Date());
					modelFiled.setVersion("1");
					getModelDeFineSubFacade().insertSelective(modelFiled);
				}
				
				// Builds the kept ids as a quoted, comma-separated list such as 'a','b' after each
				// insert or update, so newly inserted fields count as kept too.
				if(notDelFields.length()!=0){
					notDelFields.append(",");
				}
				notDelFields.append("'"+modelFiled.getId()+"'");
			}
			if(notDelFields.length()!=0){
				// 删除本次保存时已去掉的字段
				List<ModelDeFineSub> oldFields = new ArrayList<ModelDeFineSub>(getModelDeFineSubFacade().selectMustByMasterId(modelDeFine.getId()));
				oldFields.addAll(getModelDeFineSubFacade().selectNotMustByMasterId(modelDeFine.getId()));
				// Both required and optional stored fields are checked. A field whose quoted id is
				// missing from the kept list is deleted, and the quotes stop an id such as b from
				// matching inside 'ab'.
				for (ModelDeFineSub oldField : oldFields) {
					if(notDelFields.indexOf("'"+oldField.getId()+"'")<0){
						getModelDeFineSubFacade().deleteByPrimaryKey(oldField.getId());
					}
				}
			}
		}
		// fields is cleared before serialising, so the response carries only the master, including
		// any id assigned on insert.
		modelDeFine.setFields(null);
		return JSON.toJSONString(modelDeFine);
	}
	/**
	 * 删除一个或多个记录
	 * @param ids 逗号分隔
	 */
	@RequestMapping(value = "/deleteModelDefine")
	@ResponseBody
	public String deleteModelDefine(@RequestParam String ids) {
		// A blank ids string deletes nothing and still returns success.
		if(ids!=null&&!"".equals(ids.trim())){
			// Ids are split on commas without trimming, so "a, b" looks up " b" with its leading
			// space.
			String[] idArr = ids.split(",");
			for (String id : idArr) {
				ModelDeFine modelMaster = (ModelDeFine)getModelDeFineFacade().selectByPrimaryKey(id);
				// For each id the master row is removed, then all of its field rows.
				getModelDeFineFacade().deleteByPrimaryKey(id);
				getModelDeFineSubFacade().deleteByMasterId(id);
			
			}
		}
		return "success";
	}
	/**
	 * 查询模型字段信息
	 * @param masterId 模型ID
	 * @param limit 每页最大大小
	 * @param page 当前页
	 */
	@RequestMapping(value = "/getModelFieldByMasterId")
	@ResponseBody
	public HashMap<String, Object> getModelFieldByMasterId(@RequestParam String masterId,@RequestParam String limit,@RequestParam String page) {
		// count is the size of the optional field list only; required fields are sent separately
		// as mustdata.
		List<ModelDeFineSub> list = getModelDeFineSubFacade().selectNotMustByMasterId(masterId);
		
		List<ModelDeFineSub> mustlist = getModelDeFineSubFacade().selectMustByMasterId(masterId);
		
		//为了避免老数据并没有初始化模板的字段数据，所以这里在详情表主键为空时，在缓存中生成部分固定字段
		if(mustlist==null||mustlist.size()==0){
			if(mustlist==null){
				mustlist = new ArrayList<ModelDeFineSub>();
			}
			// These thirteen defaults exist only in this response and are never saved here; ID is
			// the only one whose last three flags are 0, 1, 1, while every other field uses 1, 1,
			// 0.
			mustlist.add(new ModelDeFineSub("ID", "主键ID", "VARCHAR2", "255", "", "0", "1", "1", masterId));			
			mustlist.add(new ModelDeFineSub("CREATORID", "创建人ID", "VARCHAR2", "255", "", "1", "1", "0", masterId));			
			mustlist.add(new ModelDeFineSub("CREATOR", "创建人", "VARCHAR2", "255", "", "1", "1", "0", masterId));			
			mustlist.add(new ModelDeFineSub("CREATEDATE", "创建时间", "DATE", "", "", "1", "1", "0", masterId));			
			mustlist.add(new ModelDeFineSub("SEC", "加密前密级", "VARCHAR2", "255", "", "1", "1", "0", masterId));			
			mustlist.add(new ModelDeFineSub("SECV", "加密后密级", "VARCHAR2", "255", "", "1", "1", "0", masterId));			
			mustlist.add(new ModelDeFineSub("STATE", "表单状态", "VARCHAR2", "255", "", "1", "1", "0", masterId));			
			mustlist.add(new ModelDeFineSub("WFSTATE", "流程状态", "VARCHAR2", "255", "", "1", "1", "0", masterId));			
			mustlist.add(new ModelDeFineSub("TASKID", "任务ID", "VARCHAR2", "255", "", "1", "1", "0", masterId));			
			mustlist.add(new ModelDeFineSub("PROCESSINSTID", "流程实例ID", "VARCHAR2", "255", "", "1", "1", "0", masterId));			
			mustlist.add(new ModelDeFineSub("ACTIVITYID", "流程定义节点ID", "VARCHAR2", "255", "", "1", "1", "0", masterId));			
			mustlist.add(new ModelDeFineSub("ACTIVITYNAME", "流程定义节点名称", "VARCHAR2", "255", "", "1", "1", "0", masterId));			
			mustlist.add(new ModelDeFineSub("WORKITEM", "流程工作项", "VARCHAR2", "255", "", "1", "1", "0", masterId));						
		}
		HashMap<String, Object> returnMap = new HashMap<>();
		// The code, msg, count and data keys give the paged-list shape, and mustdata sits beside
		// them.
		returnMap.put("code", 0);
		returnMap.put("msg", "成功");
		returnMap.put("count", list.size());
		returnMap.put("data", list);
		returnMap.put("mustdata", mustlist);
		return returnMap;
	}
}
