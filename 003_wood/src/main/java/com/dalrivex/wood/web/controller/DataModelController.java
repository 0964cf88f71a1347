/*
 * Serves the data-model pages under /datamodel, the paged JSON list of model master rows, and two
 * pass-through endpoints that test a database connection and create tables through the project
 * facade. Both page builders assemble the same five column definitions. They pass these to the
 * query-condition facade together with the current user and request URI, and store the returned
 * list in a PageConditions object for the view. The SQL used by both the pages and getPageList
 * comes from getQueryTable, which filters on the modelId parameter of the current request. Facades
 * are fetched from the application context on each call rather than held in fields.
 */
package com.dalrivex.wood.web.controller;

import com.dalrivex.wood.common.facade.QueryConditionFacade;
import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.model.JsonMsg;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.model.ext.WoodJsonMsg;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelFiledFacade;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelMasterFacade;
import com.dalrivex.wood.dynamic.datamodel.model.ModelMaster;
import com.dalrivex.wood.dynamic.project.facade.ProjectFacade;
import com.dalrivex.wood.dynamic.project.model.Project;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/datamodel")
public class DataModelController extends WoodBasicController<ModelMaster,DataObject> {
	/**
	 * Looks the bean up in the Spring context on every call, as the three helpers below also do,
	 * so ApplicationContextHolder must already hold the context when a request arrives.
	 */
	private ProjectFacade getProjectFacade() {
		ApplicationContext context = ApplicationContextHolder.getApplicationContext();
		ProjectFacade lookup = (ProjectFacade) context.getBean(ProjectFacade.class);
		return lookup;
	}
	private QueryConditionFacade getQueryConditionFacade() {
		ApplicationContext context = ApplicationContextHolder.getApplicationContext();
		QueryConditionFacade lookup = (QueryConditionFacade) context.getBean(QueryConditionFacade.class);
		return lookup;
	}

	private ModelMasterFacade getModelMasterFacade() {
		ApplicationContext context = ApplicationContextHolder.getApplicationContext();
		ModelMasterFacade lookup = (ModelMasterFacade) context.getBean(ModelMasterFacade.class);
		return lookup;
	}
	private ModelFiledFacade getModelFiledFacade() {
		ApplicationContext context = ApplicationContextHolder.getApplicationContext();
		ModelFiledFacade lookup = (ModelFiledFacade) context.getBean(ModelFiledFacade.class);
		return lookup;
	}
	/**
	 * View prefix handed to the base controller; putPageData below compares against the full name
	 * datamodel/main.
	 */
	@Override
	protected String getPagePath() {
		
		return "datamodel/";
	}

	@Override
	protected void putPageData(ModelAndView pageModelView, String pagePath) {
		// Only the main page gets query conditions; any other page path reaching this method gets
		// no extra model data. Unlike mainModel, no order is set here, so it stays at the
		// PageConditions default.
		if ("datamodel/main".equals(pagePath)) {
			List<Conditions> conditions=null ;
			List<Conditions> res=new ArrayList<>();
			// Each entry pairs a bean property with its database column and type, followed by a
			// label and option values; the last string holds width, sort and template settings for
			// that column.
			res.add(new Conditions("modelEnName", "model_en_name","VARCHAR", "表英文名称", null, null, false, true, true, true, "width:150, sort: true"));
			res.add(new Conditions("modelZnName", "model_zn_name","VARCHAR", "表中文名称","1", null, false, true, true, true, "width:150, sort: true"));
			res.add(new Conditions("iscreate", "iscreate","VARCHAR", "是否创建", null, null, false, true, true, true, "templet: '#switchIsCreate' ,width:100, sort: true"));
			res.add(new Conditions("creator", "creator","VARCHAR", "创建人", null, null, false, true, true, true, "width:100, sort: true"));
			res.add(new Conditions("createdate", "create_date","VARCHAR", "创建时间", null, null, false, true, true, true, "templet: '#createTime' ,width:120, sort: true"));
			String tempURI=RequestContext.getRequest().getRequestURI();
			// The defaults go to the facade with the current user id and request URI, so the list
			// it returns can differ from res for each user and page.
			conditions = getQueryConditionFacade().getConditionsList(res, SessionUtil.getCurrSessUser().getUserID(),tempURI, "数据模型:数据模型查询");
			PageConditions<ModelMaster> pageConditions=new PageConditions<ModelMaster>();
			pageConditions.setTempURI(tempURI);
			pageConditions.setUserid(SessionUtil.getCurrSessUser().getUserID());
			// getQueryTable reads modelId from this same request, so a page opened with a modelId
			// parameter carries that filter into the SQL stored for the view.
			pageConditions.setTable(getQueryTable());
			pageConditions.setSort("createdate");
			pageConditions.setConditions(conditions);
			pageModelView.addObject("pageConditions", pageConditions);
		}
	}
	

