package com.dalrivex.wood.workflow.outer.substance;
import com.dalrivex.wood.backstage.outer.facade.APPOutFacade;
import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.backstage.sysadmin.facade.EmpFacade;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.plugin.service.WoodPluginFacade;
import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.DateConverter;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.facade.outer.ProInstFacade;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.task.DelegationState;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring bean "taskSubstance" serving the task list pages: running, finished, to-do and delegated
 * tasks are read from the Activiti task and history services and flattened into maps for paged
 * display.
 */
@Service("taskSubstance")
public class TaskSubstance implements TaskFacade {

	/**
	 * Static, so one map is shared by every instance of this class and by all threads that use it.
	 */
	private static Map<String, ProcessDefinition> PROCESSDEFINITIONCACHE = new HashMap<String, ProcessDefinition>();
	private static Integer sendTaskEmailErrorTimes = 0;
	private static int errortimes = 20;
	private static String spreview = "preview";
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
	private static String suserTask = "userTask";
	private static String parentTaskID = "parentTaskID";
	private static String sendTask = "sendTask";
	private static Map<String, String> taskAssineers = new HashMap<String, String>();
	private static Map<String, APPOut> USED_APPS = new HashMap<String, APPOut>();
	private static Map<String, String> webKeyMap = new HashMap<String, String>();

	private Logger logger = Logs.getLogger(getClass());

	@Value("${diagram.activityFontName:宋体}")
	private  String activityFontName;

	@Value("${diagram.labelFontName:宋体}")
	private String labelFontName;

	@Autowired
    private CommonService commonService;

	@Autowired
	private ActivitiAll7Service activitiAll7Service;

	@Autowired
	private ProMngFacade processMngFacade;

	@Autowired
	private ProInstFacade processInstFacade;

	@Autowired
	private WoodPluginFacade woodPluginFacade;

    /**
     * The bean is looked up on every call instead of being injected.
     */
    public APPOutFacade getAPPOutFacade() {
        return ApplicationContextHolder.getApplicationContext().getBean(APPOutFacade.class);
    }

    public EmpFacade getEmpFacade() {
        return ApplicationContextHolder.getApplicationContext().getBean(EmpFacade.class);
    }

