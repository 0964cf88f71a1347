/*
 * Spring MVC controller behind the workflow task console: list pages, JSON data for those lists,
 * task actions, delegation settings, circulated messages and a shared audit page. List pages build
 * grid column definitions, merge them with the user's saved query conditions, and pick a view
 * under taskconsole or under a custom UI folder taken from the pageUI parameter and checked by
 * isPageUI. The JSON list endpoints write a SQL text for Oracle and one for MySQL into a
 * PageConditions object, and TaskFacade pages through it. Task actions call TaskFacade or
 * ProInstFacade and, if they succeed, push the new step name and handler to the business service
 * named by the instance's BUSI_SERVICE variable. Delegation saves are checked by checkActRuDepute
 * for overlapping periods and delegation cycles, and they keep a delegation chain string.
 */
package com.dalrivex.wood.framework.workflow.controller;

import com.dalrivex.wood.common.facade.QueryConditionFacade;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.service.BasicEntityService;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.web.controller.BasicController;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.ResponseContext;
import com.dalrivex.wood.web.tools.SessionUtil;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.ImageAndBytes;
import com.dalrivex.wood.workflow.common.util.Result;
import com.dalrivex.wood.workflow.common.util.ToolUtil;
import com.dalrivex.wood.workflow.common.util.Variable;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;
import com.dalrivex.wood.workflow.core.model.ActRuUsualMessage;
import com.dalrivex.wood.workflow.core.model.ActRuWorkItem;
import com.dalrivex.wood.workflow.core.model.ActTaskExpandInfo;
import com.dalrivex.wood.workflow.core.model.ActUsualAudit;
import com.dalrivex.wood.workflow.facade.outer.ProInstFacade;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.task.Task;
import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;
import org.springframework.web.servlet.support.RequestContextUtils;

/**
 * 描述：工作流自带web页面视图
 */
@Controller
@RequestMapping("/usertask/taskwoodconsole")
public class TaskWoodConsoleController extends BasicController{

	/**
	 * One logger shared by every request this controller handles; it is used for failed
	 * completions and for failed business-service lookups.
	 */
	private static Logger logger = Logs.getLogger(TaskWoodConsoleController.class);
	
