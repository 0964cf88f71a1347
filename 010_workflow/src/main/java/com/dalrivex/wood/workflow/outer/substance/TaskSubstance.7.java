package com.dalrivex.wood.workflow.outer.substance;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.DateConverter;
import com.dalrivex.wood.workflow.common.util.Result;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.facade.outer.ProInstFacade;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricProcessInstanceQuery;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricVariableInstance;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmActivity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("taskSubstance")
public class TaskSubstance implements TaskFacade{
	private static String spreview = "preview";
	private static String ymdhs = "yyyy-MM-dd HH:mm:ss";
	private static String spdname = "pdname";
	private static String sprocessInstanceId = "processInstanceId";
	private static String sprocessDefinitionId = "processDefinitionId";
	private static String sassignee = "assignee";
	private static String sstatus = "status";
	private static String sisProcInst = "isProcInst";

	private static String sstartTimeF = "startTimeF";

	private static String sstartTimeT = "startTimeT";

	private static String sprocDefId = "procDefId";
	private static String suserId = "userId";

	private static String s_suspendedState = "_suspendedState";
	/**
	 * 获取日志工具
	 */
	private Logger logger = Logs.getLogger(this.getClass());
	@Autowired
	private CommonService commonService;
	@Autowired
	private ActivitiAll7Service activitiAll7Service;
    @Autowired
    private ProMngFacade processMngFacade;
    @Autowired
	private ProInstFacade  processInstFacade;
 
	@Override
	public Result callbackTask(String callbacktaskId) {
		Result result = new Result();
		try {
			Map<String, Object> variables = new HashMap<String, Object>();
			HistoricTaskInstance callbackTask = activitiAll7Service
					.getHistoryService().createHistoricTaskInstanceQuery()
					.taskId(callbacktaskId).singleResult();
			// A missing runtime instance means the process has ended, so there is nothing to take
			// back.
			ProcessInstance instance = activitiAll7Service.getRuntimeService()
					.createProcessInstanceQuery()
					.processInstanceId(callbackTask.getProcessInstanceId())
					.singleResult();
			if (instance == null) {
				result.setState(ConstDefine.error);
				result.setInfo("wood.tasksubstance.alarm7");
				logger.error("流程已经结束");
				return result;
			}
			if (callbackTask != null) {
				String formkey = callbacktaskId;
				formkey = getParentTaskID(callbacktaskId);
				// Variables come from the history of the parent task, not the retrieved task. They
				// are passed into the completion below so the reopened task gets them back.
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
					// Finished tasks on a next node block retrieval only if one of them has this
					// task as parent. Finished tasks from other paths are ignored.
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
							// The outgoing transitions of nextActivity are copied first because
							// the list is cleared next and restored afterwards.
							List<PvmTransition> pvmTransitionList = nextActivity
									.getOutgoingTransitions();
							for (PvmTransition pvmTransition : pvmTransitionList) {
								oriPvmTransitionList.add(pvmTransition);
							}
							// Clearing the route list of the activity means the transition created
							// below is the only way out when the task is completed.
							pvmTransitionList.clear(); // 清空
							// 再建新路线
							// 获取下一个节点,获取后一步的实现对象
							ActivityImpl nextActivityImpl = definition
									.findActivity(nextTask
											.getTaskDefinitionKey());
							// nextActivityImpl has the same key as nextActivity. The new
							// transition joins the list just cleared and points back at the
							// retrieved node.
							TransitionImpl newTransition = nextActivityImpl
									.createOutgoingTransition();
							// 目标节点
							newTransition.setDestination(currActivity);

							// 完成任务
							complete(nextTask.getId(), variables);
							// Completing the task leaves a history entry that would read as normal
							// progress, so that entry is deleted.
							activitiAll7Service.getHistoryService()
									.deleteHistoricTaskInstance(
											nextTask.getId());// 删除下一步的任务
							// The temporary transition is taken off the incoming side of the
							// retrieved node, so only the original routes remain there.
							currActivity.getIncomingTransitions().remove(
									newTransition);// 删除当前任务向前的连线

							// 恢复方向
							List<PvmTransition> pvmTList = nextActivity
									.getOutgoingTransitions();
							pvmTList.clear();

							for (PvmTransition pvmTransition : oriPvmTransitionList) {
								pvmTransitionList.add(pvmTransition);
							}
							// With several next tasks or branches, the retrieved task's history is
							// deleted and success is set only once.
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
				// If at least one next task was retrieved, the call succeeds even when other
				// branches had no open task.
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
 
				// One node of type currentTask is enough to switch the whole view to
				// "currentTask".
				if (node != null && "currentTask".equals(node.getNodeType())) {
					showType = "currentTask";
				}
				// A URL already on the node is kept as it is.
				if (node.getBussnessUrl() != null
						&& !"".equals(node.getBussnessUrl())) {
					continue;
				}
				if ("usual".equals(node.getNodeType())) {
					// The webKey part appears only when nodeset is set. For example, nodeset "a"
					// gives
					// "/framework/jump?webKey=a&uri=/usertask/taskwoodconsole/usual/audit/show".
					String url = "/framework/jump?"
							+ ((node.getNodeset() == null) ? ""
									: ("webKey=" + node.getNodeset() + "&"))
							+ "uri=/usertask/taskwoodconsole/usual/audit/show";
					node.setBussnessUrl(url);
				} else {
					// Other node types take their URL from the "showuri" process variable. The
					// node is left without a URL when that variable is absent.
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

	/**
	 * A static field can be used by the methods above no matter where it is declared.
	 */
	private static String sprocInstId = "procInstId";
	@Override
	public Map<String, Object> showViewByInstId(String _instId) {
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
		// Any isEnd value other than "end" or "running" returns both finished and running
		// instances.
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
         
		// A preview text narrows the query to instances whose preview matches it. The matched
		// previews are kept for the description column.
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

		// The id filter is set before listPage and count, so the page and the total agree.
		if(!procIds.isEmpty()){
	    	historicProcessInstanceQuery.processInstanceIds(procIds); 
         }
		
		List<HistoricProcessInstance> historylist = historicProcessInstanceQuery
				.listPage(start, limit);
		// Without a preview filter, previews are loaded only for the instances on this page.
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
		 
			// A set end time marks the instance as ended.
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
					// The first preview matching both the definition id and the instance id
					// supplies the description.
					data.put(spreview, pre.getDescription());
					break;
				}
			}
			objects.add(data);
		}
		// count() runs the same filters without paging, so the total covers all pages.
		_page.setTotal((int) historicProcessInstanceQuery.count());
		_page.setResults(objects);
		return _page;
	}

	/**
	 * Adds the preview filter to a task query and returns the matched previews. Returns null when
	 * no preview text is given. It must be called before the query is listed or counted.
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

		@Override
	public PageConditions<Map<String, Object>> queryAllTodoTasks(PageConditions<Map<String, Object>> _page,
			Map<String, String> map) {
		// Created for each call because SimpleDateFormat is not thread-safe.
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
		// Suspended tasks are left out.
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
		// Tasks are sorted by priority in ascending order, then newest first.
		query.orderByTaskPriority().asc().orderByTaskCreateTime().desc();
		List<ActRuPreview>	lists =setQuery(map, query); 
		List<Task> todoList = query.listPage(_page.getStart(),
					_page.getLimit()); 
		// Without a preview filter, previews are fetched only for the tasks on this page.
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
	 
}
