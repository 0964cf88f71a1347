package com.dalrivex.wood.workflow.outer.substance;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.DateConverter;
import com.dalrivex.wood.workflow.common.util.ToolUtil;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.core.model.ActTaskExpandInfo;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskInfo;
import org.activiti.engine.task.TaskInfoQuery;
import org.activiti.engine.task.TaskQuery;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 工作流 任务信息API
 */

@Service("taskSubstance")
public class TaskSubstance implements TaskFacade{

    private Logger logger = Logs.getLogger(this.getClass());
    
    @Autowired
    private CommonService commonService;    
    @Autowired
    private ActivitiAll7Service activitiAll7Service;

    @Autowired
    private ProMngFacade processMngFacade;
    
    /**
     * 委托代办
     * @param task
     */
    public void addDepute(Task task) {
    	// An absent or empty assignee means there is no one to act for, so nothing is delegated.
    	// Any failure below is logged and swallowed, so the caller never sees it.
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
					// Only the first non-null delegation found is applied; the break below keeps
					// delegation to one level. For a group or role, the group becomes a candidate
					// and the current assignee is kept.
					if("group".equals(depute.getDeputeType()) || "role".equals(depute.getDeputeType())){
		    			activitiAll7Service.getTaskService().addCandidateGroup(task.getId(),depute.getAssignee());
		    			saveActUsualAudit(task.getId(), depute.getConsigner(), depute.getConsignercn(), "任务委托给组/角色"+depute.getAssigneecn());
		    		}else{
		    			//转办，并且，插入审批流水！ 
		    			saveActUsualAudit(task.getId(), depute.getConsigner(), depute.getConsignercn(), "任务委托给"+depute.getAssigneecn());
		    			activitiAll7Service.getTaskService().setAssignee(task.getId(),depute.getAssignee()); 
		    			
		    		}	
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
    	return delegateTask(taskId,userIds,null);
    	
    }
    