	@RequestMapping("/mainModel")
	public ModelAndView mainModel() {
		ModelAndView mav = new ModelAndView("datamodel/mainModel");
		List<Conditions> conditions=null ;
		List<Conditions> res=new ArrayList<>();
		res.add(new Conditions("modelEnName", "model_en_name","VARCHAR", "表英文名称", null, null, false, true, true, true, "width:150, sort: true"));
		res.add(new Conditions("modelZnName", "model_zn_name","VARCHAR", "表中文名称","1", null, false, true, true, true, "width:150, sort: true"));
		res.add(new Conditions("iscreate", "iscreate","VARCHAR", "是否创建", null, null, false, true, true, true, "templet: '#switchIsCreate' ,width:100, sort: true"));
		res.add(new Conditions("creator", "creator","VARCHAR", "创建人", null, null, false, true, true, true, "width:100, sort: true"));
		res.add(new Conditions("createdate", "create_date","VARCHAR", "创建时间", null, null, false, true, true, true, "templet: '#createTime' ,width:120, sort: true"));
		String tempURI=RequestContext.getRequest().getRequestURI();
		conditions = getQueryConditionFacade().getConditionsList(res, SessionUtil.getCurrSessUser().getUserID(),tempURI, "数据模型:数据模型查询");
		PageConditions<ModelMaster> pageConditions=new PageConditions<ModelMaster>();
		pageConditions.setTempURI(tempURI);
		pageConditions.setUserid(SessionUtil.getCurrSessUser().getUserID());
		pageConditions.setTable(getQueryTable());
		pageConditions.setSort("createdate");
		// Newest models come first. getPageList sets the same sort and order again for each data
		// request.
		pageConditions.setOrder("desc");
		pageConditions.setConditions(conditions);	
		mav.addObject("pageConditions", pageConditions);

		// Outside the main web app, the context path names the project; use its id when one is found
		String contextPath = RequestContext.getRequest().getContextPath();
		// Example: context path "/proj1" looks up project key "proj1". A found project with id
		// "p9" gives modelId "p9", while a missing project or a blank id falls back to "proj1". An
		// empty context path or "/dynamic-web" adds no modelId at all.
		if (!"/dynamic-web".equals(contextPath) && !contextPath.isEmpty()) {
			Project project = getProjectFacade().selectProByProkey(contextPath.substring(1));
			if (project != null) {
				String id = (String) project.getId();
				if (id == null || "".equals(id)) {
					mav.addObject("modelId", contextPath.substring(1));
				} else {
					mav.addObject("modelId", id);
				}

			} else {
				mav.addObject("modelId", contextPath.substring(1));
			}
		}
		return mav;
	}
	/**
	 * Example: modelId "m1" gives "select * from WOOD_DYN_T_MODELMASTER  where 1=1 and
	 * model_id='m1'". A blank or absent parameter leaves only "where 1=1", which selects every
	 * row. The constant 1=1 lets the optional filter always begin with "and".
	 */
	private String getQueryTable() {
		String modelId = RequestContext.getRequest().getParameter("modelId");
		String Base_Column_List="*";
		StringBuffer table=new StringBuffer("select ");
		table.append(Base_Column_List);
		table.append(" from WOOD_DYN_T_MODELMASTER ");
		table.append(" where 1=1 ");
		if(StringUtils.isNotBlank(modelId)) {
			// quotes are doubled so the value stays inside the SQL literal
			table.append("and model_id='").append(modelId.replace("'", "''")).append("'");
		}
			
		return table.toString();
	}

	@Override
	protected Class<ModelMaster> getEntityBeanClass() {
		return ModelMaster.class;
	}

	@Override
	protected Class<DataObject> getDataBeanClass() {
		return DataObject.class;
	}

	@Override
	protected JsonMsg<ModelMaster, DataObject> getPageList(WoodJsonMsg<ModelMaster, DataObject> msg,
			PageConditions<ModelMaster> pageBEConditions, PageConditions<DataObject> pageDOConditions) {
		// Before querying, the table SQL, sort and order that arrived with the request are
		// replaced by the values built here.
		pageBEConditions.setTable(getQueryTable());
		pageBEConditions.setSort("createdate");
		pageBEConditions.setOrder("desc");
		// The facade returns the conditions object filled with the total count and the current
		// page's results, and both are copied into the message for the list view.
		pageBEConditions=getModelMasterFacade().queryListByPageConditions(pageBEConditions);
		msg.setCount(pageBEConditions.getTotal());
		msg.setEntitys(pageBEConditions.getResults());
		msg.setPageObj(pageBEConditions);
		return msg;
	}

	@Override
	protected JsonMsg<ModelMaster, DataObject> getObj(JsonMsg<ModelMaster, DataObject> msg, ModelMaster obj,
			DataObject objDo) {
		return null;
	}

	@Override
	protected JsonMsg<ModelMaster, DataObject> saveObj(JsonMsg<ModelMaster, DataObject> msg, ModelMaster obj,
			DataObject objDo) {
		return null;
	}

	@Override
	protected JsonMsg<ModelMaster, DataObject> delObj(JsonMsg<ModelMaster, DataObject> msg, List<ModelMaster> objs,
			List<DataObject> objDos) {
		return null;
	}

	/**
	 * Forwards the four parameters unchanged to the project facade and returns its result string
	 * as the response body. Spring rejects the request before this runs if any of them is missing.
	 */
	@ResponseBody
	@RequestMapping("/testCon")
	public String testCon(@RequestParam String driver,@RequestParam String url,@RequestParam String user,@RequestParam String pwd) {
		String result=getProjectFacade().testCon(driver,url,user,pwd);
		return result;
	}
	/**
	 * Passes the id to the project facade's createTable and writes the string it returns directly
	 * to the response body.
	 */
	@ResponseBody
	@RequestMapping("/createTableInfo")
	public String createTableInfo(@RequestParam String id) {
		String result=getProjectFacade().createTable(id);
		return result;
	}
	
}
