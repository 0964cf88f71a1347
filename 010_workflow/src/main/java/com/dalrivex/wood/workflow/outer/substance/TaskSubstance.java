/*
 * Implements the workflow task facade on top of the Activiti engine. It lists running, to-do,
 * finished and delegated tasks as flat maps for paged screens; starts and completes process
 * instances; and records audit opinions. It also handles delegation, add-sign, transfer, jump,
 * send-back and take-back, renders process diagrams, and builds task XML and encrypted jump links
 * for connected external systems. Most list methods follow one path: build an engine query from a
 * filter map, fetch one page, load preview descriptions for that page's instances, then merge
 * definition name, version, status and preview into each row. Completion runs through
 * complete(taskId, variables, localScape), which hands over to setTaskOtherInfo and recordAudit.
 * Static synchronized maps cache process definitions, user names, external apps and web keys for
 * the life of the class, and many state-changing calls end by pushing a text message through the
 * plugin facade.
 */
package com.dalrivex.wood.workflow.outer.substance;
import com.alibaba.druid.pool.DruidDataSource;
import com.dalrivex.wood.backstage.outer.facade.APPOutFacade;
import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.backstage.sysadmin.facade.EmpFacade;
import com.dalrivex.wood.backstage.sysadmin.model.Emp;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.common.system.WoodApplicationContextHolder;
import com.dalrivex.wood.plugin.service.WoodPluginFacade;
import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.workflow.common.cmd.CallBackActivityCmd;
import com.dalrivex.wood.workflow.common.cmd.JumpActivityCmd;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.DateConverter;
import com.dalrivex.wood.workflow.common.util.ImageAndBytes;
import com.dalrivex.wood.workflow.common.util.Result;
import com.dalrivex.wood.workflow.common.util.ToolUtil;
import com.dalrivex.wood.workflow.common.util.Variable;
import com.dalrivex.wood.workflow.core.activiti.image.DefaultProcessDiagramGenerator;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.core.model.ActRuTaskMonitor;
import com.dalrivex.wood.workflow.core.model.ActRuUsualMessage;
import com.dalrivex.wood.workflow.core.model.ActRuWorkItem;
import com.dalrivex.wood.workflow.core.model.ActTaskExpandInfo;
import com.dalrivex.wood.workflow.core.model.ActUsualAudit;
import com.dalrivex.wood.workflow.facade.outer.ProInstFacade;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import jodd.util.StringUtil;
import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.engine.ProcessEngines;
import org.activiti.engine.delegate.Expression;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricActivityInstanceQuery;
import org.activiti.engine.history.HistoricIdentityLink;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricProcessInstanceQuery;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.history.HistoricVariableInstance;
import org.activiti.engine.identity.User;
import org.activiti.engine.identity.UserQuery;
import org.activiti.engine.impl.ProcessEngineImpl;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.bpmn.behavior.ParallelMultiInstanceBehavior;
import org.activiti.engine.impl.bpmn.behavior.SequentialMultiInstanceBehavior;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.PvmActivity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.activiti.engine.impl.task.TaskDefinition;
import org.activiti.engine.impl.util.io.InputStreamSource;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.repository.ProcessDefinitionQuery;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.runtime.ProcessInstanceQuery;
import org.activiti.engine.task.DelegationState;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskInfo;
import org.activiti.engine.task.TaskInfoQuery;
import org.activiti.engine.task.TaskQuery;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * Spring bean "taskSubstance" serving the task list pages: running, finished, to-do and delegated
 * tasks are read from the Activiti task and history services and flattened into maps for paged
 * display.
 *
 * 工作流 任务信息API
 *
 * Task operations built on the Activiti process virtual machine (PVM): sending a task back to an
 * earlier user task, listing the nodes a task can jump back to, and listing process definitions
 * and users for delegation.
 *
 * Builds task XML messages and jump URLs for external systems. The two static caches are shared by
 * all instances and are never cleared in this class.
 */
@Service("taskSubstance")
public class TaskSubstance implements TaskFacade {

	/**
	 * Static, so one map is shared by every instance of this class and by all threads that use it.
	 * Shared by all instances and never evicted. A null lookup result is stored too, but reads as
	 * a miss, so that id is queried again each time.
	 */
	private static Map<String, ProcessDefinition> PROCESSDEFINITIONCACHE = Collections.synchronizedMap(new HashMap<String, ProcessDefinition>());
	/**
	 * Counts failed message pushes across all instances of the class. Its only reader is the error
	 * log line in push4WorkflowTextMsg2MsgTopic, where it is logged after each failure, so the
	 * number keeps growing for the life of the class.
	 */
	private static Integer sendTaskEmailErrorTimes = 0;
	private static int errortimes = 20;
	/**
	 * The string constants from here down are the map keys and filter names shared by the list
	 * methods. A row built by one query carries the same keys as a row built by another, so
	 * renaming a value here changes what every page reads.
	 */
	private static String spreview = "preview";
	/**
	 * Pattern for every SimpleDateFormat created in this class. It formats the createTime,
	 * starttime and endtime columns of task rows, and it also appears literally in getPointInfo
	 * and the XML builders.
	 */
	private static String ymdhs = "yyyy-MM-dd HH:mm:ss";
	private static String screateTime = "createTime";
	private static String spdname = "pdname";
	private static String spdversion = "pdversion";
	private static String sprocessInstanceId = "processInstanceId";
	private static String sprocessDefinitionId = "processDefinitionId";
	private static String sassignee = "assignee";
	private static String sstarttime = "starttime";
	private static String sendtime = "endtime";
	private static String spriority = "priority";
	private static String sstatus = "status";
	private static String sstatusCN = "statusCN";
	private static String sisactive = "isactive";
	private static String sisProcInst = "isProcInst";
	private static String sstartTimeF = "startTimeF";
	private static String sstartTimeT = "startTimeT";
	private static String sprocDefId = "procDefId";
	private static String suserId = "userId";
	private static String s_suspendedState = "_suspendedState";
	private static String sprocInstId = "procInstId";
	private static String sactId = "actId";
	private static String sowner = "owner";
	private static String sstartUser = "startUser";
	/**
	 * Activity type of user task nodes. Used as the filter in history queries, and compared
	 * case-insensitively with the "type" property of definition activities.
	 * Compared, ignoring case, with the "type" property of each activity.
	 */
	private static String suserTask = "userTask";
	/**
	 * Name of the variable that links a task to the task it came from. complete adds it to the
	 * submitted variables, setTaskOtherInfo and delegateTask store it as a local variable on the
	 * new tasks, and getParentTaskID reads it back from history so that callback and callbackTask
	 * can find the parent's variables.
	 */
	private static String parentTaskID = "parentTaskID";
	/**
	 * Topic name handed to the plugin facade with every workflow text message sent through
	 * push4WorkflowTextMsg2MsgTopic.
	 */
	private static String sendTask = "sendTask";
	/**
	 * 用户ID到真实姓名的缓存
	 */
	private static Map<String, String> taskAssineers = Collections.synchronizedMap(new HashMap<String, String>());
	/** 缓存常用的对接系统APPOut */
	private static Map<String, APPOut> USED_APPS = Collections.synchronizedMap(new HashMap<String, APPOut>());
	/** 缓存常用对接系统流程配置的WEBKEY */
	private static Map<String, String> webKeyMap = Collections.synchronizedMap(new HashMap<String, String>());

	/**
	 * 日志
	 * 获取日志工具
	 */
	private Logger logger = Logs.getLogger(getClass());

	/**
	 * Font for activity labels when a diagram is drawn for a process instance. It is read from
	 * configuration with a built-in default and is set on the engine configuration before each
	 * image is generated.
	 */
	@Value("${diagram.activityFontName:宋体}")
	private  String activityFontName;

	/**
	 * Font for flow labels in instance diagrams, used alongside activityFontName.
	 * readResourceByDefID does not use either field and sets a constant font instead.
	 */
	@Value("${diagram.labelFontName:宋体}")
	private String labelFontName;

	/**
	 * Data access helper that exposes the mapper objects for the preview, depute, audit, task
	 * monitor, work item, usual message, definition node and task expand tables, and runs raw SQL
	 * page queries.
	 */
	@Autowired
    private CommonService commonService;

	/**
	 * Gateway to the Activiti task, history, runtime, repository, identity and management
	 * services. Nearly every engine call in this class goes through it.
	 */
	@Autowired
	private ActivitiAll7Service activitiAll7Service;

	/**
	 * Process management facade. It loads definition node settings, resolves definition entities
	 * from task ids and maps a definition id to its external web key.
	 */
	@Autowired
	private ProMngFacade processMngFacade;

	/**
	 * Process instance facade, used here for preview lookups by condition, for preview lookups by
	 * definition and instance lists, and for finding an instance from a task id.
	 */
	@Autowired
	private ProInstFacade processInstFacade;

	/**
	 * Plugin facade that publishes the workflow text messages. Failures from it are caught and
	 * counted in push4WorkflowTextMsg2MsgTopic.
	 */
	@Autowired
	private WoodPluginFacade woodPluginFacade;

    /**
     * Looks up the external application facade from the Spring context on each call instead of
     * holding an injected reference. getApp reaches it only when the USED_APPS cache has no entry
     * for a web key.
     */
    public APPOutFacade getAPPOutFacade() {
        return ApplicationContextHolder.getApplicationContext().getBean(APPOutFacade.class);
    }

    /**
     * Looks up the employee facade from the Spring context on each call. It turns user codes into
     * employee names for audit records and for the auditor fields of setUsualVariables.
     */
    public EmpFacade getEmpFacade() {
        return ApplicationContextHolder.getApplicationContext().getBean(EmpFacade.class);
    }

    /**
     * Lists running tasks one page at a time. getTaskQuery adds the filters from parame first, and
     * it returns preview rows only when a "preview" filter is present. Otherwise it returns an
     * empty list, and previews are loaded just for the tasks on this page. Rows are ordered by
     * priority ascending, then by newest creation time.
     */
    @Override
	public Page<Map<String, Object>> queryAllRunningTaskByParame(Page<Map<String, Object>> pageconditions, Map<String, String> parame) {
		TaskQuery query = activitiAll7Service.getTaskService().createTaskQuery();
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		// This call must come before ordering and listPage. It both adds the filter criteria and,
		// for a preview filter, narrows the query to the matching instance ids.
		List<ActRuPreview> lists = getTaskQuery(parame, query);
		query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
		List<Task> todoList = query.listPage(pageconditions.getStart(), pageconditions.getLimit());
		// getTaskQuery returns an empty list rather than null when there is no preview filter, so
		// the empty check here is what triggers the per-page preview lookup.
		if(lists == null || lists.isEmpty()) {
			lists = getPreviewList(todoList);
		}
        SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
		for (Task task : todoList) {
			String processDefinitionId = task.getProcessDefinitionId();
			ProcessDefinition processDefinition = getProcessDefinition(processDefinitionId);
			Map<String, Object> singleTask = packageTaskInfo(sdf, task, processDefinition);
			// Attaches the description of the first preview row whose definition id and instance
			// id both equal the task's. A task with no matching row gets no preview key at all, so
			// pages must treat that key as optional.
			for(ActRuPreview pre : lists) {
				if(pre != null && CommonUtils.isAllNotNull(pre.getProcDefId(), pre.getProcInstId())) {
					if(pre.getProcDefId().equals(task.getProcessDefinitionId()) && pre.getProcInstId().equals(task.getProcessInstanceId())) {
						singleTask.put(spreview, pre.getDescription());
						break;
					}
				}
			}
			result.add(singleTask);
		}
		// count runs on the same query object after listPage. The total is therefore every task
		// that matches the filters, not the size of this page, and the page can show the correct
		// number of pages.
		Long count = query.count();
        pageconditions.setResults(count.intValue());
        pageconditions.setRows(result);
		return pageconditions;
	}

    /**
     * Lists finished tasks one page at a time. Ordering is set here, and queryAllFinishedTask adds
     * the map filters afterwards. Filters and ordering both accumulate on the same query object,
     * so the order of these calls does not change the result.
     */
    @Override
    public Page <Map<String, Object>> queryAllFinishedTaskByParame(Page <Map<String, Object>> pageconditions, Map<String, String> parame) {
		HistoricTaskInstanceQuery query =activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().finished();
		query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
		pageconditions = queryAllFinishedTask(query, pageconditions, parame);
		return pageconditions;
	}

    /**
     * Returns every finished task of one process instance in creation order, oldest first. The
     * limit of Integer.MAX_VALUE makes a single page hold all of them, and the start offset is
     * whatever a new Page carries by default.
     */
    @Override
	public Page<Map<String, Object>> queryAllFinishedTaskByProcInstsAsc(String processInstanceId) {
        Map<String, String> parame = new HashMap<String, String>();
        parame.put(sprocessInstanceId, processInstanceId);
        Page<Map<String, Object>> pageconditions = new Page<Map<String, Object>>();
        pageconditions.setLimit(Integer.MAX_VALUE);
        HistoricTaskInstanceQuery query = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().finished();
        query.orderByTaskCreateTime().asc();
        pageconditions = queryAllFinishedTask(query, pageconditions, parame);
        return pageconditions;
    }

	/**
	 * Shared body of the two finished-task list methods. The caller supplies the ordered,
	 * finished-only query, and this method adds the map filters, fetches the page, fills previews
	 * and sets the total.
	 */
	private Page<Map<String, Object>> queryAllFinishedTask(HistoricTaskInstanceQuery query, Page<Map<String, Object>> pageconditions, Map<String, String> parame) {
		List<ActRuPreview> lists = getTaskQuery(parame, query);
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		List<HistoricTaskInstance> finishedList =  query.listPage(pageconditions.getStart(), pageconditions.getLimit());
		if(lists == null || lists.isEmpty()) {
			lists = getPreviewList(finishedList);
		}
        SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
		for (HistoricTaskInstance ftask : finishedList) {
			String processDefinitionId = ftask.getProcessDefinitionId();
			ProcessDefinition processDefinition =getProcessDefinition(processDefinitionId);
			Map<String, Object> singleTask = new HashMap<String, Object>();
            singleTask.put("id",ftask.getId());
            singleTask.put("name",ftask.getName());
            // Both callers restrict the query with finished(), so the start, end and create times
            // of these historic tasks are present when they are formatted.
            singleTask.put(screateTime,sdf.format(ftask.getCreateTime()));
            // The definition comes from the static cache through getProcessDefinition. The row
            // expects the task's definition id to resolve to a definition, because its name and
            // version are read here.
            singleTask.put(spdname,processDefinition.getName());
            singleTask.put(spdversion,processDefinition.getVersion());
            singleTask.put(sprocessInstanceId,ftask.getProcessInstanceId());
            singleTask.put(sprocessDefinitionId,processDefinition.getId());
            singleTask.put(sassignee,ftask.getAssignee());
            singleTask.put(sstarttime,sdf.format(ftask.getStartTime()));
            singleTask.put(sendtime,sdf.format(ftask.getEndTime()));
            singleTask.put(spriority,ftask.getPriority());
			for(ActRuPreview pre : lists) {
				if(pre != null && CommonUtils.isAllNotNull(pre.getProcDefId(), pre.getProcInstId())) {
					if(pre.getProcDefId().equals(ftask.getProcessDefinitionId()) && pre.getProcInstId().equals(ftask.getProcessInstanceId())) {
						singleTask.put(spreview, pre.getDescription());
						break;
					}
				}
			}
			result.add(singleTask);
		}
		pageconditions.setResults((int) query.count());
		pageconditions.setRows(result);
		return pageconditions;
	}


    @Override
    public Page<Map<String, Object>> queryAllTodoTasks(String userId,Page<Map<String, Object>> pageconditions, Map<String,String> map1) {
        SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        TaskQuery query = activitiAll7Service.getTaskService().createTaskQuery();
        String status = map1.get(sstatus);
        if(ConstDefine.taskStatus_claim.equals(status)){
            query.taskCandidateUser(userId);
        }
        else if(ConstDefine.taskStatus_todo.equals(status)){
            query.taskAssignee(userId);
        }
        else {
            query.taskCandidateOrAssigned(userId);
        }
        // Suspended tasks are left out of this list no matter which status was requested.
        query.active();
        query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
        // setQuery returns null when no preview filter was given, and that is why this method
        // tests for null rather than for an empty list, unlike queryAllRunningTaskByParame.
        List<ActRuPreview> lists = setQuery(map1, query);
        List<Task> todoList = query.listPage(pageconditions.getStart(), pageconditions.getLimit());
        if(lists == null) {
            lists = getPreviewList(todoList);
        }
        for(Task task : todoList){
            String processDefinitionId = task.getProcessDefinitionId();
            String instid = task.getProcessInstanceId();
            ProcessDefinition processDefinition =getProcessDefinition(processDefinitionId);
            Map<String, Object> singleTask = packageTaskInfo(sdf, task, processDefinition);
            for(ActRuPreview pre : lists) {
                if(pre != null && pre.getProcDefId() != null && pre.getProcInstId() != null){
                    if(pre.getProcDefId().equals(task.getProcessDefinitionId()) && pre.getProcInstId().equals(task.getProcessInstanceId())){
                        singleTask.put(spreview, pre.getDescription());
                        break;
                    }
                }
            }
            // Adds the external links (url, uri, traceurl, traceuri, kendourl, kendouri) to each
            // row. The base path comes from the web key configured for the task's process
            // definition, and the tokens embed this user and the current time.
            Map<String, Object> res = setUriToOutSys(processDefinitionId, instid, userId, task.getId());
            singleTask.putAll(res);
            result.add(singleTask);
        }
        pageconditions.setResults((int) query.count());
        pageconditions.setRows(result);
        return pageconditions;
    }

	/**
	 * Lists tasks for one assignee. A null or "all" userId drops the assignee filter. The isactive
	 * value picks active or suspended tasks, and any other value returns both.
	 */
	@Override
	public Page<Map<String, Object>> queryTodoList(String userId, Page<Map<String, Object>> pageconditions, Map<String, String> map1) {
        SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        TaskQuery query = activitiAll7Service.getTaskService().createTaskQuery();
        if(!"all".equals(userId) && userId != null) {
            query.taskAssignee(userId);
        }
        String isactive = map1.get(sisactive);
        if(ConstDefine.activeEN.equals(isactive)) {
            query.active();
        }
        else if(ConstDefine.suspendEN.equals(isactive)) {
            query.suspended();
        }
        query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
        List<ActRuPreview> lists = setQuery(map1, query);
        List<Task> todoList = query.listPage(pageconditions.getStart(), pageconditions.getLimit());
        if(lists == null) {
            lists = getPreviewList(todoList);
        }
        for (Task task : todoList) {
            String processDefinitionId = task.getProcessDefinitionId();
            ProcessDefinition processDefinition = getProcessDefinition(processDefinitionId);
            Map<String, Object> singleTask = packageTaskInfo(sdf, task, processDefinition);
            for(ActRuPreview pre : lists) {
            	if(pre != null && pre.getProcDefId() != null && pre.getProcInstId() != null) {
            		if(pre.getProcDefId().equals(task.getProcessDefinitionId()) && pre.getProcInstId().equals(task.getProcessInstanceId())) {
            			singleTask.put(spreview, pre.getDescription());
            			break;
                    }
            	}
            }
            result.add(singleTask);
        }
        pageconditions.setResults((int) query.count());
        pageconditions.setRows(result);
        return pageconditions;
	}

    /**
     * Lists finished tasks with explicit filters instead of getTaskQuery. The preview filter
     * searches preview rows by the "name" condition and collects their instance ids. Creation-time
     * bounds are parsed by DateConverter.
     */
    @Override
	public Page<Map<String, Object>> queryTaskfinished(String userId, Page<Map<String, Object>> pageconditions, Map<String, String> map1) {
        SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
		String id = map1.get("id");
        String name = map1.get("name");
	    String pdname = map1.get(spdname);
	    String processDefinitionid = map1.get(sprocessDefinitionId);
        String processInstanceId = map1.get(sprocessInstanceId);
        String assignee = map1.get(sassignee);
        String preview = map1.get(spreview);
        String startTimeF = map1.get(sstartTimeF);
        String startTimeT = map1.get(sstartTimeT);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		HistoricTaskInstanceQuery query = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery();
		if(!"all".equals(userId) && userId != null) {
            query.taskAssignee(userId);
        }
		query.finished();
        if(assignee != null && !"".equals(assignee)) {
			// The assignee filter is a case-insensitive substring match on the assignee field. The
			// userId above is an exact match, and both can apply at once.
			query.taskAssigneeLikeIgnoreCase("%" + assignee + "%");
		}
		if(name != null && !"".equals(name)) {
			query.taskNameLikeIgnoreCase("%" + name + "%");
		}
        if(id != null && !"".equals(id)) {
            query.taskId(id);
        }
		if(processDefinitionid != null && !"".equals(processDefinitionid)) {
			query.processDefinitionId(processDefinitionid);
		}
		if(pdname != null && !"".equals(pdname)) {
			query.processDefinitionNameLike("%" + pdname + "%");
		}
        if(processInstanceId != null && !"".equals(processInstanceId)) {
            query.processInstanceId(processInstanceId);
        }
        DateConverter dateConverter = new DateConverter();
		if(startTimeF != null && !"".equals(startTimeF)) {
			query.taskCreatedAfter((Date) dateConverter.convert(Date.class,startTimeF));
		}
		if(startTimeT != null && !"".equals(startTimeT)) {
		    query.taskCreatedBefore((Date) dateConverter.convert(Date.class,startTimeT));
		}
		List<ActRuPreview> lists = null;
		List<String> procIds = new ArrayList<String>();
		// With a preview filter, the matching preview rows also serve as the preview source for
		// the rows below, so no second preview query is made.
		if(preview != null && !"".equals(preview)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(sisProcInst, sisProcInst);
            map.put("name", preview);
			lists = processInstFacade.queryPreviewByCondition(map );
			if(lists != null) {
				for(ActRuPreview pre : lists) {
					procIds.add(pre.getProcInstId());
				}
			}
		}
		// When the preview filter matched nothing, no instance restriction is added, and the other
		// filters alone decide the page. getActRuPreviewsByPreview behaves differently: it forces
		// an instance id that returns nothing.
		if(procIds != null && ! procIds.isEmpty()) {
			query.processInstanceIdIn(procIds);
		}
		query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
		List<HistoricTaskInstance> finishedList =  query.listPage(pageconditions.getStart(), pageconditions.getLimit());
		// lists is null only when no preview filter was given. In that case previews are fetched
		// for the definition and instance pairs of this page. The two lists are built in parallel,
		// index by index.
		if(lists == null) {
            List<String> defLists = new ArrayList<String>();
            List<String> proInstList = new ArrayList<String>();
            for (HistoricTaskInstance ftask : finishedList) {
                defLists.add(ftask.getProcessDefinitionId());
                proInstList.add(ftask.getProcessInstanceId());
            }
			lists = processInstFacade.queryProcInstPreviewIn(defLists, proInstList);
		}
        for (HistoricTaskInstance ftask : finishedList) {
            String processDefinitionId = ftask.getProcessDefinitionId();
            ProcessDefinition processDefinition =getProcessDefinition(processDefinitionId);
            Map<String, Object> singleTask = new HashMap<String, Object>();
            singleTask.put("id",ftask.getId());
            singleTask.put("name",ftask.getName());
            singleTask.put(screateTime,sdf.format(ftask.getCreateTime()));
            singleTask.put(spdname,processDefinition.getName());
            singleTask.put(spdversion,processDefinition.getVersion());
            singleTask.put(sprocessInstanceId,ftask.getProcessInstanceId());
            singleTask.put(sprocessDefinitionId,processDefinition.getId());
            singleTask.put(sassignee,ftask.getAssignee());
            singleTask.put(sstarttime,sdf.format(ftask.getStartTime()));
            singleTask.put(sendtime,sdf.format(ftask.getEndTime()));
            singleTask.put(spriority,ftask.getPriority());
            for(ActRuPreview pre : lists) {
                if(pre != null && pre.getProcDefId() != null && pre.getProcInstId() != null){
					if(pre.getProcDefId().equals(ftask.getProcessDefinitionId()) && pre.getProcInstId().equals(ftask.getProcessInstanceId())) {
						singleTask.put(spreview, pre.getDescription());
						break;
					}
                }
            }
            result.add(singleTask);
        }
		pageconditions.setResults((int) query.count());
		pageconditions.setRows(result);
		return pageconditions;
	}

	/**
	 * Delegated tasks that the delegate has already resolved and handed back, owned by userId.
	 */
	@Override
	public Page<Map<String, Object>> delegateTaskResolved(String userId, Page<Map<String, Object>> pageconditions, Map<String, String> map1) {
		return delegateTaskState(userId, pageconditions, DelegationState.RESOLVED, map1);
	}

	/**
	 * Delegated tasks still waiting on the delegate, owned by userId.
	 */
	@Override
	public Page<Map<String, Object>> delegateTaskPending(String userId, Page<Map<String, Object>> pageconditions, Map<String, String> map1) {
		return delegateTaskState(userId, pageconditions, DelegationState.PENDING, map1);
	}

	/**
	 * Shared body of the two delegation lists. The owner is the user who delegated, so userId goes
	 * to taskOwner, while the optional assignee filter matches the delegate. Previews are always
	 * loaded for the page's definition and instance pairs, because this method has no preview
	 * filter.
	 */
	private Page<Map<String, Object>> delegateTaskState(String userId, Page<Map<String, Object>> pageconditions, DelegationState delegationState, Map<String,String> map1) {
        SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
        String id = map1.get("id");
        String name = map1.get("name");
        String pdname = map1.get(spdname);
        String processDefinitionid = map1.get(sprocessDefinitionId);
        String processInstanceId = map1.get(sprocessInstanceId);
        String assignee = map1.get(sassignee);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		TaskQuery query = activitiAll7Service.getTaskService().createTaskQuery().taskDelegationState(delegationState).taskOwner(userId);
		if(assignee != null && !"".equals(assignee)) {
			query.taskAssigneeLikeIgnoreCase("%" + assignee + "%");
		}
		if(name != null && !"".equals(name)) {
			query.taskNameLikeIgnoreCase("%" + name + "%");
		}
        if(id != null && !"".equals(id)) {
            query.taskId(id);
        }
		if(processDefinitionid != null && !"".equals(processDefinitionid)) {
			query.processDefinitionId(processDefinitionid);
		}
		if(pdname != null && !"".equals(pdname)) {
			query.processDefinitionNameLike("%" + pdname + "%");
		}
        if(processInstanceId != null && !"".equals(processInstanceId)) {
            query.processInstanceId(processInstanceId);
        }
        query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
        List<Task> todoList = query.listPage(pageconditions.getStart(), pageconditions.getLimit());
        List<String> defLists = new ArrayList<String>();
        List<String> proInstList = new ArrayList<String>();
        for (Task task : todoList) {
            defLists.add(task.getProcessDefinitionId());
            proInstList.add(task.getProcessInstanceId());
        }
        List<ActRuPreview> lists = processInstFacade.queryProcInstPreviewIn(defLists, proInstList);
        for (Task task : todoList) {
            String processDefinitionId = task.getProcessDefinitionId();
            ProcessDefinition processDefinition = getProcessDefinition(processDefinitionId);
            Map<String, Object> singleTask = packageTaskInfo(sdf, task, processDefinition);
            for(ActRuPreview pre : lists) {
                if(pre != null && pre.getProcDefId() != null && pre.getProcInstId() != null){
					if(pre.getProcDefId().equals(task.getProcessDefinitionId()) && pre.getProcInstId().equals(task.getProcessInstanceId())) {
						singleTask.put(spreview, pre.getDescription());
						break;
					}
                }
            }
            result.add(singleTask);
        }
		pageconditions.setResults((int) query.count());
		pageconditions.setRows(result);
		return pageconditions;
	}

	/**
	 * Starts a process by definition id. When a business id is given, it first checks for a
	 * running instance with that business key under the definition's key. If one exists and has
	 * current tasks, it returns the first task and starts nothing. Any exception is logged and
	 * null is returned.
	 */
	@Override
	public Task startWorkflowById(String processDefinitionId, String businessid,
			String userid, Map<String, Object> variables) {
		ProcessInstance processInstance = null;
		Task task = null;
		try {
			if(!StringUtil.isAllBlank(businessid) && !StringUtil.isBlank(processDefinitionId)){
				//当业务ID不为空时，校验是否已经起过流程，如果有，则返回此任务
				String processDefinitionKey = processDefinitionId.substring(0,processDefinitionId.indexOf(":"));
				ProcessInstanceQuery processInstanceQuery = activitiAll7Service.getRuntimeService().createProcessInstanceQuery();
				processInstanceQuery.processInstanceBusinessKey(businessid,processDefinitionKey);
				List<ProcessInstance> list = processInstanceQuery.list();
				if(list != null && !list.isEmpty()){
					ProcessInstance proc = list.get(0);
					if(proc != null && !StringUtil.isBlank(proc.getId())){
						List<Task> tasks = findTaskListByInstId(proc.getId());
						if(tasks != null && !tasks.isEmpty()){
							return tasks.get(0);
						}
					}
				}
			}
			// Only an active definition is accepted. A suspended or unknown id gives null, which
			// is logged and returned before anything is started.
			ProcessDefinition def = activitiAll7Service.getRepositoryService().createProcessDefinitionQuery().active()
					.processDefinitionId(processDefinitionId).singleResult();
			if(def == null){
				logger.error("---------流程定义" + processDefinitionId + "处于挂起状态--------");
				return null;
			}
			// The user id goes into the variables as "uuserid", which executeStartTask and
			// complete read later, and it is set as the authenticated user so the engine records
			// it as the starter. With a user id but null variables the put throws, and the catch
			// returns null.
			if(userid != null){
				variables.put("uuserid", userid);
				activitiAll7Service.getIdentityService().setAuthenticatedUserId(userid);
			}
			// Picks the start overload by whether a business key and variables are present. All
			// four overloads start from the same definition id.
			if(businessid != null){
				if(variables != null){
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceById(processDefinitionId, businessid, variables);
				}else{
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceById(processDefinitionId, businessid);
				}
			}else{
				if(variables != null){
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceById(processDefinitionId, variables);
				}else{
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceById(processDefinitionId);
				}
			}
			// executeStartTask may complete the first task at once. The Task returned here is the
			// object queried before that completion, so its id and name are those of the first
			// task.
			task = executeStartTask(processInstance, variables);
			logger.debug("start process of {key={}, bkey={}, pid={}, variables={}}", new Object[]{processDefinitionId, businessid, processInstance.getId(), variables});
			push4WorkflowTextMsg2MsgTopic("流程启动，任务：" + task.getName() + "；节点：" + task.getTaskDefinitionKey());
		} catch (Exception e) {
			logger.error("-----------------" + e.getMessage());
		}finally{
			activitiAll7Service.getIdentityService().setAuthenticatedUserId(null);
		}
		
		return task;
	}
	
