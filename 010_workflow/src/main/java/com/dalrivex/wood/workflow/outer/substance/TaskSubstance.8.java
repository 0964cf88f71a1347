package com.dalrivex.wood.workflow.outer.substance;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.DateConverter;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.core.model.ActRuWorkItem;
import com.dalrivex.wood.workflow.facade.outer.ProInstFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.activiti.engine.history.HistoricIdentityLink;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.history.HistoricVariableInstance;
import org.activiti.engine.identity.User;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.task.DelegationState;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("taskSubstance")
public class TaskSubstance implements TaskFacade {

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
	
	private static String sisactive="isactive";
	private static String sisProcInst="isProcInst";
	private static String sstartTimeF="startTimeF";
	private static String sstartTimeT="startTimeT";
	private static String suserId="userId";
	private static String sactId="actId";
	private static String sowner="owner";
	private static String sstartUser="startUser";
	
	@Autowired
	private CommonService commonService;
	
	@Autowired
	private ActivitiAll7Service activitiAll7Service;
	
	@Autowired
	private ProInstFacade processInstFacade;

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
		return delegateTaskState(page, DelegationState.RESOLVED, map1);
	}

	/**
	 * 已委托、尚待受托人处理的任务
	 */
	public PageConditions<Map<String, Object>> delegateTaskPending(PageConditions<Map<String, Object>> page, Map<String, String> map1) {
		return delegateTaskState(page, DelegationState.PENDING, map1);
	}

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

	public List<ActRuWorkItem> queryWorkItemByCondition(Map<String, Object> map) {

		return commonService.getActRuWorkItemMapper().queryWorkItemByCondition(map);
	}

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
		commonService.getActRuPreviewMapper().deleteByInstIds(map);
	}

	public void unclaim(String taskId) {
		saveActUsualAudit(taskId,null,null, "任务取消签收");
		activitiAll7Service.getTaskService().unclaim(taskId);
		// unclaim清理assignee，写入一个消息：任务{taskId}被取消签收。
		push4WorkflowTextMsg2MsgTopic("任务" + taskId + "取消签收");
	}
}
