package com.dalrivex.wood.workflow.outer.substance;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.workflow.common.cmd.CallBackActivityCmd;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ToolUtil;
import com.dalrivex.wood.workflow.common.util.Variable;
import com.dalrivex.wood.workflow.facade.outer.ProInstFacade;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricActivityInstanceQuery;
import org.activiti.engine.history.HistoricVariableInstance;
import org.activiti.engine.identity.User;
import org.activiti.engine.identity.UserQuery;
import org.activiti.engine.impl.bpmn.behavior.ParallelMultiInstanceBehavior;
import org.activiti.engine.impl.bpmn.behavior.SequentialMultiInstanceBehavior;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmActivity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.repository.ProcessDefinitionQuery;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Task operations built on the Activiti process virtual machine (PVM): sending a task back to an
 * earlier user task, listing the nodes a task can jump back to, and listing process definitions
 * and users for delegation.
 */
@Service("taskSubstance")
public class TaskSubstance implements TaskFacade{
	/**
	 * Activity type of user task nodes. Used as the filter in history queries, and compared
	 * case-insensitively with the "type" property of definition activities.
	 */
	private static  String suserTask = "userTask";
    private Logger logger = Logs.getLogger(getClass());
    @Autowired
    private ActivitiAll7Service activitiAll7Service;
    @Autowired
    private ProMngFacade processMngFacade;
    @Autowired
    private ProInstFacade processInstFacade;

    /**
     * Lists finished user tasks of the current instance as id/name maps, most recently finished
     * first. Each node appears once, and the current task's own node and multi-instance nodes are
     * left out. Returns null when the task does not exist, but an empty list when a lookup throws
     * or the definition is missing.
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
        activitiList = exceptParallelMultiInstanceBehaviorAct(activitiList);

        // Sorting by end time descending puts the newest entry first in preList, and the id check
        // below keeps only that first occurrence. Example: A, B, A finished in that order gives
        // [A, B].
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
                                // The node the task sits on now is never offered; break skips it
                                // without adding it.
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
     * Returns "y" only for a parallel multi-instance node with a collection expression. Sequential
     * multi-instance nodes and unknown task ids give "n".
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
        // Never returns null: a null input gives an empty list. Both parallel and sequential
        // multi-instance nodes are dropped, and the order is kept.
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
        // The result is every non-multi-instance user task of the definition, in definition order,
        // whichever node currActivity is.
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
        // Each node is expanded at most once per walk. alreadyAct is shared by every recursion
        // level, so a loop in the diagram stops here.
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
            // Parallel gateways are told apart by the id suffix after the last underscore.
            // "fork_start" counts as a split, and anything else, such as "fork_end", counts as a
            // join. An id without an underscore is compared whole.
            if ("parallelGateway".equalsIgnoreCase(type)) { // 并行路线
                String gatewayId = activityImpl.getId();
                String gatewayType = gatewayId.substring(gatewayId.lastIndexOf('_') + 1);
                // Meeting a split gateway or a start event returns at once. Incoming edges later
                // in the list, and gateways already collected at this level, are then not
                // followed.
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
                // User tasks are only collected here; choosing among them waits until the gateway
                // walks below have run.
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
            // A task that leads straight into a parallel join is not added as a target. The walk
            // continues from the matching split gateway, looked up by its derived id.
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
        // Only edges going straight into a node typed exactly "parallelGateway" whose id ends in
        // "_end" (any case) count. The partner id swaps the suffix, e.g. "sign_END" gives
        // "sign_start".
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
        // Pairwise knockout over tempList, which it changes in place. An entry with no finished
        // history is removed, and of the first two the one that ended earlier is removed, until
        // one is left. Equal end times keep the first entry. Example: [A ended 10:00, B ended
        // 11:00, C never finished] removes A, then C, and returns B. Returns null once the list is
        // empty.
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

                // getEndTime is never null here because findHistoricUserTask reads finished
                // entries only.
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
        // Returns the latest finished run of that node in the instance, or null if it never
        // finished; a run still open is ignored.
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
     * Sends the task back to the first earlier user task found by iteratorBackActivity. The
     * caller's map receives the history variables of the task id from getParentTaskID, replacing
     * entries with the same name, and is handed to the command. Returns "success" or a message
     * key.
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
            // rtnList and tempList start empty and alreadyAct is new for every call; the walk
            // fills all three.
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
            // Only the first candidate is used. A multi-instance target is refused with alarm13
            // before anything changes.
            ActivityImpl allAct = rtnList.get(0);
            if (allAct.getActivityBehavior() instanceof ParallelMultiInstanceBehavior
                    || allAct.getActivityBehavior() instanceof SequentialMultiInstanceBehavior) {
                return "wood.tasksubstance.alarm13";
            }
            String toTaskKey = rtnList.get(0).getId();
            if (toTaskKey == null || "".equals(toTaskKey)) {
                return "wood.tasksubstance.alarm6";
            } else {
                // The jump runs as one engine command. The audit record and the message come after
                // it, so they are not written if the command throws.
                CallBackActivityCmd cmd = new CallBackActivityCmd(taskId, toTaskKey, map);
                activitiAll7Service.getManagementService().executeCommand(cmd);
                saveActUsualAudit(taskId, currTask.getAssignee(), null, "任务从"+currTask.getTaskDefinitionKey()+"回退");
                push4WorkflowTextMsg2MsgTopic("任务回退，任务从"+currTask.getTaskDefinitionKey()+"回退");
                return "success";
            }

    }

    /**
     * Same flow as the map overload, with the map taken from variable; history variables are put
     * into that map.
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
     * All deployed versions of every definition, sorted by key descending, then newest version
     * first. The name is shown as e.g. "Leave_v3" for version 3, and a null name gives "null_v3".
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
     * Matches the text anywhere in the first name. The argument is inserted without a check, so an
     * empty string gives "%%" and null gives "%null%".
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
    

    public Page<Map<String, Object>> deputeUserList(Page<Map<String, Object>> page, String firstNameLike) {
    	
    	// start is passed to listPage as the 0-based first row and limit as the row count.
    	// Example: start 20 with limit 10 returns users 21 to 30 by first name.
    	int start = page.getStart();
    	int limit = page.getLimit();
    	
    	UserQuery query = activitiAll7Service.getIdentityService()
                .createUserQuery().orderByUserFirstName()
                .asc();
    	// A null or empty filter leaves the query open, so every user is counted and paged.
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
        // The total comes from the same filtered query and is narrowed to int.
        page.setResults((int)query.count());
        page.setRows(uList);
        return page;
   }


    /**
     * Every user sorted by first name, with no filter and no paging.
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
        // Collects outgoing edges that end on a user task, passing through any other node type to
        // look further on. Any null argument makes it do nothing.
        if (nextTransList == null || definition == null || allActs == null || currActivity == null) {
            return;
        }
        // allActs holds nodes already expanded, and finding the current node there ends this call.
        // The current node is added only after its edges have been followed.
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

}