	/**
	 * Starts the latest active version of a process by key. It runs the same business-key check as
	 * startWorkflowById, using the key directly, and then follows the same start and first-task
	 * steps.
	 */
	@Override
	public Task startWorkflowByKey(String processDefinitionKey, String businessid,
			String userid, Map<String, Object> variables) {
		ProcessInstance processInstance = null;
		Task task = null;
		
		try {
			if(!StringUtil.isAllBlank(businessid) && !StringUtil.isBlank(processDefinitionKey)){
				//当业务ID不为空时，校验是否已经起过流程，如果有，则返回此任务
				ProcessInstanceQuery processInstanceQuery = activitiAll7Service.getRuntimeService().createProcessInstanceQuery();
				processInstanceQuery.processInstanceBusinessKey(businessid,processDefinitionKey);
				List<ProcessInstance> list = processInstanceQuery.list();
				if(list != null && !list.isEmpty()){
					ProcessInstance proc = list.get(0);
					if(proc != null && !StringUtil.isBlank(proc.getId())){
						List<Task> tasks = findTaskListByInstId(proc.getId());
						if(tasks != null && !tasks.isEmpty()){
							return tasks.get(0);
						}
					}
				}
			}
			// latestVersion with active means a newer suspended version makes this query return
			// null, and the start is refused even if an older version is active.
			ProcessDefinition def = (ProcessDefinition)activitiAll7Service.getRepositoryService().createProcessDefinitionQuery().active()
					.latestVersion().processDefinitionKey(processDefinitionKey).singleResult();
			if(def == null){
				logger.error("---------流程定义" + processDefinitionKey + "处于挂起状态--------");
				return null;
			}
			if(userid != null){
				activitiAll7Service.getIdentityService().setAuthenticatedUserId(userid);
				variables.put("uuserid", userid);
			}
			if(businessid!= null){
				if(variables!= null){
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceByKey(processDefinitionKey,businessid, variables);
				}else{
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceByKey(processDefinitionKey,businessid);
				}
			}else{
				if(variables != null){
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceByKey(processDefinitionKey, variables);
				}else{
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceByKey(processDefinitionKey);
				}
			}
			task = executeStartTask(processInstance, variables);
			logger.debug("start process of {key={}, bkey={}, pid={}, variables={}}", new Object[]{processDefinitionKey, businessid, processInstance.getId(), variables});
			push4WorkflowTextMsg2MsgTopic("流程启动，任务：" + task.getName() + "；节点：" + task.getTaskDefinitionKey());
		} catch (Exception e) {
			logger.error("error:", e);
			logger.error("-----------------" + e.getMessage());
		}finally{
			activitiAll7Service.getIdentityService().setAuthenticatedUserId(null);
		}
		return task;
	}
	
	/**
	 * Builds a preview text from form values. The templates are the preview rows of the task's
	 * definition whose instance column is null. For each key of obj, the first template with a
	 * matching modelProp (ignoring case) and a non-null value contributes "label：value", or the
	 * bare value when the label is empty. Parts are joined with "||".
	 */
	@SuppressWarnings("unused")
	//这个方法在后面有用，别删
	private StringBuffer getDesc(Map<String, Object> obj, Task task){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("table", "act_ru_preview");
		map.put("where", " PROC_DEF_ID_ ='" + task.getProcessDefinitionId() + "' and PROC_INST_ID_ is null");
		List<ActRuPreview> pres = commonService.getActRuPreviewMapper().queryPreviewByCond(map);
		StringBuffer desc = new StringBuffer("");
		String fieldName;
		// Key order follows obj's own iteration order. For example {amount=500, reason=trip}, with
		// templates labelled Amount and unlabelled reason, gives "Amount：500||trip" or
		// "trip||Amount：500", depending on that order.
		for(Iterator<String> ite = obj.keySet().iterator(); ite.hasNext();){
			fieldName = ite.next();
			for(ActRuPreview pre : pres){
				if(pre != null){
					if(pre.getModelProp() != null && pre.getModelProp().equalsIgnoreCase(fieldName)){
						if(obj.get(fieldName) != null){
							// The separator is added only when something is already present, so a
							// single part gets no leading "||".
							if(desc != null && !"".equals(desc.toString().trim())){
								desc.append("||");
							}
							if(pre.getName() != null && !"".equals(pre.getName())){
								desc.append(pre.getName() + "：" + obj.get(fieldName));
							}else{
								desc.append(obj.get(fieldName));
							}
							break;
						}
					}
				}
			}
		}
		
		return desc;
	}
	
	/**
	 * Adds or extends the instance preview from form values. A null task or an empty built
	 * description does nothing. A null descType means the text is appended to existing rows rather
	 * than replacing them.
	 */
	@SuppressWarnings("unused")
	@Override
	public void addProcessInstancePreview(Map<String, Object> obj, Task task)
			throws InstantiationException, IllegalAccessException {
		if(task == null){
			return;
		}
		StringBuffer desc = getDesc(obj, task);
		if(desc == null || "".equals(desc.toString())){
			return;
		}
		if(task != null){
			addProcessInstancePreview(task.getProcessDefinitionId(), task.getProcessInstanceId(), task.getTaskDefinitionKey(), desc.toString(), null);
		}
	}
	
	/**
	 * Same as the two-argument form, but descType is passed through, so "displace" replaces the
	 * existing descriptions. A null task returns only after getDesc has run.
	 */
	@SuppressWarnings("unused")
	@Override
	public void addProcessInstancePreview(Map<String, Object> obj, Task task, String descType)
			throws InstantiationException, IllegalAccessException {
		StringBuffer desc = getDesc(obj, task);
		if(desc == null || "".equals(desc.toString())){
			return;
		}
		
		if(task != null){
			addProcessInstancePreview(task.getProcessDefinitionId(), task.getProcessInstanceId(), task.getTaskDefinitionKey(), desc.toString(), descType);
		}
	}
	
	/**
	 * Adds preview text for the instance of a task found in history. Blank text or a blank id does
	 * nothing. A task id missing from history makes findHistoryTaskById throw out of this method.
	 */
	@Override
	public void addProcessInstancePreview(String taskId, String desc, String descType) {
		if(desc == null || "".equals(desc.trim())){
			return;
		}
		if(taskId == null || "".equals(taskId)){
			return;
		}
		
		HistoricTaskInstance task = findHistoryTaskById(taskId);
		if(task != null){
			addProcessInstancePreview(task.getProcessDefinitionId(), task.getProcessInstanceId(), task.getTaskDefinitionKey(), desc, descType);
		}
	}
	
	/**
	 * 添加待办信息
	 * @param prodefid   流程定义ID
	 * @param instid   流程实例ID
	 * @param actId   流程节点ID
	 * @param desc    待办信息内容
	 * @param descType   是否替换旧信息
	 */
	private void addProcessInstancePreview(String prodefid, String instid, String actId, String desc, String descType){
		//檢查重複添加
		Map<String, Object> map1 = new HashMap<String, Object>();
		// Looks up the preview rows of this definition and instance pair. "displace" overwrites
		// every row's description. Any other descType appends desc to each row whose text does not
		// already contain it. With no row, a new "global" preview row is inserted.
		map1.put("table", "act_ru_preview");
		map1.put("where", " PROC_DEF_ID_ ='" + prodefid + "' and PROC_INST_ID_='" + instid + "' ");
		List<ActRuPreview> pres1 = commonService.getActRuPreviewMapper().queryPreviewByCond(map1);
		if(pres1 != null && !pres1.isEmpty()){
			if("displace".equals(descType)){
				for(ActRuPreview prev : pres1){
					if(prev != null){
						prev.setDescription(desc);
						commonService.getActRuPreviewMapper().updateByPrimaryKey(prev);
					}
				}
				
			}else{
				for(ActRuPreview prev : pres1){
					if(prev != null){
						String odesc = prev.getDescription();
						if(odesc == null){
							prev.setDescription(desc.toString());
						}else{
							// Appending has no separator. An existing "A：1" plus desc "B：2"
							// becomes "A：1B：2", while desc "A：1" again leaves the text unchanged
							// because it is already contained.
							if(odesc.indexOf(desc.toString()) < 0){
								prev.setDescription(odesc + desc.toString());
							}
						}
						commonService.getActRuPreviewMapper().updateByPrimaryKey(prev);
					}
				}
			}
		}else{
			ActRuPreview preview = new ActRuPreview();
			preview.setCreateTime(new Date());
			preview.setDescription(desc);
			preview.setPreviewType("global");
			preview.setProcDefId(prodefid);
			preview.setProcInstId(instid);
			commonService.getActRuPreviewMapper().insert(preview);
		}
	}