    @Override
	public Page<Map<String, Object>> queryAllRunningTaskByParame(Page<Map<String, Object>> pageconditions, Map<String, String> parame) {
		TaskQuery query = activitiAll7Service.getTaskService().createTaskQuery();
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		List<ActRuPreview> lists = getTaskQuery(parame, query);
		// Ordering is added after getTaskQuery has applied the filters and before listPage runs
		// the query.
		query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
		// listPage takes an offset and a maximum row count, so only one page of tasks is loaded.
		List<Task> todoList = query.listPage(pageconditions.getStart(), pageconditions.getLimit());
		// When the filters yield no previews, previews are fetched only for the tasks on this
		// page.
		if(lists == null || lists.isEmpty()) {
			lists = getPreviewList(todoList);
		}
        // SimpleDateFormat is not thread-safe, so each call builds its own.
        SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
		for (Task task : todoList) {
			String processDefinitionId = task.getProcessDefinitionId();
			ProcessDefinition processDefinition = getProcessDefinition(processDefinitionId);
			Map<String, Object> singleTask = packageTaskInfo(sdf, task, processDefinition);
			// Only a preview whose definition id and instance id both match the task is used, and
			// the first such match wins. Tasks with no match get no "preview" key.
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
		// The count ignores paging and gives the total number of matches, so the client can work
		// out the page count.
		Long count = query.count();
        pageconditions.setResults(count.intValue());
        pageconditions.setRows(result);
		return pageconditions;
	}

    @Override
    public Page <Map<String, Object>> queryAllFinishedTaskByParame(Page <Map<String, Object>> pageconditions, Map<String, String> parame) {
		// finished() keeps only tasks that have an end time, so formatting the end time further
		// down does not see a null.
		HistoricTaskInstanceQuery query =activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().finished();
		query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
		pageconditions = queryAllFinishedTask(query, pageconditions, parame);
		return pageconditions;
	}

    @Override
	public Page<Map<String, Object>> queryAllFinishedTaskByProcInstsAsc(String processInstanceId) {
        Map<String, String> parame = new HashMap<String, String>();
        parame.put(sprocessInstanceId, processInstanceId);
        Page<Map<String, Object>> pageconditions = new Page<Map<String, Object>>();
        // With this limit, one page holds every finished task of the instance.
        pageconditions.setLimit(Integer.MAX_VALUE);
        HistoricTaskInstanceQuery query = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().finished();
        // Sorted by creation time only, so the list reads in the order the steps ran.
        query.orderByTaskCreateTime().asc();
        pageconditions = queryAllFinishedTask(query, pageconditions, parame);
        return pageconditions;
    }

	/**
	 * Used by both finished-task queries. The caller has already applied finished() and the
	 * ordering, and the paging comes from pageconditions.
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
            singleTask.put(screateTime,sdf.format(ftask.getCreateTime()));
            // processDefinition is dereferenced without a check, so each task's definition id must
            // resolve.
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
        // Suspended tasks are left out.
        query.active();
        query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
        List<ActRuPreview> lists = setQuery(map1, query);
        List<Task> todoList = query.listPage(pageconditions.getStart(), pageconditions.getLimit());
        // Only null triggers the per-page lookup. An empty list from setQuery leaves every row
        // without a preview.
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
            // putAll overwrites any key packageTaskInfo already set under the same name.
            Map<String, Object> res = setUriToOutSys(processDefinitionId, instid, userId, task.getId());
            singleTask.putAll(res);
            result.add(singleTask);
        }
        pageconditions.setResults((int) query.count());
        pageconditions.setRows(result);
        return pageconditions;
    }

	@Override
	public Page<Map<String, Object>> queryTodoList(String userId, Page<Map<String, Object>> pageconditions, Map<String, String> map1) {
        SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        TaskQuery query = activitiAll7Service.getTaskService().createTaskQuery();
        // "all" or a null userId drops the assignee filter, so tasks of all users are listed.
        if(!"all".equals(userId) && userId != null) {
            query.taskAssignee(userId);
        }
        String isactive = map1.get(sisactive);
        // Any other isactive value applies neither filter, and active and suspended tasks are both
        // returned.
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
			// Wrapping the input in % makes this a contains match. A % or _ typed by the user also
			// acts as a wildcard.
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
			// Unlike the assignee and task name filters, this pattern uses the plain Like method,
			// not the IgnoreCase variant.
			query.processDefinitionNameLike("%" + pdname + "%");
		}
        if(processInstanceId != null && !"".equals(processInstanceId)) {
            query.processInstanceId(processInstanceId);
        }
        DateConverter dateConverter = new DateConverter();
		if(startTimeF != null && !"".equals(startTimeF)) {
			// Despite the startTime key names, both bounds filter on the task creation time.
			query.taskCreatedAfter((Date) dateConverter.convert(Date.class,startTimeF));
		}
		if(startTimeT != null && !"".equals(startTimeT)) {
		    query.taskCreatedBefore((Date) dateConverter.convert(Date.class,startTimeT));
		}
		List<ActRuPreview> lists = null;
		List<String> procIds = new ArrayList<String>();
		// A preview search term first finds the matching process instances, then restricts the
		// task query to them.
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
		// If the term matched no instance, procIds stays empty and no instance filter is added, so
		// tasks are not narrowed by preview. lists is then non-null, and the rows get no preview.
		if(procIds != null && ! procIds.isEmpty()) {
			query.processInstanceIdIn(procIds);
		}
		query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
		List<HistoricTaskInstance> finishedList =  query.listPage(pageconditions.getStart(), pageconditions.getLimit());
		// Without a preview search, previews are loaded only for the definition and instance pairs
		// on this page. For example, 10 rows give two lists of 10 ids each.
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

	@Override
	public Page<Map<String, Object>> delegateTaskResolved(String userId, Page<Map<String, Object>> pageconditions, Map<String, String> map1) {
		// Delegated tasks the user owns that the delegate has already resolved.
		return delegateTaskState(userId, pageconditions, DelegationState.RESOLVED, map1);
	}

	@Override
	public Page<Map<String, Object>> delegateTaskPending(String userId, Page<Map<String, Object>> pageconditions, Map<String, String> map1) {
		// Delegated tasks the user owns that still await the delegate.
		return delegateTaskState(userId, pageconditions, DelegationState.PENDING, map1);
	}

	private Page<Map<String, Object>> delegateTaskState(String userId, Page<Map<String, Object>> pageconditions, DelegationState delegationState, Map<String,String> map1) {
        SimpleDateFormat sdf = new SimpleDateFormat(ymdhs);
        String id = map1.get("id");
        String name = map1.get("name");
        String pdname = map1.get(spdname);
        String processDefinitionid = map1.get(sprocessDefinitionId);
        String processInstanceId = map1.get(sprocessInstanceId);
        String assignee = map1.get(sassignee);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		// Delegating a task makes the delegating user its owner, so filtering on owner returns
		// tasks this user handed to others.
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
        // Previews are always fetched per page here. There is no preview search term to filter by.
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
}