	/**
	 * Each facade getter asks the application context through ApplicationContextHolder for the
	 * bean on every call, so no facade reference is kept in a field; the three getters below
	 * follow the same pattern.
	 */
	private TaskFacade getTaskFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(TaskFacade.class);
	}
	
	private ProMngFacade getProMngFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(ProMngFacade.class);
	}
	
	private ProInstFacade getProInstFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(ProInstFacade.class);
	}
	
	private QueryConditionFacade getQueryConditionFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(QueryConditionFacade.class);
	}
	
	
	/**
	 * Loads the class named by className with Class.forName and fetches the bean of that type from
	 * the context, cast to a String-keyed entity service; an unknown class name raises
	 * ClassNotFoundException, which updateBusinessInfoFromWorkflowInfo_ catches and logs.
	 */
	@SuppressWarnings("unchecked")
	private BasicEntityService<BasicEntity<String>,String> getBasicEntityService(String className) throws ClassNotFoundException {
    	return (BasicEntityService<BasicEntity<String>,String>) ApplicationContextHolder.getApplicationContext().getBean(Class.forName(className));
	}
	
	/**
	 * description：我的待办
	 * @return
	 */
	@RequestMapping("/todo/main")
	@ResponseBody
	public ModelAndView todomain(){
		// Default view for the to-do list; every list page below uses the same two branches, a
		// Kendo-style grid when pageUI passes isPageUI and the default grid otherwise.
		ModelAndView mav = new ModelAndView("taskconsole/todo/main");
		
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		if(isPageUI(pageUI)){//说明需要使用自定义的页面UI
			mav.setViewName("/taskconsole/"+pageUI+"/todo/main");
			
			// 我待办的 list 查询列表
			List<Conditions> res = new ArrayList<Conditions>();
			// Each Conditions entry gives a column key, a data type and a label, then flags, an
			// i18n message key and a grid option string that the page script uses as the column
			// definition.
			res.add(new Conditions("id", "VARCHAR", "ID", null, null, false,false, false, true, "sortable:false,selectable: true, width: '3%'"));  //kendo 表头
	    	res.add(new Conditions("xuhao", "VARCHAR", "序号", null, null, false,false, false, true, "wood.task.xuhao","template: '<span class=\"row-number\"></span>',attributes: {style: 'text-align:left;' },width: '6%'"));//kendo 表头
	    	res.add(new Conditions("name", "VARCHAR", "任务名称", null, null, false, true, true, true, "wood.task.taskName","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("pdname", "VARCHAR", "流程定义名称", null, null, false, true, true, true, "wood.def.wfDefineName","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("preview", "VARCHAR", "内容", null, null, false, true, true, true, "wood.task.preview","width: \"20%\""));//kendo 表头
	    	// The priority column shows "高" (high) for "0", "低" (low) for "100" and "默认" (default)
	    	// otherwise, and it shades high-priority cells; queryTodoTasks sorts priority
	    	// ascending, so "0" rows come first.
	    	res.add(new Conditions("priority", "VARCHAR", "优先级", null, null, false, true, true, true, "wood.task.priority","width: \"11%\",attributes: {style: \"#=priority == '0' ? 'background-color: lightblue' : '' # \"}, template: function(data){if('0'==data.priority){return \"高\";}else if('100'==data.priority){return \"低\";}else{return \"默认\";}}"));//kendo 表头
	    	res.add(new Conditions("createtime", "VARCHAR", "任务创建时间", null, null, false, true, true, true, "wood.task.createtime","width: \"11%\""));//kendo 表头 createtime
	    	res.add(new Conditions("assignee", "VARCHAR", "处理人", null, null, false, true, true, true, "wood.taskDoMan","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("statuscn", "VARCHAR", "任务状态", null, null, false, true, true, true, "wood.task.statuscn","width: \"11%\""));//kendo 表头
	    	
			//用于区分查询列表的唯一性
			tempURI = RequestContext.getRequest().getRequestURI()+"?pageUI="+pageUI;
			String userid = SessionUtil.getCurrSessUser().getUserID();
			// The request URI plus "?pageUI=..." is the key under which the user's saved
			// conditions for this list are stored, so each custom UI keeps its own saved
			// conditions apart from the default grid; getConditionsList merges the column list
			// with what is saved for this user and key.
			List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res,userid,tempURI,"kendo代办任务");
			
			//分页条件
			PageConditions<?> pageConditions = new PageConditions();
			pageConditions.setTempURI(tempURI);
			pageConditions.setUserid(userid);
			pageConditions.setConditions(conditions);
			
			mav.addObject("pageConditions", pageConditions);
		}else{

			// The default grid takes an array of columns with align, width and sortable options;
			// its condition key is the bare request URI with no pageUI suffix.
			Conditions[] res = { 
					new Conditions("id", "VARCHAR", "", null, null, false, true, true, true, "checkbox:true"), 
					new Conditions("name", "VARCHAR", "任务名称", null, null, false, true, true, true, "wood.task.taskName","align:'left',width:10,sortable:true"),
					new Conditions("pdname", "VARCHAR", "流程定义名称", null, null, false, true, true, true, "wood.def.wfDefineName","align:'left',width:15,sortable:true"),
					new Conditions("preview", "VARCHAR", "内容", null, null, false, true, true, true, "wood.task.preview","align:'left',width:20,sortable:true"),
					new Conditions("priority", "VARCHAR", "优先级", null, null, false, true, true, true, "wood.task.priority","align:'left',width:5,sortable:true,formatter:function(value,row,index){if(row.priority=='0'){return \"<font color='red'>高</font>\";}else if(row.priority=='100'){return \"低\";}else{return \"默认\";}}"),
					new Conditions("createtime", "VARCHAR", "任务创建时间", null, null, false, true, true, true, "wood.task.createtime","align:'left',width:10,sortable:true"),//createtime
					new Conditions("assignee", "VARCHAR", "处理人", null, null, false, true, true, true, "wood.taskDoMan","align:'left',width:10,sortable:true"),
					new Conditions("statuscn", "VARCHAR", "任务状态", null, null, false, true, true, true, "wood.task.statuscn","align:'left',width:10,sortable:true"),};
			
			tempURI =RequestContext.getRequest().getRequestURI();
			List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res,SessionUtil.getCurrSessUser().getUserID(),tempURI,"代办任务");
			mav.addObject("conditions", conditions);
		}
		
		return mav;
	}
	/**
	 * description：我已完成的
	 * @return
	 */
	@RequestMapping("/haveDone/main")
	@ResponseBody
	public ModelAndView haveDonemain(){
		// Completed-task list page, backed by queryTaskfinished through the /task/finished
		// endpoint.
		ModelAndView mav = new ModelAndView("taskconsole/haveDone/main");
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		String queryStyle = RequestContext.getRequest().getParameter("queryStyle");
		// A missing queryStyle becomes "all"; it goes to the view in both branches, and only the
		// value "distinct" changes the query in queryTaskfinished.
		queryStyle=(queryStyle==null)?"all":queryStyle;
		
		if(isPageUI(pageUI)){//说明需要使用自定义的页面UI
			mav.setViewName("/taskconsole/"+pageUI+"/haveDone/main");
			
			List<Conditions> res = new ArrayList<Conditions>();
			res.add(new Conditions("id", "VARCHAR", "ID", null, null, false,false, false, true, "sortable:false,selectable: true, width: '3%'"));  //kendo 表头
	    	res.add(new Conditions("xuhao", "VARCHAR", "序号", null, null, false,false, false, true, "wood.task.xuhao","template: '<span class=\"row-number\"></span>',attributes: {style: 'text-align:left;' },width: '6%'"));//kendo 表头
	    	res.add(new Conditions("name", "VARCHAR", "任务名称", null, null, false, true, true, true, "wood.task.taskName","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("pdname", "VARCHAR", "流程定义名称", null, null, false, true, true, true, "wood.def.wfDefineName","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("preview", "VARCHAR", "内容", null, null, false, true, true, true, "wood.task.preview","width: \"20%\""));//kendo 表头
	    	res.add(new Conditions("starttime", "VARCHAR", "任务开始时间", null, null, false, true, true, true, "wood.taskStart","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("endtime", "VARCHAR", "任务结束时间", null, null, false, true, true, true, "wood.taskEnd","width: \"11%\""));//kendo 表头
			
			
			tempURI = RequestContext.getRequest().getRequestURI()+"?pageUI="+pageUI;
			String userid = SessionUtil.getCurrSessUser().getUserID();
			List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res,userid,tempURI,"kendo我处理的任务");
			
			PageConditions<?> pageConditions = new PageConditions();
			pageConditions.setTempURI(tempURI);
			pageConditions.setUserid(userid);
			pageConditions.setConditions(conditions);
			
			mav.addObject("pageConditions", pageConditions);
			mav.addObject("queryStyle", queryStyle);
		}else{

			Conditions[] res = { 
					new Conditions("id", "VARCHAR", "", null, null, false, false, false, true, "checkbox:true"), 
					new Conditions("name", "VARCHAR", "任务名称", null, null, false, true, true, true, "wood.task.taskName","align:'left',width:10,sortable:true"),
					new Conditions("pdname", "VARCHAR", "流程定义名称", null, null, false, true, true, true, "wood.def.wfDefineName","align:'left',width:15,sortable:true"),
					new Conditions("preview", "VARCHAR", "内容", null, null, false, true, true, true, "wood.task.preview","align:'left',width:20,sortable:true"),
					new Conditions("starttime", "VARCHAR", "任务开始时间", null, null, false, true, true, true, "wood.taskStart","align:'left',width:10,sortable:true"),
					new Conditions("endtime", "VARCHAR", "任务结束时间", null, null, false, true, true, true, "wood.taskEnd","align:'left',width:10,sortable:true"),};
			
			tempURI = RequestContext.getRequest().getRequestURI();
			List<Conditions> conditions=	getQueryConditionFacade().getConditionsList(res,SessionUtil.getCurrSessUser().getUserID(),RequestContext.getRequest().getRequestURI(),"我处理的任务");
			mav.addObject("conditions", conditions);
			mav.addObject("queryStyle", queryStyle);
		}
		
		return mav;
	}
	/**
	 * description：我发起的
	 */
	@RequestMapping("/startByMe/main")
	@ResponseBody
	public ModelAndView startByMemain(){
		// List page for process instances started by the current user, backed by
		// procInstByMe_list.
		ModelAndView mav = new ModelAndView("taskconsole/startByMe/main");
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		if(isPageUI(pageUI)){//说明需要使用自定义的页面UI
			mav.setViewName("/taskconsole/"+pageUI+"/startByMe/main");
			
			List<Conditions> res = new ArrayList<Conditions>();
			res.add(new Conditions("id", "VARCHAR", "ID", null, null, false,false, false, true, "sortable:false,selectable: true, width: '3%'"));  //kendo 表头
	    	res.add(new Conditions("xuhao", "VARCHAR", "序号", null, null, false,false, false, true, "wood.task.xuhao","template: '<span class=\"row-number\"></span>',attributes: {style: 'text-align:left;' },width: '6%'"));//kendo 表头
	    	// These column keys (prodefname, starttime, endtime, activestate, suspendedstate)
	    	// match the aliases selected by procInstByMe_list, so a renamed alias must be renamed
	    	// here too.
	    	res.add(new Conditions("prodefname", "VARCHAR", "流程定义名称", null, null, false, true, true, true, "wood.def.wfDefineName","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("preview", "VARCHAR", "内容", null, null, false, true, true, true, "wood.task.preview","width: \"20%\""));//kendo 表头
	    	res.add(new Conditions("starttime", "VARCHAR", "发起时间", null, null, false, true, true, true, "wood.inst.createtime","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("endtime", "VARCHAR", "结束时间", null, null, false, true, true, true, "wood.inst.endtime","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("activestate", "VARCHAR", "状态", null, null, false, true, true, true, "wood.inst.activestate","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("suspendedstate", "VARCHAR", "状态", null, null, false, true, true, true, "wood.inst.suspendedstate","width: \"11%\""));//kendo 表头
			
	    	tempURI = RequestContext.getRequest().getRequestURI()+"?pageUI="+pageUI;
			String userid = SessionUtil.getCurrSessUser().getUserID();
			List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res,userid,tempURI,"kendo我发起的实例");
			
			PageConditions<?> pageConditions = new PageConditions();
			pageConditions.setTempURI(tempURI);
			pageConditions.setUserid(userid);
			pageConditions.setConditions(conditions);
			
			mav.addObject("pageConditions", pageConditions);
		}else{

			Conditions[] res = { 
					new Conditions("id", "VARCHAR", "", null, null, false, false, false, true, "checkbox:true"), 
			    	new Conditions("prodefname", "VARCHAR", "流程定义名称", null, null, false, true, true, true, "wood.def.wfDefineName","align:'left',width:15,sortable:true"),
			    	new Conditions("preview", "VARCHAR", "内容", null, null, false, true, true, true, "wood.task.preview","align:'left',width:20,sortable:true"),
					new Conditions("starttime", "VARCHAR", "发起时间", null, null, false, true, true, true, "wood.inst.createtime","align:'left',width:10,sortable:true"),
					new Conditions("endtime", "VARCHAR", "结束时间", null, null, false, true, true, true, "wood.inst.endtime","align:'left',width:10,sortable:true"),
					new Conditions("activestate", "VARCHAR", "状态", null, null, false, true, true, true, "wood.inst.activestate","align:'left',width:8,sortable:true"),
					new Conditions("suspendedstate", "VARCHAR", "状态", null, null, false, true, true, true, "wood.inst.suspendedstate","align:'left',width:8,sortable:true"),};
			
			tempURI = RequestContext.getRequest().getRequestURI();
			List<Conditions> conditions=	getQueryConditionFacade().getConditionsList(res,SessionUtil.getCurrSessUser().getUserID(),RequestContext.getRequest().getRequestURI(),"我发起的实例");
			mav.addObject("conditions", conditions);
		}
		
		return mav;
	}
	/**
	 * description：委托设置
	 */
	@RequestMapping("/depute/main")
	@ResponseBody
	public ModelAndView deputeMain(){
		// Delegation-settings list page; its rows come from the /depute/list endpoint reading
		// ACT_RU_DEPUTE.
		ModelAndView mav = new ModelAndView("taskconsole/depute/main");
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		if(isPageUI(pageUI)){//说明需要使用自定义的页面UI
			mav.setViewName("/taskconsole/"+pageUI+"/depute/main");
			
			List<Conditions> res = new ArrayList<Conditions>();
			res.add(new Conditions("id", "VARCHAR", "ID", null, null, false,false, false, true, "sortable:false,selectable: true, width: '3%'"));  //kendo 表头
	    	res.add(new Conditions("xuhao", "VARCHAR", "序号", null, null, false,false, false, true, "wood.task.xuhao","template: '<span class=\"row-number\"></span>',attributes: {style: 'text-align:left;' },width: '6%'"));//kendo 表头
	    	res.add(new Conditions("procDefId", "VARCHAR", "流程定义ID", null, null, false, true, true, true, "wood.def.wfDefineID","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("consignercn", "VARCHAR", "委托方", null, null, false, true, true, true, "wood.depute.consignercn","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("assigneecn", "VARCHAR", "受托方", null, null, false, true, true, true, "wood.depute.assigneecn","width: \"11%\""));//kendo 表头
	    	// The Kendo grid formats the date columns on the client as yyyy-MM-dd from the raw
	    	// value, whereas the default grid below types them as DATE and uses the page's
	    	// dateFormatter.
	    	res.add(new Conditions("startDate", "VARCHAR", "委托开始时间", null, null, false, true, true, true, "wood.depute.consignStartDate","width: \"11%\",template: function(data){  return kendo.format(\"{0: yyyy-MM-dd}\", new Date(data.startDate));}"));//kendo 表头 createtime
	    	res.add(new Conditions("endDate", "VARCHAR", "委托结束时间", null, null, false, true, true, true, "wood.depute.consignEndDate","width: \"11%\",template: function(data){  return kendo.format(\"{0: yyyy-MM-dd}\", new Date(data.endDate));}"));//kendo 表头
	    	res.add(new Conditions("createTime", "VARCHAR", "创建时间", null, null, false, true, true, true, "wood.depute.createTime","width: \"11%\",template: function(data){  return kendo.format(\"{0: yyyy-MM-dd}\", new Date(data.createTime));}"));//kendo 表头
			
			
			tempURI = RequestContext.getRequest().getRequestURI()+"?pageUI="+pageUI;
			String userid = SessionUtil.getCurrSessUser().getUserID();
			List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res,userid,tempURI,"kendo委托设置");
			
			PageConditions<?> pageConditions = new PageConditions();
			pageConditions.setTempURI(tempURI);
			pageConditions.setUserid(userid);
			pageConditions.setConditions(conditions);
			
			mav.addObject("pageConditions", pageConditions);
		}else{

			Conditions[] res = { new Conditions("id", "VARCHAR", "委托ID", null, null, false, false, false, true, "wood.depute.id","checkbox:true"), 
					new Conditions("procDefId", "VARCHAR", "流程定义ID", null, null, false, true, true, true, "wood.def.wfDefineID","align:'left',width:10,sortable:true"),
					new Conditions("consignercn", "VARCHAR", "委托方", null, null, false, true, true, true, "wood.depute.consignercn","align:'left',width:15,sortable:true"),
					new Conditions("assigneecn", "VARCHAR", "受托方", null, null, false, true, true, true, "wood.depute.assigneecn","align:'left',width:15,sortable:true"),
					new Conditions("startDate", "DATE", "委托开始时间", null, null, false, true, true, true, "wood.depute.consignStartDate","align:'left',width:10,sortable:true,formatter:dateFormatter"),
					new Conditions("endDate", "DATE", "委托结束时间", null, null, false, true, true, true, "wood.depute.consignEndDate","align:'left',width:10,sortable:true,formatter:dateFormatter"),
					new Conditions("createTime", "DATE", "创建时间", null, null, false, true, true, true, "wood.depute.createTime","align:'left',width:10,sortable:true,formatter:dateFormatter"),};
			
			tempURI = RequestContext.getRequest().getRequestURI();
			List<Conditions> conditions=	getQueryConditionFacade().getConditionsList(res,SessionUtil.getCurrSessUser().getUserID(),RequestContext.getRequest().getRequestURI(),"委托设置");
			mav.addObject("conditions", conditions);
		}
		return mav;
	}
	
	
	
	/**
	 * description：消息列表
	 */
	@RequestMapping("/usualmessage/main")
	@ResponseBody
	public ModelAndView usualmessageMain(){
		// Circulated-message list page, backed by usualMessageQuery and alreadyReadList.
		ModelAndView mav = new ModelAndView("taskconsole/usualmessage/main");
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		if(isPageUI(pageUI)){//说明需要使用自定义的页面UI
			mav.setViewName("/taskconsole/"+pageUI+"/usualmessage/main");
			
			List<Conditions> res = new ArrayList<Conditions>();
			res.add(new Conditions("id", "VARCHAR", "ID", null, null, false,false, false, true, "sortable:false,selectable: true, width: '3%'"));  //kendo 表头
	    	res.add(new Conditions("xuhao", "VARCHAR", "序号", null, null, false,false, false, true, "wood.task.xuhao","template: '<span class=\"row-number\"></span>',attributes: {style: 'text-align:left;' },width: '6%'"));//kendo 表头
	    	// This constructor form also takes a database column name ("mesg_name", "create_time")
	    	// after the key, which ties the grid field to the stored column.
	    	res.add(new Conditions("mesgName", "mesg_name", "VARCHAR", "消息名称", null, null, false, true, true, true, "消息名称","width: \"11%\""));//kendo 表头
	    	res.add(new Conditions("idea", "VARCHAR", "消息内容", null, null, false, true, true, true, "消息内容","width: \"16%\""));//kendo 表头
	    	res.add(new Conditions("reader", "VARCHAR", "人员姓名", null, null, false, true, true, true, "人员姓名","width: \"10%\""));//kendo 表头
	    	res.add(new Conditions("createTime", "create_time", "TIMESTAMP", "消息创建时间", null, null, false, true, true, true, "消息创建时间","width: \"10%\",template: function(data){  return kendo.format(\"{0: yyyy-MM-dd HH:mm:ss}\", new Date(data.createTime));}"));//kendo 表头
			
			
			tempURI = RequestContext.getRequest().getRequestURI()+"?pageUI="+pageUI;
			String userid = SessionUtil.getCurrSessUser().getUserID();
			List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res,userid,tempURI,"kendo消息列表");
			
			PageConditions<?> pageConditions = new PageConditions();
			pageConditions.setTempURI(tempURI);
			pageConditions.setUserid(userid);
			// New messages come first by default, matching the create_time desc order set in the
			// list endpoints.
			pageConditions.setKendosort(" create_time desc ");
			pageConditions.setConditions(conditions);
			
			mav.addObject("pageConditions", pageConditions);
		}else{

			Conditions[] res = { 
					new Conditions("id", "VARCHAR", "ID", null, null, false, false, false, true, "wood.depute.id","checkbox:true"), 
					new Conditions("xuhao", "VARCHAR", "序号", null, null, false,false, false, true, "wood.task.xuhao","template: '<span class=\"row-number\"></span>',attributes: {style: 'text-align:left;' },width: '6%'"),//kendo 表头
			    	new Conditions("mesgName", "mesg_name", "VARCHAR", "消息名称", null, null, false, true, true, true, "消息名称","align:'left',width:10,sortable:true"),
					new Conditions("idea", "VARCHAR", "消息内容", null, null, false, true, true, true, "消息内容","align:'left',width:16,sortable:true"),
					new Conditions("reader", "VARCHAR", "人员姓名", null, null, false, true, true, true, "人员姓名","align:'left',width:10,sortable:true"),
					new Conditions("createTime", "create_time", "TIMESTAMP", "消息创建时间", null, null, false, true, true, true, "消息创建时间","align:'left',width:10,sortable:true,formatter:dateFormatter"),};
			
			tempURI = RequestContext.getRequest().getRequestURI();
			List<Conditions> conditions=	getQueryConditionFacade().getConditionsList(res,SessionUtil.getCurrSessUser().getUserID(),RequestContext.getRequest().getRequestURI(),"委托设置");
			mav.addObject("conditions", conditions);
		}
		return mav;
	}
	
	/**
	 * description：委托设置分页列表
	 * @param pageConditions
	 * @return
	 */
	@RequestMapping("/depute/list")
	@ResponseBody
	public PageConditions<ActRuDepute> query(@ModelAttribute PageConditions<ActRuDepute> pageConditions){
		// The request-bound conditions keep their paging and filters; only the table name is fixed
		// to the delegation table before TaskFacade runs the paged query.
		pageConditions.setTable("ACT_RU_DEPUTE");
		pageConditions = getTaskFacade().queryListByPageConditions(pageConditions);
		return pageConditions;
	}
	
	@RequestMapping("/usualMessage/list")
	@ResponseBody
	public PageConditions<ActRuUsualMessage> usualMessageQuery(@ModelAttribute PageConditions<ActRuUsualMessage> pageConditions){
		// Missing or non-positive paging falls back to page 1 with 5 rows.
		if(pageConditions.getPage()<=0){
			pageConditions.setPage(1);
		}
		if(pageConditions.getRows()<=0){
			pageConditions.setRows(5);
		}
		String userid = SessionUtil.getCurrSessUser().getUserID();
		// Only messages addressed to the current user, still effective (iseffective 'Y' or null)
		// and with a view path are listed; the user id is escaped before it is placed between the
		// quotes.
		String sqlHead = " select * from act_ru_usual_message where reader_code ='";
		String sqlTail = "' and  ( iseffective='Y' or iseffective is null)  and  viewpath is not null ";
		pageConditions.setTable(sqlHead+escapeSqlText(userid,false)+sqlTail);
		// The MySQL text is the same query in parentheses, so it can be used as a derived table;
		// it escapes with the MySQL rule, which also doubles backslashes.
		pageConditions.setTable_mysql(" ("+sqlHead+escapeSqlText(userid,true)+sqlTail+") ");
		pageConditions.setSort(" create_time ");
		pageConditions.setOrder(" desc ");
		pageConditions = getTaskFacade().queryActRuUsualMessageListByPageConditions(pageConditions);
		
		return pageConditions;
	}
	
	@RequestMapping("/usualMessage/alreadyReadList")
	@ResponseBody
	public PageConditions<ActRuUsualMessage> alreadyReadList(@ModelAttribute PageConditions<ActRuUsualMessage> pageConditions){
		
		String userid = SessionUtil.getCurrSessUser().getUserID();
		String sqlHead = " select * from act_ru_usual_message where reader_code ='";
		// The read list is the set that setMessageRead produces: iseffective 'N'. Paging here is
		// left as the request sent it.
		String sqlTail = "' and  iseffective='N'  and  viewpath is not null ";
		pageConditions.setTable(sqlHead+escapeSqlText(userid,false)+sqlTail);
		pageConditions.setTable_mysql(" ("+sqlHead+escapeSqlText(userid,true)+sqlTail+") ");
		pageConditions.setSort(" create_time ");
		pageConditions.setOrder(" desc ");
		pageConditions = getTaskFacade().queryActRuUsualMessageListByPageConditions(pageConditions);
		
		return pageConditions;
	}
	
	
	@RequestMapping("/usualMessage/getMessage")
	public ModelAndView getMessage(@RequestParam("id") String id){
		ModelAndView mav = new ModelAndView("taskconsole/usualmessage/showMessage");
		// Without an id the default view renders with no message object.
		if(id==null){
			return mav;
		}
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/usualmessage/showMessage");
		}
		ActRuUsualMessage actRuUsualMessage = getTaskFacade().getActRuUsualMessage(id);
		// A message that does not belong to the current user is replaced by null, so the view gets
		// an empty "obj" and not an error.
		if(!isOwnMessage(actRuUsualMessage)){
			actRuUsualMessage = null;
		}
		mav.addObject("obj", actRuUsualMessage);
		return mav;
	}
	
	/** 只能查看、阅读自己的传阅消息 */
	private static boolean isOwnMessage(ActRuUsualMessage message){
		// True only if the message exists and its reader code equals the session user's id; a null
		// message gives false.
		return message != null && SessionUtil.getCurrSessUser().getUserID().equals(message.getReaderCode());
	}
	
	@RequestMapping("/usualMessage/setMessageRead")
	@ResponseBody
	public String setMessageRead(@RequestParam("id") String id){
		if(id==null){
			return ConstDefine.error;
		}
		// The message is loaded first so that the ownership check can run before any update; a
		// foreign or missing id gives the error constant.
		if(!isOwnMessage(getTaskFacade().getActRuUsualMessage(id))){
			return ConstDefine.error;
		}
		// A fresh object holding only the id, the flag and the read time is passed to
		// saveOrupdate; setting iseffective to "N" moves the message from the unread list to
		// alreadyReadList.
		ActRuUsualMessage actRuUsualMessage = new ActRuUsualMessage();
		actRuUsualMessage.setId(id);
		actRuUsualMessage.setIseffective("N");
		actRuUsualMessage.setReadTime(DateUtil.stringToTimestamp(DateUtil.getCurrDateTime()));
		getTaskFacade().saveOrupdateActRuUsualMessage(actRuUsualMessage);
		
		return ConstDefine.success;
	}
	

	/**
	 * 
	 * description：根据id 删除委托设置
	 * @return
	 */
	@RequestMapping("/depute/deleteDeputeChecked")
	@ResponseBody
	public String deleteDeputeChecked(@RequestParam("ids") String[] ids){
		// Each id is parsed with Integer.valueOf; a non-numeric id throws NumberFormatException
		// partway through, after the earlier ids in the array have already been deleted.
		for(String id:ids){
			getTaskFacade().deleteActRuDeputeByPrimaryKey(Integer.valueOf(id));
		}
		return ConstDefine.success;
	}
	
	@RequestMapping("/depute/addDepute")
	public ModelAndView addDepute(@ModelAttribute("actRuDepute")ActRuDepute actRuDepute){
		ModelAndView mav = new ModelAndView("taskconsole/depute/input");
		// Without a process definition id the empty input form is returned and nothing is saved.
		if(actRuDepute.getProcDefId()==null){
			return mav;
		}
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("procDefId", actRuDepute.getProcDefId());
		map.put("currtDate", new Date());
		map.put("DEPUTETYPE",actRuDepute.getDeputeType());
		
		// Existing delegations are fetched once, by the comma-joined id string, the current date
		// and the delegation type; saveActRuDepute then looks in this one list for parent chains.
		List<ActRuDepute> list = getTaskFacade().queryDeputeByProcDefId(map);
		// Several definitions can be delegated at once: "p1,,p2" saves one record for p1 and one
		// for p2, and empty pieces are skipped.
		String [] defids = actRuDepute.getProcDefId().split(",");
		if(defids!=null){
			for(String defid:defids){
				if(defid==null || "".equals(defid)){
					continue;
				}
				// The same bound object is reused for every definition id and changed on each
				// pass, so after the loop it holds the last id; that object is what the view gets
				// as "obj".
				actRuDepute.setProcDefId(defid);
				saveActRuDepute(actRuDepute, list);
			}
		}

		// Tells the input page to refresh the page that opened it.
		mav.addObject("refushParent", "yes");
		mav.addObject("obj", actRuDepute);
		return mav;
	}
	
	
	/**
	 * 
	 * description：保存委托设置
	 * @return
	 */
	@RequestMapping("/depute/addDeputeAjax")
	@ResponseBody
	public String addDeputeAjax(@ModelAttribute("actRuDepute")ActRuDepute actRuDepute){
		// Same save flow as addDepute, answering with the success or error constant for script
		// callers instead of a view.
		if(actRuDepute.getProcDefId()==null){
			return ConstDefine.error;
		}
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("procDefId", actRuDepute.getProcDefId());
		map.put("currtDate", new Date());
		map.put("DEPUTETYPE",actRuDepute.getDeputeType());
		List<ActRuDepute> list = getTaskFacade().queryDeputeByProcDefId(map);
		String [] defids = actRuDepute.getProcDefId().split(",");
		if(defids!=null){
			for(String defid:defids){
				if(defid==null || "".equals(defid)){
					continue;
				}
				actRuDepute.setProcDefId(defid);
				saveActRuDepute(actRuDepute, list);
			}
		}
		return ConstDefine.success;
	}
	
	
	/**
	 * Sets the chain string, fills a missing start date, then inserts or updates. The chain starts
	 * as ":" plus the consigner; if a listed delegation for the same definition has this consigner
	 * as its assignee, the parent's chain is extended instead.
	 */
	private void saveActRuDepute(ActRuDepute actRuDepute,List<ActRuDepute> list){
		actRuDepute.setDeputeTree(":"+actRuDepute.getConsigner());
		for(ActRuDepute depute:list){
			// Only the first matching parent is used. Example: A delegated to B with chain ":A";
			// when B now delegates to C, the chain becomes ":A||:B".
			if(depute!=null && depute.getProcDefId().equals(actRuDepute.getProcDefId()) && depute.getAssignee()!=null &&depute.getAssignee().equals(actRuDepute.getConsigner())){
				String ptree = depute.getDeputeTree();
				if(ptree==null || "".equals(ptree)){
					actRuDepute.setDeputeTree(":"+actRuDepute.getConsigner());
				}else{
					actRuDepute.setDeputeTree(ptree+"||:"+actRuDepute.getConsigner());
				}
				break;
			}
		}
		
		// A missing start date means the delegation starts now.
		if(actRuDepute.getStartDate()==null){
			actRuDepute.setStartDate(new Date());
		}
		
			// A non-empty id updates the existing row; otherwise a new row is inserted.
			if(actRuDepute.getId()!=null && !"".equals(actRuDepute.getId())){
			getTaskFacade().updateByPrimaryKey(actRuDepute);
		}else{
			getTaskFacade().insert(actRuDepute);
		}
	}
	
	@RequestMapping("/depute/checkActRuDepute")
	@ResponseBody
	public String checkActRuDepute(@ModelAttribute("actRuDepute")ActRuDepute actRuDepute){
		// Checks a proposed delegation against those found for its definition id and the current
		// date, and answers with the success constant or a message that describes the conflict.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("procDefId", actRuDepute.getProcDefId());
		map.put("currtDate", new Date());
		List<ActRuDepute> list1 = getTaskFacade().queryDeputeByProcDefId(map);
		// With no existing delegations there is nothing to conflict with.
		if(list1==null || list1.size()==0){
			return ConstDefine.success;
		}
		List<ActRuDepute> list = new ArrayList<ActRuDepute>();
		// The record being edited (same id) is left out so that it is not compared with itself; a
		// new record with a null id is compared with all.
		for(ActRuDepute depute:list1){
			if(depute!=null && (actRuDepute.getId()==null ||
					actRuDepute.getId().compareTo(depute.getId())!=0)){
				list.add(depute);
			}
		}
		
		// Same consigner with an overlapping period is reported as a repeated delegation.
		for(ActRuDepute depute:list){
			if(depute!=null && depute.getConsigner()!=null && 
					depute.getConsigner().equals(actRuDepute.getConsigner())){
				if(!checkDeputeTimeOK(depute, actRuDepute)){
					return actRuDepute.getProcDefId()+"流程中，委托人"+actRuDepute.getConsigner()+"不能重复委托！";
				}
			}
		}
		
		// Cycle check: an existing delegation whose assignee is the new consigner and whose chain
		// contains ":" plus the new assignee. Example: A→B exists with chain ":A"; a new B→A finds
		// ":A" in the chain and is refused if the periods overlap.
		for(ActRuDepute depute:list){
			if(depute!=null && depute.getAssignee()!=null && 
					depute.getAssignee().equals(actRuDepute.getConsigner())){
				String ptree = depute.getDeputeTree();
				if(ptree!=null && ptree.indexOf(":"+actRuDepute.getAssignee())>=0){
					//存在委托死循环
					if(!checkDeputeTimeOK(depute, actRuDepute)){
						return actRuDepute.getProcDefId()+"流程中，委托人"+actRuDepute.getConsigner()+"与受托人"+actRuDepute.getAssignee()+"出现委托死循环！";
					}
				}
			}
		}
		
		// Tests the same condition from the chain's side and words the message from the assignee's
		// side.
		for(ActRuDepute depute:list){
			if(depute!=null && depute.getDeputeTree()!=null){
				String assignee_ = depute.getAssignee();
				if(depute.getDeputeTree().indexOf(":"+actRuDepute.getAssignee())>=0 && (assignee_!=null && 
						assignee_.equals(actRuDepute.getConsigner()))){
					//存在委托死循环
					if(!checkDeputeTimeOK(depute, actRuDepute)){
						return actRuDepute.getProcDefId()+"流程中，受托人"+actRuDepute.getAssignee()+"与委托人"+actRuDepute.getConsigner()+"出现委托死循环！";
					}
				}
			}
		}
		
		// A last pass over the same consigner, with its own message, for a period that overlaps
		// one already set.
		for(ActRuDepute depute:list){
			if(actRuDepute.getConsigner()!=null && actRuDepute.getConsigner().equals(depute.getConsigner())){
				if(!checkDeputeTimeOK(depute, actRuDepute)){
					return actRuDepute.getProcDefId()+"流程中，委托人"+actRuDepute.getConsigner()+"已经在某个时间段重复委托，不需要再创建委托！";
				}
			}
		}
		return ConstDefine.success;
	}
	
	/** 自定义页面UI只取一级目录名，不含路径分隔符和 .. */
	private static boolean isPageUI(String pageUI){
		// Allows only a plain folder name for building view paths; null is rejected but an empty
		// string passes, which is why taskDetail also checks for "".
		return null!=pageUI && !pageUI.contains("/") && !pageUI.contains("\\") && !pageUI.contains("..");
	}
	
	/**
	 * Returns false when the two delegation periods overlap; an open end date counts as running
	 * forever. As a side effect it sets a missing start date on the proposed record to now.
	 */
	private boolean checkDeputeTimeOK(ActRuDepute depute,ActRuDepute actRuDepute){
		if(actRuDepute.getStartDate()==null){
			actRuDepute.setStartDate(new Date());
		}
		if(depute.getEndDate()!=null){
			if(actRuDepute.getEndDate()!=null){
				// Both periods closed: overlap when new start ≤ old end and new end ≥ old start.
				// Example: old 1–10, new 5–15: 5 ≤ 10 and 15 ≥ 1, so false.
				if(actRuDepute.getStartDate().compareTo(depute.getEndDate())<=0 && actRuDepute.getEndDate().compareTo(depute.getStartDate())>=0){
					return false;
				}
			}else{
				// New period open-ended: it overlaps unless it starts after the old end.
				if(actRuDepute.getStartDate().compareTo(depute.getEndDate())<=0){
					return false;
				}
			}
		}else{
			// Old period open-ended: an open new period always overlaps; a closed one overlaps if
			// it ends on or after the old start.
			if(actRuDepute.getEndDate()==null){
				return false;
			}else{
				if(actRuDepute.getEndDate().compareTo(depute.getStartDate())>=0){
					return false;
				}
			}
		}
		return true;
	}
	
	@RequestMapping("/depute/input")
	public ModelAndView input(){
		// Opens the delegation form, empty when objID is missing or empty and filled with the
		// stored record otherwise.
		String objID = RequestContext.getRequest().getParameter("objID");
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		
		ModelAndView mav = new ModelAndView("taskconsole/depute/input");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/depute/input");
		}
		if(objID==null || "".equals(objID)){
			return mav;
		}
		// objID must be numeric; Integer.valueOf throws on anything else.
		ActRuDepute obj = getTaskFacade().queryActRuDeputeByPrimaryKey(Integer.valueOf(objID));
		mav.addObject("obj", obj);
		return mav;
	}
	
	@RequestMapping("/depute/deputeProcDeflist")
	@ResponseBody
	public List<Map<String, Object>> deputeProcDeflist(){
		// Supplies the rows for the process-definition picker on the delegation form, as key/value
		// maps from TaskFacade.
		return getTaskFacade().deputeProcDeflist();
	}
	
	
	@RequestMapping("/depute/detail")
	public ModelAndView detail(){
		// Read-only counterpart of input, with the same objID handling and the same custom-UI
		// rule.
		String objID = RequestContext.getRequest().getParameter("objID");
		
		ModelAndView mav = new ModelAndView("taskconsole/depute/detail");
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/depute/detail");
		}
		if(objID==null || "".equals(objID)){
			return mav;
		}
		ActRuDepute obj = getTaskFacade().queryActRuDeputeByPrimaryKey(Integer.valueOf(objID));
		mav.addObject("obj", obj);
		return mav;
	}
	
	
	/**
	 * description：查询当前登录用户的待办任务
	 * @param pageConditions
	 * @param request
	 * @return
	 */
	@RequestMapping("/task/todo/toDoTasks")
	@ResponseBody
	public PageConditions<Map<String,Object>> queryAllTodoTasks(PageConditions<Map<String,Object>> pageConditions,HttpServletRequest request)throws Exception{
		// Takes the current session user's id and display name and the optional status filter,
		// then runs queryTodoTasks.
		String userId = SessionUtil.getCurrSessUser().getUserID();
		String status = request.getParameter("status");
		
		String currentUserName = SessionUtil.getCurrSessUser().getUserName();	
		pageConditions = queryTodoTasks(pageConditions, userId,status,currentUserName);
		return pageConditions;
	}

	/**
	 * 
	 * @param pageConditions
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public PageConditions<Map<String,Object>> queryTodoTasks(PageConditions<Map<String,Object>> pageConditions,String userId,String status,String currentUserName) throws Exception{
		// Builds the to-do SQL for both databases, pages through it, then adds per-row link data.
		// A missing page becomes 1 and missing rows become 100000.
		if(pageConditions.getPage()<=0){
			pageConditions.setPage(1);
		}
		if(pageConditions.getRows()<=0){
			pageConditions.setRows(100000);
		}
		// The core task selection is built twice because the user id is escaped differently for
		// Oracle and MySQL.
		String coreTable = todoCoreTable(status, escapeSqlText(userId,false));
		String coreTableMysql = todoCoreTable(status, escapeSqlText(userId,true));
		
		// Status text: no assignee gives "待签收" (to claim); an assignee without an owner gives
		// "待处理" (to do); otherwise "委托-待处理" (delegated, to do). The MySQL CASE below gives the
		// same three results.
		String sqlmiddle_ora = " decode(t.assignee_,null,'待签收',decode(t.owner_,NULL,'待处理','委托-待处理')) statuscn,to_char(t.create_time_,'yyyy-MM-dd HH24:mi:ss') createtime ";
		String sqlmiddle_mysql = " (case when  t.assignee_  is null then '待签收' when   t.assignee_  is not null and t.owner_ is null then '待处理' else  '委托-待处理'  end)  statuscn,date_format(t.create_time_,'%Y-%m-%d %T') createtime ";
		
		// The display name of the current user is written into each row as a quoted literal
		// "assignee" column and is not read from the task.
		String sqlOracleStartx = "select distinct t.id_ id,t.name_ name, def.name_ pdname,def.id_ defid,t.proc_inst_id_ instid,t.priority_ priority,'"+escapeSqlText(currentUserName,false)+"' assignee,pre.description_ preview,";
		String sqlMysqlStartx = "select distinct t.id_ id,t.name_ name, def.name_ pdname,def.id_ defid,t.proc_inst_id_ instid,t.priority_ priority,'"+escapeSqlText(currentUserName,true)+"' assignee,"+ToolUtil.AUX_ACT_RU_PREVIEW_2;
		// Only tasks with suspension_state_ = 1 are listed, joined to their definition for the
		// name and left-joined to the preview table so that tasks without a preview still appear.
		String sqlendxOracle = " ,t.task_state,t.sendusername from ("+coreTable+") t join act_re_procdef def on def.id_=t.proc_def_id_ left join "+ToolUtil.ACT_RU_PREVIEW_EACH_INST+" pre  "+
		" on pre.proc_inst_id_ = t.proc_inst_id_ and pre.proc_def_id_=t.proc_def_id_  where t.suspension_state_ = 1  order by priority asc,createtime desc ";
		String sqlendxMysql = " ,t.task_state,t.sendusername from ("+coreTableMysql+") t join ACT_RE_PROCDEF def on def.id_=t.proc_def_id_ left join "+ToolUtil.ACT_RU_PREVIEW_EACH_INST+" pre  "+
		" on pre.proc_inst_id_ = t.proc_inst_id_ and pre.proc_def_id_=t.proc_def_id_  "+ToolUtil.AUX_ACT_RU_PREVIEW_1+" where t.suspension_state_ = 1  order by priority asc,createtime desc ";		
 				
		pageConditions.setTable(sqlOracleStartx+sqlmiddle_ora+sqlendxOracle);
		pageConditions.setTable_mysql(sqlMysqlStartx+sqlmiddle_mysql+sqlendxMysql);
		// The Kendo sort string matches the SQL order: priority ascending, newest first within a
		// priority.
		pageConditions.setKendosort(" priority asc,createtime desc ");
		pageConditions =  getTaskFacade().queryByPageConditions(pageConditions);
		
		List<Map<String,Object>> results = pageConditions.getResults();
		if(results!=null && !results.isEmpty()){
			for(Map<String,Object> result:results){
				if(result==null){
					continue;
				}
				String defid = (String)result.get("defid");
				String taskid = (String)result.get("id");
				String instid = (String)result.get("instid");
				// For each row, setUriToOutSys returns extra fields built from definition,
				// instance, user and task ids, and putAll merges them into the row map,
				// overwriting any key of the same name.
				Map<String,Object> res = getTaskFacade().setUriToOutSys(defid, instid,userId,taskid);
				String preview = (String)result.get("preview");
				if(preview!=null && !preview.isEmpty() && preview.indexOf("???")>0){
				}
				result.putAll(res);
				
				
			}
		}
		
		return pageConditions;
	}
	
	
	
	/**
	 * description：我启动的流程实例
	 * @return
	 */
	@RequestMapping("/history/procInstStartByMe")
	@ResponseBody
	public PageConditions<Map<String,Object>> procInstByMe_list(PageConditions<Map<String,Object>> pageConditions,HttpServletRequest request){
		// Uses the session user's id; the overload below takes any user id.
		String userId = SessionUtil.getCurrSessUser().getUserID();
		return procInstByMe_list(pageConditions,userId);
	}

	/**
	 * 
	 * description：查询指定用户启动的流程实例
	 * @param pageConditions
	 * @param userId
	 * @return
	 */
	public PageConditions<Map<String,Object>> procInstByMe_list(PageConditions<Map<String,Object>> pageConditions,String userId){
		
		// Lists historic process instances whose start user is userId, with definition name and
		// preview, formatted times, a running/ended state and an active/suspended state.
		String sqlstartx = "select distinct t.id_ id,t.proc_inst_id_ procinstid , t.proc_def_id_ prodefid,def.name_  prodefname,pre.description_ preview,";
		// An instance with no end time counts as running; suspension state '1' maps to the active
		// label, '2' to the suspended label, and any other value is shown as it is.
		String sqlmiddle_ora = " to_char(t.start_time_,'yyyy-MM-dd HH24:mi:ss') starttime,to_char(t.end_time_,'yyyy-MM-dd HH24:mi:ss') endtime,  decode(t.end_time_,null,'"+ConstDefine.runCN+"','"+ConstDefine.endCN+"') activestate," +
				"decode(t.suspension_state_,'1','"+ConstDefine.acitveCN+"','2','"+ConstDefine.suspendCN+"',t.suspension_state_) suspendedstate ";
		String sqlmiddle_mysql = " date_format(t.start_time_,'%Y-%m-%d %T') starttime,date_format(t.end_time_,'%Y-%m-%d %T') endtime,(case when t.end_time_ is null then '"+ConstDefine.runCN+"' else '"+ConstDefine.endCN+"' end) activestate , " +
				"(case t.suspension_state_ when '1' then '"+ConstDefine.acitveCN+"' when '2' then '"+ConstDefine.suspendCN+"' else t.suspension_state_ end) suspendedstate ";
		// The inner select left-joins the runtime execution table to take suspension_state_, so an
		// instance with no execution row still appears, with a null suspension state.
		String sqlendx = " from "+
				" (select  distinct ex.suspension_state_,tt.ID_,tt.PROC_INST_ID_,tt.BUSINESS_KEY_,tt.PROC_DEF_ID_,tt.START_TIME_,tt.END_TIME_,tt.DURATION_,tt.START_USER_ID_,tt.START_ACT_ID_,tt.END_ACT_ID_,tt.SUPER_PROCESS_INSTANCE_ID_,tt.DELETE_REASON_,tt.TENANT_ID_,tt.NAME_ from ACT_HI_PROCINST tt left join ACT_RU_EXECUTION ex on ex.proc_inst_id_=tt.proc_inst_id_) t join ACT_RE_PROCDEF def on def.id_=t.proc_def_id_ left join "+
				ToolUtil.ACT_RU_PREVIEW_EACH_INST+" pre    on pre.proc_inst_id_ = t.proc_inst_id_ and pre.proc_def_id_=t.proc_def_id_  "+
				"where  t.start_user_id_='";
		// The escaped user id sits between sqlendx, which ends with an opening quote, and this
		// tail, which closes it.
		String sqlendxTail = "'  order by starttime desc ";
		pageConditions.setTable(sqlstartx+sqlmiddle_ora+sqlendx+escapeSqlText(userId,false)+sqlendxTail);
		pageConditions.setTable_mysql(sqlstartx+sqlmiddle_mysql+sqlendx+escapeSqlText(userId,true)+sqlendxTail);
		pageConditions.setSort("starttime");
		pageConditions.setOrder("desc");
		// The sort field set here is the starttime alias of the select.
		pageConditions =  getTaskFacade().queryByPageConditions(pageConditions);
		
		return pageConditions;
	}
	
	/**
	 * 查询当前登录用户已完成的任务
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/task/finished")
	@ResponseBody
	public PageConditions<Map<String, Object>> queryTaskfinished(PageConditions<Map<String, Object>> pageConditions,HttpServletRequest request)throws Exception{
		// queryStyle is passed on unchanged; only "distinct" changes the query.
		String queryStyle = request.getParameter("queryStyle");
		String userId = SessionUtil.getCurrSessUser().getUserID();
		return queryTaskfinished(pageConditions,userId,queryStyle);
	}
	
	public PageConditions<Map<String, Object>> queryTaskfinished(PageConditions<Map<String, Object>> pageConditions,String userId) throws Exception{
		// Two-argument form for callers that always want the ungrouped list.
		return queryTaskfinished(pageConditions,userId,null);
	}
	
	public PageConditions<Map<String, Object>> queryTaskfinished(PageConditions<Map<String, Object>> pageConditions,String userId,String queryStyle) throws Exception{
		
		// Lists historic tasks with an end time whose assignee is userId, newest end time first
		// within each priority.
		String sql_mysql = "select distinct t.id_ id,t.name_ name, def.name_ pdname,pre.description_ preview,t.priority_ priority,  date_format(t.start_time_,'%Y-%m-%d %T') starttime,date_format(t.end_time_,'%Y-%m-%d %T') endtime,def.version_ pdversion  from ACT_HI_TASKINST t join ACT_RE_PROCDEF def on def.id_=t.proc_def_id_ left join "+
		ToolUtil.ACT_RU_PREVIEW_EACH_INST+" pre  on pre.proc_inst_id_ = t.proc_inst_id_ and pre.proc_def_id_=t.proc_def_id_   where t.end_time_ is not null and t.assignee_='"+escapeSqlText(userId,true)+"'  order by priority asc,endtime desc  ";
		String table = "select distinct t.id_ id,t.name_ name, def.name_ pdname,pre.description_ preview,t.priority_ priority,  to_char(t.start_time_,'yyyy-MM-dd HH24:mi:ss')  starttime, to_char(t.end_time_,'yyyy-MM-dd HH24:mi:ss') endtime,def.version_ pdversion  from act_hi_taskinst t join act_re_procdef def on def.id_=t.proc_def_id_ left join " +
				ToolUtil.ACT_RU_PREVIEW_EACH_INST+" pre  on pre.proc_inst_id_ = t.proc_inst_id_ and pre.proc_def_id_=t.proc_def_id_   where t.end_time_ is not null and t.assignee_='"+escapeSqlText(userId,false)+"'  order by priority asc,endtime desc  ";
		// In "distinct" mode rows are grouped by instance, definition name and task name with
		// max() over the rest. Example: a user who finished "审批" twice in one instance gets one
		// row with the later end time and the larger id. The MySQL form needs the derived-table
		// alias ttemp.
		if("distinct".equals(queryStyle)){
			table = "select procinstid,max(id) id,name,pdname,max(preview) preview,max(starttime) starttime,max(endtime) endtime,max(priority) priority, max(pdversion) pdversion  from " +
					"(select distinct t.id_ id,t.name_ name,def.name_ pdname,pre.description_ preview,  t.priority_ priority,to_char(t.start_time_, 'yyyy-MM-dd HH24:mi:ss') starttime, to_char(t.end_time_, 'yyyy-MM-dd HH24:mi:ss') endtime,def.version_ pdversion,t.proc_inst_id_ procinstid " +
					" from act_hi_taskinst t join act_re_procdef def on def.id_ = t.proc_def_id_ left join " +ToolUtil.ACT_RU_PREVIEW_EACH_INST+" pre on pre.proc_inst_id_ = t.proc_inst_id_  and pre.proc_def_id_ = t.proc_def_id_" +
					" where t.end_time_ is not null and t.assignee_ = '"+escapeSqlText(userId,false)+"')" +
					"   group by procinstid, pdname, name order by procinstid desc,priority asc,endtime desc";
			sql_mysql = "select procinstid,max(id) id,name,pdname,max(preview) preview,max(starttime) starttime,max(endtime) endtime,max(priority) priority, max(pdversion) pdversion  from " +
					"(select distinct t.id_ id,t.name_ name,def.name_ pdname,pre.description_ preview,  t.priority_ priority, date_format(t.start_time_,'%Y-%m-%d %T') starttime,date_format(t.end_time_,'%Y-%m-%d %T') endtime,def.version_ pdversion,t.proc_inst_id_ procinstid " +
					" from ACT_HI_TASKINST t join ACT_RE_PROCDEF def on def.id_ = t.proc_def_id_ left join " +ToolUtil.ACT_RU_PREVIEW_EACH_INST+" pre on pre.proc_inst_id_ = t.proc_inst_id_   and pre.proc_def_id_ = t.proc_def_id_" +
					" where t.end_time_ is not null and t.assignee_ = '"+escapeSqlText(userId,true)+"') ttemp" +
					"  group by procinstid, pdname, name order by procinstid desc,priority asc,endtime desc";
		}
		
		// Both texts are set, and the facade uses the one that fits the database in use.
		pageConditions.setTable(table);
		pageConditions.setTable_mysql(sql_mysql);
		pageConditions.setSort("endtime");
		pageConditions.setOrder("desc");
		pageConditions =  getTaskFacade().queryByPageConditions(pageConditions);
		
		return pageConditions;
	}
	
	
	
	
	/**
	 * description：查看任务
	 * @param request
	 * @return
	 */
	@RequestMapping("/viewTask")
	public ModelAndView showViewTask(HttpServletRequest request) {
		// Without an objID the landing view is shown in place of the task view.
		String taskID = request.getParameter("objID");
		ModelAndView mav = new ModelAndView();
		if(taskID==null || "".equals(taskID)){
			mav.setViewName("taskconsole/firstIn");
			return mav;
		}
		mav.setViewName("taskconsole/viewTasks");
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/viewTasks");
		}
		// showType defaults to "list" here, whereas showDoTask defaults to "tab".
		String showType = request.getParameter("showType");
		if(showType==null){
			showType = "list";
		}
		// The facade returns the historic task under "currTask" and the node list under "nodes";
		// the loop below fills each node's business URL before rendering.
		Map<String,Object> map = getTaskFacade().showViewTask(taskID,showType);
		HistoricTaskInstance currTask = (HistoricTaskInstance) map.get("currTask");
		List<ActReDefNode> nodes = (List<ActReDefNode>) map.get("nodes");
		if(nodes!=null && !nodes.isEmpty()){
			for(ActReDefNode node:nodes){
				// View-type nodes first look for a historic "showuri" variable of this task and
				// otherwise take the instance's "busiURL" start variable.
				if(ConstDefine.doTaskType_view.equals(node.getDoTaskType())){
					//优先使用流程变量中的showuri
					String url = getTaskFacade().findHistoryBussinessUrlInVariables(taskID,"showuri");
					if(url!=null && !"".equals(url)){
						node.setBussnessUrl(url);
						continue;
					}
					//否则采用启动时设置的流程变量busiURL
					String busiURL = getProInstFacade().findProcessInstanceVariableByInstId(currTask.getProcessInstanceId(), "busiURL");
					if(busiURL!=null && !"".equals(busiURL)){
						node.setBussnessUrl(busiURL);
					}
				}else if(node.getProcDefId()!=null && node.getProcDefId().startsWith("eachread:")){//会签，传阅，知悉需要使用参数showuri
					String url = getTaskFacade().findBussinessUrlInVariables(taskID,"showuri");
					if(url!=null && !"".equals(url)){
						node.setBussnessUrl(url);
					}
				}else if("usual".equals(node.getNodeType())){
					if(node.getBussnessUrl()==null || node.getBussnessUrl().isEmpty()){
						// A usual node with no URL gets the shared audit page through the jump
						// URL, e.g. nodeset "k1" gives
						// "/framework/jump?webKey=k1&uri=/usertask/taskwoodconsole/usual/audit/show";
						// a null nodeset drops the webKey part.
						String url = "/framework/jump?"+((node.getNodeset()==null)?"":("webKey="+node.getNodeset()+"&"))+"uri=/usertask/taskwoodconsole/usual/audit/show";
						node.setBussnessUrl(url);
					}
				}
			}
		}
		
		mav.addObject("nodes", nodes);
		mav.addObject("showType", map.get("showType"));
		mav.addObject("currTask", currTask);
		mav.addObject("curUserId", SessionUtil.getCurrSessUser().getUserID());
		return mav;
	}
	
	/**
	 * description：查看---历史已经完成的task
	 * @return
	 */
	@RequestMapping("/historicdetail")
	public ModelAndView historicdetail(){
		// Builds the business page URL for a finished task from the instance variable or the node
		// setting, then appends the identifying parameters.
		ModelAndView mav = new ModelAndView("/taskconsole/haveDone/detail");
		String taskID = RequestContext.getRequest().getParameter("objID");
		String showType = RequestContext.getRequest().getParameter("showType");
		String isBusiURL = RequestContext.getRequest().getParameter("isBusiURL");
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/haveDone/detail");
		}
		HistoricTaskInstance historyTask = null;
		try {
			historyTask=getTaskFacade().findHistoryTaskById(taskID);
			String procInstId = historyTask.getProcessInstanceId();
			mav.addObject("procInstId", procInstId);
		
			String busiURL = null;
			// The instance's busiURL variable is used only when the isBusiURL parameter is
			// present; otherwise the node definition is searched.
			if(isBusiURL!=null){
				busiURL = getProInstFacade().findProcessInstanceVariableByInstId(procInstId, "busiURL");
			}
			// The first node of this definition and task key with a non-empty URL wins; issave,
			// doTaskType and actId from that node are appended.
			if(busiURL==null){
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("procDefId", historyTask.getProcessDefinitionId());
				map.put("taskDefKey", historyTask.getTaskDefinitionKey());
				List<ActReDefNode> nodes = getProMngFacade().queryDefNodeByCondition(map);
				if(nodes!=null){
					for(ActReDefNode node:nodes){
						if(node==null || node.getBussnessUrl()==null || "".equals(node.getBussnessUrl())){
							continue;
						}else{
							busiURL = node.getBussnessUrl();
							if(busiURL.indexOf("?")<0){
								busiURL = busiURL+"?1=1";
							}
							busiURL += "&issave="+node.getUsualTasktitles()+"&doTaskType="+node.getDoTaskType()+"&actId="+node.getTaskDefKey();
							break;
						}
					}
				}
			}
			// "?1=1" is added to a URL with no query string so that each parameter can be appended
			// with "&"; e.g. "/biz/view" becomes "/biz/view?1=1&instId=...".
			if(busiURL.indexOf("?")<0){
				busiURL = busiURL+"?1=1";
			}
			busiURL += "&instId="+historyTask.getProcessInstanceId()+"&taskId="+historyTask.getId()+"&currActId="+historyTask.getTaskDefinitionKey()+"&showstyle=view";
			mav.addObject("busiURL", busiURL);
		} catch (Exception e) {
			// Any exception inside the block, including one from a missing URL, is printed, and
			// the view still renders with taskID and showType but without busiURL.
			e.printStackTrace();
		}

		
		mav.addObject("taskID", taskID);
		mav.addObject("showType", showType);
		return mav;
	}
	
	/**
	 * description：我发起的
	 * @return
	 * @throws Exception 
	 */
	@RequestMapping("/showStartByMe")
	public ModelAndView showStartByMe() throws Exception{
		// objID here is a process instance id, not a task id.
		ModelAndView mav = new ModelAndView("/taskconsole/startByMe/detail");
		String procInstId = RequestContext.getRequest().getParameter("objID");
		String showType = RequestContext.getRequest().getParameter("showType");
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/startByMe/detail");
		}
		// Only the instance's busiURL start variable is consulted; if it is null, no busiURL goes
		// to the view.
		String busiURL = getProInstFacade().findProcessInstanceVariableByInstId(procInstId, "busiURL");
		if(busiURL!=null){
			if(busiURL.indexOf("?")<0){
				busiURL = busiURL+"?1=1";
			}
			busiURL += "&instId="+procInstId;
			mav.addObject("busiURL", busiURL);
		}
		
		mav.addObject("procInstId", procInstId);
		
		mav.addObject("showType", showType);
		return mav;
	}

	
	/**
	 * description：我待办的
	 * @return
	 */
	@RequestMapping("/taskDetail")
	public ModelAndView taskDetail(HttpServletRequest request){
		// Entry page for handling one task: request flags are copied into the model, then the
		// historic task's definition and instance ids are added, and doTask fills in the nodes.
		ModelAndView mav = new ModelAndView("/taskconsole/todo/taskdetail");
		String outerclient = request.getParameter("outerclient");
		String taskID = request.getParameter("objID");
		String isCloseWindow = request.getParameter("isCloseWindow");
		String isClient = request.getParameter("isClient");
		String showType = request.getParameter("showType");
		String pageUI = request.getParameter("pageUI");
		String maxWind = request.getParameter("maxWind");
		String finished = request.getParameter("finished");
		// maxWind defaults to "0" so that the view always receives a value.
		maxWind = (maxWind==null)?"0":maxWind;
		mav.addObject("taskID", taskID);
		mav.addObject("maxWind", maxWind);
		mav.addObject("showType", showType);
		mav.addObject("isCloseWindow", isCloseWindow);
		mav.addObject("isClient", isClient);
		mav.addObject("pageUI", (pageUI==null)?"":pageUI);
		// A finished flag sent by the caller is used as given; otherwise TaskFacade is asked
		// whether the task is finished.
		if(finished!=null){
			mav.addObject("finished", finished);
		}else{
			boolean f = getTaskFacade().isTaskFinished(taskID);
			mav.addObject("finished", String.valueOf(f));
		}
		
		// outerclient "y" selects the outerclient page; a custom UI counts only if it passes
		// isPageUI and is not empty.
		if("y".equals(outerclient)){
			if(isPageUI(pageUI) && !"".equals(pageUI)){
				mav.setViewName("/taskconsole/"+pageUI+"/todo/outerclient");
			}else{
				mav.setViewName("/taskconsole/todo/outerclient");
			}
		}else{
			if(isPageUI(pageUI) && !"".equals(pageUI)){
				mav.setViewName("/taskconsole/"+pageUI+"/todo/taskdetail");
			}
		}

		System.out.println();
		HistoricTaskInstance currTask = null;
		try {
			// A failed lookup is printed, and the page goes on without defid and procInstId.
			currTask = getTaskFacade().findHistoryTaskById(taskID);
			mav.addObject("defid", currTask.getProcessDefinitionId());
			mav.addObject("procInstId", currTask.getProcessInstanceId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null userid is passed because doTask takes the id from the session.
		return doTask(mav,taskID,null,isCloseWindow,isClient,pageUI,showType);
	}
	
	@RequestMapping("/actDetail")
	public ModelAndView actDetail(HttpServletRequest request){
		// Shows one activity of an instance; if a business URL is found, the business-page view is
		// used in its place.
		ModelAndView mav = new ModelAndView("/taskconsole/trace/actdetail");
		String procDefId = request.getParameter("procDefId");
		String procIstid = request.getParameter("procIstid");
		String actId = request.getParameter("actId");
		String pageUI = request.getParameter("pageUI");
		String isBusiURL = RequestContext.getRequest().getParameter("isBusiURL");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/trace/actdetail");
		}
		String busiURL = null;
		if(isBusiURL!=null){
			busiURL = getProInstFacade().findProcessInstanceVariableByInstId(procIstid, "busiURL");
		}
		// The switch to busiActdetail replaces any custom UI view chosen above.
		if(busiURL!=null && !"".equals(busiURL)){
			if(busiURL.indexOf('?')<0){
				busiURL = busiURL+"?1=1";
			}
			busiURL += "&instId="+procIstid+"&currActId="+actId;
			mav.addObject("busiURL", busiURL);
			mav.setViewName("/taskconsole/trace/busiActdetail");
		}
		
		mav.addObject("procDefId", procDefId);
		mav.addObject("procIstid", procIstid);
		mav.addObject("actId", actId);
		return mav;
	}
	
	@RequestMapping("/trace/{procIstid}")
	public ModelAndView traceMain(@PathVariable String procIstid,HttpServletRequest request){
		// findProcessDefinitionByPid is given the instance id from the path; if no definition is
		// found, the view renders without ids.
		ModelAndView mav = new ModelAndView("taskconsole/trace/main");
		String pageUI = request.getParameter("pageUI");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/trace/main");
		}
		ProcessDefinition def = getProMngFacade().findProcessDefinitionByPid(procIstid);
		if(def==null){
			return mav;
		}
		mav.addObject("procDefId", def.getId());
		mav.addObject("procIstid",procIstid);
		
		return mav;
	}
	
	@RequestMapping("/trace/detail/{procIstid}")
	public ModelAndView tracePro(@PathVariable String procIstid){
		// Same lookup as traceMain with a fixed view and no custom-UI choice.
		ModelAndView mav = new ModelAndView("taskconsole/trace/detail");
		ProcessDefinition def = getProMngFacade().findProcessDefinitionByPid(procIstid);
		if(def==null){
			return mav;
		}
		mav.addObject("procDefId", def.getId());
		mav.addObject("procIstid",procIstid);
		
		return mav;
	}
	
	
	/**
	 * 查看流程图
	 * @param instanceId
	 * @param response
	 */
	@RequestMapping("/trace/auto/{executionId}")
	public void readResource(@PathVariable("executionId") String instanceId,HttpServletResponse response){
		// The no-cache headers and the zero Expires date make the browser fetch a fresh diagram
		// image each time.
		response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        response.setContentType("image/png");
        byte[] by;
		try {
			by = getTaskFacade().readResource(instanceId);
			if(by!=null){
				// The facade's bytes are decoded into an image and written back as PNG; null bytes
				// or a failed decode leave the body empty.
				BufferedImage image = ImageAndBytes.byteToBufferedImage(by);
		        if(image!=null){
		        	ImageIO.write(image, "png", response.getOutputStream());
		        }
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is printed and rethrown as an unchecked exception with a fixed message.
			throw new RuntimeException("获取流程图异常!");
		}
	}
	
	
	/**
	 * 获取流程图元素坐标
	 */
	@RequestMapping("/getProcessTrace")
	@ResponseBody
	public List<Map<String, Object>> getProcessTrace(@RequestParam String procDefId,@RequestParam String procIstid) throws Exception{
		// Returns the activity position data for drawing the trace on the diagram.
		List<Map<String, Object>> activityInfos = getTaskFacade().getProcessTrace(procDefId, procIstid);
		return activityInfos;
	}
	
	
	/**
	 * 获取流程图元素坐标
	 */
	@RequestMapping("/getPointInfo")
	@ResponseBody
	public List<Map<String, Object>> getPointInfo(@RequestParam String procDefId,@RequestParam String procIstid,@RequestParam String actId) throws Exception{
		// Same data restricted to one activity id.
		List<Map<String, Object>> activityInfos = getTaskFacade().getPointInfo(procDefId, procIstid, actId);
		return activityInfos;
	}
	
	@RequestMapping("/getActDetailInfo")
	public ModelAndView getActDetailInfo(@RequestParam String procDefId,@RequestParam String procIstid,@RequestParam String actId,HttpServletRequest request) throws Exception{
		ModelAndView mav = new ModelAndView("taskconsole/trace/actDetailInfo");
		String pageUI = request.getParameter("pageUI");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/trace/actDetailInfo");
		}
		List<Map<String, Object>> activityInfos = getTaskFacade().getActDetailInfo(procDefId, procIstid, actId);
		if(activityInfos!=null){
			// The last entry of the facade's list is split off as "activityInfo", and the
			// remaining entries go to the view as "activityInfos".
			Map<String, Object> activityInfo = activityInfos.get(activityInfos.size()-1);
			mav.addObject("activityInfo", activityInfo);
			activityInfos.remove(activityInfos.size()-1);
		}
		
		mav.addObject("activityInfos", activityInfos);
		return mav;
	}
	
	
	/**
	 * 签收
	 */
	@RequestMapping(value="task/claim/{taskid}")
	@ResponseBody
	public String claim(@PathVariable("taskid")String taskId)throws Exception{
		
		// Claims the task for the session user; the facade's answer string is returned as it is.
		String userId = SessionUtil.getCurrSessUser().getUserID();
		return getTaskFacade().claim(taskId, userId);
	}
	
	/**
	 * 完成任务
	 * @param taskId
	 * @param var
	 * @return
	 */
	@RequestMapping(value="complete/{taskId}",method={RequestMethod.POST, RequestMethod.GET})
	@ResponseBody
	public String complete(@PathVariable("taskId")String taskId,Variable var){
		// Completes the task with the request-bound variables; any exception becomes the error
		// constant.
		try {
			return getTaskFacade().complete(taskId, var);
		} catch (Exception e) {
			// The exception is the last element of the argument array, so SLF4J logs it with its
			// stack trace after filling the two placeholders.
			logger.error("error on complete task {}, variables={}", new Object[] { taskId, var.getVariableMap(), e });
	        return ConstDefine.error;
		}
	}
	
	/**
	 * description：驳回
	 * @param taskId
	 * @param _toTaskKey
	 * @return
	 */
	@RequestMapping("activity/jump")
	@ResponseBody
	public String jump(@RequestParam("taskId") String taskId,@RequestParam("toTaskKey") String _toTaskKey){
		// Moves the task to another node with an optional description; the display name of the
		// target is stored as the business state if the move succeeds.
		String toTaskKeyName = RequestContext.getRequest().getParameter("toTaskKeyName");
		String desc = RequestContext.getRequest().getParameter("desc");
		
		if(getTaskFacade().jump(taskId, _toTaskKey, desc)){
			// Passing a null instance id makes the update resolve the instance through the task's
			// history.
			updateBusinessInfoFromWorkflowInfo(null,taskId,toTaskKeyName,null);
			return ConstDefine.success;
		}
		
		return ConstDefine.error;
	}
	
	@RequestMapping("activity/showActUser")
	@ResponseBody
	public String showActUser(@RequestParam("taskId") String taskId,@RequestParam("toTaskKey") String _toTaskKey){
		// Returns the assignee recorded for the target node, or an empty string.
		Map<String, Object> act = getTaskFacade().getActAssignee(taskId, _toTaskKey);
		
		if(act!=null){
			return (String)act.get("assignee");
		}
		
		return "";
	}
	
	@RequestMapping("activity/chooseJumpNext/{taskId}")
	public ModelAndView chooseJumpNext(@PathVariable("taskId") String taskId){
		ModelAndView mav = new ModelAndView("taskconsole/jump");
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/jump");
		}
		// The candidate forward targets go straight to the shared jump view under "map".
		List<Map<String,String>> rl = getTaskFacade().chooseJumpNext(taskId);
		mav.addObject("map", rl);
		mav.addObject("taskId", taskId);
		return mav;
	}
	
	@RequestMapping("activity/chooseJumpBack/{taskId}")
	public ModelAndView chooseJumpBack(@PathVariable("taskId") String taskId){
		ModelAndView mav = new ModelAndView("taskconsole/jump");
		
		String jumptype = RequestContext.getRequest().getParameter("jumptype");//jumpforward
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/jump");
		}
		// Lists nodes the task can return to, optionally limited by node order for "jumpforward"
		// or "back".
		List<Map<String,String>> rl1 = getTaskFacade().chooseJumpBack(taskId);
		List<Map<String,String>> rl = new ArrayList<Map<String,String>>();
		List<Map<String,String>> lrl = new ArrayList<Map<String,String>>();//最终需要展示在界面上的列表
		for(Map<String,String> r:rl1){
			// Candidates with no id or an id longer than three characters are dropped before any
			// ordering is applied.
			if(r==null || r.get("id")==null || r.get("id").length()>3){
				continue;
			}else{
				rl.add(r);
			}
		}
		// For the two ordered modes each candidate is tagged with its node index, and the current
		// task's index is taken from the node whose key matches.
		if("jumpforward".equals(jumptype) || "back".equals(jumptype)){
			HistoricTaskInstance currTask = getTaskFacade().findHistoryTaskById(taskId);
			if(currTask!=null){
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("procDefId", currTask.getProcessDefinitionId());
				List<ActReDefNode> nodes = getProMngFacade().queryDefNodeByCondition(map);
				if(nodes!=null){
					// Stays -1 if no node matches the current task key, so forward then keeps
					// every tagged candidate and back keeps none.
					Integer currtaskIndex = -1;
					for(ActReDefNode node:nodes){
						if(node==null || node.getTaskDefKey()==null){
							continue;
						}
						if(node.getTaskDefKey().equals(currTask.getTaskDefinitionKey())){
							currtaskIndex = node.getNodeIndex();
						}
						
						for(Map<String,String> r:rl){
							if(r==null){
								continue;
							}
							String nodename = r.get("id");
							if(node.getTaskDefKey().equals(nodename)){
								r.put("nodexindex", String.valueOf(node.getNodeIndex()));
							}
						}
					}
					for(Map<String,String> r:rl){
						if(r==null){
							continue;
						}
						String nodexindex = r.get("nodexindex");
						try{
							if("jumpforward".equals(jumptype)){
								// Forward keeps candidates at or after the current index, back
								// keeps those at or before. Example: current 3, candidates at 1
								// and 4: forward keeps 4, back keeps 1.
								if(currtaskIndex<=Integer.parseInt(nodexindex)){
									lrl.add(r);
								}
							}else if("back".equals(jumptype)){
								if(currtaskIndex>=Integer.parseInt(nodexindex)){
									lrl.add(r);
								}
							}
						}catch(Exception ex){
							// A candidate that never got a nodexindex fails parseInt; the
							// exception is printed and that candidate is skipped.
							ex.printStackTrace();
						}
					}
					mav.addObject("map", lrl);
				}else{
					mav.addObject("map", rl);
				}
			}
		}else{
			mav.addObject("map", rl);
		}
		
		
		mav.addObject("taskId", taskId);
		return mav;
	}
	
	@RequestMapping("transferTask/assignTask")
	public ModelAndView assignTask(){
		// Opens the reassignment dialog for taskId, with the usual custom-UI view choice.
		ModelAndView mav = new ModelAndView("taskconsole/assignTask");
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		String taskId = RequestContext.getRequest().getParameter("taskId");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/assignTask");
		}
		
		mav.addObject("taskId", taskId);
		return mav;
	}
	
	/**
	 * description：登录人追回任务
	 * @param taskId
	 * @param var
	 * @return
	 */
	@RequestMapping("activity/callback/{taskId}")
	@ResponseBody
	public String callback(@PathVariable("taskId") String taskId,Variable var){
		
		// Takes the task back; the returned key is turned into a localized message after the
		// business record is updated.
		String ret = getTaskFacade().callback(taskId, var);
		
		updateBusinessInfoFromWorkflowInfo(null,taskId,null,null);
		
		return getWoodPropByKey(ret);
	}
	
	@RequestMapping("endProcess/{taskId}")
	@ResponseBody
	public String endProcess(@PathVariable("taskId") String taskId){
		
		try {
			// On success the business record gets the fixed state "终止结束" (terminated).
			getTaskFacade().endProcess(taskId);
			updateBusinessInfoFromWorkflowInfo(null,taskId,"终止结束",null);
			return ConstDefine.success;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ConstDefine.error;
	}
	
	@RequestMapping("transferTask/{taskId}/{userId}/{transType}")
	@ResponseBody
	public String transferTask(@PathVariable("userId") String userId,
							@PathVariable("taskId") String taskId,@PathVariable("transType") String transType){
		
		String desc = RequestContext.getRequest().getParameter("desc");
		try {
			// transType "1" sets the assignee, "2" adds a candidate user and "3" adds a candidate
			// group, in which case the userId path value holds a group id; any other value returns
			// the error constant.
			if("1".equals(transType)){
				getTaskFacade().transferAssignee(taskId, userId,desc);
				updateBusinessInfoFromWorkflowInfo(null,taskId,null,userId);
				return ConstDefine.success;
			}else if("2".equals(transType)){
				getTaskFacade().transferCandidateUser(taskId, userId);
				updateBusinessInfoFromWorkflowInfo(null,taskId,null,userId);
				return ConstDefine.success;
			}else if("3".equals(transType)){
				getTaskFacade().transferCandidateGroup(taskId, userId);
				updateBusinessInfoFromWorkflowInfo(null,taskId,null,userId);
				return ConstDefine.success;
			}
			return ConstDefine.error;
		} catch (Exception e) {
			return ConstDefine.error;
		}
	}
	
	@RequestMapping("/addsign/{taskId}/{userIds}")
	@ResponseBody
	public String addsign(@PathVariable("taskId") String taskId,@PathVariable("userIds") String userIds){
		try {
			if(userIds==null){
				return ConstDefine.error;
			}
			// addSignN is passed to the facade unchanged with the comma-separated user list.
			String addSignN = RequestContext.getRequest().getParameter("addSignN");
			List<String> readers = new ArrayList<String>();
			String [] users = userIds.split(",");
			if(users!=null){
				for(String user:users){
					readers.add(user);
				}
			}
			getTaskFacade().delegateTask(taskId, readers,addSignN);
			updateBusinessInfoFromWorkflowInfo(null,taskId,null,userIds);
		} catch (Exception e) {
			// The exception message, not the error constant, is sent back to the caller.
			return e.getMessage();
		}
		return ConstDefine.success;
	}
	
	@RequestMapping("callbackTask/{taskId}")
	@ResponseBody
	public Result callbackTask(@PathVariable String taskId){
		// taking back removes the task's history, so its instance is read first
		String instId = getTaskFacade().findHistoryTaskById(taskId).getProcessInstanceId();
		Result result = getTaskFacade().callbackTask(taskId);
		if(result!=null){
			result.setInfo(getWoodPropByKey(result.getInfo()));
			// The business record is updated only when the facade reports success; the localized
			// info text is returned either way.
			if(ConstDefine.success.equals(result.getState())){
				updateBusinessInfoFromWorkflowInfo(instId,taskId,null,null);
			}
		}
		
		return result;
	}
	
	@RequestMapping("activity/chooseNextShow/{taskId}")
	public ModelAndView chooseNextShow(@PathVariable String taskId){
		ModelAndView mav = new ModelAndView("taskconsole/chooseNextShow");
		
		// The facade's map gives the definition and instance ids for the next-step diagram.
		Map<String,Object> map1 = getTaskFacade().chooseNextShow(taskId);
		mav.addObject("procDefId", map1.get("procDefId"));
		mav.addObject("procIstid", map1.get("procIstid"));
		
		return mav;
	}
	
	
	
	
	/**
	 * description：处理环节
	 * @return
	 */
	@RequestMapping("/doTask")
	public ModelAndView showDoTask(HttpServletRequest request){
		// Opens the task-handling page from request parameters; the default showType here is
		// "tab".
		String taskID = request.getParameter("objID");
		String userid = request.getParameter("userid");
		String isCloseWindow = request.getParameter("isCloseWindow");
		String isClient = request.getParameter("isClient");
		String pageUI = request.getParameter("pageUI");
		ModelAndView mav = new ModelAndView();
		String showType = request.getParameter("showType");
		if(showType==null){
			showType = "tab";
		}
		return doTask(mav,taskID,userid,isCloseWindow,isClient,pageUI,showType);
	}
	
	/**
	 * description：处理环节
	 * @param mav
	 * @param taskID
	 * @param userid
	 * @param isCloseWindow
	 * @param isClient
	 * @return
	 */
	private ModelAndView doTask(ModelAndView mav,String taskID,String userid,String isCloseWindow,String isClient,String pageUI,String showType){
		// A session user replaces any userid from the request, so curUserId in the model is the
		// logged-in user whenever there is one.
		if(SessionUtil.getCurrSessUser()!=null){
			userid = SessionUtil.getCurrSessUser().getUserID();
		}
		// Without a task id the landing view is shown, in the custom folder if pageUI passes
		// isPageUI.
		if(taskID==null || "".equals(taskID)){
			mav.setViewName("taskconsole/firstIn");
			if(isPageUI(pageUI)){
				mav.setViewName("taskconsole/"+pageUI+"/firstIn");
			}
			return mav;
		}
		
		// Returns the runtime Task under "currTask" and the nodes to show; the URL filling below
		// follows the same order as showViewTask, reading runtime rather than historic variables
		// for view nodes.
		Map<String,Object> map = getTaskFacade().showDoTask(taskID,showType);
		mav.setViewName("taskconsole/doTasks");
		if(isPageUI(pageUI)){
			mav.setViewName("taskconsole/"+pageUI+"/doTasks");
		}
		Task currTask = (Task) map.get("currTask");
		List<ActReDefNode> nodes = (List<ActReDefNode>) map.get("nodes");
		if(nodes!=null && !nodes.isEmpty()){
			for(ActReDefNode node:nodes){
				if(node==null){
					continue;
				}
				if(ConstDefine.doTaskType_view.equals(node.getDoTaskType())){
					//优先使用流程变量中的showuri
					String url = getTaskFacade().findBussinessUrlInVariables(taskID,"showuri");
					if(url!=null && !"".equals(url)){
						node.setBussnessUrl(url);
					}else{
						//否则采用启动时设置的流程变量busiURL
						String busiURL = getProInstFacade().findProcessInstanceVariableByInstId(currTask.getProcessInstanceId(), "busiURL");
						if(busiURL!=null && !"".equals(busiURL)){
							node.setBussnessUrl(busiURL);
						}
					}
					
				}else if(node.getProcDefId()!=null && node.getProcDefId().startsWith("eachread:")){//会签，传阅，知悉需要使用参数showuri
					String url = getTaskFacade().findBussinessUrlInVariables(taskID,"showuri");
					if(url!=null && !"".equals(url)){
						node.setBussnessUrl(url);
					}
				}else if("usual".equals(node.getNodeType())){
					if(node.getBussnessUrl()==null || node.getBussnessUrl().isEmpty()){
						String url = "/framework/jump?"+((node.getNodeset()==null)?"":("webKey="+node.getNodeset()+"&"))+"uri=/usertask/taskwoodconsole/usual/audit/show";
						node.setBussnessUrl(url);
					}
				}
				
				// Marks when the node for the current task's key has type "currentTask"; the
				// model's showType still comes from the facade map.
				if(node.getTaskDefKey()!=null && 
						(node.getTaskDefKey().equals(currTask.getTaskDefinitionKey())&&"currentTask".equals(node.getNodeType()))){
					showType = "currentTask";
				}
			}
		}
		mav.addObject("nodes", nodes);
		mav.addObject("showType", map.get("showType"));
		mav.addObject("currTask", currTask);
		mav.addObject("isCloseWindow", isCloseWindow);
		mav.addObject("isClient", isClient);
		mav.addObject("curUserId", userid);
		return mav;
	}
	
	/**
	 * 
	 * description：获取当前环节的usualTasktitle
	 * @param taskId
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/getProInstSet")
	@ResponseBody
	public String getProInstSet(@RequestParam String taskId)throws Exception{
		
		
		// Returns the usualTasktitle of the node for the task's current step, an empty string if
		// that title is null, and "submit" when the task, its key or a matching node is missing.
		HistoricTaskInstance currTask = getTaskFacade().findHistoryTaskById(taskId);
		if(currTask==null){
			return "submit";
		}
		String currentActId = currTask.getTaskDefinitionKey();
		if(currentActId==null){
			return "submit";
		}
		
		
		// Nodes come from TaskFacade for this task and are matched by task definition key.
		List<ActReDefNode> nodes = getTaskFacade().queryDefNodes(taskId);
		if(nodes!=null && nodes.size()>0){
			for(ActReDefNode node:nodes){
				if(node!=null&&currentActId.equals(node.getTaskDefKey())){
					return node.getUsualTasktitle()==null?"":node.getUsualTasktitle();
				}
				if(node!=null&&currentActId.equals(node.getTaskDefKey())){
					return node.getUsualTasktitle()==null?"":node.getUsualTasktitle();
				}
			}
		}
		return "submit";
	}
	
	@RequestMapping("/task/findBussnessUrl/{taskid}")
	@ResponseBody
	public ActReDefNode findBussnessUrl(@PathVariable("taskid")String taskId)throws Exception{
		// Returns the node for the task's current step, or null when the task, its key or a
		// matching node is missing.
		HistoricTaskInstance currTask = getTaskFacade().findHistoryTaskById(taskId);
		if(currTask==null){
			return null;
		}
		
		String currentActId = currTask.getTaskDefinitionKey();
		if(currentActId==null){
			return null;
		}
		
		List<ActReDefNode> nodes = getTaskFacade().queryDefNodes(taskId);
		String bussnessurl = null;
		if(nodes!=null && nodes.size()>0){
			for(ActReDefNode node:nodes){
				// The first non-null URL met while walking the list, up to and including the
				// match, is used when the matching node has none.
				if(node!=null &&node.getBussnessUrl()!=null &&bussnessurl==null){
					bussnessurl = node.getBussnessUrl();
				}
				if(node!=null&&currentActId.equals(node.getTaskDefKey())){
					if(node.getBussnessUrl()==null || "".equals(node.getBussnessUrl())){
						node.setBussnessUrl(bussnessurl);
					}
					// The description field carries the separator for appending parameters: "&"
					// when the URL already has a "?" after its first character, "?" otherwise;
					// "/a?x=1" gives "&", "/a" gives "?".
					if(node.getBussnessUrl()!=null && node.getBussnessUrl().indexOf("?")>0){
						node.setDescription("&");
					}else{
						node.setDescription("?");
					}
					return node;
				}
			}
		}
		return null;
	}
	
	 
	@RequestMapping("update/{state}/{processInstanceId}")
    @ResponseBody
    public String updateState(@PathVariable("state") String state,
            @PathVariable("processInstanceId") String processInstanceId, RedirectAttributes redirectAttributes) {
        // activeEN activates and suspendEN suspends the instance; any other state does nothing,
        // and success is still returned.
        if (ConstDefine.activeEN.equals(state)) {//==激活
        	redirectAttributes.addFlashAttribute("message", "已激活ID为[" + processInstanceId + "]的流程实例。");
        	getProInstFacade().activateProcessInstanceById(processInstanceId);
        } else if (ConstDefine.suspendEN.equals(state)) {//挂起状态
        	getProInstFacade().suspendProcessInstanceById(processInstanceId);
            redirectAttributes.addFlashAttribute("message", "已挂起ID为[" + processInstanceId + "]的流程实例。");
        }
        return ConstDefine.success;
    }
	
	@RequestMapping("/task/alreadyRead/{taskid}")
	@ResponseBody
	public String alreadyRead(@PathVariable("taskid")String taskid){
		// Marks a read-only task done by completing it with no variables; a failure gives the
		// error constant.
		Map<String,Object> variables = null;
		try {
			getTaskFacade().complete(taskid, variables);
		} catch (Exception e) {
			e.printStackTrace();
			return ConstDefine.error;
		}
		return ConstDefine.success;
	}
	
	@RequestMapping("deleteProinst")
	@ResponseBody
	public String deleteProcess(@RequestParam(value="processInstanceIds") String[] processInstanceIds){
		
		// All listed instances are deleted in one facade call.
		getProInstFacade().deleteAllPorcessInstById(processInstanceIds);
		return ConstDefine.success;
	}
	
	@RequestMapping("/eachread")
	@ResponseBody
	public String eachread(@RequestParam(value="eachreaders") String eachreaders,@RequestParam(value="showuri") String showuri){
		try {
			List<String> readers = new ArrayList<String>();
			// Readers come as a comma-separated list; an empty or missing list gives "error"
			// without calling the facade.
			if(eachreaders==null || "".equals(eachreaders)){
				return "error";
			}
			String [] eas = eachreaders.split(",");
			for(String eachreader:eas){
				readers.add(eachreader);
			}
			// showuri is passed twice, filling two of the facade's arguments with the same value.
			getTaskFacade().generateEachRead(readers, showuri,showuri);
		} catch (Exception e) {
			return e.getMessage();
		}
		return "success";
	}
	
	/**
	 * 
	 * updateDesc：更改界面 task 状态，taskid
	 * @param request
	 * @return
	 */
	@RequestMapping("/task/todo/changeState")
	@ResponseBody
	public String changeTask_State(HttpServletRequest request){
		// Saves a display state for a task in the expansion table; a missing taskid gives "fail",
		// while a missing taskstate is stored as null.
		String taskid = request.getParameter("taskid");
		String taskstate = request.getParameter("taskstate");
		if(taskid!=null){
			ActTaskExpandInfo expandInfo = new ActTaskExpandInfo();
			expandInfo.setId(taskid);
			expandInfo.setTask_state(taskstate);
			getTaskFacade().updateTask_State(expandInfo);
		}else{
			return "fail";
		}
		return "success";
	}
	
	/**
	 * Builds the inner task selection for the to-do list; userLiteral must already be escaped
	 * because it is placed between quotes.
	 */
	private String todoCoreTable(String status,String userLiteral){
		StringBuffer coreTable = new StringBuffer(" select task.* from  ACT_RU_TASK task  ");
		if(ConstDefine.taskStatus_claim.equals(status)){//待签收
			// To claim: tasks where the user has a candidate or participant identity link.
			coreTable.append(" left join ACT_RU_IDENTITYLINK i on task.id_=i.task_id_  where (i.type_='candidate' or i.type_='participant') and i.user_id_='"+userLiteral+"'");
		}else if(ConstDefine.taskStatus_todo.equals(status)){//待处理
			coreTable.append(" where task.assignee_='"+userLiteral+"'");
		}else{//待签收+代办
			// Default: AND binds tighter than OR, so a task is listed if the user has a
			// candidate/participant link, or is the assignee, or the task is unassigned with a
			// group link for a group that has the user as a member.
			coreTable.append(" left join ACT_RU_IDENTITYLINK i on task.id_=i.task_id_  where (i.type_='candidate' or i.type_='participant' ) and i.user_id_='"+userLiteral+"' or task.assignee_='"+userLiteral+"'" + 
			 "  or task.assignee_ is null and i.user_id_ is null and  i.group_id_ in (select ship.group_id_ from ACT_ID_MEMBERSHIP ship where ship.user_id_='"+userLiteral+"' ) ");
		}
		return coreTable.toString();
	}
	
	/**
	 * Makes a value fit inside a single-quoted SQL literal by doubling single quotes; O'Brien
	 * becomes O''Brien.
	 */
	private static String escapeSqlText(String value,boolean mysql){
		// String.valueOf turns null into the text "null", so a null id matches rows whose value is
		// that word and does not throw.
		String text = String.valueOf(value);
		if(mysql){
			// MySQL reads backslash as an escape in string literals, so for MySQL backslashes are
			// doubled before the quotes; "a\b" becomes "a\\b".
			text = text.replace("\\", "\\\\");
		}
		return text.replace("'", "''");
	}
	
	/**
	 * Resolves a message key in the locale stored in the session, defaulting to zh_CN; a null key
	 * gives null.
	 */
	private String getWoodPropByKey(String key){
		if(key==null){
			return key;
		}
		Locale locale = (Locale)RequestContext.getRequest().getSession().getAttribute("LOCALE_SESSION_ATTRIBUTE_NAME");
		if(locale==null){
			locale = new Locale("zh", "CN");
		}
		LocaleResolver localeResolver = RequestContextUtils.getLocaleResolver(RequestContext.getRequest());
		// The locale is set on the request's resolver first, so the RequestContext created next
		// resolves messages in that locale.
		localeResolver.setLocale(RequestContext.getRequest(), ResponseContext.getResponse(), StringUtils.parseLocaleString(locale.toString()));
		org.springframework.web.servlet.support.RequestContext requestC = new org.springframework.web.servlet.support.RequestContext(RequestContext.getRequest());
		String kv = requestC.getMessage(key);
		return kv;
	}
	

	/**
	 * 
	 * description：通用审核页面
	 * @return
	 * @throws Exception 
	 */
	@RequestMapping("/usual/audit/show")
	public ModelAndView secondAudit() throws Exception {
		// Shared audit page for usual nodes; model content comes from usualAudit.
		ModelAndView mav = new ModelAndView("taskconsole/usual/audit");
		String pageUI = RequestContext.getRequest().getParameter("pageUI");
		if(isPageUI(pageUI)){
			mav.setViewName("/taskconsole/"+pageUI+"/usual/audit");
		}
		return usualAudit(RequestContext.getRequest(),mav);
	}
	
	/**
	 * 
	 * description：通用审核页面
	 */
	public  ModelAndView usualAudit(HttpServletRequest request,ModelAndView mav) throws Exception{
		
		// With a taskId, builds the full audit form: current step, the audit record for this work
		// item, the history list and the nodes. Without one, only the history list for an instance
		// is loaded.
		String taskId = request.getParameter("taskId");
		String actId = request.getParameter("actId");
		String currActName = request.getParameter("currActName");
		String processinstid = request.getParameter("instId"); 
		List<ActUsualAudit> list = null;
		if(taskId!=null&& !"".equals(taskId)){
			//获取当前任务
		    HistoricTaskInstance currTask = getTaskFacade().findHistoryTaskById(taskId);
		    // The instId parameter wins; otherwise the instance comes from the task's history.
		    processinstid = ((processinstid==null || "".equals(processinstid))?currTask.getProcessInstanceId():processinstid);
			String doTaskType = request.getParameter("doTaskType");
			// Defaults "y" and "n" are kept unless the page is opened for editing, when the facade
			// decides both.
			String hiddenAuditorflag = "y";
			String actIsMultiInstance = "n";
			String currActId = currTask.getTaskDefinitionKey();
			
			//查找当前环节的工作项
			Map<String,Object> workitemMap = new HashMap<String,Object>();
			workitemMap.put("procInstId", processinstid);
			workitemMap.put("taskDefKey", currActId);
			// The first non-null work item of the current step gives its name, used to pick this
			// user's existing audit record.
			List<ActRuWorkItem> items = getTaskFacade().queryWorkItemByCondition(workitemMap);
			String currentWorkItem = null;
			if(items!=null){
				for(ActRuWorkItem item:items){
					if(item!=null){
						currentWorkItem = item.getName();
						break;
					}
				}
			}
			
			ActUsualAudit usualAudit = null;
			// Audits are fetched by instance and task name; each one goes into the history list,
			// and the one whose work item matches becomes the editable record (the last match if
			// several do).
			List<ActUsualAudit> list1 = getTaskFacade().queryActUsualAuditsByInstId(processinstid,currTask.getName());
			list = new ArrayList<ActUsualAudit>();
			if(list1!=null && list1.size()>0){
				for(ActUsualAudit fa:list1){
					if(fa==null){
						continue;
					}
					if(currentWorkItem!=null && currentWorkItem.equals(fa.getWorkitem())){
						usualAudit = fa;
					}
					list.add(fa);
				}
			}
			// No stored record means a new one pre-filled with the session user as both creator
			// and auditor.
			if(usualAudit==null){
				usualAudit = new ActUsualAudit();
				usualAudit.setCreator(SessionUtil.getCurrSessUser().getUserName());
				usualAudit.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
				usualAudit.setAuditor(SessionUtil.getCurrSessUser().getUserName());
				usualAudit.setAuditorid(SessionUtil.getCurrSessUser().getUserID());
			}
			if(ConstDefine.doTaskType_edit.equals(doTaskType)){
				ActReDefNode node = new ActReDefNode();
				node.setTaskDefKey(currActId);
				node.setProcDefId(currTask.getProcessDefinitionId());
				hiddenAuditorflag = getTaskFacade().checkIsLastNode(node);
				actIsMultiInstance = getTaskFacade().isMultiInstance(taskId);
			}
			// The first node for the current step that has a business URL is added as "node"; the
			// whole list goes to the view.
			List<ActReDefNode> nodes = (List<ActReDefNode>) getTaskFacade().showViewByInstId(processinstid).get("nodes");
			if(nodes!=null){
				for(ActReDefNode node:nodes){
					if(node!=null && currActId!=null && currActId.equals(node.getTaskDefKey())){
						if(node.getBussnessUrl()!=null){
							mav.addObject("node", node);
							break;
						}
					}
				}
				mav.addObject("nodes", nodes);
			}
			
			mav.addObject("activityid", actId);
			mav.addObject("doTaskType", doTaskType);
			mav.addObject("usualAudit", usualAudit);
			mav.addObject("hiddenAuditorflag", hiddenAuditorflag);
			mav.addObject("actIsMultiInstance", actIsMultiInstance);
			mav.addObject("currActId", currActId);
			mav.addObject("taskId", taskId);
			mav.addObject("currTask", currTask);
			
			mav.addObject("list", list);
			mav.addObject("processinstid", processinstid);
		}else{
			// Without a taskId, an instance id already in the model overrides the request's
			// instId.
			if(mav!=null){
				Map<String,Object> mavp = mav.getModel();
				if(mavp!=null){
					if(mavp.get("processinstid")!=null){
						processinstid = (String)mavp.get("processinstid");
					}else if(mavp.get("instId")!=null){
						processinstid = (String)mavp.get("instId");
					}
				}
			}
			if(processinstid!=null && !"".equals(processinstid)){
				// The history is filtered by currActName when present, otherwise by actId.
				list = getTaskFacade().queryActUsualAuditsByInstId(processinstid,(currActName!=null?currActName:actId));
				mav.addObject("list", list);
				mav.addObject("processinstid", processinstid);
			}
		}
		
		// Message keys, not texts, for the audit page's labels; the view resolves them.
		Map<String,String> usualI8n = new HashMap<String,String>();
		usualI8n.put("listitem0", "wood.task.xuhao");
		usualI8n.put("listitem1", "wood.taskStart");
		usualI8n.put("listitem2", "wood.taskEnd");
		usualI8n.put("listitem3", "wood.actName");
		usualI8n.put("listitem4", "wood.taskDoMan");
		usualI8n.put("listitem5", "wood.workflow.usual.exa32");
		usualI8n.put("listitem6", "wood.workflow.usual.exa37");
		usualI8n.put("listitem7", "wood.workflow.usual.exa38");
		usualI8n.put("listTitle", "wood.workflow.usual.exa66");
		usualI8n.put("resultTitle", "wood.workflow.usual.exa32");
		usualI8n.put("isagreeTitle_y", "wood.workflow.usual.exa33");
		usualI8n.put("isagreeTitle_n", "wood.workflow.usual.exa34");
		usualI8n.put("nextauditorTitle", "wood.workflow.usual.exa29");
		usualI8n.put("auditorTitle", "wood.workflow.usual.exa35");
		usualI8n.put("auditDateTitle", "wood.workflow.usual.exa36");
		
		mav.addObject("usualI8n", usualI8n);
		mav.addObject("next_auditTitleName", "wood.taskDoMan");
		return mav;
	}

	@RequestMapping("/saveActUsualAudit")
	public ModelAndView save(@ModelAttribute ActUsualAudit actUsualAudit,HttpServletRequest request) throws IllegalStateException, IOException {
		// Saves an audit by completing its task with agreement counts and the audit map as
		// variables, then pushes the new state to the business record.
		ModelAndView mav = new ModelAndView("taskconsole/usual/audit");
		
		try {
			Map<String,Object> variables = new HashMap<String, Object>();
			// Must run before completing so that the counts include the vote being saved.
			getAgreeNum(variables,actUsualAudit);
			
			Map<String,Object> vamap = actUsualAudit.putMap(actUsualAudit);
			variables.put("usualobj", vamap);
			
			// An already finished task is not completed again, but the page is still told to
			// refresh and close.
			boolean isTaskFinished = getTaskFacade().isTaskFinished(actUsualAudit.getTaskid());
			if(!isTaskFinished){
				getTaskFacade().beforeCompleteClaim(actUsualAudit.getTaskid(), SessionUtil.getCurrSessUser().getUserID());
				variables.put("CURR_USER", SessionUtil.getCurrSessUser().getUserID());
				Map<String, String> retMap = getTaskFacade().complete(actUsualAudit.getTaskid(), variables);
				// The BUSI_INFO_STATE_VALUE and BUSI_INFO_ASSIGNEE_VALUE entries returned by
				// complete are the same keys that updateBusinessInfoFromWorkflowInfo_ writes when
				// it gets a step name.
				updateBusinessInfoFromWorkflowInfo(actUsualAudit.getProcessinstid(),actUsualAudit.getTaskid(),retMap.get("BUSI_INFO_STATE_VALUE"),retMap.get("BUSI_INFO_ASSIGNEE_VALUE"));
			}
			mav.addObject("refushParent", "yes");
			mav.addObject("closeParent", "yes");
		} catch (Exception ex) {
			// On failure the trace is printed and the audit view comes back without the refresh
			// and close flags.
			ex.printStackTrace();
		}
		return mav;
	}

	/**
	 * description：计算会签同意数和总数并放入流程变量
	 */
	private void getAgreeNum(Map<String,Object> variables,ActUsualAudit actUsualAudit){
		// Puts the sign-off totals into the variables: agreements so far, plus one if this audit
		// agrees ("y" in any case). Example: 2 of 5 agreed and this one says "Y", so agreefanum 3
		// and totalfanum 5.
		int agreeNum = getTaskFacade().getSignAgreeNum(actUsualAudit.getProcessinstid(), actUsualAudit.getActivityid());
		int totalNum = getTaskFacade().getSignsTotalNum(actUsualAudit.getProcessinstid(), actUsualAudit.getActivityid());
		
		if("y".equalsIgnoreCase(actUsualAudit.getIsagree())){
			agreeNum++;
		}
		variables.put("totalfanum", totalNum);
		variables.put("agreefanum", agreeNum);
	}

	
	/**
	 * Picks the instance: the given instId if non-empty, otherwise the one recorded in the task's
	 * history; with neither, nothing is updated.
	 */
	private void updateBusinessInfoFromWorkflowInfo(String instId,String taskId,String nextActName,String currentTaskUser){
		if(instId!=null && !instId.isEmpty()){
			updateBusinessInfoFromWorkflowInfo_(instId,nextActName,currentTaskUser);
		}else if(taskId!=null && !taskId.isEmpty()){
			HistoricTaskInstance taskEntity = getTaskFacade().findHistoryTaskById(taskId);
			if(taskEntity!=null && taskEntity.getProcessInstanceId()!=null && !taskEntity.getProcessInstanceId().isEmpty()){
				updateBusinessInfoFromWorkflowInfo_(taskEntity.getProcessInstanceId(),nextActName,currentTaskUser);
			}
		}
		
	}
	
	/**
	 * The instance's BUSI_SERVICE variable names the service class; instances without it are
	 * skipped.
	 */
	private void updateBusinessInfoFromWorkflowInfo_(String instId,String nextActName,String currentTaskUser){
		String busiService = getProInstFacade().findProcessInstanceVariableByInstId(instId, "BUSI_SERVICE");
		if(busiService==null || busiService.isEmpty()){
			return;
		}
		try{
			Map<String,Object> map = new HashMap<String,Object>();
			// With no step name given, the facade works out the names for the instance; otherwise
			// the given name and handler are sent under the two BUSI_INFO keys.
			if(nextActName==null || nextActName.isEmpty()){
				map = getTaskFacade().getActNamesByInstId(instId);
			}else{
				map.put("BUSI_INFO_STATE_VALUE", nextActName);
				map.put("BUSI_INFO_ASSIGNEE_VALUE", currentTaskUser);
			}
			// The service bean is found by class name, and only ClassNotFoundException is caught
			// here; other failures reach the calling action.
			getBasicEntityService(busiService).updateBusinessInfoFromWorkflowInfo(instId, map);
		} catch (ClassNotFoundException e) {
				logger.error("执行业务更改状态Service方法出错：",e);
		}
	}
}