	/**
	 * Writes a preview row for a single task rather than an instance. The instance column holds
	 * "-" followed by the task id, so each task has at most one such row, and an existing row
	 * makes this return early. The description is built the same way as in getDesc.
	 */
	@Override
	@Deprecated
	public void addTaskPreview(Map<String, Object> obj, Task task)
			throws InstantiationException, IllegalAccessException {
		//檢查重複添加
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("table", "act_ru_preview");
		map1.put("where", " PROC_DEF_ID_ ='" + task.getProcessDefinitionId() + "' and PROC_INST_ID_='-" + task.getId() + "'");
		List<ActRuPreview> pres1 = commonService.getActRuPreviewMapper().queryPreviewByCond(map1);
		if(pres1 != null && !pres1.isEmpty()){
			return;
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("table", "act_ru_preview");
		map.put("where", " PROC_DEF_ID_ ='" + task.getProcessDefinitionId() + "' and PROC_INST_ID_ is null");
		List<ActRuPreview> pres = commonService.getActRuPreviewMapper().queryPreviewByCond(map);
		StringBuffer desc = new StringBuffer("");
		String fieldName;
		for(Iterator<String> ite = obj.keySet().iterator(); ite.hasNext();){
			fieldName = ite.next();
			for(ActRuPreview pre : pres){
				if(pre != null){
					if(pre.getModelProp() != null && pre.getModelProp().equalsIgnoreCase(fieldName)){
						if(obj.get(fieldName) != null){
							if(desc != null && !"".equals(desc.toString().trim())){
								desc.append("||");
							}
							if(pre.getName() != null && !"".equals(pre.getName())){
								desc.append(pre.getName() + "：" + obj.get(fieldName));
							}else{
								desc.append(obj.get(fieldName));
							}
							break;
						}
					}
				}
			}
		}
		// Nothing is inserted when no form value matched a template, so a task without matches
		// gets no row.
		if(desc == null || "".equals(desc.toString().trim())){
			return;
		}
		ActRuPreview preview = new ActRuPreview();
		preview.setCreateTime(new Date());
		preview.setDescription(desc.toString());
		preview.setPreviewType("global");
		preview.setProcDefId(task.getProcessDefinitionId());
		preview.setProcInstId("-" + task.getId());
		commonService.getActRuPreviewMapper().insert(preview);
	}
	
	/**
	 * This two-argument form always replaces the instance preview text, because it passes
	 * "displace".
	 */
	@Override
	public void addProcessInstancePreview(String taskId, String desc) {
		this.addProcessInstancePreview(taskId, desc, "displace");
	}

	/**
	 * Stores a ready-made description for one task under the same "-" plus task id key as the
	 * form-based variant. Blank text is ignored, and an existing row for the task is left as it
	 * is.
	 */
	@Override
	@Deprecated
	public void addTaskPreview(Task task, String desc)
			throws InstantiationException, IllegalAccessException {
		if(desc == null || "".equals(desc.trim())){
			return;
		}
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("table", "act_ru_preview");
		map1.put("where", " PROC_DEF_ID_ ='" + task.getProcessDefinitionId() + "' and PROC_INST_ID_='-" + task.getId() + "'");
		List<ActRuPreview> pres1 = commonService.getActRuPreviewMapper().queryPreviewByCond(map1);
		if(pres1 != null && !pres1.isEmpty()){
			return;
		}
		
		ActRuPreview preview = new ActRuPreview();
		preview.setCreateTime(new Date());
		preview.setDescription(desc.toString());
		preview.setPreviewType("global");
		preview.setProcDefId(task.getProcessDefinitionId());
		preview.setProcInstId("-" + task.getId());
		commonService.getActRuPreviewMapper().insert(preview);
	
	}
	
	/**
	 * 保存流程常用审核信息
	 * @param taskId  任务id
	 * @param userid  审核人Code
	 * @param username  审核人
	 * @param idea  意见
	 */
	private boolean saveActUsualAudit(String taskId, String userid, String username, String idea){
		// Builds an audit row that is always marked agreed ("y") and timestamped now. The auditor
		// name comes from username or, failing that, from the employee found by userid. The row is
		// turned into a map and recorded through recordAudit(Map), which needs the task in history
		// and otherwise throws out of this method.
		ActUsualAudit actUsualAudit = new ActUsualAudit();
		if(userid != null){
			actUsualAudit.setAuditorid(userid);
		}
		if(username != null){
			actUsualAudit.setAuditor(username);
		}else{
			if(userid != null){
				Emp emp = this.getEmpFacade().getEmpObjByCode(userid);
				if(emp != null){
					actUsualAudit.setAuditor(emp.getName());
				}
			}
		}
		
		actUsualAudit.setTaskid(taskId);
		
		//设置审核时间
		actUsualAudit.setAuditdate(DateUtil.stringToTimestamp(DateUtil.getCurrDateTime()));
		//设置状态为通过
		actUsualAudit.setIsagree("y");
		//设置审核意见
		actUsualAudit.setIdea(idea);
		try {
			// recordAudit(Map) goes on to saveRecordAudit, which copies auditorid, auditor,
			// isagree and idea back from this map, so the values set above are what end up in the
			// stored row.
			return recordAudit(actUsualAudit.putMap(actUsualAudit));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 启动流程任务，处理流程启动后的首个任务信息
	 * @param processInstance
	 * @return
	 */
	private Task executeStartTask(ProcessInstance processInstance, Map<String, Object> variables){
		// singleResult expects exactly one active task for the new instance. A start that produces
		// none throws below. More than one, as after a parallel split, makes the engine query
		// throw, and the callers' catch returns null.
		Task task = activitiAll7Service.getTaskService().createTaskQuery()//
				.active()//
				.processInstanceId(processInstance.getId())//
				.processDefinitionId(processInstance.getProcessDefinitionId())//
				.singleResult();

		if(task == null){
			throw new RuntimeException("任务生成失败");
		}
		// The user id comes from the "uuserid" variable that the start methods put in the map.
		String userid = variables == null ? null : (String)variables.get("uuserid");
		String username =  null;
		if(userid != null){
			Emp emp = this.getEmpFacade().getEmpObjByCode(userid);
			if(emp != null){
				userid = emp.getName();
			}
		}
		//未设置autoFirstTask时自动提交首个任务
		if(variables == null || variables.get("autoFirstTask") == null){
			complete(task.getId(), variables);
		}
		return task;
	}

	/**
	 * Wraps the map-based complete. The returned map holding the key "COMPLETE_ERROR" is the
	 * failure signal, mapped to the error code. Anything thrown, including reading the variable
	 * map, is logged and also mapped to the error code.
	 */
	@Override
	public String complete(String taskId, Variable var) {
		try {
			Map<String, Object> variables = var.getVariableMap();
			if (complete(taskId, variables).containsKey("COMPLETE_ERROR")) {
				return ConstDefine.error;
			}
	    	return ConstDefine.success;
		} catch (Exception e) {
			logger.error("error on complete task {}, variables={}", new Object[]{taskId, var.getVariableMap(), e});
			return ConstDefine.error;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, String> complete(String taskId, Map<String, Object> variables) {
		return this.complete(taskId, variables, false);
	}
	
	/**
	 * 流程任务竞办完成签收、提交
	 * @param taskId   任务ID
	 * @param userId   办理层员工ID
	 */
	public void beforeCompleteClaim(String taskId, String userId){
		// Claims a task for a user before submitting it. A failed claim, for example when the task
		// is already claimed, is logged and returns quietly without pushing a message, so the
		// caller gets no sign of the failure.
		try {
			activitiAll7Service.getTaskService().claim(taskId, userId);
		} catch (Exception e) {
			logger.error("error:", e);
			return;
		}
		
		push4WorkflowTextMsg2MsgTopic("竞办时完成签收，任务ID：" + taskId + "；签收人员ID：" + userId);
	}
	
	@Override
	public List<ActUsualAudit> queryActUsualAuditsByTaskId(String taskid){
		// Uses the task's name as the label for the current step, which
		// queryActUsualAuditsByInstId puts on the last audit record. An unknown task id throws
		// from findHistoryTaskById.
		HistoricTaskInstance task = findHistoryTaskById(taskid);
		if(task != null){
			return queryActUsualAuditsByInstId(task.getProcessInstanceId(),task.getName());
		}
		return null;
	}
	
	@Override
	public List<ActUsualAudit> queryActUsualAuditsByInstId(String instid, String currentAct) {
		//依流程实例ID查询该流程的审核历史
		ActUsualAudit usualf = new ActUsualAudit();
		usualf.setProcessinstid(instid);
		List<ActUsualAudit> list1 = queryUsualAuditByCondition(usualf);
		if(list1 != null && !list1.isEmpty()){
			for(int i = 0; i < list1.size() - 1; i++){
				ActUsualAudit next_audit = list1.get(i + 1);
				ActUsualAudit audit = list1.get(i);
				if(next_audit != null && audit != null){
					audit.setSecv_(next_audit.getActivityname());
				}
			}
			ActUsualAudit audit = list1.get(list1.size() - 1);
			if(audit != null && currentAct != null && !currentAct.isEmpty()){
				audit.setSecv_(currentAct);
			}
		}
		
		return list1;
	}
	
	@Override
	public List<ActUsualAudit> queryActUsualAuditsByInstId(String instid) {
		// Same as the two-argument form, but the last record's secv_ is not set.
		return queryActUsualAuditsByInstId(instid, null);
	}
	
	/**
	 * 设置常用页面常用属性信息
	 * @param variables  流程参数
	 * @param usualAud   常用页面参数
	 * @return 流程参数
	 */
	@Override
	public Map<String, Object> setUsualVariables(Map<String, Object> variables, String[] usualAud){
		// Packs the usual-page fields into the map stored under "usualobj". Positions: 0 auditor
		// code, 1 next auditor code, 2 agree flag, 3 opinion, 4 request uri. Codes are looked up
		// as employees, so an unknown code adds neither id nor name. complete later reads
		// "usualobj" to write the audit row.
		if(variables == null){
			return variables;
		}
		Map<String, Object> usualAudit = new HashMap<String, Object>();
		if(usualAud != null){
			if(usualAud.length >= 1 && usualAud[0] != null){
				Emp auditor = this.getEmpFacade().getEmpObjByCode(usualAud[0]);
				if(auditor != null){
					usualAudit.put("auditorid", auditor.getCode());
					usualAudit.put("auditor", auditor.getName());
				}
			}
			if(usualAud.length >= 2 && usualAud[1] != null){
				Emp nextauditor = this.getEmpFacade().getEmpObjByCode(usualAud[1]);
				if(nextauditor != null){
					usualAudit.put("next_auditid", nextauditor.getCode());
					usualAudit.put("next_audit", nextauditor.getName());
				}
			}
			if(usualAud.length >= 3 && usualAud[2] != null){
				usualAudit.put("isagree", usualAud[2]);
			}
			if(usualAud.length >= 4 && usualAud[3] != null){
				usualAudit.put("idea", usualAud[3]);
			}
			//添加请求地址
			if(usualAud.length >= 5 && usualAud[4] != null){
				usualAudit.put("uri", usualAud[4]);
			}
		}
		// "usualobj" is always replaced, even when usualAud is null, in which case it becomes an
		// empty map.
		variables.put("usualobj", usualAudit);
		return variables;
	}
	
	
	/**
	 * 设置默认的下一步审核人
	 * @param audit
	 * @param instid
	 * @param actid
	 * @return
	 */
	private ActUsualAudit getHistoryNextAuditorAtSameAct(ActUsualAudit audit, String instid, String actid){
		// Fills the next auditor from the first audit already stored for the same instance and
		// activity. It writes instid and actid into the audit it was given, so the caller's object
		// is changed, not copied. Blank ids leave the audit untouched.
		if(instid != null && !"".equals(instid) && actid != null && !"".equals(actid)){
			audit.setProcessinstid(instid);
			audit.setActivityid(actid);
			List<ActUsualAudit> audits = this.selectByCondition(audit);
			if(audits != null && audits.size() > 0){
				audit.setNext_auditid(audits.get(0).getAuditorid());
				audit.setNext_audit(audits.get(0).getAuditor());
			}
		}
		return audit;
	}

	/**
	 * Object-based form of setUsualVariables. It copies the audit's fields into a map, then
	 * completes missing names from employee records and a missing instance and activity from the
	 * running task.
	 */
	public Map<String, Object> setUsualVariables(Map<String, Object> variables, ActUsualAudit usualAud) {
		if (variables == null) {
			return variables;
		}
		Map<String, Object> usualAudit = new HashMap<String, Object>();
		try {
			if (usualAud != null) {
				usualAudit = usualAud.putMap(usualAud);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if (usualAud != null) {
			// The auditor is looked up when the name is null, or when it is empty while an id is
			// present. A present, non-empty name is kept as given.
			if (usualAud.getAuditor() == null || (usualAud.getAuditor().isEmpty() && usualAud.getAuditorid() != null && !usualAud.getAuditorid().isEmpty())) {
				Emp auditor = this.getEmpFacade().getEmpObjByCode(usualAud.getAuditorid());
				if (auditor != null) {
					usualAudit.put("auditorid", auditor.getCode());
					usualAudit.put("auditor", auditor.getName());
				}
			}
			if ((usualAud.getNext_audit() == null || usualAud.getNext_audit().isEmpty()) && usualAud.getNext_auditid() != null && !usualAud.getNext_auditid().isEmpty()) {
				Emp nextauditor = this.getEmpFacade().getEmpObjByCode(usualAud.getNext_auditid());
				if (nextauditor != null) {
					usualAudit.put("next_auditid", nextauditor.getCode());
					usualAudit.put("next_audit", nextauditor.getName());
				}
			}
			// When either the instance or the activity is missing, both come from the running task
			// named by taskid, under "procInstId" and "taskDefKey".
			if (usualAud.getProcessinstid() == null || usualAud.getActivityid() == null) {
				if (usualAud.getTaskid() != null) {
					Task task = activitiAll7Service.getTaskService().createTaskQuery().taskId(usualAud.getTaskid()).singleResult();
					if (task != null) {
						usualAudit.put("procInstId", task.getProcessInstanceId());
						usualAudit.put("taskDefKey", task.getTaskDefinitionKey());
					}
				}
			}
		}
		variables.put("usualobj", usualAudit);
		return variables;
	}

	public boolean recordAudit(Map<String, Object> usualAuditMap) {
		// Records an audit for the task named by the map's "taskid", using that task's own
		// instance and activity as the current position. Without a taskid it returns false. An id
		// missing from history throws from findHistoryTaskById.
		String taskid = (String) usualAuditMap.get("taskid");
		if (taskid != null) {
			HistoricTaskInstance task = this.findHistoryTaskById(taskid);
			if (task != null) {
				return this.recordAudit_(usualAuditMap, task, task.getProcessInstanceId(), task.getTaskDefinitionKey());
			}
		}
		return false;
	}

	/**
	 * 获取该活动被审批的次数
	 * 
	 * @param instId
	 *            流程实例ID
	 * @param actId
	 *            流程节点ID
	 * @return
	 */
	public int getSignsTotalNum(String instId, String actId) {
		// Counts how many times actId was handled in a row. The tasks are grouped by definition
		// key and, within a key, newest first. Counting stops at the first other key met after a
		// match. For keys a, a, b and actId a the result is 2. Blank arguments give 0.
		int totalnum = 0;
		if (instId == null || instId.isEmpty() || actId == null || actId.isEmpty()) {
			return totalnum;
		}
		List<HistoricTaskInstance> tasks = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().processInstanceId(instId).orderByTaskDefinitionKey().orderByHistoricTaskInstanceStartTime().desc().list();
		if (tasks != null) {
			for (HistoricTaskInstance taskInstance : tasks) {
				if (taskInstance != null) {
					if (totalnum != 0) {
						if (actId.equals(taskInstance.getTaskDefinitionKey()) == false) {
							break;
						}
					}
					if (actId.equals(taskInstance.getTaskDefinitionKey())) {
						totalnum++;
					}
				}
			}
		}
		return totalnum;
	}

	/**
	 * 获取该活动被审批通过的次数
	 * 
	 * @param instId
	 *            流程实例ID
	 * @param actId
	 *            流程节点ID
	 * @return
	 */
	public int getSignAgreeNum(String instId, String actId) {
		// Counts agreed audits for actId. The loop stops at the first record whose activity
		// differs, even before any match, so only a leading run of records for actId counts. For
		// audits (A,y), (A,n), (B,y) and actId A the result is 1. If the first record belongs to
		// another activity, it is 0.
		int agreenum = 0;
		if (instId == null || instId.isEmpty() || actId == null || actId.isEmpty()) {
			return agreenum;
		}
		ActUsualAudit usualAudit = new ActUsualAudit();
		usualAudit.setProcessinstid(instId);
		List<ActUsualAudit> usualAudits = this.selectByCondition(usualAudit);
		if (usualAudits != null) {
			for (ActUsualAudit actUsualAudit : usualAudits) {
				if (actUsualAudit != null) {
					if (actId.equals(actUsualAudit.getActivityid()) == false) {
						break;
					}
					if (actId.equals(actUsualAudit.getActivityid())) {
						// The agree flag compares with "y" ignoring case, so "Y" also counts.
						if ("y".equalsIgnoreCase(actUsualAudit.getIsagree()))
							agreenum++;
					}
				}
			}
		}
		return agreenum;
	}

	/**
	 * @Description: 根据查询条件查询常用意见 @param @param map @param @return
	 *               参数 @return List<ActRuUsualMessage> 返回 @throws
	 */
	public List<ActRuUsualMessage> queryActRuUsualMessageByConditionMap(Map<String, Object> map) {
		// Passes the condition map straight to the usual-message mapper. getUsualMessage and
		// getUsualMessage2Mobile send "table", "where" and "orderby" entries through it.
		return commonService.getActRuUsualMessageMapper().queryByConditionMap(map);
	}

	/**
	 * @Description: 保存&修改常用意见 @param @param actRuUsualMessage @param @return 参数 @return int
	 *               返回 @throws
	 */

	public int saveOrupdateActRuUsualMessage(ActRuUsualMessage actRuUsualMessage) {
		// An empty or null id means a new record: it gets a generated key and is inserted,
		// otherwise the existing row is updated. Both calls write only non-null fields. A null
		// argument returns 0.
		if (actRuUsualMessage != null) {
			if (actRuUsualMessage.getId() == null || actRuUsualMessage.getId().isEmpty()) {
				actRuUsualMessage.setId(actRuUsualMessage.gotPK());
				return commonService.getActRuUsualMessageMapper().insertSelective(actRuUsualMessage);
			} else {
				return commonService.getActRuUsualMessageMapper().updateByPrimaryKeySelective(actRuUsualMessage);
			}
		}
		return 0;
	}

	/**
	 * @Description: 主键查询常用意见 @param @param id @param @return
	 *               参数 @return ActRuUsualMessage 返回 @throws
	 */

	public ActRuUsualMessage getActRuUsualMessage(String id) {
		// Reads one usual message by its primary key through the mapper.
		return commonService.getActRuUsualMessageMapper().selectByPrimaryKey(id);
	}

	/**
	 * @Description: 补全工作项和审批信息，将同环节旧记录置为无效后保存审批记录 @param @param
	 *               usualAuditMap @param @param usualAudit @param @param currInstId
	 *               @param @param currActId 参数 @return boolean 返回 @throws
	 */
	private boolean saveRecordAudit(Map<String, Object> usualAuditMap, ActUsualAudit usualAudit, String currInstId, String currActId) {
		// Completes and stores an audit row. The work item name comes from the first non-null work
		// item of the instance and activity. The map's fields then overwrite the audit's,
		// including with nulls. A rejection without a next auditor reuses the auditor last seen at
		// the current position. Earlier rows are marked not effective, and the new row is inserted
		// with the current time.
		try {
			if (usualAudit.getWorkitem() == null || usualAudit.getWorkitem().isEmpty()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("procInstId", usualAudit.getProcessinstid());
				map.put("taskDefKey", usualAudit.getActivityid());
				List<ActRuWorkItem> items = this.queryWorkItemByCondition(map);
				String currentWorkItem = null;
				if (items != null) {
					for (ActRuWorkItem item : items) {
						if (item == null) {
							continue;
						}
						currentWorkItem = item.getName();
						break;
					}
				}
				usualAudit.setWorkitem(currentWorkItem);
			}
			// With a null map, the audit keeps the values already set on it, which for recordAudit
			// are only the task-derived fields and the effective flag.
			if (usualAuditMap != null) {
				usualAudit.setNext_audit((String) usualAuditMap.get("next_audit"));
				usualAudit.setNext_auditid((String) usualAuditMap.get("next_auditid"));
				usualAudit.setAuditorid((String) usualAuditMap.get("auditorid"));
				usualAudit.setAuditor((String) usualAuditMap.get("auditor"));
				usualAudit.setIsagree((String) usualAuditMap.get("isagree"));
				usualAudit.setIdea((String) usualAuditMap.get("idea"));
			}
			// currInstId and currActId are the position the process moved to. After a rejection,
			// the next auditor defaults to whoever last audited that position.
			if ("n".equals(usualAudit.getIsagree()) && (usualAudit.getNext_auditid() == null || "".equals(usualAudit.getNext_auditid()))) {
				usualAudit = this.getHistoryNextAuditorAtSameAct(usualAudit, currInstId, currActId);
			}
			// The probe carries activity, instance, auditor and the "N" flag, and it is passed to
			// updateActUsualAudit before the insert. The new row is written afterwards, so it is
			// not affected by this update.
			ActUsualAudit oldusualFafa = new ActUsualAudit();
			oldusualFafa.setActivityid(usualAudit.getActivityid());
			oldusualFafa.setProcessinstid(usualAudit.getProcessinstid());
			oldusualFafa.setIseffective("N");
			oldusualFafa.setAuditorid(usualAudit.getAuditorid());
			this.updateActUsualAudit(oldusualFafa);
			usualAudit.setAuditdate(DateUtil.stringToTimestamp(DateUtil.getCurrDateTime()));
			this.insertActUsualAudit(usualAudit);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 
	 * @Description: 针对当前任务生成审批记录 @param @param usualAuditMap
	 * 审批信息 @param @param pretask 当前任务 @param @param currInstId 当前流程
	 *               @param @param currActId 当前环节 @param @return 参数 @return
	 *               boolean 返回 @throws
	 */
	private boolean recordAudit(Map<String, Object> usualAuditMap, Task pretask, String currInstId, String currActId) {
		// Audit for a running task. It takes a generated id, the task, instance, activity key,
		// name and execution, and is marked effective ("Y") before saveRecordAudit merges in the
		// opinion fields.
		try {
			ActUsualAudit usualAudit = new ActUsualAudit();
			usualAudit.setId(usualAudit.gotPK());
			usualAudit.setTaskid(pretask.getId());
			usualAudit.setProcessinstid(pretask.getProcessInstanceId());
			usualAudit.setActivityid(pretask.getTaskDefinitionKey());
			usualAudit.setActivityname(pretask.getName());
			usualAudit.setExecutionid(pretask.getExecutionId());
			usualAudit.setIseffective("Y");
			return this.saveRecordAudit(usualAuditMap, usualAudit, currInstId, currActId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 
	 * @Description: 针对历史任务生成审批记录 @param @param usualAuditMap
	 * 审批信息 @param @param pretask 历史任务 @param @param currInstId 当前流程
	 *               @param @param currActId 当前环节 @param @return 参数 @return
	 *               boolean 返回 @throws
	 */
	private boolean recordAudit_(Map<String, Object> usualAuditMap, HistoricTaskInstance pretask, String currInstId, String currActId) {
		// Same as recordAudit for a task, but fed from a historic task. recordAudit(Map) uses this
		// form, so an audit can be written for a task that has already ended.
		try {
			ActUsualAudit usualAudit = new ActUsualAudit();
			usualAudit.setId(usualAudit.gotPK());
			usualAudit.setTaskid(pretask.getId());
			usualAudit.setProcessinstid(pretask.getProcessInstanceId());
			usualAudit.setActivityid(pretask.getTaskDefinitionKey());
			usualAudit.setActivityname(pretask.getName());
			usualAudit.setExecutionid(pretask.getExecutionId());
			usualAudit.setIseffective("Y");
			return this.saveRecordAudit(usualAuditMap, usualAudit, currInstId, currActId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 
	 * @Description: 完成任务 @param @param taskId 任务id @param @param
	 * variables 任务变量 @param @param localScape 变量是否为任务本地变量 @param @return
	 *               参数 @return Map<String,String> 返回 @throws
	 */
	public Map<String, String> complete(String taskId, Map<String, Object> variables, boolean localScape) {
		// Submits a task. CURR_USER moves into a task-local variable and leaves the map, so it
		// does not become a process variable. The submitting user is the task's assignee if any,
		// else CURR_USER, else "uuserid". The definition's node settings are loaded for later
		// priority and due-time handling. Failures show up as "COMPLETE_ERROR" in the returned
		// map.
		long st = System.currentTimeMillis();
		Map<String, String> retMap = new HashMap<String, String>();
		String userid = null;
		if (variables != null && variables.containsKey("CURR_USER")) {
			userid = (String) variables.get("CURR_USER");
			activitiAll7Service.getTaskService().setVariableLocal(taskId, "CURR_USER", userid);
			variables.remove("CURR_USER");
		}
		if (variables != null) {
			// The task id goes into the variables as parentTaskID. Stored as task locals of the
			// following tasks, it lets getParentTaskID find where those tasks came from.
			variables.put(TaskSubstance.parentTaskID, taskId);
		}
		try {
			Task task = activitiAll7Service.getTaskService().createTaskQuery().taskId(taskId).singleResult();
			// An unknown task id gives a null task here, and the catch below turns that into
			// "COMPLETE_ERROR".
			if (task.getAssignee() != null && !"".equals(task.getAssignee())) {
				userid = task.getAssignee();
			}
			if (userid == null || userid.isEmpty()) {
				userid = (String) variables.get("uuserid");
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(TaskSubstance.sprocDefId, task.getProcessDefinitionId());
			List<ActReDefNode> nodes = processMngFacade.queryDefNodeByCondition(map);

			try {
				Map<String, Object> taskTypes = activitiAll7Service.getTaskService().getVariablesLocal(taskId);
				Object taskType = taskTypes.get(ConstDefine.taskType);
				// Add-sign subtasks, made by delegateTask, are not completed by the engine. If
				// this is the last subtask left for the parent (a list of one counts itself), the
				// parent goes back to addsignOwner. The opinion is recorded, the subtask is
				// deleted, and the result points at the parent task.
				if (taskType != null && "addsign".equals(taskType)) {
					List<Task> addsignL = activitiAll7Service.getTaskService().createTaskQuery().taskVariableValueEquals(ConstDefine.taskType, "addsign").taskDescription(task.getParentTaskId() + "_addsign").list();
					if (addsignL == null || addsignL.size() <= 1) {
						String addsignOwner = (String) taskTypes.get("addsignOwner");
						activitiAll7Service.getTaskService().setAssignee(task.getParentTaskId(), addsignOwner);
					}
					Map<String, Object> usualAudit = (Map<String, Object>) variables.get("usualobj");
					recordAudit(usualAudit, task, task.getProcessInstanceId(), task.getTaskDefinitionKey());
					activitiAll7Service.getTaskService().deleteTask(taskId);
					retMap.put("BUSI_INFO_STATE_VALUE", task.getName());//任务名称
					retMap.put("BUSI_INFO_ASSIGNEE_VALUE", task.getAssignee());	//用户id			
					retMap.put("TASK_ID", task.getParentTaskId());//父任务id
					this.getCompleteTime(task.getId(), task, retMap, nodes);
					return retMap;
				}
			} catch (Exception ex) {
			}

			// A delegated task in PENDING state is resolved rather than completed. That returns it
			// to its owner without moving the process, so setTaskOtherInfo is skipped. The audit
			// is written before the resolve.
			if (DelegationState.PENDING.equals(task.getDelegationState())) {
				if (variables != null) {
					Map<String, Object> usualAudit = (Map<String, Object>) variables.get("usualobj");
					recordAudit(usualAudit, task, task.getProcessInstanceId(), task.getTaskDefinitionKey());
					activitiAll7Service.getTaskService().resolveTask(taskId, variables);
				} else {
					recordAudit(null, task, task.getProcessInstanceId(), task.getTaskDefinitionKey());
					activitiAll7Service.getTaskService().resolveTask(taskId);
				}
			} else {
				// Normal path: the engine completes the task. localScape picks task-local or
				// process scope for the variables. senduserid is added so setTaskOtherInfo can
				// name the sender on the new tasks.
				if (variables != null) {
					activitiAll7Service.getTaskService().complete(taskId, variables, localScape);
				} else {
					activitiAll7Service.getTaskService().complete(taskId);
				}
				if (variables == null) {
					variables = new HashMap<String, Object>();
				}
				variables.put("senduserid", userid);
				retMap = this.setTaskOtherInfo(task, variables, nodes);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.error("------任务提交出错-----" + ex.getMessage());
			retMap.put("COMPLETE_ERROR", ConstDefine.error);
		}
		// The message is pushed even when completion failed, and the elapsed milliseconds are
		// logged at error level.
		this.push4WorkflowTextMsg2MsgTopic("任务提交");
		long sss = System.currentTimeMillis() - st;
		logger.error("==========工作流完成时间=========" + sss);
		return retMap;
	}

	/**
	 * 
	 * @Description: 设置后续任务的各种属性并记录审批 @param @param pretask 已完成任务 @param @param
	 * variables 任务变量 @param @param nodes 流程节点定义 @param @return
	 * 参数 @return Map<String,String> 返回 @throws
	 */
	private Map<String, String> setTaskOtherInfo(Task pretask, Map<String, Object> variables, List<ActReDefNode> nodes) {
		// Handles the tasks created by a completion. Each current task of the instance gets state,
		// assignee, id and due time in the result, where the last task wins. Each also gets its
		// node's priority, the variables as task locals, any delegation rule and the sender's
		// name. With no task left, a "complete" monitor row and the finished state are written
		// instead. The audit for the completed task is recorded last.
		Map<String, String> retMap = new HashMap<String, String>();
		String senduserid = (String) variables.get("senduserid");
		String sendusername = this.getUserRealName(senduserid);
		HistoricProcessInstance inst = activitiAll7Service.getHistoryService().createHistoricProcessInstanceQuery().processInstanceId(pretask.getProcessInstanceId()).singleResult();
		List<Task> tasks = this.findTaskListByInstId(inst.getId());
		String currInstId = null;
		String currActId = null;
		if (tasks != null && !tasks.isEmpty()) {
			for (Task task : tasks) {
				if (task == null) {
					continue;
				}
				String actId = task.getTaskDefinitionKey();
				if (actId == null) {
					continue;
				}
				currActId = actId;
				currInstId = task.getProcessInstanceId();
				retMap.put("BUSI_INFO_STATE_VALUE", task.getName());//任务名称
				retMap.put("BUSI_INFO_ASSIGNEE_VALUE", task.getAssignee());	//用户id
				retMap.put("TASK_ID", task.getId());
				this.getCompleteTime(task.getId(), task, retMap, nodes);

				for (ActReDefNode node : nodes) {
					if (node == null) {
						continue;
					}
					if (actId.equals(node.getTaskDefKey())) {
						// A node priority of "50" is skipped, so the task keeps its engine
						// priority. A non-numeric value is logged and skipped too.
						if (node.getPriority() != null && !"50".equals(node.getPriority())) {
							try {
								activitiAll7Service.getTaskService().setPriority(task.getId(), Integer.parseInt(node.getPriority()));
							} catch (Exception ex) {
								logger.error("error:", ex);
							}
						}
						break;
					}
				}
				variables.put(TaskSubstance.parentTaskID, pretask.getId());
				// The variables map is shared across the loop. parentTaskID is reset to the
				// completed task each time, and the whole map, including usualobj and senduserid,
				// becomes local variables of every new task.
				activitiAll7Service.getTaskService().setVariablesLocal(task.getId(), variables);
				// addDepute may reassign the new task or add a candidate group, according to the
				// assignee's active delegation rules, before the send user name is stored.
				this.addDepute(task);
				// 更新sendUserName
				ActTaskExpandInfo expend = new ActTaskExpandInfo();
				expend.setId(task.getId());

				expend.setSendusername(sendusername);
				commonService.getActTaskExpandInfoMapper().updateTask_Expand(expend);
			}
		} else {
			// No current task means the process has ended. A monitor row of style "complete" is
			// written so getTaskMessageTo550 can tell external systems that the task finished.
			ActRuTaskMonitor taskMonitor = new ActRuTaskMonitor();
			taskMonitor.setCreateTime(pretask.getCreateTime());
			taskMonitor.setProcInstId(pretask.getProcessInstanceId());
			taskMonitor.setSenduserId(senduserid);
			taskMonitor.setStyle("complete");
			taskMonitor.setTaskdefkey(pretask.getTaskDefinitionKey());
			taskMonitor.setTaskId(pretask.getId());
			commonService.getActRuTaskMonitorMapper().insert(taskMonitor);
			retMap.put("BUSI_INFO_STATE_VALUE", "审批完成");
			retMap.put("BUSI_INFO_ASSIGNEE_VALUE", null);
			retMap.put("TASK_ID", null);
		}

		Map<String, Object> usualAudit = (Map<String, Object>) variables.get("usualobj");
		// The audit is written after the new tasks exist, so currInstId and currActId describe
		// where the process went. They are null when the process ended.
		recordAudit(usualAudit, pretask, currInstId, currActId);
		return retMap;
	}

	/**
	 * @Description: 获取完成时间 @param @param taskId @param @param task @param
	 *               @param retMap @param @param nodes 参数 @return void 返回 @throws
	 */
	private void getCompleteTime(String taskId, Task task, Map<String, String> retMap, List<ActReDefNode> nodes) {
		// Puts a due time into the result when the task's node has a positive emailtime1. Hour,
		// day and week units multiply it by 1, 24 and 168. A task created at 09:00 with 2 days is
		// due 48 hours later at 09:00. Other unit values add nothing.
		if (taskId == null || taskId.isEmpty()) {
			if (task == null) {
				return;
			}
		}
		if (task == null || nodes == null || nodes.isEmpty()) {
			return;
		}
		for (ActReDefNode node : nodes) {
			if (node == null) {
				continue;
			}
			if (task.getTaskDefinitionKey().equals(node.getTaskDefKey())) {
				Integer time1 = node.getEmailtime1();
				String etype = node.getEmailtimetype();
				if (time1 != null && time1 > 0) {
					if ("小时".equals(etype)) {
						retMap.put("COMPLETE_TIME", DateConverter.addDateHour(task.getCreateTime(), time1));
					} else if ("天".equals(etype)) {
						retMap.put("COMPLETE_TIME", DateConverter.addDateHour(task.getCreateTime(), time1 * 24));
					} else if ("周".equals(etype)) {
						retMap.put("COMPLETE_TIME", DateConverter.addDateHour(task.getCreateTime(), time1 * 24 * 7));
					}
				}
			}
		}
	}

	/**
	 * 
	 * @Description: 根据流程实列查询任务集 @param @param processInstanceId
	 * 流程实列 @param @return 参数 @return List<Task> 返回 @throws
	 */
	public List<Task> findTaskListByInstId(String processInstanceId) {
		// Current runtime tasks of one instance, in the engine's default order. Several methods
		// take the first element as "the" task.
		return activitiAll7Service.getTaskService().createTaskQuery().processInstanceId(processInstanceId).list();
	}

	/**
	 * 
	 * @Description: 根据流程实列查询历史任务集 @param @param
	 * processInstanceId 流程实列 @param @return 参数 @return List<HistoricTaskInstance>
	 * 返回 @throws
	 */
	public List<HistoricTaskInstance> findHistoryTaskListByInstsId(String processInstanceId) {
		// Historic tasks of one instance, grouped by definition key and ordered by start time,
		// ascending.
		return activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().processInstanceId(processInstanceId).orderByTaskDefinitionKey().orderByHistoricTaskInstanceStartTime().asc().list();
	}

	/**
	 * 
	 * @Description: 委托 @param @param task 任务 @return void 返回 @throws
	 */
	public void addDepute(TaskEntity task) {
		// Applies the first active delegation rule of the task's assignee for this definition, as
		// of now. A group or role rule adds that group as candidates and keeps the assignee. Any
		// other rule reassigns the task. An audit line is written each time, and only one rule is
		// applied. Unassigned tasks are skipped, and errors are logged.
		try {
			if (task.getAssignee() == null || "".equals(task.getAssignee())) {
				return;
			}
			String defID = task.getProcessDefinitionId();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(TaskSubstance.sprocDefId, defID);
			map.put("currtDate", new Date());
			map.put("consigner", task.getAssignee());
			//查询当前办理人当前有效的委托
			List<ActRuDepute> list = commonService.getActRuDeputeMapper().queryDeputeByConsigner(map);
			if (list != null && !list.isEmpty()) {
				for (ActRuDepute depute : list) {
					if (depute == null) {
						continue;
					}
					if ("group".equals(depute.getDeputeType()) || "role".equals(depute.getDeputeType())) {
						activitiAll7Service.getTaskService().addCandidateGroup(task.getId(), depute.getAssignee());
						this.saveActUsualAudit(task.getId(), depute.getConsigner(), depute.getConsignercn(), "任务委托给组/角色" + depute.getAssigneecn());
					} else {
						this.saveActUsualAudit(task.getId(), depute.getConsigner(), depute.getConsignercn(), "任务委托给" + depute.getAssigneecn());
						activitiAll7Service.getTaskService().setAssignee(task.getId(), depute.getAssignee());
					}
					break;
				}
			}
		} catch (Exception ex) {
			logger.error("delegateTask error", ex);
		}
	}
    
    /**
     * 委托代办
     * @param task
     */
    public void addDepute(Task task) {
    	// Same rule handling as the TaskEntity overload, but it also pushes a message whenever
    	// rules were found for the assignee. setTaskOtherInfo uses this overload.
    	try {
    		if(task.getAssignee()==null || "".equals(task.getAssignee()))
    			return ;
    		String defID = task.getProcessDefinitionId();
    		
    		Map<String, Object> map = new HashMap<String, Object>();   
        	map.put(sprocDefId, defID);         	
        	map.put("currtDate", new Date());   
        	map.put("consigner", task.getAssignee());

        	List<ActRuDepute> list =  commonService.getActRuDeputeMapper().queryDeputeByConsigner(map);
        	if(list!=null && !list.isEmpty()){
				for(ActRuDepute depute : list){
					if(depute == null) continue ;
					if("group".equals(depute.getDeputeType()) || "role".equals(depute.getDeputeType())){
		    			activitiAll7Service.getTaskService().addCandidateGroup(task.getId(),depute.getAssignee());
		    			saveActUsualAudit(task.getId(), depute.getConsigner(), depute.getConsignercn(), "任务委托给组/角色"+depute.getAssigneecn());
		    		}else{
		    			//转办，并且，插入审批流水！ 
		    			saveActUsualAudit(task.getId(), depute.getConsigner(), depute.getConsignercn(), "任务委托给"+depute.getAssigneecn());
		    			activitiAll7Service.getTaskService().setAssignee(task.getId(),depute.getAssignee()); 
		    			
		    		}	
					// The break applies only the first non-null rule, so a delegate's own rules
					// are not followed in turn.
					break;//委托只能进行一级
				}
    			push4WorkflowTextMsg2MsgTopic("任务委托");
        	}
		} catch (Exception ex) {
			logger.error("delegateTask error",ex);
			return;
		}		
    }
    
    
    
    /**
     * 加签
     * @return true成功
     */
    public boolean delegateTask(String taskId,List<String> userIds) {
    	// Add-sign with the default label.
    	return delegateTask(taskId,userIds,null);
    	
    }
    
    /**
     * 加签
     * @return true成功
     */
    public boolean delegateTask(String taskId,List<String> userIds,String addSignN) {
    	
		// Add-sign: one subtask per user, each assigned to that user and linked to the main task
		// by parentTaskId and by the description "<taskId>_addsign". complete uses that
		// description to find the siblings. The main task is then assigned to the literal user id
		// "addsignOwner" until the last subtask is done. Returns false if the task is missing or
		// anything fails.
		if(addSignN==null || addSignN.isEmpty()){
			addSignN = "加签";
		}
		
		
    	try{
    	
	    	Task task = activitiAll7Service.getTaskService().createTaskQuery().taskId(taskId).singleResult(); 
			if(task==null) return false;
			
			
			// The audit line lists the user ids through the List's toString, for example "[u1,
			// u2]".
			saveActUsualAudit(task.getId(), task.getAssignee(), null, "任务"+addSignN+"给"+userIds);
			
			Map<String,Object> variables ;
			//为每个加签人创建一个子任务
			int ind =1;
			for(String userId : userIds) {

	    		// Subtask ids are "-", the loop index, then the current millis. Two subtasks made
	    		// in the same millisecond still differ by index, for example "-1" and "-2" each
	    		// followed by the same millis.
	    		TaskEntity task1 = new TaskEntity("-"+ind+System.currentTimeMillis());
	    		task1.setAssignee(userId);
	    		task1.setCategory(task.getCategory());
	    		task1.setDescription(task.getId()+"_addsign");
	    		task1.setDueDate(task.getDueDate());
	    		task1.setFormKey(task.getId());
	    		task1.setLocalizedDescription(task.getDescription());
	    		task1.setLocalizedName(task.getName()+"_"+addSignN);
	    		task1.setName(task.getName()+"_"+addSignN);
	    		task1.setParentTaskId(task.getId());
	    		task1.setPriority(task.getPriority());
	    		task1.setTenantId(task.getTenantId());
	    		task1.setProcessDefinitionId(task.getProcessDefinitionId());
	    		task1.setProcessInstanceId(task.getProcessInstanceId());
	    		task1.setTaskDefinitionKey(task.getTaskDefinitionKey());
	    		task1.setCreateTime(new Date());
	    		activitiAll7Service.getTaskService().saveTask(task1);	   	    		
	    		variables = new HashMap<String,Object>();
	    		variables.put(ConstDefine.taskType, "addsign");
	    		// The original assignee is kept as a task-local variable. complete reads it to
	    		// give the main task back when the last subtask finishes.
	    		variables.put("addsignOwner", task.getAssignee());
	    		variables.put(parentTaskID, task.getId());
	    		activitiAll7Service.getTaskService().setVariablesLocal(task1.getId(), variables);
	    		
	    		ActTaskExpandInfo taskExpandInfo = new ActTaskExpandInfo();
	    		taskExpandInfo.setId(task1.getId());
	    		taskExpandInfo.setProcessDefinitionId(task.getProcessDefinitionId());
	    		taskExpandInfo.setTaskDefinitionKeyWithoutCascade(task.getTaskDefinitionKey());
	    		taskExpandInfo.setExecutionId(task.getExecutionId());
	    		taskExpandInfo.setProcessInstanceId(task.getProcessInstanceId());
	    		// The task expand mapper receives the definition, activity key, execution and
	    		// instance of the main task, keyed by the subtask id.
	    		commonService.getActTaskExpandInfoMapper().updateHiTaskAddSign(taskExpandInfo);
				ind++;
			}	
			//将主任务转到虚拟人
			activitiAll7Service.getTaskService().setAssignee(task.getId(),"addsignOwner");	
    	} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
    	
		push4WorkflowTextMsg2MsgTopic("任务"+addSignN+"，任务ID："+taskId);
    	return true;
    }
    
   
	/**
	 * Adds the filter map to a running or historic task query. Blank values and unknown keys are
	 * ignored. Name, assignee and definition-name filters are wrapped in % for LIKE matching.
	 * Dates are parsed by DateConverter. Only the "preview" key yields rows; every other path
	 * returns the empty list.
	 */
	private List<ActRuPreview> getTaskQuery(Map<String, String> parame,TaskInfoQuery query){
		DateConverter dateConverter = new DateConverter();
		List<ActRuPreview> lists = new ArrayList<ActRuPreview>();
		Set<String> keys = parame.keySet();
		for(String key : keys) {
			String val = parame.get(key);
			if(val==null || "".equals(val)) continue;
			switch(key) {
			case "name":
				query.taskNameLikeIgnoreCase("%"+val+"%");
				break;
			case "assignee":
				query.taskAssigneeLikeIgnoreCase("%"+val+"%");
				break;			
			case "startTimeT":
				query.taskCreatedBefore((Date)dateConverter.convert(Date.class, val));
				break;
			case "startTimeF":
				query.taskCreatedAfter((Date)dateConverter.convert(Date.class, val));
				break;
			case "pdname":
				query.processDefinitionNameLike("%" +val+"%");
				break;
			// A preview filter both restricts the query to matching instances and supplies the
			// preview rows used by the caller.
			case "preview":
				lists = getActRuPreviewsByPreview(val,query);
				break;	
			case "processDefinitionId":
				query.processDefinitionId(val);
				break;
			case "processInstanceId":
				query.processInstanceId(val);
				break;
			// The active or suspended filter reaches only running task queries. createIsActie
			// ignores historic ones.
			case "isactive":
				createIsActie(val,query);
				break;	
			case "userId":
				query.taskAssignee(val);
				break;
			case "id":
				query.taskId(val);
				break;
			}
		}
		return lists;
	}
   
    
    /**
     * Builds the common row for a running task. Status: no assignee means waiting to be claimed,
     * an owner means a delegated task, otherwise a normal to-do. The "_suspended" and
     * "_suspendedCN" entries hold the state the task could switch to, while "_suspendedState"
     * holds its actual state.
     */
    private Map<String,Object> packageTaskInfo(SimpleDateFormat sdf,Task task,ProcessDefinition processDefinition) {
    	Map<String,Object> singleTask = new HashMap<String,Object>();
    	
    	singleTask.put("id", task.getId());
    	singleTask.put("name", task.getName());
		// createTime is formatted with the caller's SimpleDateFormat. Each caller creates its own,
		// because that class is not thread-safe to share.
		singleTask.put(screateTime, sdf.format(task.getCreateTime()));
		singleTask.put(spdname, processDefinition.getName());
		singleTask.put(spdversion, processDefinition.getVersion());
		singleTask.put(sprocessInstanceId, task.getProcessInstanceId());
		singleTask.put(sprocessDefinitionId, processDefinition.getId());
		singleTask.put(sassignee, task.getAssignee());
		singleTask.put(spriority, task.getPriority());
		if(task.getAssignee()==null) {
			singleTask.put(sstatus, ConstDefine.taskStatus_claim);
			singleTask.put(sstatusCN, ConstDefine.taskStatus_claimCN);
		}else if(task.getOwner()!=null)  {
			singleTask.put(sstatus, ConstDefine.taskStatus_resolved);
			singleTask.put(sstatusCN, ConstDefine.taskStatus_resolvedCN);			
		}else {
			singleTask.put(sstatus, ConstDefine.taskStatus_todo);	
			singleTask.put(sstatusCN, ConstDefine.taskStatus_todoCN);				
		}
		if(task.isSuspended()) {
			singleTask.put("_suspendedCN", ConstDefine.acitveCN);
			singleTask.put(s_suspendedState, ConstDefine.suspendCN);
			singleTask.put("_suspended", ConstDefine.activeEN);
		}else {
			singleTask.put("_suspendedCN", ConstDefine.suspendCN);
			singleTask.put(s_suspendedState, ConstDefine.acitveCN);
			singleTask.put("_suspended", ConstDefine.suspendEN);
		}		
		return singleTask;
    }
    
    /**
     * Returns a definition from the static cache, querying the repository on a miss. A null result
     * is stored too, but it reads as a miss next time, so the repository is asked again.
     */
    private ProcessDefinition getProcessDefinition(String processDefinitionId) {
    	ProcessDefinition processDefinition = PROCESSDEFINITIONCACHE.get(processDefinitionId);
    	if(processDefinition==null) {
    		processDefinition =(ProcessDefinition) activitiAll7Service.getRepositoryService().createProcessDefinitionQuery().processDefinitionId(processDefinitionId).singleResult();
    		PROCESSDEFINITIONCACHE.put(processDefinitionId, processDefinition);
    	}
    	return processDefinition;
    }
    
	/**
	 * Only a running task query has active and suspended filters, so a historic query passes
	 * through unchanged.
	 */
	private void createIsActie(String val,TaskInfoQuery query) {
		if(query instanceof TaskQuery)  {
			TaskQuery tq = (TaskQuery)query;
			if(ConstDefine.activeEN.equals(val)) {
				tq.active();
			}else if(ConstDefine.suspendEN.equals(val)) {
				tq.suspended();
			}
		}
	}
    

	/**
	 * Finds preview rows whose description matches the text and restricts the query to their
	 * instances. If nothing matched, the id list gets "0" so the IN filter still applies, and the
	 * query returns only tasks of an instance with that id instead of dropping the filter.
	 */
	private List<ActRuPreview> getActRuPreviewsByPreview(String preview,TaskInfoQuery query) {
		List<ActRuPreview> lists = new ArrayList<ActRuPreview>();
    	List<String> procIds = new ArrayList<String>();
    	if(preview!=null && !"".equals(preview)) {	    		
    		Map<String,Object> map = new HashMap<String,Object>();
    		map.put(sisProcInst,sisProcInst);
    		map.put("description", preview);
    		lists = commonService.queryPreviewByCondition(map);  	    	
	    	if(lists!=null) {
	    		for(ActRuPreview pre : lists) {
	    			procIds.add(pre.getProcInstId());
	    		}
	    	}
    	}
    	if(procIds.isEmpty()) {
    		procIds.add("0");
    	}
    	query.processInstanceIdIn(procIds);
    	return lists;
    }
	
	/**
	 * Loads the preview rows for the definition and instance pairs of a page. The two lists are
	 * parallel, one entry per task, and duplicates are kept. An empty page sends two empty lists
	 * to the mapper.
	 */
	private List<ActRuPreview> getPreviewList(List<? extends TaskInfo> taskList) {
		List<String> defLists = new ArrayList<String>();
		List<String> proInstList = new ArrayList<String>();
		for(TaskInfo task : taskList) {
			defLists.add(task.getProcessDefinitionId());
			proInstList.add(task.getProcessInstanceId());
		}		
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("defLists", defLists);
		map.put("procInstLists", proInstList);
		return commonService.getActRuPreviewMapper().queryProcInstPreviewIn(map);
	}

    
    /**
     * 根据任务ID获取任务对象
     * @param taskId 任务ID
     */
    public TaskEntity findTaskById(String taskId) {        
    	// Casts the engine result to TaskEntity, so callers can use entity setters and the
    	// TaskEntity overload of addDepute. A missing task throws. isTaskFinished relies on that
    	// exception, and many callers wrap this call in a try block.
    	TaskEntity task = (TaskEntity) activitiAll7Service.getTaskService().createTaskQuery().taskId(taskId).singleResult();           

        if (task == null) {
            throw new RuntimeException("正在执行的任务实例未找到!");
        }
        return task;
    }
    
    public List<Task> getTaskList() {
    	// Every current task in the engine, with no filter or paging.
    	return activitiAll7Service.getTaskService().createTaskQuery().list();
    }
    
    
    public List<Task> getTaskListByUser(String userId) {
    	// Current tasks where the user is the assignee or a candidate, directly or through a
    	// group.
    	TaskQuery taskQuery = activitiAll7Service
				.getTaskService()
				.createTaskQuery().taskCandidateOrAssigned(userId);
    	return taskQuery.list();
    }

	/**
     * 根据任务ID获取历史任务对象
     * @param taskId 任务ID
     */
    public HistoricTaskInstance findHistoryTaskById(String taskId) {
        // A missing historic task throws rather than returning null. Callers that test for null
        // after it are reached only through their own catch blocks.
        HistoricTaskInstance task = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
        if (task == null) {
            throw new RuntimeException("任务实例未找到，请确认是否已经删除!");
        }
        return task;
    }

    /**
     * 查询一个任务能够跳转到哪些可能的节点
     * @param taskId
     * @return
     */
    public List<ActReDefNode> queryDefNodes(String taskId) {
    	// Lists the definition nodes a task may jump to, as the node mapper works them out from
    	// definition and instance. Returns null when the task cannot be found.
    	Task currTask = null;
    	try {
    		currTask = this.findTaskById(taskId);    
    	}catch(Exception e) {
    		logger.error("error:",e);
    	}

		if(currTask==null) return null;
		
    	String procDefId = currTask.getProcessDefinitionId();
    	String procInstId = currTask.getProcessInstanceId();
    	
    	Map<String,Object> map = new HashMap<String,Object>();
    	map.put(sprocDefId, procDefId); 
    	map.put(sprocInstId, procInstId); 
    	return commonService.getActReDefNodeMapper().queryDefNodes(map);    	
    }
    

    /**
     * 终止流程，跳转到指定节点
     * @param taskId
     * @param actId
     */
    public void endProcess(String taskId,String actId) {
    	// Ends a process by jumping the task to the given activity, with a fixed audit text.
    	jump(taskId,actId,"终止流程");    
    }

    /**
     * 终止流程，跳转到结束节点
     * @param taskId
     */
    public void endProcess(String taskId) {
    	// Ends the process at its end event. The first endEvent among the non-multi-instance
    	// activities is the target. When none is found, the literal "end" is used. A definition
    	// that cannot be loaded returns silently.
    	String end = "end";
		ProcessDefinitionEntity definition = null;
		try {
			definition = processMngFacade.findProcessDefinitionEntityByTaskId(taskId);
		}catch(Exception e) {
			logger.error("error:",e);
			return;
		}
		if(definition==null) return;
		List<ActivityImpl> activitiList = exceptParallelMultiInstanceBehaviorAct(definition.getActivities());		
		String type = "";
		for (ActivityImpl allAct : activitiList) {
			type = (String)allAct.getProperty("type");
			if("endEvent".equalsIgnoreCase(type)){
				end = allAct.getId();
				break;
			}				
		}
    	endProcess(taskId,end);    
    }
    
    
    /**
     * 根据任务ID和节点ID获取活动节点 <br>
     * 
     * @param taskId 任务ID
     * @param activityId 活动节点ID <br>
     *            如果为null或""，则默认查询当前活动节点 <br>
     *            如果以"end"开头，则查询结束节点 <br>
     * 
     * @return
     */
    public ActivityImpl findActivitiImpl(String taskId, String activityId) {
        // 获取流程定义
        ProcessDefinitionEntity processDefinition = processMngFacade.findProcessDefinitionEntityByTaskId(taskId);

        // 获取当前活动节点ID
        if (ToolUtil.isNull(activityId)) {
            // No activity id means the task's current activity. findTaskById throws if the task is
            // no longer running.
            activityId = findTaskById(taskId).getTaskDefinitionKey();
        }

        // 根据流程定义，获取该流程实例的结束节点
        if (activityId.toUpperCase().startsWith("END")) {
            // An id starting with "END" in any case is looked up only among activities with no
            // outgoing transitions. If none has that exact id, ignoring case, the normal lookup
            // below is tried.
            for (ActivityImpl activityImpl : processDefinition.getActivities()) {
                List<PvmTransition> pvmTransitionList = activityImpl.getOutgoingTransitions();
                if (pvmTransitionList.isEmpty() && activityImpl.getId().equalsIgnoreCase(activityId)) {
                    return activityImpl;
                }
            }
        }

        // 根据节点ID，获取对应的活动节点
        ActivityImpl activityImpl = processDefinition.findActivity(activityId);

        return activityImpl;
    }

    
    /**
     * 任务提交
     * @param taskId 当前任务ID
     * @param variables 流程变量
     * @param activityId 流程转向执行任务节点ID<br>
     * 此参数为空，默认为提交操作
     */
    private void commitProcess(String taskId, Map<String, Object> variables, String activityId) {
        // A blank activity id means a plain submit. Otherwise turnTransition redirects the task to
        // that activity. A null variables map is replaced so both paths have a map to write into.
        if (variables == null) {
            variables = new HashMap<String, Object>();
        }
        // 跳转节点为空，默认提交操作
        if (ToolUtil.isNull(activityId)) {
            complete(taskId, variables);
        } else {// 流程转向操作
            turnTransition(taskId, activityId, variables);
        }
    }

    /**
     * 流程转向操作
     * @param taskId 当前任务ID
     * @param activityId 目标节点任务ID
     * @param variables 流程变量
     */
    private void turnTransition(String taskId, String activityId, Map<String, Object> variables) {
        // 当前节点
        ActivityImpl currActivity = findActivitiImpl(taskId, null);
        // 新建一条流出的临时Transition
        TransitionImpl newTransition = currActivity.createOutgoingTransition();
        // 目标节点
        ActivityImpl pointActivity = findActivitiImpl(taskId, activityId);
        // 设置新建临时转向链接的目标节点
        newTransition.setDestination(pointActivity);
        // 执行转向任务
        complete(taskId, variables);
        // 删除目标节点新流入的连线
        pointActivity.getIncomingTransitions().remove(newTransition);
        // 处理当前节点的流出连线
        restoreTransition(currActivity);
    }

    /**
     * 清空指定活动节点的流出连线
     * @param activityImpl 活动节点
     */
    private void restoreTransition(ActivityImpl activityImpl) {
        List<PvmTransition> pvmTransitionList = activityImpl.getOutgoingTransitions();
        pvmTransitionList.clear();
        for (PvmTransition pvmTransition : pvmTransitionList) {
            pvmTransitionList.add(pvmTransition);
        }
    }    
    
    /**
     *转办，经办和转办，都更改【办理人】字段 将任务转给某人处理
     * @param taskId 任务ID
     * @param userId 用户ID
     */
    public void transferAssignee(String taskId, String userId) {
    	// Transfer without a note.
    	transferAssignee(taskId,userId,null);
    }
    
    /**
     *转办，经办和转办，都更改【办理人】字段 将任务转给某人处理
     * @param taskId 任务ID
     * @param userId 用户ID
     */
    public void transferAssignee(String taskId, String userId,String options) {
    	// A note is followed by "||" and the transfer text. For example "urgent" gives "urgent||"
    	// before the text, and no note gives the text alone.
    	options = options==null ?"" : options+"||";
		// The audit row names the new assignee as its auditor and is written before the
		// reassignment. An unknown task id throws from the audit lookup, so the assignee is not
		// changed.
		saveActUsualAudit(taskId, userId, null, options+"任务转办给"+userId);
        activitiAll7Service.getTaskService().setAssignee(taskId, userId);
        push4WorkflowTextMsg2MsgTopic("任务转办，任务ID："+taskId+"；转办人ID："+userId+"；意见："+options);
    }


    /**
     *指定参与组/角色
     * @param taskId 任务ID
     * @param groupId 组/角色ID
     */
    public void transferCandidateGroup(String taskId, String groupId) {
    	// Adds a candidate group without a note.
    	transferCandidateGroup(taskId, groupId,null);
    }
    /**
     *指定参与组/角色
     * @param taskId 任务ID
     * @param groupId 组/角色ID
     */
    public void transferCandidateGroup(String taskId, String groupId,String desc) {
    	desc = desc==null ?"" : desc+"||";
		// The auditor field holds the group id, with a fixed group/role label as its name. The
		// existing assignee and candidates stay in place.
		saveActUsualAudit(taskId, groupId, "组/角色", desc+"任务转办给"+groupId);
        activitiAll7Service.getTaskService().addCandidateGroup(taskId, groupId);
        push4WorkflowTextMsg2MsgTopic("任务转办，任务ID："+taskId+"；转办组/角色ID："+groupId+"；意见："+desc);
    }

    /**
     *指定参与人
     * @param taskId 任务ID
     * @param userId 用户ID
     */
    public void transferCandidateUser(String taskId, String userId) {
    	// Adds a candidate user without a note.
    	transferCandidateUser(taskId, userId,null);
    }
    
    /**
     *指定参与人
     * @param taskId 任务ID
     * @param userId 用户ID
     */
    public void transferCandidateUser(String taskId, String userId,String desc) {
    	desc = desc==null ?"" : desc+"||";
		// The user becomes an additional candidate. The assignee is unchanged, so an assigned task
		// stays with its assignee.
		saveActUsualAudit(taskId, userId, null, desc+"任务指定参与人"+userId);
        activitiAll7Service.getTaskService().addCandidateUser(taskId, userId);
        push4WorkflowTextMsg2MsgTopic("任务指定参与人，任务ID："+taskId+"；任务指定参与人ID："+userId+"；意见："+desc);
    }
    
    /**
     * 代办设置-根据编号 删除记录
     *
     * @param id
     * @return
     */
    public int deleteActRuDeputeByPrimaryKey(Integer id) {
        // Deletes one delegation rule by its numeric id.
        return commonService.getActRuDeputeMapper().deleteByPrimaryKey(id);
    }
    
    /**
     * 代办设置-添加
     *
     * @param record
     * @return
     */
    public int insert(ActRuDepute record) {
        // Inserts a delegation rule as given. No fields are filled in here.
        return commonService.getActRuDeputeMapper().insert(record);
    }
    
    /**
     * 代办设置-根据编号查询
     *
     * @param id
     * @return
     */
    public ActRuDepute queryActRuDeputeByPrimaryKey(Integer id) {
        return commonService.getActRuDeputeMapper().queryByPrimaryKey(id);
    }
    
    /**
     * 代办设置-更新 代办设置(ActRuDepute)对象
     *
     * @param record
     * @return
     */
    public int updateByPrimaryKey(ActRuDepute record) {
        return commonService.getActRuDeputeMapper().updateByPrimaryKey(record);
    }
    
    /**
     * 委托任务分页查询
     * @param map
     * @return
     */
    public List<ActRuDepute> queryDeputeByPage(Map<String, Object> map) {
        // Returns one page of delegation rules. Paging and filters come from the map and are
        // applied by the mapper.
        return commonService.getActRuDeputeMapper().queryDeputeByPage(map);
    }
    
    /**
     * 委托任务查询记录数量
     *
     */
    public int querycountRecord(ActRuDepute actRuDepute) {
        return commonService.getActRuDeputeMapper().querycountRecord(actRuDepute);
    }
    
    /**
     * 委托任务-根据委托人查询委托记录
     * @param map
     * @return
     */
    public List<ActRuDepute> queryDeputeByConsigner(Map<String, Object> map) {
        // Rules of one delegator. addDepute sends "procDefId", "currtDate" and "consigner" through
        // the same mapper call.
        return commonService.getActRuDeputeMapper().queryDeputeByConsigner(map);
    }
    
    /**
     * 委托任务-根据流程定义编号查询委托任务记录
     * @param map
     * @return
     */
    public List<ActRuDepute> queryDeputeByProcDefId(Map<String, Object> map) {
    	// Turns a comma-separated "procDefId" into a "procDefIds" list for the mapper, seeded with
    	// "0" so the list is never empty. For "p1,,p2" the list is ["0","p1","p2"]. A blank value
    	// leaves the map without "procDefIds".
    	if(map.containsKey("procDefId")){
    		String procDefId = (String)map.get("procDefId");    		
    		List<String> procDefIdl = new ArrayList<String>();
    		procDefIdl.add("0");
    		if(procDefId == null || "".equals(procDefId)){
    			
    		}else{
    			String[] procDefIds = procDefId.split(",");
    			if(procDefIds == null || procDefIds.length <=0){}else{
    				for(String procDefId2 : procDefIds){
    					if(procDefId2 == null || "".equals(procDefId2)){}else{
        					procDefIdl.add(procDefId2);
        				}
    				}
					map.put("procDefIds", procDefIdl);
    			}
    		}
    	}
        return commonService.getActRuDeputeMapper().queryDeputeByProcDefId(map);
    }
    

    
    /**
     * 委托任务-根据条件查询
     * @param map
     * @return
     */
    public List<ActRuDepute> queryDeputeByCond(Map<String,Object> map) {
    	// Passes the condition map straight to the depute mapper.
    	return commonService.getActRuDeputeMapper().queryDeputeByCond(map);
    }

    public int deleteActRuPreviewByPrimaryKey(Integer id) {
        return commonService.getActRuPreviewMapper().deleteByPrimaryKey(id);
    }

    public int insert(ActRuPreview record) {
        return commonService.getActRuPreviewMapper().insert(record);
    }

    public ActRuPreview queryByDefIDInstID(String procDefId, String procInstId) {
        // One preview row for an exact definition and instance pair.
        return commonService.getActRuPreviewMapper().queryByDefIDInstID(procDefId, procInstId);
    }

    public List<ActRuPreview> queryByDefID(String defId) {
        return commonService.getActRuPreviewMapper().queryByDefID(defId);
    }

    public ActRuPreview queryActRuPreviewByPrimaryKey(Integer id) {
        return commonService.getActRuPreviewMapper().queryByPrimaryKey(id);
    }

    /**
     * Same lookup as getPreviewList, but the caller builds the map with the "defLists" and
     * "procInstLists" keys.
     */
    public List<ActRuPreview> queryProcInstPreviewIn(Map<String, Object> map) {
        return commonService.getActRuPreviewMapper().queryProcInstPreviewIn(map);
    }

    public List<ActRuPreview> queryPreviewByCondition(Map<String, Object> map) {
        return commonService.getActRuPreviewMapper().queryPreviewByCondition(map);
    }

    public int updateByPrimaryKey(ActRuPreview record) {
        return commonService.getActRuPreviewMapper().updateByPrimaryKey(record);
    }

    public void deleteByProcessDefKey(Map<String, Object> map) {
        commonService.getActRuPreviewMapper().deleteByProcessDefKey(map);
    }

    public List<ActRuPreview> queryPreviewByPage(Map<String, Object> map) {
        return commonService.getActRuPreviewMapper().queryPreviewByPage(map);
    }

    public int querycountRecord(ActRuPreview actRuPreview) {
        return commonService.getActRuPreviewMapper().querycountRecord(actRuPreview);
    }

    public List<ActRuPreview> queryPreviewByCond(Map<String, Object> map) {
        return commonService.getActRuPreviewMapper().queryPreviewByCond(map);
    }

    public byte[] readResource(String instanceId) {
        // Draws the instance diagram as PNG bytes. A running instance is drawn with its active
        // activities marked. Otherwise the history is used, and an unknown id returns null. Any
        // error is logged and rethrown as a RuntimeException with a fixed message.
        try {
            //查看当前运行中流程是否存在
            List<ProcessInstance> processInstances = activitiAll7Service.getRuntimeService().createProcessInstanceQuery()
                    .processInstanceId(instanceId).list();

            if (processInstances != null && !processInstances.isEmpty()) {
                ProcessInstance processInstance = processInstances.get(0);
                return this.runProcessInstance(processInstance);
            } else {

                //查看历史流程
                HistoricProcessInstance processInstance = activitiAll7Service.getHistoryService().createHistoricProcessInstanceQuery()
                        .processInstanceId(instanceId).singleResult();

                return this.historyProcessInstance(processInstance);
            }
        } catch (Exception e) {
            logger.error("error:", e);
            throw new RuntimeException("获取流程图异常!");
        }
    }

    /**
     * 生成已结束的流程图形信息
     *
     * @param processInstance 流程
     * @return 流程图形字节流数组
     */
    private byte[] historyProcessInstance(HistoricProcessInstance processInstance) {

        // Finished instance: no activity counts as current, so activitiIds and flowIds stay empty.
        // Every visited activity and every flow found between them goes into the "end" lists, and
        // that path is what the image shows.
        if (processInstance == null) {
            return null;
        }

        String processDefineId = processInstance.getProcessDefinitionId();

        BpmnModel bpmnModel = activitiAll7Service.getRepositoryService().getBpmnModel(processDefineId);

        List<String> activitiIds = new ArrayList<String>();

        List<String> flowIds = new ArrayList<String>();

        //查询已执行的历史活动实例
        List<HistoricActivityInstance> activityInstances = activitiAll7Service.getHistoryService().createHistoricActivityInstanceQuery()
                .processInstanceId(processInstance.getId()).orderByHistoricActivityInstanceStartTime().asc().list();
        List<String> endactivitiIds = new ArrayList<String>();
        List<String> endflowIds = new ArrayList<String>();
        //获取流程走过的线 (getHighLightedFlows是下面的方法)
        ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) activitiAll7Service.getRepositoryService()
                .getProcessDefinition(processInstance.getProcessDefinitionId());

        // Activity instances are in start-time order, which getHighLightedFlows needs to pair each
        // activity with the ones that followed it.
        endflowIds = getHighLightedFlows(processDefinition, activityInstances);

        for (HistoricActivityInstance hai : activityInstances) {
            endactivitiIds.add(hai.getActivityId());
        }

        // The configured fonts are set on the default engine's configuration and placed in the
        // engine Context before drawing. That changes the shared default engine configuration, not
        // a copy.
        ProcessEngineImpl defaultProcessEngine = (ProcessEngineImpl) ProcessEngines.getDefaultProcessEngine();
        defaultProcessEngine.getProcessEngineConfiguration().setActivityFontName(activityFontName);
        defaultProcessEngine.getProcessEngineConfiguration().setLabelFontName(labelFontName);
        Context.setProcessEngineConfiguration(defaultProcessEngine.getProcessEngineConfiguration());
        //生成流程图
        BufferedImage image = new DefaultProcessDiagramGenerator().generateImage_customer(bpmnModel, "png", activitiIds, flowIds,
                endactivitiIds, endflowIds, activityFontName, labelFontName, null, null, 1.0);

        return ImageAndBytes.bufferedImageToByte(image, "png");
    }

    /**
     * 根据流程实例生成流程图信息
     *
     * @param processInstance 流程
     * @return 图片信息
     */
    private byte[] runProcessInstance(ProcessInstance processInstance) {

        // Running instance: the active activity ids come from the runtime service and are passed
        // as the current activities, while the visited activities and flows are built as for a
        // finished instance.
        if (processInstance == null) {
            return null;
        }

        String processDefineId = processInstance.getProcessDefinitionId();

        BpmnModel bpmnModel = activitiAll7Service.getRepositoryService().getBpmnModel(processDefineId);

        List<String> activitiIds = activitiAll7Service.getRuntimeService().getActiveActivityIds(processInstance.getId());

        List<String> flowIds = new ArrayList<String>();
        //查询已执行的历史活动实例
        List<HistoricActivityInstance> activityInstances = activitiAll7Service.getHistoryService().createHistoricActivityInstanceQuery()
                .processInstanceId(processInstance.getId()).orderByHistoricActivityInstanceStartTime().asc().list();
        List<String> endactivitiIds = new ArrayList<String>();
        List<String> endflowIds = new ArrayList<String>();
        //获取流程走过的线 (getHighLightedFlows是下面的方法)
        ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) activitiAll7Service.getRepositoryService()
                .getProcessDefinition(processInstance.getProcessDefinitionId());
        endflowIds = getHighLightedFlows(processDefinition, activityInstances);

        for (HistoricActivityInstance hai : activityInstances) {
            endactivitiIds.add(hai.getActivityId());
        }

        ProcessEngineImpl defaultProcessEngine = (ProcessEngineImpl) ProcessEngines.getDefaultProcessEngine();
        defaultProcessEngine.getProcessEngineConfiguration().setActivityFontName(activityFontName);
        defaultProcessEngine.getProcessEngineConfiguration().setLabelFontName(labelFontName);
        Context.setProcessEngineConfiguration(defaultProcessEngine.getProcessEngineConfiguration());
        //生成流程图
        BufferedImage image = new DefaultProcessDiagramGenerator().generateImage_customer(bpmnModel, "png", activitiIds, flowIds,
                endactivitiIds, endflowIds, activityFontName, labelFontName, null, null, 1.0);

        return ImageAndBytes.bufferedImageToByte(image, "png");

    }

    /**
     * 根据历史活动实例获取流程已走过的线的ID
     *
     * @param: processDefinitionEntity 流程定义
     * @param: historicActivityInstances 按开始时间排序的历史活动实例
     * @return: 需高亮的线flowId列表
     */
    private List<String> getHighLightedFlows(ProcessDefinitionEntity processDefinitionEntity,
                                             List<HistoricActivityInstance> historicActivityInstances) {
        // Finds the flows an instance has taken. For each activity instance except the last, the
        // targets are the next instance plus the run of following instances that share one start
        // time, as with branches started together. Any outgoing flow of the activity that leads to
        // one of these targets is marked.
        List<String> highFlows = new ArrayList<String>();// 用以保存高亮的线flowId

        for (int i = 0; i < historicActivityInstances.size() - 1; i++) {
            // 对历史流程节点进行遍历
            // 得到节点定义的详细信息
            ActivityImpl activityImpl = processDefinitionEntity.findActivity(historicActivityInstances.get(i).getActivityId());
            List<ActivityImpl> sameStartTimeNodes = new ArrayList<ActivityImpl>();// 用以保存后需开始时间相同的节点
            ActivityImpl sameActivityImpl1 = processDefinitionEntity.findActivity(historicActivityInstances.get(i + 1).getActivityId());
            // 将后面第一个节点放在时间相同节点的集合里
            sameStartTimeNodes.add(sameActivityImpl1);
            // Example: starts A at t1, G at t2, B and C both at t3. For G the targets are {B, C},
            // so G→B and G→C are both marked. For A the target is only G.
            for (int j = i + 1; j < historicActivityInstances.size() - 1; j++) {
                HistoricActivityInstance activityImpl1 = historicActivityInstances.get(j);// 后续第一个节点
                HistoricActivityInstance activityImpl2 = historicActivityInstances.get(j + 1);// 后续第二个节点
                if (!activityImpl1.getStartTime().equals(activityImpl2.getStartTime())) {// 如果第一个节点和第二个节点开始时间不相同，跳出循环直接进入第二步
                    break;
                }
                // 如果有相同时间节点 加入到节点集合
                ActivityImpl sameActivityImpl2 = processDefinitionEntity.findActivity(activityImpl2.getActivityId());
                sameStartTimeNodes.add(sameActivityImpl2);
            }
            // 得到该流程节点出来的线
            List<PvmTransition> pvmTransitions = activityImpl.getOutgoingTransitions();
            for (PvmTransition pvmTransition : pvmTransitions) {
                // 对所有的线进行遍历
                // 得到节点定义的详细信息
                ActivityImpl pvmActivityImpl = (ActivityImpl) pvmTransition.getDestination();
                // 如果该流程节点在以相同开始时间的节点里面 则为该线设置高亮
                if (sameStartTimeNodes.contains(pvmActivityImpl)) {
                    highFlows.add(pvmTransition.getId());
                }
            }
        }
        return highFlows;
    }

    /**
     * 获取流程图像，不带已执行路径的高亮
     *
     * @param: defid 流程定义ID
     * @return: 流程图形字节流数组
     */
    public byte[] readResourceByDefID(String defid) {
        // Draws a definition's diagram with nothing marked. It uses the constant font rather than
        // the configured ones, and any error becomes a RuntimeException with a fixed message.
        try {

            BpmnModel bpmnModel = activitiAll7Service.getRepositoryService().getBpmnModel(defid);

            ProcessEngineImpl defaultProcessEngine = (ProcessEngineImpl) ProcessEngines.getDefaultProcessEngine();
            defaultProcessEngine.getProcessEngineConfiguration().setActivityFontName(ConstDefine.ziti_song);
            defaultProcessEngine.getProcessEngineConfiguration().setLabelFontName(ConstDefine.ziti_song);
            Context.setProcessEngineConfiguration(defaultProcessEngine.getProcessEngineConfiguration());
            //生成流程图
            BufferedImage image = new DefaultProcessDiagramGenerator().generateImage(bpmnModel, "png", new ArrayList(), new ArrayList(), defaultProcessEngine.getProcessEngineConfiguration().getActivityFontName(), defaultProcessEngine.getProcessEngineConfiguration().getLabelFontName(), null, null, 1.0);

            return ImageAndBytes.bufferedImageToByte(image, "png");

        } catch (Exception e) {
            throw new RuntimeException("获取流程图异常!");
        }
    }

    /**
     * 通过流程定义ID，获取流程图片上各节点的位置信息
     *
     * @param: procDefId
     * @return: java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */

    public List<Map<String, Object>> getProcessTrace(String procDefId, String procIstid) {

        // Returns the position, size, type, id and name of every activity in a definition, for
        // overlays on the drawn image. A blank definition id gives an empty list.
        List<Map<String, Object>> activityInfos = new ArrayList<Map<String, Object>>();
        if (procDefId == null || "".equals(procDefId)) {
            return activityInfos;
        }

        ProcessDefinitionEntity def =
                (ProcessDefinitionEntity) activitiAll7Service.getRepositoryService().getProcessDefinition(procDefId);
        List<ActivityImpl> activitiList = def.getActivities();
        InputStream xmlIs = (InputStream) activitiAll7Service.getRepositoryService()
                .getResourceAsStream(def.getDeploymentId(), def.getResourceName());

        BpmnModel bm = (new BpmnXMLConverter()).convertToBpmnModel(new InputStreamSource(xmlIs), false, true);


        // 坐标按图形最小边界偏移，留出5像素边距
        int[] xy = DefaultProcessDiagramGenerator.getMinXY(bm);
        // The third and fourth values from getMinXY serve as the drawing's minimum x and y.
        // Coordinates are shifted so they match the cropped image, with 5 pixels kept as margin.
        // Minimum x 120 becomes 115, so x 300 is reported as 185, and a minimum of 0 stays 0.
        int minX = xy[2];
        int minY = xy[3];
        minX = minX > 0 ? minX - 5 : 0;
        minY = minY > 0 ? minY - 5 : 0;

        for (ActivityImpl activity : activitiList) {
            Map<String, Object> activityInfo = new HashMap<String, Object>();
            activityInfo.put("width", activity.getWidth());
            activityInfo.put("height", activity.getHeight());
            activityInfo.put("x", activity.getX() - minX);
            activityInfo.put("y", activity.getY() - minY);
            String type = (String) activity.getProperty("type");

            activityInfo.put("type", type);

            String actid = activity.getId();
            activityInfo.put(sactId, actid);
            activityInfo.put("name", activity.getProperty("name"));

            activityInfos.add(activityInfo);
        }

        return activityInfos;
    }


    /**
     * 获取流程节点上显示的信息
     *
     * @param: procDefId
     * @return: java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */
    public List<Map<String, Object>> getPointInfo(String procDefId, String procIstid, String actId) throws Exception {
        // Describes every historic task of one activity in an instance: handler names, owner,
        // start, end and claim times, and ids. An unknown instance gives null, and an activity
        // with no tasks gives an empty list.
        List<Map<String, Object>> activityInfos = new ArrayList<Map<String, Object>>();
        HistoricProcessInstance hip = activitiAll7Service.getHistoryService().createHistoricProcessInstanceQuery().processInstanceId(procIstid).singleResult();
        if (hip == null) {
            return null;
        }

        List<HistoricTaskInstance> his = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().
                processInstanceId(procIstid).taskDefinitionKey(actId).list();


        if (his == null || his.isEmpty()) {
            return activityInfos;
        }

        for (HistoricTaskInstance hi : his) {

            Map<String, Object> activityInfo = new HashMap<String, Object>();
            String assignee = hi.getAssignee();


            // An unassigned task gets its handler names from, in order: the task's CURR_USER
            // variables, the task's candidate and participant links, then the instance's links.
            // Names are space-separated, for example "Ann Bob ". A later step runs only while the
            // text is still empty.
            if (assignee == null || "".equals(assignee)) {
                //尝试按以后方式继续获取任务办理人
                String userRealName = "";
                //变量章节获取
                List<HistoricVariableInstance> vs = activitiAll7Service.getHistoryService().createHistoricVariableInstanceQuery()
                        .taskId(hi.getId()).processInstanceId(hi.getProcessInstanceId()).list();
                if (null != vs) {
                    for (HistoricVariableInstance v : vs) {
                        if ("CURR_USER".equals(v.getVariableName())) {
                            userRealName += getUserRealName((String) v.getValue()) + " ";
                        }
                    }
                    activityInfo.put(sassignee, userRealName);
                }
                if ("".equals(userRealName)) {
                    //按任务身份信息查找
                    List<HistoricIdentityLink> hliks = activitiAll7Service.getHistoryService().getHistoricIdentityLinksForTask(hi.getId());
                    if (null != hliks) {
                        for (HistoricIdentityLink hlik : hliks) {
                            if (null != hlik) {
                                if ("candidate".equals(hlik.getType()) || "participant".equals(hlik.getType())) {
                                    userRealName += getUserRealName(hlik.getUserId()) + " ";
                                }
                            }
                        }
                        activityInfo.put(sassignee, userRealName);
                    }
                }
                if ("".equals(userRealName)) {
                    //按流程实例身份信息查找
                    List<HistoricIdentityLink> hliks = activitiAll7Service.getHistoryService().getHistoricIdentityLinksForProcessInstance(procIstid);
                    if (null != hliks) {
                        for (HistoricIdentityLink hlik : hliks) {
                            if (null != hlik) {
                                if ("candidate".equals(hlik.getType()) || "participant".equals(hlik.getType())) {
                                    userRealName += getUserRealName(hlik.getUserId()) + " ";
                                }
                            }
                        }
                        activityInfo.put(sassignee, userRealName);
                    }
                }
            } else {
                activityInfo.put(sassignee, getUserRealName(assignee));
            }

            //添加claim人员的等同流程
            if (hi.getOwner() != null) {
                activityInfo.put(sowner, getUserRealName(hi.getOwner()));
            }
            // Times are formatted by DateUtil. A running task has no end time, and that entry
            // holds whatever DateUtil gives for null.
            activityInfo.put(sstarttime, DateUtil.dateToString(hi.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            activityInfo.put(sendtime, DateUtil.dateToString(hi.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
            activityInfo.put("claimTime", DateUtil.dateToString(hi.getClaimTime(), "yyyy-MM-dd HH:mm:ss"));

            activityInfo.put("actName", hi.getName());
            activityInfo.put(sactId, hi.getTaskDefinitionKey());
            activityInfo.put("defId", hi.getProcessDefinitionId());
            activityInfo.put("taskId", hi.getId());//任务ID
            activityInfo.put("taskName", hi.getName());//任务名称

            activityInfos.add(activityInfo);
        }


        return activityInfos;

    }


    /**
     * 查询用户真实姓名信息，查不到时返回用户ID
     *
     * @param: [userid]
     * @return: java.lang.String
     */
    private String getUserRealName(String userid) {
        // Returns the user's first name from the identity service, caching it by id. A blank id is
        // returned as given. An id with no exact match is returned unchanged and is not cached, so
        // it is queried again each time.
        if (userid == null || "".equals(userid)) {
            return userid;
        }
        if (!taskAssineers.containsKey(userid)) {
            List<User> users = activitiAll7Service.getIdentityService().createUserQuery().userId(userid).list();
            if (null != users) {
                for (User user : users) {
                    if (user.getId().equals(userid)) {
                        taskAssineers.put(userid, user.getFirstName());
                        return user.getFirstName();
                    }
                }
            }
            return userid;
        } else {
            return (String) taskAssineers.get(userid);
        }

    }


    /**
     * Jumps the execution of a task to toTaskKey through JumpActivityCmd, passing map as the
     * variables. The task is read from history, so this form accepts a task id that is no longer
     * running. It writes an audit line and pushes a message, and returns false only when the task
     * cannot be found.
     */
    public boolean jump(String taskId, String toTaskKey, String desc, Map<String, Object> map) {

        HistoricTaskInstance currTask = null;
        try {
            currTask = this.findHistoryTaskById(taskId);
        } catch (Exception e) {
            logger.error("error:", e);
        }

        if (currTask == null) {
            return false;
        }
        /**********************跳转（利用自定义命令执行器）********************************************************************/
        JumpActivityCmd cmd = new JumpActivityCmd(currTask.getExecutionId(), toTaskKey, map);
        activitiAll7Service.getManagementService().executeCommand(cmd);

        /*************************插入审批记录*********************************************************************/
        desc = desc == null || desc.isEmpty() ? ("任务从" + currTask.getTaskDefinitionKey() + "跳转到" + toTaskKey) : desc;

        saveActUsualAudit(taskId, currTask.getAssignee(), null, desc);


        /***************************推送节点跳转消息*******************************************************************************************/

        this.push4WorkflowTextMsg2MsgTopic("节点跳转，" + desc);

        return true;
    }

    public boolean jump(String taskId, String toTaskKey) {
        // Jump with the default description.
        return jump(taskId, toTaskKey, null);
    }


    /**
     * Jumps a running task to toTaskKey, passing along the variables stored on tasks already
     * finished at that activity. Values from later tasks in the list overwrite earlier ones with
     * the same name.
     */
    public boolean jump(String taskId, String toTaskKey, String desc) {

        /**********************获取当前任务******************************************************************************************/
        Task currTask = null;
        try {
            currTask = this.findTaskById(taskId);

        } catch (Exception e) {
            logger.error("error:", e);
        }
        if (currTask == null) {
            return false;
        }


        /**********************收集目标节点已完成任务的变量******************************************************************************************/
        List<HistoricTaskInstance> completeTasks = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery()
                .processInstanceId(currTask.getProcessInstanceId()).taskDefinitionKey(toTaskKey).finished().list();

        Map<String, Object> map = new HashMap<>();
        if (completeTasks != null && !completeTasks.isEmpty()) {

            for (HistoricTaskInstance t : completeTasks) {
                if (t != null) {
                    List<HistoricVariableInstance> list = activitiAll7Service.getHistoryService().createHistoricVariableInstanceQuery().
                            taskId(t.getId()).list();
                    if (list != null && !list.isEmpty()) {
                        for (HistoricVariableInstance v : list) {
                            if (v != null) {
                                map.put(v.getVariableName(), v.getValue());
                            }
                        }
                    }
                }
            }
        }

        /**********************跳转（利用自定义命令执行器）********************************************************************/

        return this.jump(taskId, toTaskKey, desc, map);
    }

    /**
     * @param: [taskId]  此id为内部任务id
     * @return: 可跳转的下一节点列表（id、name）
     */
    public List<Map<String, String>> chooseJumpNext(String taskId) {

        // Lists the jump targets for a task: every user-task activity of the definition that is
        // not multi-instance, including the current one. Reachability from the current activity is
        // not checked. Lookup failures give an empty list.
        List<Map<String, String>> rl = new ArrayList<>();

        List<ActivityImpl> nextList = new ArrayList<ActivityImpl>();
        Task currTask = null;

        try {
            currTask = this.findTaskById(taskId);
        } catch (Exception e) {
            logger.error("error:", e);
            return rl;
        }

        if (currTask == null) {
            return null;
        }

        ProcessDefinitionEntity definition = null;
        try {
            definition = this.processMngFacade.findProcessDefinitionEntityByTaskId(taskId);
        } catch (Exception e) {
            logger.error("error:", e);
            return rl;
        }

        if (definition == null) {
            return rl;
        }
        ActivityImpl currActivity = definition.findActivity(currTask.getTaskDefinitionKey());

        try {
            nextList = iteratorNextActivity(taskId, currActivity, definition);
        } catch (Exception e) {
            logger.error("error:", e);
        }

        for (ActivityImpl act : nextList) {
            Map<String, String> map = new HashMap<>();
            map.put("id", act.getId());
            map.put("name", (String) act.getProperty("name"));
            rl.add(map);
        }
        return rl;
    }

    /**
     * Lists earlier user tasks a task can be sent back to, taken from finished user-task history,
     * newest end first. Each activity appears once, and the current activity is left out. For
     * history ending B, A, B with current C, the result is [B, A].
     */
    public List<Map<String, String>> chooseJumpBack(String taskId) {
        List<Map<String, String>> rl = new ArrayList<Map<String, String>>();
        List<ActivityImpl> preList = new ArrayList<ActivityImpl>();

        Task currTask = null;
        try {
            currTask = findTaskById(taskId);
        } catch (Exception e) {
            logger.error("error:", e);
            return rl;
        }
        if (currTask == null) {
            return null;
        }
        ProcessDefinitionEntity definition = null;
        try {
            definition = processMngFacade.findProcessDefinitionEntityByTaskId(taskId);
        } catch (Exception e1) {
            logger.error("error:", e1);
            return rl;
        }
        if (definition == null) {
            return rl;
        }


        // 所有流程节点
        List<ActivityImpl> activitiList = definition.getActivities();
        // Multi-instance activities are removed first, so a history entry for one of them finds no
        // match and never becomes a target.
        activitiList = exceptParallelMultiInstanceBehaviorAct(activitiList);

        List<HistoricActivityInstance> historicActivityInstances = activitiAll7Service
                .getHistoryService().createHistoricActivityInstanceQuery()
                .activityType(suserTask)
                .processInstanceId(currTask.getProcessInstanceId()).finished().orderByHistoricActivityInstanceEndTime().desc().list();
        if (historicActivityInstances != null) {
            for (HistoricActivityInstance historicActivityInstance : historicActivityInstances) {
                if (historicActivityInstance != null) {
                    boolean ex = false;
                    for (ActivityImpl allAct : preList) {
                        if (allAct != null && allAct.getId() != null && allAct.getId().equals(historicActivityInstance.getActivityId())) {
                            ex = true;
                            break;
                        }
                    }
                    if (!ex) {
                        for (ActivityImpl allAct : activitiList) {
                            String type = (String) allAct.getProperty("type");
                            if (suserTask.equalsIgnoreCase(type) && historicActivityInstance.getActivityId() != null && historicActivityInstance.getActivityId().equals(allAct.getId())) {
                                // The break skips the current activity without adding it. The
                                // outer loop still goes on to older history entries.
                                if (currTask.getTaskDefinitionKey() != null && currTask.getTaskDefinitionKey().equals(allAct.getId())) break;
                                preList.add(allAct);
                                break;
                            }
                        }
                    }
                }
            }
        }

        for (ActivityImpl act : preList) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", act.getId());
            map.put("name", (String) act.getProperty("name"));
            rl.add(map);
        }

        return rl;

    }

    /**
     * Returns "y" only when the task's activity is parallel multi-instance and its behaviour has a
     * collection expression. Sequential multi-instance, an unknown task, or a parallel one without
     * a collection all give "n".
     */
    public String isMultiInstance(String taskId) {
        String flag = "n";
        Task task = activitiAll7Service.getTaskService().createTaskQuery().taskId(taskId)
                .singleResult();
        if (task != null) {
            String processDefinitionId = task.getProcessDefinitionId();
            ProcessDefinitionEntity processDefinitionEntity = (ProcessDefinitionEntity) activitiAll7Service
                    .getRepositoryService()
                    .getProcessDefinition(processDefinitionId);
            ActivityImpl activityImpl = processDefinitionEntity
                    .findActivity(task.getTaskDefinitionKey());
            if (activityImpl.getActivityBehavior() instanceof ParallelMultiInstanceBehavior) {
                ParallelMultiInstanceBehavior behavior = (ParallelMultiInstanceBehavior) activityImpl
                        .getActivityBehavior();
                if (behavior != null && behavior.getCollectionExpression() != null) {
                    flag = "y";
                }
            }
        }

        return flag;
    }


     /**
     * 过滤掉多实例节点
     * */
    private List<ActivityImpl> exceptParallelMultiInstanceBehaviorAct(
            List<ActivityImpl> activitiList) {
        // Drops both parallel and sequential multi-instance activities. A null list gives an empty
        // list, never null.
        List<ActivityImpl> acts = new ArrayList<ActivityImpl>();
        if (activitiList == null) {
            return acts;
        }
        for (ActivityImpl allAct : activitiList) {
            if (allAct.getActivityBehavior() instanceof ParallelMultiInstanceBehavior
                    || allAct.getActivityBehavior() instanceof SequentialMultiInstanceBehavior) {
                continue;
            } else {
                acts.add(allAct);
            }
        }
        return acts;
    }

    /**
     * 获取所有非多实例的用户任务节点
     * */
    private List<ActivityImpl> iteratorNextActivity(String taskId,
            ActivityImpl currActivity, ProcessDefinitionEntity definition) {
        // Returns every non-multi-instance user task of the definition in definition order. The
        // task id and current activity are not used in choosing them.
        List<ActivityImpl> nextList = new ArrayList<ActivityImpl>();

        // 所有流程节点
        List<ActivityImpl> activitiList = definition.getActivities();
        activitiList = exceptParallelMultiInstanceBehaviorAct(activitiList);

        for (ActivityImpl allAct : activitiList) {
            String type = (String) allAct.getProperty("type");
            String actId = allAct.getId();
            if (suserTask.equalsIgnoreCase(type)) {

                nextList.add(allAct);
            }
        }

        return nextList;
    }

    /**
     * 递归查找上一个正常节点用户任务或开始节点事件。
     * @param rtnList 返回的节点列表
     * @param tempList 临时列表
     * @param alreadyAct 已经寻经过的任务节点,防止回路死循环
     * @param currActivity 当前查找的节点
     * @param taskId 当前任务Id
     * */
    private List<ActivityImpl> iteratorBackActivity(String taskId,
            ActivityImpl currActivity, List<ActivityImpl> rtnList,
            List<ActivityImpl> tempList, Map<String, String> alreadyAct) {
        // Walks incoming flows backwards to find the user task to send back to. It stops at a
        // start event, or at a parallel gateway whose id ends in "_start". User tasks gather in
        // tempList, and exclusive gateways and parallel end gateways are walked recursively. The
        // newest-finished gathered task is then added and the walk goes on from it. alreadyAct
        // records visited ids so loops end.
        if (alreadyAct.containsKey(currActivity.getId())) {
            return rtnList;
        } else {
            // 防止回路死循环
            alreadyAct.put(currActivity.getId(), currActivity.getId());
        }

        //查询流程实例对象。
        ProcessInstance processInstance = processInstFacade.findProcessInstanceByTaskId(taskId);

        List<PvmTransition> transitions = currActivity.getIncomingTransitions();
        List<ActivityImpl> exclusiveGateways = new ArrayList<ActivityImpl>();
        List<ActivityImpl> parallelGateways = new ArrayList<ActivityImpl>();
        for (PvmTransition pvmTransition : transitions) {
            TransitionImpl transitionImpl = (TransitionImpl) pvmTransition;
            ActivityImpl activityImpl = transitionImpl.getSource();
            String type = (String) activityImpl.getProperty("type");
            // A return inside this loop stops at once, so the other incoming flows of this
            // activity are not looked at.
            if ("parallelGateway".equalsIgnoreCase(type)) { // 并行路线
                String gatewayId = activityImpl.getId();
                // The gateway kind is the text after the last underscore, compared in upper case.
                // "fork_start" ends the walk, while "fork_end" is kept to be walked through.
                String gatewayType = gatewayId.substring(gatewayId.lastIndexOf('_') + 1);
                if ("START".equals(gatewayType.toUpperCase())) { // 并行起点，停止递归
                    return rtnList;
                } else { // 并行终点，临时存储此节点，本次循环结束
                    if (!ToolUtil.existInList(parallelGateways, activityImpl)) {
                        parallelGateways.add(activityImpl); // 临时保存当前活动
                    }
                }
            } else if ("startEvent".equalsIgnoreCase(type)) {
                return rtnList; // 如果到了开始节点，停止递归
            } else if (suserTask.equalsIgnoreCase(type)) {
                if (!ToolUtil.existInList(tempList, activityImpl)) {
                    tempList.add(activityImpl);
                }
            } else if ("exclusiveGateway".equalsIgnoreCase(type)) {
                currActivity = transitionImpl.getSource();
                if (!ToolUtil.existInList(exclusiveGateways, currActivity)) {
                    exclusiveGateways.add(currActivity);
                }
            }
        }
        // 迭代查找上一个正常节点用户任务或开始节点事件，防止遗漏
        for (ActivityImpl activityImpl : exclusiveGateways) {
            rtnList = iteratorBackActivity(taskId, activityImpl, rtnList,
                    tempList, alreadyAct);
        }

        for (ActivityImpl activityImpl : parallelGateways) {
            rtnList = iteratorBackActivity(taskId, activityImpl, rtnList,
                    tempList, alreadyAct);
        }

        // 此部分必须放在此处进行迭代
        currActivity = filterNewestActivity(processInstance, tempList);
        if (currActivity != null) {
            // 查找当前节点所属的并行网关起点
            String id = findParallelGatewayId(currActivity);
            // A task that flows into a parallel "_end" gateway is not added. The walk continues
            // from the matching "_start" gateway, so the whole parallel block is stepped over.
            if (ToolUtil.isNull(id)) {
                if (!ToolUtil.existInList(rtnList, currActivity)) {
                    rtnList.add(currActivity);
                }
            } else {
                currActivity = findActivitiImpl(taskId, id);
            }

            // 清空本次循环临时节点
            tempList.clear();
            rtnList = iteratorBackActivity(taskId, currActivity, rtnList,
                    tempList, alreadyAct);
        }
        return rtnList;
    }

    /**
     * 根据当前节点查找属于哪个会签节点
     * @return 查找后的最近的会签节点ID,如果找不到则返回null
     * */
    private String findParallelGatewayId(ActivityImpl activityImpl) {
        // Checks the outgoing flows for a parallel gateway whose id ends in "END", ignoring case,
        // and returns the same id with "_start" in place of the suffix. For example "join_end"
        // gives "join_start". It returns null when no such gateway follows.
        List<PvmTransition> outgoingTransitions = activityImpl.getOutgoingTransitions();
        for (PvmTransition pvmTransition : outgoingTransitions) {
            TransitionImpl transitionImpl = (TransitionImpl) pvmTransition;
            activityImpl = transitionImpl.getDestination();
            String type = (String) activityImpl.getProperty("type");
            if ("parallelGateway".equals(type)) {// 并行路线
                String gatewayId = activityImpl.getId();
                String gatewayType = gatewayId
                        .substring(gatewayId.lastIndexOf('_') + 1);
                if ("END".equals(gatewayType.toUpperCase())) {
                    return gatewayId.substring(0,
                            gatewayId.lastIndexOf('_'))
                            + "_start";
                }
            }
        }
        return null;
    }

    /**
     * 过滤出结束时间最新的活动
     * */
    private ActivityImpl filterNewestActivity(ProcessInstance processInstance, List<ActivityImpl> tempList) {
        // Reduces tempList to the activity whose latest finished user-task instance ended last.
        // The first two entries are compared and the earlier one is removed. An entry with no
        // finished history is dropped. For A ending 10:00, B 11:00 and C 09:00: A is removed, then
        // C, leaving B.
        while (!tempList.isEmpty()) {
            ActivityImpl activity1 = tempList.get(0);
            HistoricActivityInstance activityInstance1 = findHistoricUserTask(processInstance, activity1.getId());
            if (activityInstance1 == null) {
                tempList.remove(activity1);
                continue;
            }

            if (tempList.size() > 1) {
                ActivityImpl activity2 = tempList.get(1);
                HistoricActivityInstance activityInstance2 = findHistoricUserTask(processInstance, activity2.getId());
                if (activityInstance2 == null) {
                    tempList.remove(activity2);
                    continue;
                }

                // finished() in findHistoricUserTask means both end times are set when they are
                // compared.
                if (activityInstance1.getEndTime().before(activityInstance2.getEndTime())) {
                    tempList.remove(activity1);
                } else {
                    tempList.remove(activity2);
                }
            } else {
                break;
            }
        }
        if (!tempList.isEmpty()) {
            return tempList.get(0);
        }
        return null;
    }

    /**
     * 查询指定任务节点的最新记录
     */
    public HistoricActivityInstance findHistoricUserTask(ProcessInstance processInstance, String activityId) {
        // Latest finished user-task instance of one activity in the instance, by end time, or null
        // when there is none.
        HistoricActivityInstance rtnVal = null;
        // 查询当前流程实例审批结束的历史节点
        List<HistoricActivityInstance> historicActivityInstances = activitiAll7Service
                .getHistoryService().createHistoricActivityInstanceQuery()
                .activityType(suserTask)
                .processInstanceId(processInstance.getId()).activityId(activityId)
                .finished().orderByHistoricActivityInstanceEndTime().desc()
                .list();
        if (!historicActivityInstances.isEmpty()) {
            rtnVal = historicActivityInstances.get(0);
        }
        return rtnVal;
    }


    /**
     * Sends a running task back to the previous user task found by iteratorBackActivity. The
     * variables of the task's parent, as named by parentTaskID, are added to map first, so the
     * restored task gets them. It returns "success" or a message key; multi-instance targets are
     * refused.
     */
    public String callback(String taskId, Map<String, Object> map) {
            Task currTask = null;
            try {
                currTask = findTaskById(taskId);
            } catch (Exception e) {
                logger.error("error:", e);
                return "wood.tasksubstance.alarm1";
            }
            if (currTask == null) {
                return "wood.tasksubstance.alarm2";
            }
            // 找到父taskID
            String formkey = taskId;
            // getParentTaskID falls back to the task's own id, so a task with no parent link
            // contributes its own variables.
            formkey = getParentTaskID(taskId);
            List<HistoricVariableInstance> list = activitiAll7Service.getHistoryService()
                    .createHistoricVariableInstanceQuery().taskId(formkey).list();
            for (HistoricVariableInstance v : list) {
                if (v != null) {
                    map.put(v.getVariableName(), v.getValue());
                }
            }
            ProcessDefinitionEntity definition = null;
            try {
                definition = processMngFacade.findProcessDefinitionEntityByTaskId(taskId);
            } catch (Exception e2) {
                logger.error("error:", e2);
                return "wood.tasksubstance.alarm3";
            }
            if (definition == null) {
                return "wood.tasksubstance.alarm4";
            }
            List<ActivityImpl> rtnList = new ArrayList<ActivityImpl>();
            List<ActivityImpl> tempList = new ArrayList<ActivityImpl>();
            ActivityImpl currActivity = definition
                    .findActivity(currTask.getTaskDefinitionKey());
            Map<String, String> alreadyAct = new HashMap<String, String>();
            try {
                iteratorBackActivity(taskId, currActivity, rtnList, tempList, alreadyAct);
            } catch (Exception e) {
                logger.error("error:", e);
                return "wood.tasksubstance.alarm5";
            }

            // 目前选择返回第一个节点
            if (rtnList.isEmpty()) {
                return "wood.tasksubstance.alarm5";
            }
            // Only the first activity found is used, even when the backward walk returned several.
            ActivityImpl allAct = rtnList.get(0);
            if (allAct.getActivityBehavior() instanceof ParallelMultiInstanceBehavior
                    || allAct.getActivityBehavior() instanceof SequentialMultiInstanceBehavior) {
                return "wood.tasksubstance.alarm13";
            }
            String toTaskKey = rtnList.get(0).getId();
            if (toTaskKey == null || "".equals(toTaskKey)) {
                return "wood.tasksubstance.alarm6";
            } else {
                // CallBackActivityCmd does the move inside the engine's command context. The audit
                // and the message follow only when the command returns normally.
                CallBackActivityCmd cmd = new CallBackActivityCmd(taskId, toTaskKey, map);
                activitiAll7Service.getManagementService().executeCommand(cmd);
                saveActUsualAudit(taskId, currTask.getAssignee(), null, "任务从"+currTask.getTaskDefinitionKey()+"回退");
                push4WorkflowTextMsg2MsgTopic("任务回退，任务从"+currTask.getTaskDefinitionKey()+"回退");
                return "success";
            }

    }

    /**
     * Same as callback with a map, but the variables come from Variable.getVariableMap. Parent
     * variables are added to that map, which the caller may also hold.
     */
    public String callback(String taskId, Variable variable) {

        Map<String, Object> variables = variable.getVariableMap();
        Task currTask = null;
        try {
            currTask = findTaskById(taskId);
        } catch (Exception e1) {
            logger.error("error:", e1);
            return "wood.tasksubstance.alarm1";
        }
        if (currTask == null) {
            return "wood.tasksubstance.alarm2";
        }
        String formkey = taskId;
        formkey = getParentTaskID(taskId);
        List<HistoricVariableInstance> list = activitiAll7Service.getHistoryService()
                .createHistoricVariableInstanceQuery().taskId(formkey).list();
        for (HistoricVariableInstance v : list) {
            if (v != null) {
                variables.put(v.getVariableName(), v.getValue());
            }
        }
        ProcessDefinitionEntity definition = null;
        try {
            definition = processMngFacade.findProcessDefinitionEntityByTaskId(taskId);
        } catch (Exception e3) {
            logger.error("error:", e3);
            return "wood.tasksubstance.alarm3";
        }
        if (definition == null) {
            return "wood.tasksubstance.alarm4";
        }
        List<ActivityImpl> rtnList = new ArrayList<ActivityImpl>();
        List<ActivityImpl> tempList = new ArrayList<ActivityImpl>();
        ActivityImpl currActivity = definition.findActivity(currTask.getTaskDefinitionKey());
        try {
            Map<String, String> alreadyAct = new HashMap<String, String>();
            iteratorBackActivity(taskId, currActivity, rtnList, tempList, alreadyAct);
        } catch (Exception e) {
            logger.error("error:", e);
            return "wood.tasksubstance.alarm5";
        }
        // 目前选择返回第一个节点
        if (rtnList.isEmpty()) {
            return "wood.tasksubstance.alarm5";
        }
        ActivityImpl allAct = rtnList.get(0);
        if (allAct.getActivityBehavior() instanceof ParallelMultiInstanceBehavior
                || allAct.getActivityBehavior() instanceof SequentialMultiInstanceBehavior) {
            return "wood.tasksubstance.alarm13";
        }
        String toTaskKey = rtnList.get(0).getId();
        if (toTaskKey == null || "".equals(toTaskKey)) {
            return "wood.tasksubstance.alarm6";
        } else {
            CallBackActivityCmd cmd = new CallBackActivityCmd(taskId, toTaskKey, variables);
            activitiAll7Service.getManagementService().executeCommand(cmd);
            saveActUsualAudit(taskId, currTask.getAssignee(), null, "任务从"+currTask.getTaskDefinitionKey()+"回退");
            push4WorkflowTextMsg2MsgTopic("任务回退，任务从"+currTask.getTaskDefinitionKey()+"回退");
            return "success";
        }
    }


    /**
     * Lists every definition version for the delegation settings page, by key descending and then
     * version descending. The name has "_v" and the version appended, for example "Leave_v3".
     */
    public List<Map<String, Object>> deputeProcDeflist() {    
        ProcessDefinitionQuery processDefinitionQuery = activitiAll7Service.getRepositoryService()
                .createProcessDefinitionQuery().orderByProcessDefinitionKey().desc().orderByProcessDefinitionVersion().desc();
        List<ProcessDefinition> processDefinitionList = processDefinitionQuery.list();
        List<Map<String, Object>> pfList = new ArrayList<Map<String, Object>>();
        for (ProcessDefinition pf : processDefinitionList) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", pf.getId());
            map.put("name", pf.getName() + "_v" + pf
                    .getVersion());
            map.put("version", pf.getVersion());
            pfList.add(map);
        }
        return pfList;
    }

    /**
     * Finds identity users whose first name contains the text, with % added on both sides, sorted
     * by first name.
     */
    public List<Map<String, Object>> deputeUserList(String firstNameLike) {
    	 UserQuery query = activitiAll7Service.getIdentityService()
                 .createUserQuery().userFirstNameLike("%"+firstNameLike+"%").orderByUserFirstName()
                 .asc();
         List<User> userList = query.list();
         List<Map<String, Object>> uList = new ArrayList<Map<String, Object>>();
         for (User user : userList) {
             Map<String, Object> map = new HashMap<String, Object>();
             map.put("id", user.getId());
             map.put("firstName", user.getFirstName());
             map.put("lastName", user.getLastName());
             uList.add(map);
         }
         return uList;
    }
    

    /**
     * Paged user list. A blank filter lists everyone. The total comes from the same query, so it
     * counts every match and not just this page.
     */
    public Page<Map<String, Object>> deputeUserList(Page<Map<String, Object>> page, String firstNameLike) {
    	
    	int start = page.getStart();
    	int limit = page.getLimit();
    	
    	UserQuery query = activitiAll7Service.getIdentityService()
                .createUserQuery().orderByUserFirstName()
                .asc();
    	if((firstNameLike!=null ) && (!"".equals(firstNameLike))) {
    		query.userFirstNameLike("%" + firstNameLike + "%");
    	}
        List<User> userList = query.listPage(start, limit);
        List<Map<String, Object>> uList = new ArrayList<Map<String, Object>>();
        for (User user : userList) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", user.getId());
            map.put("firstName", user.getFirstName());
            map.put("lastName", user.getLastName());
            uList.add(map);
        }
        page.setResults((int)query.count());
        page.setRows(uList);
        return page;
   }


    /**
     * Every identity user, sorted by first name, mapped to id, first name and last name.
     */
    public List<Map<String, Object>> deputeUserList() {
       UserQuery query = activitiAll7Service.getIdentityService()
                .createUserQuery().orderByUserFirstName().asc();
        List<User> userList = query.list();
        List<Map<String, Object>> uList = new ArrayList<Map<String, Object>>();
        for (User user : userList) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", user.getId());
            map.put("firstName", user.getFirstName());
            map.put("lastName", user.getLastName());
            uList.add(map);
        }
        return uList;
    }

    /**
     * 向后（除网关外）,获取出口连线
     * */
    private void getNextOutUserAct(ActivityImpl currActivity, List<PvmTransition> nextTransList,
            List<ActivityImpl> allActs, ProcessDefinitionEntity definition) {
        // Collects, into nextTransList, the outgoing flows that lead into user tasks, walking
        // through any other node type in between. An activity already in allActs is skipped. It is
        // added there only after its children have been visited.
        if (nextTransList == null || definition == null || allActs == null || currActivity == null) {
            return;
        }
        for (ActivityImpl act : allActs) {
            if (act != null && act.getId() != null && act.getId().equals(currActivity.getId())) {
                return;
            }
        }

        List<PvmTransition> tempNextActs = currActivity.getOutgoingTransitions();
        if (tempNextActs != null && tempNextActs.size() > 0) {
            for (PvmTransition nextTransition : tempNextActs) {
                PvmActivity nextActivity = nextTransition.getDestination();
                String type = (String) nextActivity.getProperty("type");

                if(suserTask.equalsIgnoreCase(type)) {
                    nextTransList.add(nextTransition);
                } else {
                    //如果不是需要找的节点，则跳过该节点向后递归查找。
                    ActivityImpl tempActivity = definition.findActivity(nextActivity.getId());
                    getNextOutUserAct(tempActivity, nextTransList, allActs, definition);
                }
            }
        }
        allActs.add(currActivity);
    }
 
	/**
	 * Takes back a finished task. For each user-task flow after it, take-back is refused if a
	 * finished task there came from this task. Otherwise each running task there is completed
	 * along a temporary flow back to this activity, and its history is deleted. The taken-back
	 * task's history is deleted once. The result carries a state and a message key.
	 */
	@Override
	public Result callbackTask(String callbacktaskId) {
		Result result = new Result();
		try {
			Map<String, Object> variables = new HashMap<String, Object>();
			HistoricTaskInstance callbackTask = activitiAll7Service
					.getHistoryService().createHistoricTaskInstanceQuery()
					.taskId(callbacktaskId).singleResult();
			ProcessInstance instance = activitiAll7Service.getRuntimeService()
					.createProcessInstanceQuery()
					.processInstanceId(callbackTask.getProcessInstanceId())
					.singleResult();
			// An instance that has ended gives an error at once, since nothing can be taken back.
			if (instance == null) {
				result.setState(ConstDefine.error);
				result.setInfo("wood.tasksubstance.alarm7");
				logger.error("流程已经结束");
				return result;
			}
			// The parent task's historic variables, found through parentTaskID, are the variables
			// passed to complete, so the re-created task gets them back.
			if (callbackTask != null) {
				String formkey = callbacktaskId;
				formkey = getParentTaskID(callbacktaskId);
				List<HistoricVariableInstance> list = activitiAll7Service.getHistoryService()
						.createHistoricVariableInstanceQuery()
						.taskId(formkey).list();
				for (HistoricVariableInstance v : list) {
					if (v != null) {
						variables.put(v.getVariableName(), v.getValue());
					}
				}
				
			}
			ProcessDefinitionEntity definition = processMngFacade
					.findProcessDefinitionEntityByHistoryTaskId(callbacktaskId);

			if (definition == null) {
				result.setState(ConstDefine.error);
				result.setInfo("wood.tasksubstance.alarm4");
				logger.error("流程定义未找到");
				return result;
			}
			ActivityImpl currActivity = definition
					.findActivity(callbackTask.getTaskDefinitionKey());
	
			// 取得上一步的所有transition
			List<PvmTransition> nextTransitionList = new ArrayList<PvmTransition>();
			// 所有路线节点集合
			List<ActivityImpl> allActs = new ArrayList<ActivityImpl>();
			getNextOutUserAct(currActivity, nextTransitionList, allActs,
					definition);
			boolean callOk = false;
			if (nextTransitionList != null && nextTransitionList.size() > 0) {
				boolean exnextAct = true;
				// 遍历所有路由分支
				for (PvmTransition nextTransition : nextTransitionList) {
					PvmActivity nextActivity = nextTransition.getDestination();
					logger.debug("---------------------id-------------------"
							+ nextActivity.getId());
					int finished = 0;
					// 判断当前活动节点是否已经完成
					List<HistoricTaskInstance> completeTasks = activitiAll7Service
							.getHistoryService()
							.createHistoricTaskInstanceQuery()
							.processInstanceId(instance.getId())
							.taskDefinitionKey(nextActivity.getId())
							.finished().list();
					boolean pretaskflag = false;
					for (HistoricTaskInstance ct : completeTasks) {
						String ptaskid = getParentTaskID(ct.getId());
						if (ptaskid != null && callbacktaskId.equals(ptaskid)) {
							pretaskflag = true;
							break;
						}
					}
					finished = completeTasks.size();
					// Refused only when a finished task at the next activity lists this task as
					// its parent, meaning someone already acted on what was sent. Finished tasks
					// from other rounds do not block.
					if (finished > 0 && pretaskflag) {// 当且仅当被取消节点同级有完成流向时，取回报错
						result.setState(ConstDefine.error);
						result.setInfo("wood.tasksubstance.alarm8");
						logger.error("存在已经完成的下一步，流程不能取回");
						return result;
					}
					// 当前任务存在
					List<Task> nextTasks = activitiAll7Service.getTaskService()
							.createTaskQuery()
							.processInstanceId(instance.getId())
							.taskDefinitionKey(nextActivity.getId()) // 根据当前节点
							.list();
					if (nextTasks != null && nextTasks.size() > 0) {// 可以取回

						for (Task nextTask : nextTasks) {
							// 先把nextActivity 的路线临时保存
							List<PvmTransition> oriPvmTransitionList = new ArrayList<PvmTransition>();
							List<PvmTransition> pvmTransitionList = nextActivity
									.getOutgoingTransitions();
							for (PvmTransition pvmTransition : pvmTransitionList) {
								oriPvmTransitionList.add(pvmTransition);
							}
							pvmTransitionList.clear(); // 清空
							// 再建新路线
							// 获取下一个节点,获取后一步的实现对象
							ActivityImpl nextActivityImpl = definition
									.findActivity(nextTask
											.getTaskDefinitionKey());
							// The temporary flow is the only outgoing flow while the next task
							// completes, so the engine can only follow it back to the current
							// activity.
							TransitionImpl newTransition = nextActivityImpl
									.createOutgoingTransition();
							// 目标节点
							newTransition.setDestination(currActivity);

							// 完成任务
							complete(nextTask.getId(), variables);
							activitiAll7Service.getHistoryService()
									.deleteHistoricTaskInstance(
											nextTask.getId());// 删除下一步的任务
							// The temporary flow is taken out of the current activity's incoming
							// list, and the saved outgoing flows are put back, so later executions
							// see the definition as it was.
							currActivity.getIncomingTransitions().remove(
									newTransition);// 删除当前任务向前的连线

							// 恢复方向
							List<PvmTransition> pvmTList = nextActivity
									.getOutgoingTransitions();
							pvmTList.clear();

							for (PvmTransition pvmTransition : oriPvmTransitionList) {
								pvmTransitionList.add(pvmTransition);
							}
							if (!callOk) {
								// 删除当前任务
								activitiAll7Service.getHistoryService()
										.deleteHistoricTaskInstance(
												callbackTask.getId());
								result.setState(ConstDefine.success);
								result.setInfo("wood.tasksubstance.alarm9");
								callOk = true;
							}
						}
					} else {// 不可以取回
						exnextAct = false;
					}
				}
				// Nothing taken back because a branch had no running task gives alarm10. Every
				// branch had tasks but nothing was done gives alarm12. Otherwise the success set
				// inside the loop is returned.
				if (!exnextAct && !callOk) {
					result.setState(ConstDefine.error);
					result.setInfo("wood.tasksubstance.alarm10");
					return result;
				} else if (exnextAct && !callOk) {
					result.setState(ConstDefine.error);
					result.setInfo("wood.tasksubstance.alarm12");
					return result;
				} else {
					push4WorkflowTextMsg2MsgTopic("任务取回");
					return result;
				}
			} else {
				result.setState(ConstDefine.error);
				result.setInfo("wood.tasksubstance.alarm11");
				return result;
			}
		} catch (Exception e) {
			logger.error("error:", e);
			logger.error(e.getMessage());
			result.setState(ConstDefine.error);
			result.setInfo("wood.tasksubstance.alarm12");
			return result;
		}
	}

	@Override
	public Map<String, Object> chooseNextShow(String _taskId) {
		// Returns the definition and instance ids of a running task for the diagram view, or null
		// when the task is not running.
		Map<String, Object> map1 = new HashMap<String, Object>();
		Task currTask = null;
		try {
			currTask = findTaskById(_taskId);

		} catch (Exception e) {
			logger.error("error:", e);
		}
		if (currTask == null)
			return null;
		map1.put(sprocDefId, currTask.getProcessDefinitionId());
		map1.put("procIstid", currTask.getProcessInstanceId());
		return map1;
	}

	@Override
	public Map<String, Object> showDoTask(String _taskId, String _showType) {
		Map<String, Object> map1  = new HashMap<String, Object>();
		Task currTask = null;
		try {
			currTask = findTaskById(_taskId);
		} catch (Exception e) {
			logger.error("error:", e);
		}
		if (currTask == null)
			return null;

		Map<String, Object> map = new HashMap<String, Object>();
		map.put(sprocDefId, currTask.getProcessDefinitionId());
		map.put(sprocInstId, currTask.getProcessInstanceId());
		List<ActReDefNode> nodes = commonService.getActReDefNodeMapper()
				.queryDefNodes(map);
		String showType = _showType;
		if (showType == null) {
			showType = "list";
		}
		if (nodes != null && !nodes.isEmpty()) {
			for (ActReDefNode node : nodes) {
				if (node.getTaskDefKey().equals(currTask.getTaskDefinitionKey())) {
					node.setDoTaskType(ConstDefine.doTaskType_edit);
				} else {
					node.setDoTaskType(ConstDefine.doTaskType_view);
				}
 
				if (node != null && "currentTask".equals(node.getNodeType())) {
					showType = "currentTask";
				}
				if (node.getBussnessUrl() != null
						&& !"".equals(node.getBussnessUrl())) {
					continue;
				}
				// "usual" nodes get the framework jump path with the node's nodeset as web key
				// when one is set. Other nodes take the task's "showuri" variable, and "&1=1" is
				// appended when it has no '?', so "/a/b" becomes "/a/b&1=1".
				if ("usual".equals(node.getNodeType())) {
					String url = "/framework/jump?"
							+ ((node.getNodeset() == null) ? ""
									: ("webKey=" + node.getNodeset() + "&"))
							+ "uri=/usertask/taskwoodconsole/usual/audit/show";
					node.setBussnessUrl(url);
				} else {
					String uri = findBussinessUrlInVariables(_taskId,
							"showuri");
					if (uri != null) {
						StringBuffer url = new StringBuffer(uri);
						if (url != null && url.toString().indexOf('?') < 0) {
							url.append("&1=1");
						}
						node.setBussnessUrl(url.toString());
					}
				}
			}
		}

		map1.put("nodes", nodes);
		map1.put("currTask", currTask);
		map1.put("showType", showType);
		return map1;
	}

	@Override
	public Map<String, Object> showViewTask(String _taskId, String _showType) {
		// Like showDoTask, but for a task read from history, and every node is view-only.
		Map<String, Object> map1 = new HashMap<String, Object>();
		HistoricTaskInstance task = null;
		try {
			task = findHistoryTaskById(_taskId);
		} catch (Exception e) {
			logger.error("error:", e);
		}
		if (task == null)
			return null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(sprocDefId, task.getProcessDefinitionId());
		map.put(sprocInstId, task.getProcessInstanceId());
		List<ActReDefNode> nodes = commonService.getActReDefNodeMapper()
				.queryDefNodeByCondition(map);
		String showType = _showType;
		if (showType == null) {
			showType = "list";
		}
		if (nodes != null && !nodes.isEmpty()) {
			for (ActReDefNode node : nodes) {
				node.setDoTaskType(ConstDefine.doTaskType_view);
			}
		}
		map1.put("nodes", nodes);
		map1.put("currTask", task);
		map1.put("showType", showType);
		return map1;
	}
	@Override
	public Map<String, Object> showViewByInstId(String _instId) {
		// Definition nodes of an instance, all view-only. An unknown instance gives an empty map
		// rather than null.
		Map<String, Object> map1 = new HashMap<String, Object>();
		HistoricProcessInstance hiproc = activitiAll7Service.getHistoryService()
				.createHistoricProcessInstanceQuery()
				.processInstanceId(_instId).singleResult();

		if (hiproc == null)
			return map1;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(sprocDefId, hiproc.getProcessDefinitionId());
		map.put(sprocInstId, hiproc.getId());
		List<ActReDefNode> nodes = commonService.getActReDefNodeMapper()
				.queryDefNodeByCondition(map);
		if (nodes != null && !nodes.isEmpty()) {
			for (ActReDefNode node : nodes) {
				node.setDoTaskType(ConstDefine.doTaskType_view);
			}
		}
		map1.put("nodes", nodes);
		return map1;
	}
	@Override
	public PageConditions<Map<String, Object>> procInstByMe_list(PageConditions<Map<String, Object>> _page, Map<String, String> map1) {
		// Lists the process instances started by userId, newest first. isEnd "end" or "running"
		// limits them to finished or unfinished ones. Start and end dates bound the times, and the
		// preview filter matches preview names. The row keys st0 to st3 hold the starter, start
		// time, end time and definition name.
		int start = _page.getStart();
		int limit = _page.getLimit();
		String processInstanceName = map1.get("processInstanceName");
		String processDefinitionKey = map1.get("processDefinitionKey");
		String isEnd = map1.get("isEnd");
		String startTimeF = map1.get(sstartTimeF);
		String startTimeT = map1.get(sstartTimeT);
		String endTimeF = map1.get("endTimeF");
		String endTimeT = map1.get("endTimeT");
		String preview = map1.get(spreview);
		String userId = map1.get(suserId);
		DateConverter dateConverter = new DateConverter();

		List<Map<String, Object>> objects = new ArrayList<Map<String, Object>>();
		HistoricProcessInstanceQuery historicProcessInstanceQuery = activitiAll7Service
				.getHistoryService().createHistoricProcessInstanceQuery();
		if (processDefinitionKey != null && !"".equals(processDefinitionKey)) {
			historicProcessInstanceQuery
					.processDefinitionKey(processDefinitionKey);
		}

		if (processInstanceName != null && !"".equals(processInstanceName)) {
			historicProcessInstanceQuery.processInstanceNameLikeIgnoreCase("%"
					+ processInstanceName + "%");
		}
		historicProcessInstanceQuery.startedBy(userId);
		if ("end".equals(isEnd)) {
			historicProcessInstanceQuery.finished();
		} else if ("running".equals(isEnd)) {
			historicProcessInstanceQuery.unfinished();

		}

		if (startTimeF != null && !"".equals(startTimeF)) {
			historicProcessInstanceQuery
					.startedAfter((Date) dateConverter.convert(Date.class, startTimeF));
		}
		if (startTimeT != null && !"".equals(startTimeT)) {
			historicProcessInstanceQuery
					.startedBefore((Date) dateConverter.convert(Date.class, startTimeT));
		}
		if (endTimeF != null && !"".equals(endTimeF)) {
			historicProcessInstanceQuery
					.finishedAfter((Date) dateConverter.convert(Date.class, endTimeF));
		}
		if (endTimeT != null && !"".equals(endTimeT)) {
			historicProcessInstanceQuery
					.finishedBefore((Date) dateConverter.convert(Date.class, endTimeT));
		}
		historicProcessInstanceQuery.orderByProcessInstanceStartTime().desc();
		List<ActRuPreview> lists = null;
        Set<String> procIds = new HashSet<String>();
         
		if (preview != null && !"".equals(preview)) {
			  Map<String, Object> map = new HashMap<String, Object>();
	             map.put(sisProcInst, sisProcInst);
	             map.put("name", preview); 
	             lists=processInstFacade.queryPreviewByCondition(map);
	             if(lists!=null){
	         	   for (ActRuPreview pre : lists) {
	         		  procIds.add(pre.getProcInstId()); 
				    } 
	             }
			 
		}

		// An empty match set adds no instance restriction, so a preview text that matched nothing
		// lists everything the other filters allow.
		if(!procIds.isEmpty()){
	    	historicProcessInstanceQuery.processInstanceIds(procIds); 
         }
		
		List<HistoricProcessInstance> historylist = historicProcessInstanceQuery
				.listPage(start, limit);
		if(lists==null){
			List<String> defLists=new ArrayList<String>();
			List<String> proInstList=new ArrayList<String>();
			for (HistoricProcessInstance ftask : historylist) { 
				defLists.add(ftask.getProcessDefinitionId());
				proInstList.add(ftask.getId());
			}
		 	lists=processInstFacade.queryProcInstPreviewIn(defLists, proInstList);
		}
		
		 
		for (HistoricProcessInstance historyProcessInstance : historylist) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("id", historyProcessInstance.getId());
			data.put("_processDefinitionId",
					historyProcessInstance.getProcessDefinitionId());
			data.put("st0", historyProcessInstance.getStartUserId());
			data.put("st1", historyProcessInstance.getStartTime());
			data.put("st2", historyProcessInstance.getEndTime());
			data.put("st3", historyProcessInstance.getProcessDefinitionName());
		 
			// The label depends on whether the instance has an end time, not on whether it is
			// suspended, despite the key name.
			if (historyProcessInstance.getEndTime() != null) {
				data.put(s_suspendedState, ConstDefine.endCN);
			} else {
				data.put(s_suspendedState, ConstDefine.runCN);
			}
			for (ActRuPreview pre : lists) {
				if (pre != null && pre.getProcDefId() != null
						&& pre.getProcInstId() != null
						&& pre.getProcDefId().equals(
								historyProcessInstance.getProcessDefinitionId())
						&& pre.getProcInstId().equals(
								historyProcessInstance.getId())) {
					data.put(spreview, pre.getDescription());
					break;
				}
			}
			objects.add(data);
		}
		_page.setTotal((int) historicProcessInstanceQuery.count());
		_page.setResults(objects);
		return _page;
	}

	/**
	 * Matches preview rows by name and restricts the query to their instances. It returns null
	 * when there is no preview filter, which callers take as the signal to load previews per page.
	 * If nothing matched, no restriction is added.
	 */
	private List<ActRuPreview> setQuery(Map<String, String> map1,
            TaskQuery query){
 
		String preview = map1.get(spreview);
			
		List<ActRuPreview> lists = null;
		List<String> procIds = new ArrayList<String>();
		if (preview != null && !"".equals(preview)) {
			  Map<String, Object> map = new HashMap<String, Object>();
             map.put(sisProcInst, sisProcInst);
             map.put("name", preview); 
             lists=processInstFacade.queryPreviewByCondition(map);
             if(lists!=null){
         	   for (ActRuPreview pre : lists) {
         		  procIds.add(pre.getProcInstId());
			    } 
             }
			
		 
		}
		if(!procIds.isEmpty()){
	    	query.processInstanceIdIn(procIds);
         }
		return lists;
 
    }

		/**
		 * Page-conditions form of the user to-do list, with the user id read from the map. It adds
		 * the same explicit filters as queryTodoList and the same external links as the userId
		 * form.
		 */
		@Override
	public PageConditions<Map<String, Object>> queryAllTodoTasks(PageConditions<Map<String, Object>> _page,
			Map<String, String> map) {
		SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		TaskQuery query = activitiAll7Service.getTaskService().createTaskQuery();
		String status = map.get(sstatus);
		String userId = map.get(suserId);
		if (ConstDefine.taskStatus_claim.equals(status)) {
			query.taskCandidateUser(userId);
		} else if (ConstDefine.taskStatus_todo.equals(status)) {
			query.taskAssignee(userId);
		} else {
			query.taskCandidateOrAssigned(userId);
		}
		query.active();
		
		String id = map.get("id");
		String name = map.get("name");
		String pdname = map.get(spdname);
		String processDefinitionid = map.get(sprocessDefinitionId);
		String processInstanceId = map.get(sprocessInstanceId);
		String assignee = map.get(sassignee);
		String startTimeF = map.get(sstartTimeF);
		String startTimeT = map.get(sstartTimeT);
		if (assignee != null && !"".equals(assignee)) {
			query.taskAssigneeLikeIgnoreCase("%" + assignee + "%");
		}
		if (name != null && !"".equals(name)) {
			query.taskNameLikeIgnoreCase("%" + name + "%");
		}

		if (id != null && !"".equals(id)) {
			query.taskId(id);
		}
		
		if (processDefinitionid != null && !"".equals(processDefinitionid)) {
			query.processDefinitionId(processDefinitionid);
		}
		if (pdname != null && !"".equals(pdname)) {
			query.processDefinitionNameLike("%"+pdname+"%");
		}
		if (processInstanceId != null && !"".equals(processInstanceId)) {
			query.processInstanceId(processInstanceId);
		}
		DateConverter dateConverter = new DateConverter();

		if (startTimeF != null && !"".equals(startTimeF)) {
			query.taskCreatedAfter((Date) dateConverter.convert(Date.class,
					startTimeF));
		}
		if (startTimeT != null && !"".equals(startTimeT)) {
			query.taskCreatedBefore((Date) dateConverter.convert(Date.class,
					startTimeT));
		}
		query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
		List<ActRuPreview>	lists =setQuery(map, query); 
		List<Task> todoList = query.listPage(_page.getStart(),
					_page.getLimit()); 
		if(lists==null){
			lists=getPreviewList(todoList);
		}

		for (Task task : todoList) {
			String processDefinitionId = task.getProcessDefinitionId();
			String instid = task.getProcessInstanceId();
			ProcessDefinition processDefinition = getProcessDefinition(processDefinitionId);
			Map<String, Object> singleTask = packageTaskInfo(sdf, task,
					processDefinition);

			for (ActRuPreview pre : lists) {
				if (pre != null && pre.getProcDefId() != null
						&& pre.getProcInstId() != null
						&& pre.getProcDefId()
								.equals(task.getProcessDefinitionId())
						&& pre.getProcInstId().equals(task.getProcessInstanceId())) {
					singleTask.put(spreview, pre.getDescription());
					break;
				}
			}
			Map<String, Object> res = setUriToOutSys(processDefinitionId,instid,userId,task.getId());
			singleTask.putAll(res);
			result.add(singleTask);
		}

		_page.setTotal(	(int) query.count());  
		_page.setResults(result);
		return _page;
	}

	/**
	 * Tasks the user may claim as a candidate and that are active, with previews, but without
	 * external links.
	 */
	public PageConditions<Map<String, Object>> queryNosignList(PageConditions<Map<String, Object>> page, Map<String, String> map) {

		SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
		
		List<Map<String,Object>> result = new ArrayList<>();
		TaskQuery query = activitiAll7Service.getTaskService().createTaskQuery();
		String userId = map.get(suserId);
		query.taskCandidateUser(userId);
		query.active();
		query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
		List<ActRuPreview> lists =setQuery(map,query);
		
		List<Task> toClaimList = query.listPage(page.getStart(), page.getLimit());
		if(lists==null){
			lists = getPreviewList(toClaimList);
		}
		for (Task task : toClaimList) {
			String processDefinitionId = task.getProcessDefinitionId();
			ProcessDefinition processDefinition = getProcessDefinition(processDefinitionId);
			Map<String,Object> singleTask = packageTaskInfo(sdf, task, processDefinition);
			for (ActRuPreview pre : lists) {
				if(pre==null||pre.getProcDefId()==null||pre.getProcInstId() == null){
					continue;
				}
				if (pre.getProcDefId().equals(task.getProcessDefinitionId()) && pre.getProcInstId().equals(task.getProcessInstanceId())) {
					singleTask.put(spreview, pre.getDescription());
					break;
				}
			}
			result.add(singleTask);
		}
		page.setTotal((int) query.count());
		page.setResults(result);
		return page;
	}

	/**
	 * Page-conditions form of queryTodoList. The user id comes from the map, a null or "all" id
	 * drops the assignee filter, and the explicit filters are applied after the active or
	 * suspended choice.
	 */
	public PageConditions<Map<String, Object>> queryTodoList(PageConditions<Map<String, Object>> page, Map<String, String> map) {
		SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
		List<Map<String,Object>> result = new ArrayList<>();
		TaskQuery query = activitiAll7Service.getTaskService().createTaskQuery();
		//任务办理人
		String userId = map.get(suserId);
		if (!"all".equals(userId) && userId!=null) {
			query.taskAssignee(userId);
		}
		String isactive = map.get(sisactive);
		if (ConstDefine.activeEN.equals(isactive)) {
			query.active();
		} else if (ConstDefine.suspendEN.equals(isactive)) {
			query.suspended();
		}
		String id = map.get("id");
		String name = map.get("name");
		String pdname = map.get(spdname);
		String processDefinitionid = map.get(sprocessDefinitionId);
		String processInstanceId = map.get(sprocessInstanceId);
		String assignee = map.get(sassignee);
		String startTimeF = map.get(sstartTimeF);
		String startTimeT = map.get(sstartTimeT);
		
		
		
		if (assignee != null && !"".equals(assignee)) {
			query.taskAssigneeLikeIgnoreCase("%" + assignee + "%");
		}
		if (name != null && !"".equals(name)) {
			query.taskNameLikeIgnoreCase("%" + name + "%");
		}
		if (id != null && !"".equals(id)) {
			query.taskId(id);
		}
		if (processDefinitionid != null && !"".equals(processDefinitionid)) {
			query.processDefinitionId(processDefinitionid);
		}
		if (pdname != null && !"".equals(pdname)) {
			query.processDefinitionNameLike("%" + pdname + "%");
		}
		if (processInstanceId != null && !"".equals(processInstanceId)) {
			query.processInstanceId(processInstanceId);
		}
		DateConverter dateConverter = new DateConverter();
		if (startTimeF != null && !"".equals(startTimeF)) {
			query.taskCreatedAfter((Date) dateConverter.convert(Date.class, startTimeF));
		}

		if (startTimeT != null && !"".equals(startTimeT)) {
			query.taskCreatedBefore((Date) dateConverter.convert(Date.class, startTimeT));
		}
		query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
		List<ActRuPreview> lists =setQuery(map,query);
		List<Task> todoList = query.listPage(page.getStart(), page.getLimit());
		if(lists==null){
			lists = getPreviewList(todoList);
		}
		for (Task task : todoList) {
			String processDefinitionId = task.getProcessDefinitionId();
			ProcessDefinition processDefinition = getProcessDefinition(processDefinitionId);
			Map<String,Object> singleTask = packageTaskInfo(sdf, task, processDefinition);
			for (ActRuPreview pre : lists) {
				if(pre==null||pre.getProcDefId()==null||pre.getProcInstId() == null){
					continue;
				}
				if (pre.getProcDefId().equals(task.getProcessDefinitionId()) && pre.getProcInstId().equals(task.getProcessInstanceId())) {
					singleTask.put(spreview, pre.getDescription());
					break;
				}
			}
			result.add(singleTask);
		}
		page.setTotal((int) query.count());
		page.setResults(result);
		return page;
	}

	/**
	 * Page-conditions form of queryTaskfinished: the same filters, the same preview-by-name
	 * handling and the same rows.
	 */
	public PageConditions<Map<String, Object>> queryTaskfinished(PageConditions<Map<String, Object>> page, Map<String, String> map1) {
		SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
		String userId = map1.get(suserId);
		String id = map1.get("id");
		String name = map1.get("name");
		String pdname = map1.get(spdname);
		String processDefinitionid = map1.get(sprocessDefinitionId);
		String processInstanceId = map1.get(sprocessInstanceId);
		String assignee = map1.get(sassignee);
		String preview = map1.get(spreview);
		String startTimeF = map1.get(sstartTimeF);
		String startTimeT = map1.get(sstartTimeT);
		
		List<Map<String, Object>> result = new ArrayList<>();
		HistoricTaskInstanceQuery query = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery();
		if (!"all".equals(userId) && userId!=null) {
			query.taskAssignee(userId);
		}
		query.finished();
		if (assignee != null && !"".equals(assignee)) {
			query.taskAssigneeLikeIgnoreCase("%" + assignee + "%");
		}
		if (name != null && !"".equals(name)) {
			query.taskNameLikeIgnoreCase("%" + name + "%");
		}
		if (id != null && !"".equals(id)) {
			query.taskId(id);
		}
		if (processDefinitionid != null && !"".equals(processDefinitionid)) {
			query.processDefinitionId(processDefinitionid);
		}
		if (pdname != null && !"".equals(pdname)) {
			query.processDefinitionNameLike("%" + pdname + "%");
		}
		if (processInstanceId != null && !"".equals(processInstanceId)) {
			query.processInstanceId(processInstanceId);
		}
		DateConverter dateConverter = new DateConverter();

		if (startTimeF != null && !"".equals(startTimeF)) {
			query.taskCreatedAfter((Date) dateConverter.convert(Date.class, startTimeF));
			
		}

		if (startTimeT != null && !"".equals(startTimeT)) {
			query.taskCreatedBefore((Date) dateConverter.convert(Date.class, startTimeT));
		}
		query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
		
		List<ActRuPreview> lists = null;
		List<String> procIds = new ArrayList<>();
		if(preview !=null && !"".equals(preview)){
			Map<String,Object> map = new HashMap<>();
			map.put(sisProcInst, sisProcInst);
			map.put("name", preview);
			lists =processInstFacade.queryPreviewByCondition(map);
			if(lists!=null){
				for(ActRuPreview pre:lists){
					procIds.add(pre.getProcInstId());
				}
			}
		}
		if(!procIds.isEmpty()){
			query.processInstanceIdIn(procIds);
		}
	
		List<HistoricTaskInstance> finishedList = query.listPage(page.getStart(), page.getLimit());
		if(lists==null){
			List<String> defLists = new ArrayList<>();
			List<String> proInstList = new ArrayList<>();
			for (HistoricTaskInstance ftask : finishedList) {
				defLists.add(ftask.getProcessDefinitionId());
				proInstList.add(ftask.getProcessInstanceId());
			}
			lists = processInstFacade.queryProcInstPreviewIn(defLists, proInstList);
		}
		
		for (HistoricTaskInstance ftask : finishedList) {
			String processDefinitionId = ftask.getProcessDefinitionId();
			ProcessDefinition processDefinition = getProcessDefinition(processDefinitionId);
			Map<String, Object> singleTask = new HashMap<String, Object>();
			singleTask.put("id", ftask.getId());
			singleTask.put("name", ftask.getName());
			singleTask.put(screateTime, sdf.format(ftask.getCreateTime()));
			
			singleTask.put(spdname, processDefinition.getName());
			singleTask.put(spdversion, processDefinition.getVersion());
			singleTask.put(sprocessInstanceId, ftask.getProcessInstanceId());
			singleTask.put(sprocessDefinitionId, processDefinition.getId());
			singleTask.put(sassignee, ftask.getAssignee());
			singleTask.put(sstarttime, sdf.format(ftask.getStartTime()));
			singleTask.put(sendtime, sdf.format(ftask.getEndTime()));
			singleTask.put(spriority, ftask.getPriority());
			for (ActRuPreview pre : lists) {
				if(pre==null||pre.getProcDefId()==null||pre.getProcInstId() == null){
					continue;
				}
				if (pre.getProcDefId().equals(ftask.getProcessDefinitionId()) && pre.getProcInstId().equals(ftask.getProcessInstanceId())) {
					singleTask.put(spreview, pre.getDescription());
					break;
				}
			}
				result.add(singleTask);

		}
		page.setTotal((int) query.count());
		page.setResults(result);
		return page;
	}

	/**
	 * 受托人已处理完毕的委托任务
	 */
	public PageConditions<Map<String, Object>> delegateTaskResolved(PageConditions<Map<String, Object>> page, Map<String, String> map1) {
		// Delegated tasks resolved by their delegate, with the owner taken from the map's userId.
		return delegateTaskState(page, DelegationState.RESOLVED, map1);
	}

	/**
	 * 已委托、尚待受托人处理的任务
	 */
	public PageConditions<Map<String, Object>> delegateTaskPending(PageConditions<Map<String, Object>> page, Map<String, String> map1) {
		return delegateTaskState(page, DelegationState.PENDING, map1);
	}

	/**
	 * Same as the userId form of delegateTaskState, but the owner comes from the map and the
	 * result goes into PageConditions.
	 */
	private PageConditions<Map<String, Object>> delegateTaskState(PageConditions<Map<String, Object>> page, DelegationState delegationState,Map<String, String> map1) {
		SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
		String userId = map1.get(suserId);
		String id = map1.get("id");
		String name = map1.get("name");
		String pdname = map1.get(spdname);
		String processDefinitionid = map1.get(sprocessDefinitionId);
		String processInstanceId = map1.get(sprocessInstanceId);
		String assignee = map1.get(sassignee);
		List<Map<String, Object>> result = new ArrayList<>();
		TaskQuery query = activitiAll7Service.getTaskService().createTaskQuery().taskDelegationState(delegationState).taskOwner(userId);
		if (assignee != null && !"".equals(assignee)) {
			query.taskAssigneeLikeIgnoreCase("%" + assignee + "%");
		}
		if (name != null && !"".equals(name)) {
			query.taskNameLikeIgnoreCase("%" + name + "%");
		}
		if (id != null && !"".equals(id)) {
			query.taskId(id);
		}
		if (processDefinitionid != null && !"".equals(processDefinitionid)) {
			query.processDefinitionId(processDefinitionid);
		}
		if (pdname != null && !"".equals(pdname)) {
			query.processDefinitionNameLike("%" + pdname + "%");
		}
		if (processInstanceId != null && !"".equals(processInstanceId)) {
			query.processInstanceId(processInstanceId);
		}
		query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
		List<Task> todoList = query.listPage(page.getStart(), page.getLimit());
		List<String> defLists = new ArrayList<>();
		List<String> proInstList = new ArrayList<>();
		for (Task task : todoList) {
			defLists.add(task.getProcessDefinitionId());
			proInstList.add(task.getProcessInstanceId());
		}
		List<ActRuPreview> lists = processInstFacade.queryProcInstPreviewIn(defLists, proInstList);
		for (Task task : todoList) {
			String processDefinitionId = task.getProcessDefinitionId();
			ProcessDefinition processDefinition = getProcessDefinition(processDefinitionId);
			Map<String,Object> singleTask = packageTaskInfo(sdf, task, processDefinition);
			for (ActRuPreview pre : lists) {
				if(pre==null||pre.getProcDefId()==null||pre.getProcInstId() == null){
					continue;
				}
				if (pre.getProcDefId().equals(task.getProcessDefinitionId()) && pre.getProcInstId().equals(task.getProcessInstanceId())) {
					singleTask.put(spreview, pre.getDescription());
					break;
				}
			}
			result.add(singleTask);
		}
		page.setTotal((int) query.count());
		page.setResults(result);
		return page;
	}

	/**
	 * Passes "procInstId" and "taskDefKey" through to the work item mapper. saveRecordAudit takes
	 * the first non-null result as the audit's work item.
	 */
	public List<ActRuWorkItem> queryWorkItemByCondition(Map<String, Object> map) {

		return commonService.getActRuWorkItemMapper().queryWorkItemByCondition(map);
	}

	/**
	 * Describes the tasks of one activity in an instance, newest first, followed by one extra row
	 * for the instance's start time, end time and starter. The starter's first name replaces the
	 * id when the identity service has an exact match. An unknown instance gives null.
	 */
	public List<Map<String, Object>> getActDetailInfo(String procDefId, String procIstid, String actId) throws Exception {
		List<Map<String, Object>> activityInfos = new ArrayList<Map<String, Object>>();
		HistoricProcessInstance hip = activitiAll7Service.getHistoryService().createHistoricProcessInstanceQuery().processInstanceId(procIstid).singleResult();
		if (hip == null) {
			return null;
		}
		List<HistoricTaskInstance> his = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().processInstanceId(procIstid).taskDefinitionKey(actId)
				.orderByTaskCreateTime().desc().list();
		if (his == null || his.isEmpty()) {
		} else {
			for (HistoricTaskInstance hi : his) {
				Map<String, Object> activityInfo = new HashMap<String, Object>();
				getActAssignee(activityInfo, hi, procIstid);
				if (hi.getOwner() != null) {
					activityInfo.put(sowner, getUserRealName(hi.getOwner()));
				}
				activityInfo.put(sstarttime, hi.getStartTime());
				activityInfo.put(sendtime, hi.getEndTime());
				activityInfo.put("claimTime", hi.getClaimTime());
				activityInfo.put("actName", hi.getName());
				activityInfo.put(sactId, hi.getTaskDefinitionKey());
				activityInfo.put("defId", hi.getProcessDefinitionId());
				activityInfo.put("instId", procIstid);
				activityInfo.put("taskId", hi.getId());
				activityInfos.add(activityInfo);
			}
		}

		// 获得流程发起时间
		Map<String, Object> activityInfo = new HashMap<String, Object>();

		activityInfo.put(sstarttime, (hip.getStartTime()));
		activityInfo.put(sendtime, (hip.getEndTime()));
		activityInfo.put(sstartUser, hip.getStartUserId());

		List<User> users = null;
		if (hip.getStartUserId() != null) {
			users = activitiAll7Service.getIdentityService().createUserQuery().userId(hip.getStartUserId()).list();
		}

		// users is null only when the instance has no starter id, and then the starter entry gets
		// a fixed "no starter" text. An id with no identity match keeps the raw id.
		if (users != null) {
			for (User user : users) {
				if (user.getId().equals(hip.getStartUserId())) {
					activityInfo.put(sstartUser, user.getFirstName());
					break;
				}
			}
		} else {
			activityInfo.put(sstartUser, "流程发起人为空");
		}

		activityInfos.add(activityInfo);
		return activityInfos;
	}
	
	public Map<String, Object> getActAssignee(String taskid,String actid){
		// Handler names of the latest task at actid in the same instance as taskid. An unknown
		// taskid throws, and no task at actid gives null.
		HistoricTaskInstance hi =findHistoryTaskById(taskid);
		if(hi==null)return null;
		List<HistoricTaskInstance> hitasks= activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().processInstanceId(hi.getProcessInstanceId()).taskDefinitionKey(actid).orderByTaskCreateTime().desc().list();
		if (hitasks==null || hitasks.isEmpty()) {
				return null;
		}
		HistoricTaskInstance hitask=hitasks.get(0);
		Map<String, Object> activityInfo = new HashMap<String, Object>();
		getActAssignee(activityInfo,hitask,hi.getProcessInstanceId());
		return activityInfo;
	}
	
	private void getActAssignee(Map<String, Object> activityInfo,HistoricTaskInstance hi,String procIstid){
		
		
		String assignee = hi.getAssignee();
		if (assignee != null && !"".equals(assignee)) {
			activityInfo.put(sassignee, getUserRealName(assignee));
		} else {

			String userRealName = "";
			List<HistoricVariableInstance> vs = activitiAll7Service.getHistoryService().createHistoricVariableInstanceQuery().taskId(hi.getId())
					.processInstanceId(hi.getProcessInstanceId()).list();

			if (vs != null) {
				for (HistoricVariableInstance v : vs) {
					if ("CURR_USER".equals(v.getVariableName())) {
						userRealName += getUserRealName((String) v.getValue()) + " ";
					}
				}

				activityInfo.put(sassignee, userRealName);
			}
			if ("".equals(userRealName)) {

				List<HistoricIdentityLink> hliks = activitiAll7Service.getHistoryService().getHistoricIdentityLinksForTask(hi.getId());
				if (hliks != null) {
					for (HistoricIdentityLink hlik : hliks) {
						if (hlik == null) {
							continue;
						}
						if ("candidate".equals(hlik.getType()) || "participant".equals(hlik.getType())) {
							userRealName += getUserRealName(hlik.getUserId()) + " ";
						}
					}
					activityInfo.put(sassignee, userRealName);
				}
			}
			if ("".equals(userRealName)) {

				List<HistoricIdentityLink> hliks = activitiAll7Service.getHistoryService().getHistoricIdentityLinksForProcessInstance(procIstid);
				if (hliks != null) {
					for (HistoricIdentityLink hlik : hliks) {
						if (hlik == null) {
							continue;
						}
						if ("candidate".equals(hlik.getType()) || "participant".equals(hlik.getType())) {
							userRealName += getUserRealName(hlik.getUserId()) + " ";
						}
					}
					activityInfo.put(sassignee, userRealName);
				}

			}
		}
	}

	public void deleteByInstIds(Map<String, Object> map) {
		// Deletes the preview rows selected by the instance ids in the map through the preview
		// mapper.
		commonService.getActRuPreviewMapper().deleteByInstIds(map);
	}

	public void unclaim(String taskId) {
		// The audit is written before the unclaim, while the task is still claimed. An unknown id
		// throws in the audit lookup, so the unclaim does not happen.
		saveActUsualAudit(taskId,null,null, "任务取消签收");
		activitiAll7Service.getTaskService().unclaim(taskId);
		// unclaim清理assignee，写入一个消息：任务{taskId}被取消签收。
		push4WorkflowTextMsg2MsgTopic("任务" + taskId + "取消签收");
	}

	/**
	 * 任务签收
	 */
	@Override
	public String claim(String taskId, String userId) {
		try {
			activitiAll7Service.getTaskService().claim(taskId, userId);
			this.saveActUsualAudit(taskId, userId, null,
					"任务签收");
		} catch (Exception e) {
			logger.error("error:", e);
			return ConstDefine.error;
		}
		push4WorkflowTextMsg2MsgTopic("任务" + taskId + "签收给" + userId);
		return ConstDefine.success;
	}

	@Override
	public boolean isTaskFinished(String taskId) {
		try {
			this.findTaskById(taskId);
		} catch (Exception e) {
			logger.error("error:", e);
			return true;
		}
		return false;
	}

	/**
	 * 通用方法分页查询
	 * 
	 * @param pageConditions
	 *            分页类
	 * @return 分页结果
	 */
	@Override
	public PageConditions<ActRuDepute> queryListByPageConditions(
			PageConditions<ActRuDepute> pageConditions) {
		// Total first, then the page, both from the same page conditions, so the count and the
		// rows use the same filters.
		int total = commonService.getActRuDeputeMapper()
				.countAllByPageConditions(pageConditions);
		pageConditions.setTotal(total);
		List<ActRuDepute> list = commonService.getActRuDeputeMapper()
				.queryListByPageConditions(pageConditions);
		pageConditions.setResults(list);
		return pageConditions;
	}

	@Override
	public PageConditions<ActRuUsualMessage> queryActRuUsualMessageListByPageConditions(
			PageConditions<ActRuUsualMessage> pageConditions) {
		int total = commonService.getActRuUsualMessageMapper()
				.countAllByPageConditions(pageConditions);
		pageConditions.setTotal(total);
		List<ActRuUsualMessage> list = commonService
				.getActRuUsualMessageMapper().queryListByPageConditions(
						pageConditions);
		pageConditions.setResults(list);
		return pageConditions;
	}

	@Override
	public List<HistoricTaskInstance> findAlreadyReadByInstId(
			String processInstanceId) {
		if (processInstanceId == null) {
			return null;
		}
		String[] instids = processInstanceId.split(",");
		List<String> processInstanceIds = new ArrayList<String>();
		if (instids != null) {
			for (String instid : instids) {
				if (instid != null) {
					processInstanceIds.add(instid);
				}
			}
		}
		if (processInstanceIds.isEmpty()) {
			return null;
		}
		return activitiAll7Service.getHistoryService()
				.createHistoricTaskInstanceQuery()
				.processInstanceIdIn(processInstanceIds)
				.orderByTaskDefinitionKey().orderByHistoricTaskInstanceStartTime()
				.asc().list();
	}

	@Override
	public List<Task> findNoReadByInstId(String processInstanceId) {
		if (processInstanceId == null) {
			return null;
		}
		String[] instids = processInstanceId.split(",");
		List<String> processInstanceIds = new ArrayList<String>();
		if (instids != null) {
			for (String instid : instids) {
				if (instid != null) {
					processInstanceIds.add(instid);
				}
			}
		}
		if (processInstanceIds.isEmpty()) {
			return null;
		}
		return activitiAll7Service.getTaskService().createTaskQuery()
				.processInstanceIdIn(processInstanceIds).list();
	}

	/**
	 * Circulation without a business url or description.
	 */
	@Override
	public String generateEachRead(List<String> readers, String showuri) {
		return generateEachRead(readers, showuri, null);
	}

	@Override
	public String generateEachRead(List<String> readers, String showuri,
			String busiURL, String desc) {
		// Starts the "eachread" process with a random business key and "systemauto" as starter.
		// Readers, showuri and the optional busiURL go in as variables. On success it writes an
		// audit, adds the description as the replacing preview text, pushes a message and returns
		// the instance id; otherwise it returns null.
		String key = "eachread";
		Map<String, Object> variables = new HashMap<String, Object>();
		if (readers != null) {
			for (String reader : readers) {
				logger.error("传阅人员输出" + reader);
			}
		}
		variables.put("readers", readers);
		variables.put("showuri", showuri);
		if (busiURL != null) {
			variables.put("busiURL", busiURL);
		}
		// The random number is turned into text and used as the business key, so the duplicate
		// check in startWorkflowByKey does not find an earlier circulation.
		Task task = startWorkflowByKey(key, Math.random() + "", "systemauto",
				variables);
		if (task != null) {
			this.saveActUsualAudit(task.getId(), null, null, "生成传阅流程"
					+ readers);
			if (desc != null && !"".equals(desc))
				this.addProcessInstancePreview(task.getId(), desc);
			push4WorkflowTextMsg2MsgTopic("生成传阅流程" + readers);
			return task.getProcessInstanceId();
		}
		return null;
	}

	@Override
	public String generateEachRead(List<String> readers, String showuri,
			String busiURL) {
		return generateEachRead(readers, showuri, busiURL, null);
	}

	@Override
	public String findBussinessUrlInVariables(String taskId, String variableName) {
		// TaskService.getVariable looks in the task scope and then the execution scopes, so a
		// process-level "showuri" is found too. The value is cast to String.
		return (String) activitiAll7Service.getTaskService().getVariable(taskId,
				variableName);
	}

	@Override
	public String findHistoryBussinessUrlInVariables(String taskId,
			String variableName) {
		// Reads a variable recorded in history for a task that may already be finished.
		List<HistoricVariableInstance> hil = activitiAll7Service
				.getHistoryService().createHistoricVariableInstanceQuery()
				.taskId(taskId).variableName(variableName).list();
		if (hil != null) {
			for (HistoricVariableInstance hi : hil) {
				if (hi != null) {
					// Returns the first non-null entry; a null value gives null.
					return hi.getValue() == null ? null : String.valueOf(hi.getValue());
				}
			}
		}
		return null;
	}

	@Override
	public void setHighTaskPriority(String taskId) {
		// Priority 0 sorts first in every list here, because they order by priority ascending.
		// getTaskList labels 0 as high.
		activitiAll7Service.getTaskService().setPriority(taskId, 0);
		push4WorkflowTextMsg2MsgTopic("设置任务为紧急任务");
	}

	@Override
	public void setHighTaskPriorityByInstId(String instId, String actkey) {
		// With a null actkey every current task of the instance becomes urgent. Otherwise only
		// tasks at that activity do. The message is pushed only when the instance has tasks.
		List<Task> tasks = findTaskListByInstId(instId);
		if (tasks != null && !tasks.isEmpty()) {
			for (Task task : tasks) {
				if (task != null) {
					if (actkey != null) {
						if (actkey.equals(task.getTaskDefinitionKey())) {
							task.setPriority(0);
							activitiAll7Service.getTaskService().saveTask(task);
						}
					} else {
						task.setPriority(0);
						activitiAll7Service.getTaskService().saveTask(task);
					}
				}
			}
			push4WorkflowTextMsg2MsgTopic("设置流程实例" + instId + "，节点"
					+ actkey + "为紧急任务");
		}
	}

	@Override
	public PageConditions<Map<String, Object>> queryByPageConditions(
			PageConditions<Map<String, Object>> pageConditions) {
		// Runs the page query through CommonService, then copies each row with lower-cased keys,
		// so columns returned in upper case, such as "ID", read as "id" whichever database
		// answered.
		int total = commonService.countByPageConditions(pageConditions);
		pageConditions.setTotal(total);
		List<Map<String, Object>> list = commonService
				.queryByPageConditions(pageConditions);
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> obj : list) {
			Iterator<String> ite = obj.keySet().iterator();
			Map<String, Object> map = new HashMap<String, Object>();
			while (ite.hasNext()) {
				String key = ite.next();
				map.put(key.toLowerCase(), obj.get(key));
			}
			l.add(map);
		}
		pageConditions.setResults(l);
		return pageConditions;
	}

	@Override
	public List<Map<String, Object>> queryTasksOutTime(int remindHours,
			Date startDate, Date endDate) {
		// exceptHours removes a holiday window from the task's age once that window has begun. It
		// is (DateUtil.getDays of end and start, plus one) times 24; a result of 6 days gives 168
		// hours. A window not yet started, or given out of order, removes nothing.
		int exceptHours = 0;
		Date currDate = new Date();
		if (startDate != null && endDate != null && startDate.before(endDate)) {
			if (currDate.before(startDate)) {
				exceptHours = 0;
			}
			else {
				exceptHours = (DateUtil.getDays(
						DateUtil.dateToTimestamp(endDate),
						DateUtil.dateToTimestamp(startDate)) + 1) * 24;
			}
		}
		StringBuffer queryTaskSql = new StringBuffer();
		ApplicationContext applicationContext = WoodApplicationContextHolder
				.getApplicationContext();
		DruidDataSource ds = (DruidDataSource) applicationContext
				.getBean("dataSource");
		String driverName = ds.getDriverClassName();
		// An Oracle driver class gets the Oracle SQL. Any other driver gets the TIMESTAMPDIFF and
		// CASE form.
		if (driverName.indexOf("oracle") != -1) {
			queryTaskSql.append(" select * from  (select  ");
			queryTaskSql
					.append(" floor((to_date(to_char(sysdate,'yyyy-mm-dd HH24:MI:SS'),'yyyy-mm-dd HH24:MI:SS')-to_date(to_char(task.create_time_,'yyyy-mm-dd HH24:MI:SS'),'yyyy-mm-dd HH24:MI:SS'))*24)-"
							+ exceptHours + " hours ");
			queryTaskSql
					.append(" ,task.*, to_char(task.create_time_,'yyyy-mm-dd HH24:MI:SS') ctime ,");
			queryTaskSql
					.append(" node.id_ nodeid,node.node_index,node.nodeset,node.nodetype,node.usualtasktitle, ");
			queryTaskSql
					.append(" node.bussness_url, decode(node.emailtimetype,'周',node.emailtime1*24*7,'天',node.emailtime1*24,node.emailtime1) emailtime1 ");
			queryTaskSql
					.append(" ,decode(node.emailtimetype,'周',node.emailtime2*24*7,'天',node.emailtime2*24,node.emailtime2) emailtime2 ");
			queryTaskSql
					.append(" ,decode(node.emailtimetype,'周',node.timespace*24*7,'天',node.timespace*24,node.timespace) timespace ");
			queryTaskSql.append(" ,node.emailtimetype from  ");
			queryTaskSql
					.append(" (select  ta.*,ilink.group_id_,ilink.user_id_  from ( select tk.*,def.name_ defname,pre.DESCRIPTION_ preview from act_ru_task  tk join act_re_procdef def on def.id_=tk.proc_def_id_ ");
			queryTaskSql
					.append("  LEFT JOIN "
							+ ToolUtil.ACT_RU_PREVIEW_EACH_INST
							+ " pre ON pre.proc_inst_id_ = tk.proc_inst_id_  AND pre.proc_def_id_ = tk.proc_def_id_  ) ta   left join  ");
			queryTaskSql
					.append(" (select * from act_ru_identitylink where type_='candidate' or type_='participant') ");
			queryTaskSql
					.append("  ilink on ta.id_ =ilink.task_id_) task  ");
			queryTaskSql.append("  join act_re_defnode node  ");
			queryTaskSql
					.append(" on node.proc_def_id_=task.proc_def_id_ and node.task_def_key_=task.task_def_key_ ");
			// Oracle reminder rule: the first reminder once age passes emailtime1 minus
			// remindHours, the second once it passes emailtime2 minus remindHours, then one every
			// timespace hours. With emailtime2 48, timespace 24, remindHours 0, age 100 and 2
			// sent: floor((100-48)/24)+2 = 4 > 2, so the task is selected.
			queryTaskSql.append(" ) inf where  inf.emailtime1 >0 and inf.emailtime2 >0  and ");
			queryTaskSql.append("  inf.timespace >0 and inf.emailtimetype is not null ");
			queryTaskSql.append(" AND ((hours > inf.emailtime1-" + remindHours
					+ " AND inf.haveemailedtimes = 0) ");
			queryTaskSql
					.append(" OR (hours > inf.emailtime2-" + remindHours
							+ " AND inf.haveemailedtimes = 1) ");
			queryTaskSql
					.append(" OR (inf.haveemailedtimes > 1 and floor((hours - inf.emailtime2+"
							+ remindHours
							+ ") / inf.timespace) + 2 > inf.haveemailedtimes)) ");
		} else {
			queryTaskSql.append(" select * from  (select  ");
			queryTaskSql
					.append(" TIMESTAMPDIFF(HOUR,task.create_time_,now())-"
							+ exceptHours + "   hours ");
			queryTaskSql
					.append(" ,task.*, task.create_time_ ctime ,");
			queryTaskSql
					.append(" node.id_ nodeid,node.node_index,node.nodeset,node.nodetype,node.usualtasktitle, ");
			queryTaskSql
					.append(" node.bussness_url, case node.emailtimetype when '周' then node.emailtime1*24*7 when '天' then node.emailtime1*24 else node.emailtime1 end as emailtime1 ");
			queryTaskSql
					.append(" , case node.emailtimetype when '周' then node.emailtime2*24*7 when '天' then node.emailtime2*24 else node.emailtime2 end as emailtime2 ");
			queryTaskSql
					.append(" , case node.emailtimetype when '周' then node.timespace*24*7 when '天' then node.timespace*24 else node.timespace end as timespace ");
			queryTaskSql.append(" ,node.emailtimetype from  ");
			queryTaskSql
					.append(" (select  ta.*,ilink.group_id_,ilink.user_id_  from ( select tk.*,def.name_ defname,pre.DESCRIPTION_ preview from ACT_RU_TASK  tk join ACT_RE_PROCDEF def on def.id_=tk.proc_def_id_   ");
			queryTaskSql
					.append(" LEFT JOIN "
							+ ToolUtil.AUX_ACT_RU_PREVIEW
							+ " pre ON pre.proc_inst_id_ = tk.proc_inst_id_  AND pre.proc_def_id_ = tk.proc_def_id_ and pre.TASK_DEF_KEY_=tk.TASK_DEF_KEY_ ) ta   left join  ");
			queryTaskSql
					.append(" (select * from ACT_RU_IDENTITYLINK where type_='candidate' or type_='participant') ");
			queryTaskSql
					.append("  ilink on ta.id_ =ilink.task_id_) task  ");
			queryTaskSql.append("  join act_re_defnode node  ");
			queryTaskSql
					.append(" on node.proc_def_id_=task.proc_def_id_ and node.task_def_key_=task.task_def_key_ ");
			// The non-Oracle query checks only the first threshold and ignores the emailed count,
			// so it returns every task past emailtime1 minus remindHours.
			queryTaskSql.append(" ) inf   where  inf.emailtime1 >0 and inf.emailtimetype is not null ");
			queryTaskSql.append(" AND hours > inf.emailtime1-" + remindHours
					+ " order by PROC_def_id_,id_ ");
		}

		return commonService.queryBySQL(queryTaskSql.toString());
	}

	@Override
	public Map<String, Object> getActNamesByInstId(String instId) {
		// Joins the distinct names of an instance's current tasks with "/", and their assignees
		// the same way. Review, Approve, Review gives "Review/Approve". A blank instance id gives
		// nulls. An instance with no tasks also gives nulls, because the engine returns an empty
		// list.
		String actN = null;
		String currentTaskUser = null;
		if (instId == null || instId.isEmpty()) {
		} else {
			List<Task> tasks = findTaskListByInstId(instId);
			if (tasks != null) {
				for (Task task : tasks) {
					if (task != null && task.getName() != null
							&& !task.getName().isEmpty()) {
						if (actN == null) {
							actN = task.getName();
						} else if (("/" + actN).indexOf("/" + task.getName()) < 0) {
							actN = actN + "/" + task.getName();
						}
						if (currentTaskUser == null) {
							currentTaskUser = task.getAssignee();
						} else if (("/" + currentTaskUser).indexOf("/"
								+ task.getAssignee()) < 0) {
							currentTaskUser = currentTaskUser + "/"
									+ task.getAssignee();
						}
					}
				}
			} else {
				actN = "审批完成";
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("BUSI_INFO_STATE_VALUE", actN);
		map.put("BUSI_INFO_ASSIGNEE_VALUE", currentTaskUser);
		return map;
	}

	public int updateDefNodeByCond(Map<String, String> map) {
		// Passes the condition map to CommonService. setUserTaskLastAct sends "setWhere" and
		// "where" fragments through it.
		return commonService.updateDefNodeByCond(map);
	}

	@Override
	public List<Map<String, Object>> QueryEmailTasks() {
		// Email reminders with no advance time and no holiday window.
		return queryTasksOutTime(0, null, null);
	}

	@Override
	public void updateTaskHaveEmailedTimes(ActTaskExpandInfo taskExpandInfo) {
		commonService.getActTaskExpandInfoMapper().updateTaskHaveEmailedTimes(
				taskExpandInfo);
	}

	@Override
	public void updateTask_State(ActTaskExpandInfo taskExpandInfo) {
		// Marks the task as read in the audit trail before updating the task state in the task
		// expand table.
		this.saveActUsualAudit(taskExpandInfo.getId(), null, null, "任务已阅");
		commonService.getActTaskExpandInfoMapper().updateTask_State(
				taskExpandInfo);
	}

	@Override
	public ActTaskExpandInfo queryByTaskPrimaryKey(String id) {
		return commonService.getActTaskExpandInfoMapper().queryByPrimaryKey(id);
	}

	/**
	 * A task with no such variable keeps its own id, so lookups that use the result read the
	 * task's own variables.
	 */
	private String getParentTaskID(String currentTaskID) {
		// The parent is the value of this task's historic variable named by the parentTaskID key.
		// Without one, the id passed in is returned.
		String parentTaskID = currentTaskID;
		List<HistoricVariableInstance> clist = activitiAll7Service
				.getHistoryService().createHistoricVariableInstanceQuery()
				.taskId(currentTaskID).list();
		for (HistoricVariableInstance v : clist) {
			if (v != null && TaskSubstance.parentTaskID.equals(v.getVariableName())) {
				parentTaskID = (String) v.getValue();
				break;
			}
		}
		return parentTaskID;
	}

	@Override
	public List<String> findAllVariablesByDefId(String defId) {
		// Collects the variable names used by the task expressions of a deployed definition.
		// Assignee, candidate groups and candidate users are exclusive: only the first non-null of
		// the three is read. Skip, priority, owner, name, form key, due date, description,
		// category and calendar expressions are always read. Duplicates are kept.
		List<String> vars = new ArrayList<String>();
		ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) activitiAll7Service
				.getRepositoryService()).getDeployedProcessDefinition(defId);
		for (ActivityImpl activityImpl : processDefinition.getActivities()) {
			Map<String, Object> map = activityImpl.getProperties();
			if (map != null) {
				Set<String> set = map.keySet();
				if (set != null) {
					Iterator<String> ite = set.iterator();
					while (ite.hasNext()) {
						String key = ite.next();
						if ("taskDefinition".equals(key)) {
							TaskDefinition tk = (TaskDefinition) map.get(key);
							if (tk != null) {
								if (tk.getAssigneeExpression() != null) {
									String text = tk.getAssigneeExpression()
											.getExpressionText();
									setVars(text, vars);
								} else if (tk
										.getCandidateGroupIdExpressions() != null) {
									Set<Expression> gexps = tk
											.getCandidateGroupIdExpressions();
									Iterator<Expression> gexpite = gexps
											.iterator();
									while (gexpite.hasNext()) {
										Expression exp = gexpite.next();
										if (exp != null) {
											String text = exp
													.getExpressionText();
											setVars(text, vars);
										}
									}
								} else if (tk
										.getCandidateUserIdExpressions() != null) {
									Set<Expression> gexps = tk
											.getCandidateUserIdExpressions();
									Iterator<Expression> gexpite = gexps
											.iterator();
									while (gexpite.hasNext()) {
										Expression exp = gexpite.next();
										if (exp != null) {
											String text = exp
													.getExpressionText();
											setVars(text, vars);
										}
									}
								}
								if (tk.getSkipExpression() != null) {
									String text = tk.getSkipExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getPriorityExpression() != null) {
									String text = tk.getPriorityExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getOwnerExpression() != null) {
									String text = tk.getOwnerExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getNameExpression() != null) {
									String text = tk.getNameExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getFormKeyExpression() != null) {
									String text = tk.getFormKeyExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getDueDateExpression() != null) {
									String text = tk.getDueDateExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getDescriptionExpression() != null) {
									String text = tk
											.getDescriptionExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getCategoryExpression() != null) {
									String text = tk.getCategoryExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getBusinessCalendarNameExpression() != null) {
									String text = tk
											.getBusinessCalendarNameExpression()
											.getExpressionText();
									setVars(text, vars);
								}
							}
						}
					}
				}
			}
		}

		return vars;
	}

	// Strips the ${...} wrapper from an expression text and adds the variable name
	private void setVars(String text, List<String> vars) {
		if (text != null) {
			text = text.trim();
			// "${applicant}" gives "applicant". "${a}-${b}" gives only "a", cut at the first "}".
			// Text without braces is added trimmed, and null is added as null.
			if (text.indexOf("${") >= 0 && text.indexOf("}") > 0) {
				text = text.substring(text.indexOf("${") + 2, text.indexOf("}"));
			}
		}
		vars.add(text);
	}

	@Override
	public void deleteByTaskMonitorIds(List<String> taskids, String style) {
		deleteByTaskMonitorIds(taskids, style, null);
	}

	@Override
	public void deleteByTaskMonitorIds(List<String> taskids, String style,
			String where) {
		// Deletes monitor rows for the task ids, optionally by style and by a raw where fragment.
		// The same ids are then passed as "usualMsgs", so usual messages with those ids are marked
		// as sent.
		Map<String, Object> map = new HashMap<String, Object>();
		if (style != null) {
			map.put("style", style);
		}
		if (where != null) {
			map.put("where", where);
		}
		map.put("taskLists", taskids);

		commonService.getActRuTaskMonitorMapper().deleteByTaskIds(map);

		map.put("usualMsgs", taskids);
		commonService.getActRuUsualMessageMapper().updateUsualMessageMsged(map);
	}

	public void updateUsedByTaskMonitorIds(List<String> taskids, String style, String ismsged) {
		// Sets the sent flag on monitor rows of these tasks and style, defaulting to "n".
		// getTaskList calls it with "y" after collecting rows.
		Map<String, Object> map = new HashMap<String, Object>();
		if (style != null) {
			map.put("style", style);
		}
		if (ismsged != null) {
			map.put("ismsged", ismsged);
		} else {
			map.put("ismsged", "n");
		}
		map.put("taskLists", taskids);
		commonService.getActRuTaskMonitorMapper().updateByTaskIds(map);
	}

	public void deleteByTaskIds550(String message, String style) throws Exception {
		// Takes the task ids from the XML an external system returns, read from the appTaskID
		// attributes, and deletes their monitor rows of the given style. Parse errors are thrown
		// to the caller.
		List<String> taskids = this.getTaskIdsByMessage(message);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("style", style);
		map.put("taskLists", taskids);
		commonService.getActRuTaskMonitorMapper().deleteByTaskIds(map);
	}

	public Map<String, Map<String, String>> getTaskMessageTo550(String appID) {
		// XML for every pending task change, not limited to one task.
		return getTaskMessageTo550(appID, null);
	}

	public Map<String, Map<String, String>> getTaskMessageTo550(String appID, String taskID) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Builds XML messages for external systems from monitor rows other than "add". "update"
		// rows go to updateDel, "del" rows to del and "complete" rows to complete. New tasks come
		// from addTask550 under "add" and "updateAdd". With no such monitor rows the result is
		// null, even if new tasks exist.
		String where = " STYLE <> 'add' ";
		if (taskID != null) {
			// escape the id before it goes into the raw where clause
			where += " and TASKID='" + taskID.replace("\\", "\\\\").replace("'", "''") + "'";
		}
		map.put("where", where);
		List<ActRuTaskMonitor> taskms = commonService.getActRuTaskMonitorMapper().queryTaskMonitorByCond(map);
		Map<String, Map<String, String>> rmap = new HashMap<String, Map<String, String>>();
		Map<String, String> delmap = new HashMap<String, String>();
		Map<String, String> updelmap = new HashMap<String, String>();
		Map<String, String> completemap = new HashMap<String, String>();
		if (taskms != null && !taskms.isEmpty()) {
			for (ActRuTaskMonitor taskm : taskms) {
				if (taskm != null) {
					if ("update".equals(taskm.getStyle())) {
						updelmap.put(taskm.getTaskId(), cancelTask550(appID, taskm));
					} else if ("del".equals(taskm.getStyle())) {
						delmap.put(taskm.getTaskId(), cancelTask550(appID, taskm));
					}else if ("complete".equals(taskm.getStyle())) {
						completemap.put(taskm.getTaskId(), completeTask550(appID, taskm));
					}
				}
			}
			rmap.put("del", delmap);
			rmap.put("complete", completemap);
			// addTask550 goes through getTaskList, which marks the rows it returns as sent, so a
			// second call does not return the same tasks again.
			rmap.put("add", addTask550(appID, taskID, "add"));
			rmap.put("updateDel", updelmap);
			rmap.put("updateAdd", addTask550(appID, taskID, "update"));
			return rmap;
		}
		return null;
	}

	private String cancelTask550(String appID, ActRuTaskMonitor taskm) {

		// One-task XML naming the application and task. handleTime is the monitor row's creation
		// time, or the current time when that cannot be formatted.
		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		xml.append("<tasks>");

		xml.append("<task").append(" appID=\"").append(appID).append("\"").append(" appTaskID=\"").append(taskm.getTaskId())
			.append("\"");
		String d = DateUtil.dateToString(taskm.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
		d = d == null ? DateUtil.getCurrDateTime() : d;
		xml.append(" handleTime=\"").append(d).append("\"/>");
		xml.append("</tasks>");
		return xml.toString();

	}
	private String completeTask550(String appID, ActRuTaskMonitor taskm) {
		
		// Same document shape as cancelTask550. Only the map key it is stored under tells the
		// receiver that the task completed.
		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		xml.append("<tasks>");
		
		xml.append("<task").append(" appID=\"").append(appID).append("\"").append(" appTaskID=\"").append(taskm.getTaskId())
			.append("\"");
		String d = DateUtil.dateToString(taskm.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
		d = d == null ? DateUtil.getCurrDateTime() : d;
		xml.append(" handleTime=\"").append(d).append("\"/>");
		xml.append("</tasks>");
		return xml.toString();
		
	}

	private Map<String, String> addTask550(String appID, String taskID, String style) {
		// Builds one XML document per task row, keyed by task id. Name and preview are escaped as
		// XML, the other values are written as they are. The url is the row's own link with an
		// encrypted detail path appended, and a null preview becomes a fixed text.
		List<Map<String, Object>> results = getTasks(taskID, style);
		Map<String, String> map = new HashMap<String, String>();
		if (results != null && !results.isEmpty()) {
			for (Map<String, Object> result : results) {
				if (result != null) {
					String taskid = (String) result.get("id");
					String url = (String) result.get("url");
					StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
					xml.append("<tasks>");

					// The detail path is encrypted and appended to the task's own url. "&amp;" is
					// used because the url sits inside an XML attribute.
					String tempuri = "/usertask/taskwoodconsole/taskDetail?objID=" + result.get("id");
					xml.append("<task").append(" appID=\"").append(appID).append("\"").append(" taskName=\"")
							.append(escapeXmlValue(result.get("name"))).append("\"").append(" appTaskID=\"").append(result.get("id"))
							.append("\"").append(" taskType=\"").append(result.get("statuscn")).append("\"")
							.append(" appSendUID=\"").append(result.get("senduserid")).append("\"")
							.append(" appReceiveUID=\"").append(result.get("assignee")).append("\"")
							.append(" sendTime=\"").append(result.get("createtime")).append("\"").append(" endTime=\"")
							.append(DateUtil.getCurrDateTime()).append("\"").append(" url=\"")
							.append(url + "&amp;uri=" + CryptoUtil.encryptString(tempuri)).append("\"");
					if (result.get("preview") != null) {
						xml.append(" taskDesc=\"").append(escapeXmlValue(result.get("preview"))).append("\"");
					} else {
						xml.append(" taskDesc=\"").append("空").append("\"");
					}
					// getTaskList and getUsualMessage both set priorityINT on the rows they link,
					// with 0, 1 or 2, which ends up in the pciocityID attribute.
					int p = (Integer) result.get("priorityINT");
					xml.append(" pciocityID =\"").append(p).append("\"/>");
					xml.append("</tasks>");

					map.put(taskid, xml.toString());
				}
			}

		}
		return map;
	}

	public List<ActUsualAudit> selectByCondition(ActUsualAudit audit) {

		return commonService.getActUsualAuditMapper().selectByCondition(audit);
	}

	public List<ActUsualAudit> queryUsualAuditByCondition(ActUsualAudit audit) {
		// Audit history query used for the step chain in queryActUsualAuditsByInstId.
		return commonService.getActUsualAuditMapper().queryUsualAuditByCondition(audit);

	}

	/**
	 * 通过流程定义的编码找到该对应的根路径
	 */
	public StringBuilder getBasePathByDefId(String defid) {
		// Maps a definition id to its web key once and keeps it in the static webKeyMap, including
		// a null key, so later calls skip the facade.
		String webKey = null;
		if (!webKeyMap.containsKey(defid)) {
			webKey = processMngFacade.getWebkeyByDefId(defid);
			webKeyMap.put(defid, webKey);
		} else {
			webKey = webKeyMap.get(defid);
		}
		return getBasePathByWebKey(webKey);
	}

	/**
	 * 通过对接系统的APPOUT找到该应用程序的根路径
	 */
	private StringBuilder getBasePathByWebKey(String webKey) {
		// 构造url
		StringBuilder url = new StringBuilder("http://");
		APPOut app = getApp(webKey);
		if (app != null) {
			url.append(app.getHostname());
			url.append((app.getAppport() != null && !"".equals(app.getAppport())) ? ":" + app.getAppport() : "");
			url.append("/");
			url.append(app.getAppkey());
		}
		return url;

	}

	private APPOut getApp(String webKey) {
		// A cache miss asks the app facade and caches the first app found. A key with no app is
		// not cached, so it is looked up again on every call.
		APPOut app = getAPPOutByWebKey4UsedApps(webKey);
		if (app == null) {
			List<APPOut> apps = this.getAPPOutFacade().getListByAppKey(webKey);
			if (apps != null && !apps.isEmpty()) {
				app = apps.get(0);
				// 缓存一些数据
				USED_APPS.put(webKey, app);
			}
		}
		return app;

	}

	/**
	 * 获取在系统中已经缓存的WEBKEY的APPOUT
	 */
	private APPOut getAPPOutByWebKey4UsedApps(String webKey) {
		// Returns the cached app for the key, or null when none is cached.
		if (USED_APPS.containsKey(webKey)) {
			return USED_APPS.get(webKey);
		}
		return null;
	}

	private List<String> getTaskIdsByMessage(String xml) throws Exception {
		// reject DOCTYPE declarations so no external entities are resolved
		SAXReader reader = new SAXReader();
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document document = reader.read(new StringReader(xml));
		Element root = document.getRootElement();
		// Only direct "task" children of the root are read. Elements without appTaskID, or with an
		// empty value, are skipped.
		Iterator<Element> tasks = root.elementIterator("task");
		List<String> taskids = new ArrayList<String>();
		while (tasks.hasNext()) {
			Element task = tasks.next();
			if (task != null) {
				Attribute taske = task.attribute("appTaskID");
				if (taske != null) {
					String taskid = taske.getText();
					if (!"".equals(taskid)) {
						taskids.add(taskid);
					}
				}
			}
		}
		return taskids;
	}

	/**
	 * Runs getTasks once per style and stores each result under the key at the same index. Arrays
	 * of different length, or a null array, give an empty map. The method is synchronized, so
	 * callers on this bean run one at a time.
	 */
	public synchronized Map<String, List<Map<String, Object>>> getTaskALL(String taskID, String[] styles, String[] mapkeys) {
		Map<String, List<Map<String, Object>>> rmap = new HashMap<String, List<Map<String, Object>>>();
		if (styles != null && mapkeys != null && styles.length == mapkeys.length) {
			int i = 0;
			for (String style : styles) {
				rmap.put(mapkeys[i], getTasks(taskID, style));
				i++;
			}
		}
		return rmap;
	}

	/**
	 * Builds the three target paths for a task (detail, kendo detail and trace) and wraps them
	 * with the base path of the definition's external system.
	 */
	public Map<String, Object> setUriToOutSys(String defid, String instid, String usercode, String taskid) {

		// 分配一个地址
		StringBuilder url = getBasePathByDefId(defid);
		String tempuri = "/usertask/taskwoodconsole/taskDetail?outerclient=y&objID=" + taskid;
		String kendotempuri = "/usertask/taskwoodconsole/taskDetail?outerclient=y&pageUI=kendoui&objID=" + taskid;
		String traceuri = "/usertask/taskwoodconsole/trace/" + instid;
		return setUriToOutSys(usercode, url, tempuri, kendotempuri, traceuri);
	}

	private Map<String, Object> setUriToOutSys(String usercode, StringBuilder url, String tempuri, String kendotempuri, String traceuri) {
		Map<String, Object> result = new HashMap<String, Object>();
		// Each link pairs a token with an encrypted target. The client token encrypts "user&time"
		// and the uri token "user:time", with the current time, so links change on every call.
		// "&amp;" separates the parameters because the links are placed inside XML attributes.
		usercode = CryptoUtil.changeCodeFromChineseCode(usercode);
		String accessClient = "/framework/outer/jump/client?ssotoken="
				+ CryptoUtil.encryptString(usercode + "&" + DateUtil.getCurrDateTime());
		String accessUri = "/framework/outer/jump/uri?token="
				+ CryptoUtil.encryptString(usercode + ":" + DateUtil.getCurrDateTime());
		result.put("url", url.toString() + accessClient + "&amp;uri=" + CryptoUtil.encryptString(tempuri));
		result.put("traceurl", url.toString() + accessClient + "&amp;uri=" + CryptoUtil.encryptString(traceuri));
		result.put("uri", url.toString() + accessUri + "&amp;uri=" + CryptoUtil.encryptString(tempuri));
		result.put("traceuri", url.toString() + accessUri + "&amp;uri=" + CryptoUtil.encryptString(traceuri));
		result.put("kendourl", url.toString() + accessClient + "&amp;uri=" + CryptoUtil.encryptString(kendotempuri));
		result.put("kendouri", url.toString() + accessUri + "&amp;uri=" + CryptoUtil.encryptString(kendotempuri));
		return result;
	}

	public List<Map<String, Object>> getTasks(String taskID, String style) {
		// For style "add" the unread usual messages are appended after the task rows, so external
		// systems receive both.
		List<Map<String, Object>> results = getTaskList(taskID, style);
		if ("add".equals(style)) {
			results.addAll(getUsualMessage());
		}
		return results;
	}

	public List<Map<String, Object>> getUsualMessage() {
		// Converts effective, unsent usual messages that have a view path into task-shaped rows,
		// with the default priority and the "to read" status, so addTask550 can treat them like
		// tasks. Messages without a view path are left out.
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("where", " and iseffective='Y' and viewpath is not null  " + "and ( ismsged  is null or ismsged != 'Y' ) ");
		map.put("orderby", " create_time desc");
		List<ActRuUsualMessage> actRuUsualMessages = this.queryActRuUsualMessageByConditionMap(map);
		if (actRuUsualMessages != null && !actRuUsualMessages.isEmpty()) {
			for (ActRuUsualMessage actRuUsualMessage : actRuUsualMessages) {
				if (actRuUsualMessage != null && actRuUsualMessage.getViewpath() != null
						&& !actRuUsualMessage.getViewpath().isEmpty()) {
					Map<String, Object> result = new HashMap<String, Object>();
					// The reader code and view path are passed as the definition id, instance id,
					// user code and task id of the public setUriToOutSys, which decides what the
					// links contain.
					result.putAll(setUriToOutSys(actRuUsualMessage.getReaderCode(), actRuUsualMessage.getViewpath(),
							actRuUsualMessage.getViewpath(), actRuUsualMessage.getViewpath()));
					result.put("id", actRuUsualMessage.getId());
					result.put("assignee", actRuUsualMessage.getReaderCode()); // 任务处理者代码
					result.put("assigneename", actRuUsualMessage.getReader());// 任务处理者
					result.put("statuscn", "待阅");
					result.put("name", actRuUsualMessage.getMesgName());// 任务名称
					result.put("preview", actRuUsualMessage.getIdea());// 审批意见
					result.put("priority", "50");// 任务紧要程度
					result.put("priorityINT", Integer.valueOf(1));// 任务紧要程度
					result.put("priorityCN", "默认");// 任务紧要程度
					result.put("createtime", DateUtil
							.timestampToString(actRuUsualMessage.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));// 任务创建的时间
					result.put("assignee1", actRuUsualMessage.getReaderCode()); // 任务处理者代码
					result.put("instid", "-1");
					result.put("actkey", "");// 流程任务定义节点
					result.put("senduserid", "");
					result.put("proc_def_id_", "-1");
					result.put("pdname", actRuUsualMessage.getMesgName());
					results.add(result);
				}
			}
		}
		return results;
	}

	public List<Map<String, Object>> getUsualMessage2Mobile(int remindHours, Date startDate, Date endDate) {
		// MySQL-only reminder query for messages that have no view path. A placeholder in the idea
		// text is replaced by the due time: the task's creation time plus EMAILTIME1 hours, plus
		// DATEDIFF of the holiday window times 24 when the plain due time falls after the holiday
		// start. EMAILTIME1 24 with a 3-day window gives 96 hours.
		int exceptHours = 0; // 流程启动时间扣掉的节假日小时数
		Date currDate = new Date();
		if (startDate != null && endDate != null) {
			if (startDate.before(endDate)) {
				if (currDate.before(startDate)) {
					exceptHours = 0;
				} else {
					// Same holiday rule as queryTasksOutTime: if DateUtil.getDays gives 6, then 24
					// times 7 is 168 hours removed from each message's age.
					exceptHours = 24 * (1 + DateUtil.getDays(DateUtil.dateToTimestamp(endDate),
							DateUtil.dateToTimestamp(startDate)));
				}
			}
		}
		// 根据ru_usual_message表中配置的提醒时间及流程任务创建时间计算是否需要提醒；提醒时间在流程节点属性中设置；
		String table = "( select * from (select DISTINCT " + " TIMESTAMPDIFF(HOUR,msg.create_time,now())-" + exceptHours
				+ "   hours , "
				+ " case when node.EMAILTIME1 is null or node.EMAILTIME1=0 then msg.idea else replace(msg.idea,'???',"
				+ "DATE_ADD(task.CREATE_TIME_,INTERVAL (node.EMAILTIME1+  "
				+ "case  " + "when  node.holidaystart is null or node.holidayend is null  "
				+ "OR task.CREATE_TIME_>node.holidayend  then 0 " + " when   DATE_ADD(task.CREATE_TIME_,INTERVAL node.EMAILTIME1 HOUR) < node.holidaystart "
				+ "then 0 else DATEDIFF(node.holidayend,node.holidaystart)*24  " + " end  ) " + "HOUR)"
				+ ") end idea," + " msg.id, " + "msg.processinstid, " + "msg.mesg_name, " + "msg.iseffective, "
				+ "msg.viewpath, " + "msg.group_code, " + "task.assignee_   reader, " + "task.assignee_  reader_code, "
				+ "msg.read_time, " + "msg.create_time, " + "msg.web_key, " + "node.EMAILTIME1 " + "from "
				+ "act_ru_usual_message  msg " + " join ACT_RU_TASK task on task.id_=msg.processinstid "
				+ " join act_re_defnode  node on node.PROC_DEF_ID_=task.PROC_DEF_ID_ " + " and msg.viewpath is null   "
				+ " ) mmsg " + " where 1=1 " + "and mmsg.hours>mmsg.EMAILTIME1-" + remindHours + " ) ";
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("table", table);
		map.put("where", " and iseffective='Y' and viewpath is null ");
		map.put("orderby", " create_time desc");
		List<ActRuUsualMessage> actRuUsualMessages = this.queryActRuUsualMessageByConditionMap(map);
		if (actRuUsualMessages != null && !actRuUsualMessages.isEmpty()) {
			for (ActRuUsualMessage actRuUsualMessage : actRuUsualMessages) {
				if (actRuUsualMessage != null) {
					Map<String, Object> result = new HashMap<String, Object>();
					result.put("id", actRuUsualMessage.getId());
					result.put("assignee", actRuUsualMessage.getReaderCode()); // 任务处理者代码
					result.put("assigneename", actRuUsualMessage.getReader());// 任务处理者
					result.put("statuscn", "待阅");
					result.put("name", actRuUsualMessage.getMesgName());// 任务名称
					result.put("preview", actRuUsualMessage.getIdea());// 审批意见
					result.put("priority", "50");// 任务紧要程度
					result.put("priorityINT", Integer.valueOf(1));// 任务紧要程度
					result.put("priorityCN", "默认");// 任务紧要程度
					result.put("createtime", DateUtil
							.timestampToString(actRuUsualMessage.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));// 任务创建的时间
					result.put("assignee1", actRuUsualMessage.getReaderCode()); // 任务处理者代码
					result.put("instid", "-1");
					result.put("actkey", "");// 流程任务定义节点
					result.put("senduserid", "");
					result.put("proc_def_id_", "-1");

					result.put("pdname", actRuUsualMessage.getMesgName());
					results.add(result);
				}
			}
		}
		return results;
	}

    /**
     * 获得用户代办任务的list
     */
    private List<Map<String, Object>> getTaskList(String taskID, String style) {
        // Lists unsent monitor rows of one style, optionally for one task, joined with their
        // historic task, sender, definition and preview. Rows without an assignee use the
        // monitor's sender column, and rows with neither are skipped. Linked rows get names, links
        // and priority labels, and their ids are then marked as sent. Any failure is printed and
        // returns what was collected.
        List<Map<String, Object>> results = null;
        try {
            PageConditions<Map<String, Object>> pageConditions = new PageConditions();
            //只取出尚未发送消息的监控记录
            String filterwhere = " and  moni.ISMSGED <> 'y' ";

            if (pageConditions.getPage() <= 0) {
                pageConditions.setPage(1);//当前多少页
            }
            if (pageConditions.getRows() <= 0) {
                pageConditions.setRows(100000);
            }


            // The senduserid column comes from the historic variable of that name that
            // setTaskOtherInfo stores on each new task.
            StringBuffer coreTable = new StringBuffer(" select task.*,moni.senduserid assignee1 from (select tk.*,hvar.text_ senduserid  from ACT_HI_TASKINST tk  left join (select hv.*  from  " +
                    "ACT_HI_VARINST hv where hv.name_='senduserid')  hvar on tk.id_=hvar.task_id_ ) task join  act_ru_v_taskmonitor moni " +
                    "on moni.taskid=task.id_ where moni.style='" + escapeSqlValue(style) + "' ").append(filterwhere);

            if (taskID != null) {
                coreTable.append(" and moni.TASKID='" + escapeSqlValue(taskID) + "'");
            }

            String colOracle = " decode(t.assignee_,null,'待签收',decode(t.owner_,NULL,'待处理','委托-待处理')) statuscn,to_char(t" +
                    ".start_time_,'yyyy-MM-dd HH24:mi:ss') createtime ";
            String colMysql = " case when t.assignee_ is null then '待签收' when t.owner_ is null then '待处理' else '委托-待处理' end statuscn, " +
                    "DATE_FORMAT(t" +
                    ".start_time_ ,'%Y-%m-%d %T') createtime  ";


            String tableprex = "select distinct t.assignee1,t.proc_inst_id_ instid,t.task_def_key_ actkey,t.senduserid," +
                    "t.proc_def_id_,t" +
                    ".id_ id,t.name_ name, " +
                    "def.name_ pdname,pre.DESCRIPTION_ preview,t.priority_ priority,t.assignee_ assignee,";
            String tableMysqlprex = "select distinct t.assignee1,t.proc_inst_id_ instid,t.task_def_key_ actkey,t" +
                    ".senduserid," +
                    "t.proc_def_id_,t" +
                    ".id_ id,t.name_ name, " +
                    "def.name_ pdname,t.priority_ priority,t.assignee_ assignee," + ToolUtil.AUX_ACT_RU_PREVIEW_3;
            String tableendxOracle = " from (" + coreTable + ") t join act_re_procdef def on def" +
                    ".id_=t.proc_def_id_ left join " + ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre "
                    + "  on pre.proc_inst_id_ = t.proc_inst_id_ and pre.proc_def_id_=t.proc_def_id_   " +
                    " order by instid asc,id desc ";
            String tableendxMysql = " from (" + coreTable + ") t join ACT_RE_PROCDEF def on def" +
                    ".id_=t.proc_def_id_ left join " + ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre "
                    + "  on pre.proc_inst_id_ = t.proc_inst_id_ and pre.proc_def_id_=t.proc_def_id_ " +
                    "  " + ToolUtil.AUX_ACT_RU_PREVIEW_4 + " order by instid asc,id desc ";

            // Both the Oracle and the MySQL SQL are set on the conditions, and the page query
            // picks between them.
            pageConditions.setTable(tableprex + colOracle + tableendxOracle);
            pageConditions.setTable_mysql(tableMysqlprex + colMysql + tableendxMysql);


            pageConditions = queryByPageConditions(pageConditions);
            List<String> taskids = new ArrayList<>();
            results = pageConditions.getResults();
            if (results != null && !results.isEmpty()) {
                for (Map<String, Object> result : results) {
                    if (result == null)
                        continue;

                    String defid = (String) result.get("proc_def_id_");
                    String taskid = (String) result.get("id");
                    String instid = (String) result.get("instid");
                    String usercode = (String) result.get("assignee");
                    String senduserid = "";
                    if (result.get("senduserid") != null)
                        senduserid = (String) result.get("senduserid");

                    if (usercode == null || "".equals(usercode)) {
                        usercode = (String) result.get("assignee1");
                        if (usercode == null || "".equals(usercode)) {
                            continue;
                        }
                        result.put("assignee", usercode);
                    }

                    usercode = CryptoUtil.changeCodeFromChineseCode(usercode);
                    result.put("assigneename", getUserRealName(usercode));
                    result.put("sendusername", getUserRealName(senduserid));

                    Map<String, Object> res = setUriToOutSys(defid, instid, usercode, taskid);

                    result.putAll(res);
                    int p = 2;
                    String pn = "默认";
                    try {
                        if (result != null) {
                            if (result.get("priority") != null) {

                                String priority = String.valueOf(result.get("priority"));
                                if (priority != null) {

                                    // Engine priority 0 maps to 0 with the high label, 50 to 1
                                    // with the default label, and 100 to 2 with the low label. Any
                                    // other value keeps 2 with the default label. A non-numeric
                                    // value is printed and keeps those defaults.
                                    if (Float.parseFloat(priority) == 0) {
                                        p = 0;
                                        pn = "高";
                                    } else if (Float.parseFloat(priority) == 50) {
                                        p = 1;
                                        pn = "默认";
                                    } else if (Float.parseFloat(priority) == 100) {
                                        p = 2;
                                        pn = "低";
                                    }
                                }
                            }
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    result.put("priorityINT", p);
                    result.put("priorityCN", pn);
                    taskids.add((String) result.get("id"));
                }
                // Marking uses the ids of the rows that got links, so a skipped row stays unsent
                // and comes back on the next call.
                updateUsedByTaskMonitorIds(taskids, style, "y");
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return results;
    }

    public PageConditions<Map<String, Object>> queryTasksByUserCode(String usercode) {
        // Running tasks of one user code, all on one page: the code is converted, set as the user
        // id, and queryRunningTasks builds the SQL.
        usercode = CryptoUtil.changeCodeFromChineseCode(usercode);
        PageConditions<Map<String, Object>> pageConditions = new PageConditions();
        pageConditions.setUserid(usercode);
        if (pageConditions.getPage() <= 0) {
            pageConditions.setPage(1);
        }
        if (pageConditions.getRows() <= 0) {
            pageConditions.setRows(100000);
        }


        pageConditions = queryRunningTasks(pageConditions);


        return pageConditions;
    }

    public PageConditions<Map<String, Object>> queryHaveDoneTaskByUserCode(String usercode) {
        // Finished historic tasks assigned to the user, joined with definition and preview, newest
        // end first. The user code is converted and its quotes escaped before it is placed in the
        // SQL.
        usercode = CryptoUtil.changeCodeFromChineseCode(usercode);
        PageConditions<Map<String, Object>> pageConditions = new PageConditions();
        pageConditions.setUserid(usercode);
        if (pageConditions.getPage() <= 0) {
            pageConditions.setPage(1);
        }
        if (pageConditions.getRows() <= 0) {
            pageConditions.setRows(100000);
        }

        String sqlOracle = " ,to_char(t.end_time_,'yyyy-MM-dd HH24:mi:ss') endtime ";
        String sqlMysql = " ,t.end_time_ endtime ";
        String tablePrex = "select distinct t.id_ id,t.name_ name, " +
                "def.name_ pdname,pre.description_ preview,t.priority_ priority,def.version_ pdversion ";

        String tableEndxOracle = " from act_hi_taskinst t join act_re_procdef def on def" +
                ".id_=t.proc_def_id_ left join " +
                ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre  on pre.proc_inst_id_ = t.proc_inst_id_ and pre" +
                ".proc_def_id_=t.proc_def_id_   where t.end_time_ is not null and t.assignee_='" + escapeSqlValue(usercode)
                + "'  " + "order by priority asc,endtime desc  ";
        String tableEndxMysql = " from ACT_HI_TASKINST t join ACT_RE_PROCDEF def on def" +
                ".id_=t.proc_def_id_ left join " +
                ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre  on pre.proc_inst_id_ = t.proc_inst_id_ and pre" +
                ".proc_def_id_=t.proc_def_id_   where t.end_time_ is not null and t.assignee_='" + escapeSqlValue(usercode)
                + "'  " + "order by priority asc,endtime desc  ";

        pageConditions.setTable(tablePrex + sqlOracle + tableEndxOracle);
        pageConditions.setTable_mysql(tablePrex + sqlMysql + tableEndxMysql);

        pageConditions.setSort("endtime");
        pageConditions.setOrder("desc");

        pageConditions = queryByPageConditions(pageConditions);

        return pageConditions;
    }


    public void updateActUsualAudit(ActUsualAudit usualFa) {
        // Updates only the non-null fields of the audit row, matched by its primary key.
        commonService.getActUsualAuditMapper().updateByPrimaryKeySelective(usualFa);
    }

    public void insertActUsualAudit(ActUsualAudit newUsualFa) {
        commonService.getActUsualAuditMapper().insertSelective(newUsualFa);
    }

    public List<ActUsualAudit> selectActUsualAuditByCondition(ActUsualAudit usualFafa) {

        return commonService.getActUsualAuditMapper().selectByCondition(usualFafa);
    }

    public String checkIsLastNode(ActReDefNode defnode) {
        // Returns "y" only for a node whose style equals "END_ACT" ignoring case, and "n" for
        // anything else, including null.
        if (defnode == null)
            return "n";
        if ("END_ACT".equalsIgnoreCase(defnode.getNodeStyle())) {
            return "y";
        } else {
            return "n";
        }

    }


    public PageConditions<Map<String, Object>> queryProcessInstanceStartByUserCode(String usercode) {
        // Instances started by the user, with running or ended and active or suspended labels. The
        // suspension state comes from a left join on executions, so ended instances have none.
        // Newest start first.
        usercode = CryptoUtil.changeCodeFromChineseCode(usercode);
        PageConditions<Map<String, Object>> pageConditions = new PageConditions();
        pageConditions.setUserid(usercode);
        if (pageConditions.getPage() <= 0) {
            pageConditions.setPage(1);
        }
        if (pageConditions.getRows() <= 0) {
            pageConditions.setRows(100000);
        }

        String sqlOracle = " to_char(t.start_time_,'yyyy-MM-dd HH:mi:ss') starttime,to_char(t.end_time_,'yyyy-MM-dd HH24:mi:ss') endtime,decode(t.end_time_,null,'" + ConstDefine.runCN + "','" + ConstDefine.endCN + "') activestate,decode(t" +
                ".suspension_state_,'1','" + ConstDefine.acitveCN + "','2','" + ConstDefine.suspendCN + "',t.suspension_state_) suspendedstate ";
        String sqlMysql = " t.start_time_ starttime,t.end_time_ endtime,case when t.end_time_ is null then '" + ConstDefine.runCN + "' else  '" + ConstDefine.endCN + "' end activestate, " +
                "case t.suspension_state_ when 1 then '" + ConstDefine.acitveCN + "' when 2 then '" + ConstDefine.suspendCN + "' else t.suspension_state_ end suspendedstate ";
        String tablePrex = new String("select distinct t.id_ id,t.proc_inst_id_ procinstid , t.proc_def_id_ prodefid,def.name_  prodefname,pre.description_ preview,");
        String tableEndxOracle = new String(" from  " +
                "(select  distinct ex.suspension_state_,tt.ID_,tt" +
                ".PROC_INST_ID_,tt.BUSINESS_KEY_,tt.PROC_DEF_ID_,tt.START_TIME_,tt.END_TIME_,tt" +
                ".DURATION_,tt.START_USER_ID_,tt.START_ACT_ID_,tt" +
                ".END_ACT_ID_,tt.SUPER_PROCESS_INSTANCE_ID_,tt.DELETE_REASON_,tt" +
                ".TENANT_ID_,tt.NAME_ from act_hi_procinst tt left join act_ru_execution ex on ex" +
                ".proc_inst_id_=tt.proc_inst_id_) t join act_re_procdef " + "def on def.id_=t.proc_def_id_ left join " +
                ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre    on pre.proc_inst_id_ = t.proc_inst_id_ " +
                "and pre.proc_def_id_=t.proc_def_id_  where  t.start_user_id_='" + escapeSqlValue(usercode) + "'  order " +
                "by starttime desc ");

        String tableEndxMysql = new String(" from  " +
                "(select  distinct ex.suspension_state_,tt.ID_,tt" +
                ".PROC_INST_ID_,tt.BUSINESS_KEY_,tt.PROC_DEF_ID_,tt.START_TIME_,tt.END_TIME_,tt" +
                ".DURATION_,tt.START_USER_ID_,tt.START_ACT_ID_,tt" +
                ".END_ACT_ID_,tt.SUPER_PROCESS_INSTANCE_ID_,tt.DELETE_REASON_,tt" +
                ".TENANT_ID_,tt.NAME_ from ACT_HI_PROCINST tt left join ACT_RU_EXECUTION ex on ex" +
                ".proc_inst_id_=tt.proc_inst_id_) t join ACT_RE_PROCDEF " + "def on def.id_=t.proc_def_id_ left join " +
                ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre    on pre.proc_inst_id_ = t.proc_inst_id_ " +
                "and pre.proc_def_id_=t.proc_def_id_  where  t.start_user_id_='" + escapeSqlValue(usercode) + "'  order " +
                "by starttime desc ");

        pageConditions.setTable(tablePrex + sqlOracle + tableEndxOracle);
        pageConditions.setTable_mysql(tablePrex + sqlMysql + tableEndxMysql);

        pageConditions.setSort("starttime");
        pageConditions.setOrder("desc");

        pageConditions = queryByPageConditions(pageConditions);

        return pageConditions;
    }


    public PageConditions<Map<String, Object>> queryRunningTasks(PageConditions<Map<String, Object>> pageConditions) {

        if (pageConditions.getPage() <= 0) {
            pageConditions.setPage(1);
        }
        if (pageConditions.getRows() <= 0) {
            pageConditions.setRows(100000);
        }
        if (pageConditions.getTable() == null || "".equals(pageConditions.getTable())) {

            String usercode = pageConditions.getUserid();

            StringBuffer coreTable = new StringBuffer(" select task.* from  ACT_RU_TASK task  ");
            if (usercode != null) {
                String safeUsercode = escapeSqlValue(usercode);
                coreTable.append(" left join ACT_RU_IDENTITYLINK i on task.id_=i.task_id_  where i" +
                        ".type_='candidate' and i.user_id_='" + safeUsercode + "' or task.assignee_='" + safeUsercode +
                        "'" + "  or task.assignee_ is null and i.user_id_ is null and  i.group_id_ in " +
                        "(select ship.group_id_ from ACT_ID_MEMBERSHIP ship where ship.user_id_='" + safeUsercode + "' ) ");
            }

            String sqlOracle = " decode(t.assignee_,null,'待签收',decode(t.owner_,NULL,'待处理','委托-待处理')) statuscn," +
                    "to_char" +
                    "(inst.start_time_,'yyyy-MM-dd HH24:mi:ss') starttime,to_char(t" +
                    ".create_time_,'yyyy-MM-dd HH24:mi:ss') createtime ";

            String sqlMysql = " case when t.assignee_ is null then '待签收' when t.owner_ is NULL then '待处理' else " +
                    "'委托-待处理' end  statuscn,inst.start_time_  starttime,t.create_time_ createtime ";

            String tablePrex = new String("select distinct t.proc_inst_id_ instid,t" +
                    ".proc_def_id_,t.id_ id,t.name_ name, " +
                    "inst.name_ pdname,pre.description_ preview,t.priority_ priority,t.assignee_ assignee, ");
            String tableEndxOracle = new String(" from " +
                    "(" + coreTable + ") t join act_hi_procinst inst on inst.id_=t.proc_inst_id_ left join " +
                    ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre  on pre.proc_inst_id_ = t.proc_inst_id_ and " +
                    "pre.proc_def_id_=t.proc_def_id_ " +
                    " where t.suspension_state_ = 1 order by priority asc,createtime desc  ");

            String tableEndxMysql = new String(" from " +
                    "(" + coreTable + ") t join ACT_HI_PROCINST inst on inst.id_=t.proc_inst_id_ left join " +
                    ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre  on pre.proc_inst_id_ = t.proc_inst_id_ and " +
                    "pre.proc_def_id_=t.proc_def_id_ " +
                    "  where t.suspension_state_ = 1 order by priority asc,createtime desc  ");

            pageConditions.setTable(tablePrex + sqlOracle + tableEndxOracle);
            pageConditions.setTable_mysql(tablePrex + sqlMysql + tableEndxMysql);
        }
        pageConditions = queryByPageConditions(pageConditions);


        return pageConditions;
    }

    public PageConditions<Map<String, Object>> queryWebServiceTasks(PageConditions<Map<String, Object>> pageConditions) {
        // Web service callers use the same running-task query, so the same user filter applies.
        return queryRunningTasks(pageConditions);
    }

    public List<ActRuTaskMonitor> queryTaskMonitorByCond(Map<String, Object> map) {
        // Passes the condition map to the monitor mapper; getTaskMessageTo550 sends a raw "where"
        // fragment through the same call.
        List<ActRuTaskMonitor> taskms = commonService.getActRuTaskMonitorMapper().queryTaskMonitorByCond(map);
        return taskms;
    }

    public int sendMessageToEach(List<String> readers, ActRuUsualMessage actRuUsualMessage) {

        if (readers != null && !readers.isEmpty() && actRuUsualMessage != null) {
            for (String reader : readers) {
                if (reader == null || reader.isEmpty()) {
                    continue;
                }
                actRuUsualMessage.setId(actRuUsualMessage.gotPK());
                actRuUsualMessage.setIseffective("Y");
                actRuUsualMessage.setCreateTime(DateUtil.stringToTimestamp(DateUtil.getCurrDateTime()));
                actRuUsualMessage.setReaderCode(reader);
                actRuUsualMessage.setReader(reader);
                commonService.getActRuUsualMessageMapper().insertSelective(actRuUsualMessage);
            }
            push4WorkflowTextMsg2MsgTopic(actRuUsualMessage.getMesgName());
        }
        return 1;
    }


    public void setUserTaskLastAct(String defId) {

        Map<String, String> alreadyUserTaskMap = new HashMap<>();
        ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) activitiAll7Service.getRepositoryService()).getDeployedProcessDefinition(defId);

        Map<String, String> setEndStyleMap = new HashMap<>();
        //设置更新内容
        setEndStyleMap.put("setWhere", " set NODESTYLE='end' ");

        StringBuilder us = new StringBuilder("");
        //节点信息取自已部署并加载到内存中的流程定义
        for (ActivityImpl currActivity : processDefinition.getActivities()) {
            String gatewayType = (String) currActivity.getProperty("type");
            if ("endEvent".equalsIgnoreCase(gatewayType)) {
                List<PvmTransition> transitions = currActivity.getIncomingTransitions();
                for (PvmTransition pvmTransition : transitions) {
                    TransitionImpl transitionImpl = ((TransitionImpl) pvmTransition);
                    ActivityImpl activityImpl = transitionImpl.getSource();
                    String type = (String) activityImpl.getProperty("type");
                    if ((suserTask.equalsIgnoreCase(type)) && !alreadyUserTaskMap.containsKey(activityImpl.getId())) {
                        alreadyUserTaskMap.put(activityImpl.getId(), (String) activityImpl.getProperty("name"));
                        if (us.length() > 0) {
                            us.append(" or ");
                        }
                        us.append(" TASK_DEF_KEY_ ='" + escapeSqlValue(activityImpl.getId()) +
                                "' ");

                    }
                }
            }

        }
        if (us.length() > 0) {
            setEndStyleMap.put("where", " and PROC_DEF_ID_='" +
                    escapeSqlValue(defId) + "'" + " and ( " + us.toString() + " )");
            updateDefNodeByCond(setEndStyleMap);
        }


    }

    private void push4WorkflowTextMsg2MsgTopic(String message) {
        // Push failures are printed, counted and logged, never thrown, so a missing message
        // service does not undo the workflow change the message follows.
        try {
            woodPluginFacade.push4WorkflowTextMsg2MsgTopic(sendTask, message);
        } catch (Exception ex) {
            ex.printStackTrace();
            sendTaskEmailErrorTimes++;
            logger.error("====启动代办任务消息服务出错，请确认是否启动了消息服务，异常次数=====" + sendTaskEmailErrorTimes);
        }
    }

    /**
     * 转义拼接进 SQL 字符串字面量的值中的单引号
     */
    private static String escapeSqlValue(String value) {
        // Doubles single quotes for SQL literals: "it's" becomes "it''s". Null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 转义写入 XML 属性值中的特殊字符
     */
    private static String escapeXmlValue(Object value) {
        // "&" is replaced first, so the entities added afterwards are not escaped a second time.
        // a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Null stays null.
        if (value == null) {
            return null;
        }
        return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;")
                .replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
    }
}