    /**
     * 加签
     * @return true成功
     */
    public boolean delegateTask(String taskId,List<String> userIds,String addSignN) {
    	
		if(addSignN==null || addSignN.isEmpty()){
			addSignN = "加签";
		}
		
		
    	try{
    	
	    	Task task = activitiAll7Service.getTaskService().createTaskQuery().taskId(taskId).singleResult(); 
			if(task==null) return false;
			
			
			// The audit is recorded once, before any child task exists, with the original assignee
			// as actor.
			saveActUsualAudit(task.getId(), task.getAssignee(), null, "任务"+addSignN+"给"+userIds);
			
			Map<String,Object> variables ;
			//为每个加签人创建一个子任务
			int ind =1;
			// Each sign-off user gets a child task of the current task. Its description and form
			// key carry the parent id, and its local variables hold the real owner, because the
			// parent is reassigned below.
			for(String userId : userIds) {

	    		// The counter keeps ids distinct when several child tasks are made in the same
	    		// millisecond. It is concatenated, not added: with millis 123456, the ids are
	    		// "-1123456", "-2123456".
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
	    		variables.put("addsignOwner", task.getAssignee());
	    		variables.put(parentTaskID, task.getId());
	    		activitiAll7Service.getTaskService().setVariablesLocal(task1.getId(), variables);
	    		
	    		ActTaskExpandInfo taskExpandInfo = new ActTaskExpandInfo();
	    		taskExpandInfo.setId(task1.getId());
	    		taskExpandInfo.setProcessDefinitionId(task.getProcessDefinitionId());
	    		taskExpandInfo.setTaskDefinitionKeyWithoutCascade(task.getTaskDefinitionKey());
	    		taskExpandInfo.setExecutionId(task.getExecutionId());
	    		taskExpandInfo.setProcessInstanceId(task.getProcessInstanceId());
	    		commonService.getActTaskExpandInfoMapper().updateHiTaskAddSign(taskExpandInfo);
				ind++;
			}	
			//将主任务转到虚拟人
			activitiAll7Service.getTaskService().setAssignee(task.getId(),"addsignOwner");	
    	} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
    	
		// The message is pushed only after every child task was created and the parent was
		// reassigned.
		push4WorkflowTextMsg2MsgTopic("任务"+addSignN+"，任务ID："+taskId);
    	return true;
    }
    
   
	private List<ActRuPreview> getTaskQuery(Map<String, String> parame,TaskInfoQuery query){
		DateConverter dateConverter = new DateConverter();
		List<ActRuPreview> lists = new ArrayList<ActRuPreview>();
		Set<String> keys = parame.keySet();
		// Null or empty values are skipped and unknown keys are ignored. Name, assignee and
		// process name are wrapped in % for a contains match. startTimeT is the upper bound and
		// startTimeF the lower bound on creation time.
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
			case "preview":
				// Only the "preview" key fills the returned list; otherwise it stays empty.
				lists = getActRuPreviewsByPreview(val,query);
				break;	
			case "processDefinitionId":
				query.processDefinitionId(val);
				break;
			case "processInstanceId":
				query.processInstanceId(val);
				break;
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
   
    
    private Map<String,Object> packageTaskInfo(SimpleDateFormat sdf,Task task,ProcessDefinition processDefinition) {
    	Map<String,Object> singleTask = new HashMap<String,Object>();
    	
    	singleTask.put("id", task.getId());
    	singleTask.put("name", task.getName());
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
		// "_suspended" and "_suspendedCN" hold the state opposite to the current one, while
		// "_suspendedState" holds the current state.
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
     * Shared by all instances and never evicted. A null lookup result is stored too, but reads as
     * a miss, so that id is queried again each time.
     */
    private static Map<String,ProcessDefinition> PROCESSDEFINITIONCACHE = new HashMap<String,ProcessDefinition>();
    
    private ProcessDefinition getProcessDefinition(String processDefinitionId) {
    	ProcessDefinition processDefinition = PROCESSDEFINITIONCACHE.get(processDefinitionId);
    	if(processDefinition==null) {
    		processDefinition =(ProcessDefinition) activitiAll7Service.getRepositoryService().createProcessDefinitionQuery().processDefinitionId(processDefinitionId).singleResult();
    		PROCESSDEFINITIONCACHE.put(processDefinitionId, processDefinition);
    	}
    	return processDefinition;
    }
    
	private void createIsActie(String val,TaskInfoQuery query) {
		// Only runtime task queries can filter on active or suspended. Other query types, and
		// values other than the two constants, leave the query unchanged.
		if(query instanceof TaskQuery)  {
			TaskQuery tq = (TaskQuery)query;
			if(ConstDefine.activeEN.equals(val)) {
				tq.active();
			}else if(ConstDefine.suspendEN.equals(val)) {
				tq.suspended();
			}
		}
	}
    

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
    	// "0" keeps the IN filter non-empty, so a preview text with no matches narrows the task
    	// query to that id instead of leaving it unrestricted.
    	if(procIds.isEmpty()) {
    		procIds.add("0");
    	}
    	query.processInstanceIdIn(procIds);
    	return lists;
    }
	
	/**
	 * Definition ids and instance ids are collected in parallel lists, one pair per task, with
	 * duplicates kept.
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
    	TaskEntity task = (TaskEntity) activitiAll7Service.getTaskService().createTaskQuery().taskId(taskId).singleResult();           

        // Callers rely on this throwing rather than returning null. queryDefNodes below catches it
        // and turns it into a null result.
        if (task == null) {
            throw new RuntimeException("正在执行的任务实例未找到!");
        }
        return task;
    }
    
    public List<Task> getTaskList() {
    	return activitiAll7Service.getTaskService().createTaskQuery().list();
    }
    
    
    public List<Task> getTaskListByUser(String userId) {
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
        HistoricTaskInstance task = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
        if (task == null) {
            throw new RuntimeException("任务实例未找到，请确认是否已经删除!");
        }
        return task;
    }
    
    /**
     * Map keys shared by the task-info maps and mapper parameters; changing a value changes the
     * keys callers and mappers read.
     */
    private static String screateTime = "createTime";
    private static String spdname = "pdname";
    private static String spdversion = "pdversion";
    private static String sprocessInstanceId = "processInstanceId";
    private static String sprocessDefinitionId = "processDefinitionId";
    private static String sassignee = "assignee";
    private static String spriority = "priority";
    private static String sstatus = "status";
    private static String sstatusCN = "statusCN";
    private static String sisProcInst = "isProcInst";
    private static String sprocDefId = "procDefId";
    private static String s_suspendedState = "_suspendedState";
    private static String sprocInstId = "procInstId";
    private static String parentTaskID = "parentTaskID";

    /**
     * 查询一个任务能够跳转到哪些可能的节点
     * @param taskId
     * @return
     */
    public List<ActReDefNode> queryDefNodes(String taskId) {
    	Task currTask = null;
    	try {
    		currTask = this.findTaskById(taskId);    
    	}catch(Exception e) {
    		logger.error("error:",e);
    	}

		// A missing task yields null, not an empty list.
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
    	jump(taskId,actId,"终止流程");    
    }

    /**
     * 终止流程，跳转到结束节点
     * @param taskId
     */
    public void endProcess(String taskId) {
    	// If no endEvent activity is found, the literal "end" is passed on as the target id.
    	String end = "end";
		ProcessDefinitionEntity definition = null;
		try {
			definition = processMngFacade.findProcessDefinitionEntityByTaskId(taskId);
		}catch(Exception e) {
			logger.error("error:",e);
			// A failure to resolve the definition ends the call silently, without any jump.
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
            // A null or empty target means the task's current node; this throws if the task no
            // longer exists.
            activityId = findTaskById(taskId).getTaskDefinitionKey();
        }

        // 根据流程定义，获取该流程实例的结束节点
        if (activityId.toUpperCase().startsWith("END")) {
            for (ActivityImpl activityImpl : processDefinition.getActivities()) {
                List<PvmTransition> pvmTransitionList = activityImpl.getOutgoingTransitions();
                // For ids starting with END (any case), the match must also have no outgoing
                // transitions. Otherwise the lookup falls through to findActivity.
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
        // A null map is replaced, so complete always receives a map.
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
    	transferAssignee(taskId,userId,null);
    }
    
    /**
     *转办，经办和转办，都更改【办理人】字段 将任务转给某人处理
     * @param taskId 任务ID
     * @param userId 用户ID
     */
    public void transferAssignee(String taskId, String userId,String options) {
    	// A non-null comment is joined to the audit text with "||": "ok" gives "ok||任务转办给u1". A
    	// null comment adds nothing.
    	options = options==null ?"" : options+"||";
		// The audit is written before the assignment, with the new user as the recorded actor.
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
    	transferCandidateGroup(taskId, groupId,null);
    }
    /**
     *指定参与组/角色
     * @param taskId 任务ID
     * @param groupId 组/角色ID
     */
    public void transferCandidateGroup(String taskId, String groupId,String desc) {
    	desc = desc==null ?"" : desc+"||";
		// Adds the group as a candidate; any current assignee stays in place.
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
    	transferCandidateUser(taskId, userId,null);
    }
    
    /**
     *指定参与人
     * @param taskId 任务ID
     * @param userId 用户ID
     */
    public void transferCandidateUser(String taskId, String userId,String desc) {
    	desc = desc==null ?"" : desc+"||";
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
        return commonService.getActRuDeputeMapper().deleteByPrimaryKey(id);
    }
    
    /**
     * 代办设置-添加
     *
     * @param record
     * @return
     */
    public int insert(ActRuDepute record) {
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
        return commonService.getActRuDeputeMapper().queryDeputeByConsigner(map);
    }
    
    /**
     * 委托任务-根据流程定义编号查询委托任务记录
     * @param map
     * @return
     */
    public List<ActRuDepute> queryDeputeByProcDefId(Map<String, Object> map) {
    	if(map.containsKey("procDefId")){
    		String procDefId = (String)map.get("procDefId");    		
    		List<String> procDefIdl = new ArrayList<String>();
    		// "0" is always first in the list. With "a,,b", the list becomes ["0","a","b"], as
    		// blank entries are skipped. procDefIds is set only when procDefId is non-blank.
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
    	return commonService.getActRuDeputeMapper().queryDeputeByCond(map);
    }
}
