package com.dalrivex.wood.workflow.outer.substance;
import com.dalrivex.wood.backstage.sysadmin.model.Emp;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.DateConverter;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;
import com.dalrivex.wood.workflow.core.model.ActRuTaskMonitor;
import com.dalrivex.wood.workflow.core.model.ActRuUsualMessage;
import com.dalrivex.wood.workflow.core.model.ActRuWorkItem;
import com.dalrivex.wood.workflow.core.model.ActTaskExpandInfo;
import com.dalrivex.wood.workflow.core.model.ActUsualAudit;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.task.DelegationState;
import org.activiti.engine.task.Task;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("taskSubstance")
public class TaskSubstance implements TaskFacade {

	/**
	 * Key for the process definition id in condition maps.
	 */
	private static String sprocDefId = "procDefId";

	/**
	 * Variable holding the id of the task that created the next task.
	 */
	private static String parentTaskID = "parentTaskID";

	/**
	 * 日志
	 */
	private Logger logger = Logs.getLogger(this.getClass());

    @Autowired
    private CommonService commonService;

	@Autowired
	private ActivitiAll7Service activitiAll7Service;


	@Autowired
	private ProMngFacade processMngFacade;

	/**
	 * Returns null unchanged when variables is null. If putMap throws, "usualobj" is still set, to
	 * an empty map or one holding only the looked-up fields.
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
			// Auditor and next-auditor names are looked up by employee code only when the name is
			// missing. The map gets the employee's code and name only if the employee is found.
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
			// The instance and activity are filled in from a running task only. A finished task is
			// not found by this query.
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

	/**
	 * Uses the history query, so this also works for a task that is already completed. Returns
	 * false when "taskid" is missing or no such task exists.
	 */
	public boolean recordAudit(Map<String, Object> usualAuditMap) {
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
					// Only the leading run of records for actId is counted. If the first record
					// belongs to another activity, the result is 0.
					if (actId.equals(actUsualAudit.getActivityid()) == false) {
						break;
					}
					if (actId.equals(actUsualAudit.getActivityid())) {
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
		return commonService.getActRuUsualMessageMapper().queryByConditionMap(map);
	}

	/**
	 * @Description: 保存&修改常用意见 @param @param actRuUsualMessage @param @return 参数 @return int
	 *               返回 @throws
	 */

	public int saveOrupdateActRuUsualMessage(ActRuUsualMessage actRuUsualMessage) {
		if (actRuUsualMessage != null) {
			// An empty or missing id means insert with a new key. Otherwise the record is updated.
			// Returns the mapper's row count, or 0 for null input.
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
		return commonService.getActRuUsualMessageMapper().selectByPrimaryKey(id);
	}

	/**
	 * @Description: 补全工作项和审批信息，将同环节旧记录置为无效后保存审批记录 @param @param
	 *               usualAuditMap @param @param usualAudit @param @param currInstId
	 *               @param @param currActId 参数 @return boolean 返回 @throws
	 */
	private boolean saveRecordAudit(Map<String, Object> usualAuditMap, ActUsualAudit usualAudit, String currInstId, String currActId) {
		try {
			// The work item comes from the first non-null work item for the same instance and
			// activity. It stays null if there is none.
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
			// Values from the map replace the record's fields, including with null when a key is
			// absent.
			if (usualAuditMap != null) {
				usualAudit.setNext_audit((String) usualAuditMap.get("next_audit"));
				usualAudit.setNext_auditid((String) usualAuditMap.get("next_auditid"));
				usualAudit.setAuditorid((String) usualAuditMap.get("auditorid"));
				usualAudit.setAuditor((String) usualAuditMap.get("auditor"));
				usualAudit.setIsagree((String) usualAuditMap.get("isagree"));
				usualAudit.setIdea((String) usualAuditMap.get("idea"));
			}
			// A rejection ("n") with no next auditor takes the next auditor from history at the
			// same activity.
			if ("n".equals(usualAudit.getIsagree()) && (usualAudit.getNext_auditid() == null || "".equals(usualAudit.getNext_auditid()))) {
				usualAudit = this.getHistoryNextAuditorAtSameAct(usualAudit, currInstId, currActId);
			}
			// Earlier records of the same instance, activity and auditor are set to "N" before the
			// insert. Reversing the order would also mark the new record as not effective.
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
		long st = System.currentTimeMillis();
		Map<String, String> retMap = new HashMap<String, String>();
		String userid = null;
		// CURR_USER is stored as a task-local variable and removed from the map, so it is not
		// passed on to the engine with the other variables.
		if (variables != null && variables.containsKey("CURR_USER")) {
			userid = (String) variables.get("CURR_USER");
			activitiAll7Service.getTaskService().setVariableLocal(taskId, "CURR_USER", userid);
			variables.remove("CURR_USER");
		}
		if (variables != null) {
			variables.put(TaskSubstance.parentTaskID, taskId);
		}
		try {
			Task task = activitiAll7Service.getTaskService().createTaskQuery().taskId(taskId).singleResult();
			// The assignee takes precedence over CURR_USER. "uuserid" is used only when neither
			// gives a user.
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
				// An add-sign subtask is deleted rather than completed, so the process does not
				// advance. Any exception in this block is swallowed and the task falls through to
				// the normal path below.
				if (taskType != null && "addsign".equals(taskType)) {
					// Sibling add-sign tasks share the description parentTaskId + "_addsign". A
					// size of 1 or less means this is the last one, so the parent task is handed
					// back to addsignOwner.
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

			// A delegated task is resolved back to its owner. Its audit record is written before
			// resolving, while the task still exists.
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
				// The audit for a normal completion is written in setTaskOtherInfo after
				// completing, so it can carry the next task's instance and activity.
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
		}
		// The message is pushed and the elapsed time logged even when completion failed.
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
						// 50 is the engine's default priority, so only other values are set. A
						// non-numeric priority is logged and skipped.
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
				activitiAll7Service.getTaskService().setVariablesLocal(task.getId(), variables);
				this.addDepute(task);
				// 更新sendUserName
				ActTaskExpandInfo expend = new ActTaskExpandInfo();
				expend.setId(task.getId());

				expend.setSendusername(sendusername);
				commonService.getActTaskExpandInfoMapper().updateTask_Expand(expend);
			}
		} else {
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
		recordAudit(usualAudit, pretask, currInstId, currActId);
		return retMap;
	}

	/**
	 * @Description: 获取完成时间 @param @param taskId @param @param task @param
	 *               @param retMap @param @param nodes 参数 @return void 返回 @throws
	 */
	private void getCompleteTime(String taskId, Task task, Map<String, String> retMap, List<ActReDefNode> nodes) {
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
		return activitiAll7Service.getTaskService().createTaskQuery().processInstanceId(processInstanceId).list();
	}

	/**
	 * 
	 * @Description: 根据流程实列查询历史任务集 @param @param
	 * processInstanceId 流程实列 @param @return 参数 @return List<HistoricTaskInstance>
	 * 返回 @throws
	 */
	public List<HistoricTaskInstance> findHistoryTaskListByInstsId(String processInstanceId) {
		return activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().processInstanceId(processInstanceId).orderByTaskDefinitionKey().orderByHistoricTaskInstanceStartTime().asc().list();
	}

	/**
	 * 
	 * @Description: 委托 @param @param task 任务 @return void 返回 @throws
	 */
	public void addDepute(TaskEntity task) {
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
					// A group or role delegation adds a candidate group and keeps the assignee.
					// Otherwise the task is reassigned, and the audit is written before the
					// reassignment.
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

}
