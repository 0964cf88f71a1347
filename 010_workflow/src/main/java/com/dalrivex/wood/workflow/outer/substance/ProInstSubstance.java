/*
 * Builds Activiti queries over historic and running process instances for the outer workflow
 * facade, changes instance state, deletes instances and reads instance data. Filters are added by
 * private overloads of getHistoricProcessInstanceQuery and by getProcessInstanceQuery, each adding
 * a filter only when its argument is non-null and non-empty. Each public list and count pair
 * shares one builder, so a page and its total use the same filters. Three of the four builders
 * restrict results to a preview set of instance ids and fall back to the single id "0" when that
 * set is empty. Activation, suspension and deletion push a text message through the plugin facade
 * after the engine call, and full deletion also removes preview rows through CommonService.
 */
package com.dalrivex.wood.workflow.outer.substance;

import com.dalrivex.wood.plugin.service.WoodPluginFacade;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.DateConverter;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.core.model.activiti.WorkflowHistoricProcessInstance;
import com.dalrivex.wood.workflow.facade.outer.ProInstFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;
import com.dalrivex.wood.workflow.util.ActivitiObjectTransformationWorkflowObject;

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
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.runtime.ProcessInstanceQuery;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("processInstSubstance")
public class ProInstSubstance implements ProInstFacade {
	/**
	 * Passed as the first argument to every push made through woodPluginFacade.
	 */
	private static String sendTask = "sendTask";
	/**
	 * Static, so failed pushes are counted across all instances of this class; the count only
	 * appears in the log.
	 */
	private static Integer sendTaskEmailErrorTimes = 0;
	private static int errortimes = 20;
	protected Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Supplies the Activiti history, runtime and task services used by every query here.
	 */
	@Autowired
	private ActivitiAll7Service activitiAll7Service;
	/**
	 * Handles preview-table access, both the preview queries and the mapper that deletes preview
	 * rows.
	 */
	@Autowired
	private CommonService commonService;

	@Autowired
	private WoodPluginFacade woodPluginFacade;

	public List<WorkflowHistoricProcessInstance> queryHistoricProcessInstanceList(
			String processDefinitionKey, String processInstanceID,
			String processDefinitionName, Set<String> procIdsPreview,
			int start, int limit) {
		List<WorkflowHistoricProcessInstance> workflowHistoricProcessInstances = new ArrayList<WorkflowHistoricProcessInstance>();

		// listPage takes the index of the first row and a maximum row count; for example, start 20
		// and limit 10 return rows 21 to 30 of the filtered result.
		List<HistoricProcessInstance> historicProcessInstances = this
				.getHistoricProcessInstanceQuery(processDefinitionKey,
						processInstanceID, processDefinitionName,
						procIdsPreview).listPage(start, limit);
		for (HistoricProcessInstance historicProcessInstance : historicProcessInstances) {
			workflowHistoricProcessInstances
					.add(ActivitiObjectTransformationWorkflowObject
							.transformationWorkflowHistoricProcessInstance(
									historicProcessInstance,
									new WorkflowHistoricProcessInstance()));
		}

		return workflowHistoricProcessInstances;
	}

	/**
	 * Unlike the other builders, this one skips the id restriction when procIdsPreview is null or
	 * empty, so any finished instance can match; processInstanceID is matched exactly and
	 * processDefinitionName by equality.
	 */
	private HistoricProcessInstanceQuery getHistoricProcessInstanceQuery(
			String processDefinitionKey, String processInstanceID,
			String processDefinitionName, Set<String> procIdsPreview) {
		HistoricProcessInstanceQuery query = activitiAll7Service
				.getHistoryService().createHistoricProcessInstanceQuery();
		if (processDefinitionKey != null && !"".equals(processDefinitionKey)) {
			query.processDefinitionKey(processDefinitionKey);
		}
		if (processDefinitionName != null && !"".equals(processDefinitionName)) {
			query.processDefinitionName(processDefinitionName);
		}
		if (processInstanceID != null && !"".equals(processInstanceID)) {
			query.processInstanceId(processInstanceID);
		}
		if (procIdsPreview != null && !procIdsPreview.isEmpty()) {
			query.processInstanceIds(procIdsPreview);
		}
		// The query is always limited to ended instances, whatever else is passed.
		query.finished();
		return query;
	}

	public int countHistoricProcessInst(String processDefinitionKey,
			String processInstanceID, String processDefinitionName,
			Set<String> procIdsPreview) {
		Long count = this.getHistoricProcessInstanceQuery(processDefinitionKey,
				processInstanceID, processDefinitionName, procIdsPreview)
				.count();
		return count.intValue();
	}

	/**
	 * A key missing from the map yields null, which leaves that filter off; only the listed keys
	 * are read.
	 */
	public List<WorkflowHistoricProcessInstance> queryHistoricProcessInstanceListByUserId(
			Map<String, String> map, Set<String> procIdsPreview, int start,
			int limit) {
		String processDefinitionKey = map.get("processDefinitionKey");
		String processInstanceName = map.get("processInstanceName");
		String isEnd = map.get("isEnd");
		String startTimeF = map.get("startTimeF");
		String startTimeT = map.get("startTimeT");
		String endTimeF = map.get("endTimeF");
		String endTimeT = map.get("endTimeT");
		String userId = map.get("userId");
		List<WorkflowHistoricProcessInstance> workflowHistoricProcessInstances = new ArrayList<WorkflowHistoricProcessInstance>();
		List<HistoricProcessInstance> historicProcessInstances = this
				.getHistoricProcessInstanceQuery(processDefinitionKey,
						processInstanceName, isEnd, startTimeF, startTimeT,
						endTimeF, endTimeT, procIdsPreview, userId).listPage(
						start, limit);
		for (HistoricProcessInstance historicProcessInstance : historicProcessInstances) {
			workflowHistoricProcessInstances
					.add(ActivitiObjectTransformationWorkflowObject
							.transformationWorkflowHistoricProcessInstance(
									historicProcessInstance,
									new WorkflowHistoricProcessInstance()));
		}
		return workflowHistoricProcessInstances;
	}

	/**
	 * Java picks this overload by its nine parameters; the process instance name is matched as a
	 * case-insensitive substring by wrapping it in percent signs.
	 */
	private HistoricProcessInstanceQuery getHistoricProcessInstanceQuery(
			String processDefinitionKey, String processInstanceName,
			String isEnd, String startTimeF, String startTimeT,
			String endTimeF, String endTimeT, Set<String> procIdsPreview,
			String userId) {
		DateConverter dateConverter = new DateConverter();
		HistoricProcessInstanceQuery query = activitiAll7Service
				.getHistoryService().createHistoricProcessInstanceQuery();
		if (processDefinitionKey != null && !"".equals(processDefinitionKey)) {
			query.processDefinitionKey(processDefinitionKey);
		}
		if (processInstanceName != null && !"".equals(processInstanceName)) {
			query.processInstanceNameLikeIgnoreCase("%" + processInstanceName
					+ "%");
		}
		if (userId != null && !"".equals(userId)) {
			query.startedBy(userId);
		}
		// Only "end" and "running" select a state; any other value, null included, returns both
		// finished and unfinished instances.
		if ("end".equals(isEnd)) {
			query.finished();
		} else if ("running".equals(isEnd)) {
			query.unfinished();
		}
		// Each date bound is converted by DateConverter before it reaches the query; start bounds
		// filter on start time and end bounds on finish time.
		if (startTimeF != null && !"".equals(startTimeF)) {
			query.startedAfter((Date) dateConverter
					.convert(Date.class, startTimeF));
		}
		if (startTimeT != null && !"".equals(startTimeT)) {
			query.startedBefore((Date) dateConverter.convert(Date.class,
					startTimeT));
		}
		if (endTimeF != null && !"".equals(endTimeF)) {
			query.finishedAfter((Date) dateConverter.convert(Date.class,
					endTimeF));
		}
		if (endTimeT != null && !"".equals(endTimeT)) {
			query.finishedBefore((Date) dateConverter
					.convert(Date.class, endTimeT));
		}
		// With no preview ids the query is limited to id "0", so an empty preview set returns an
		// instance only if one carries that id; the caller's set is not changed, because a new set
		// replaces the local reference.
		if (procIdsPreview == null || procIdsPreview.isEmpty()) {
			procIdsPreview = new HashSet<String>();
			procIdsPreview.add("0");
		}
		query.processInstanceIds(procIdsPreview);
		return query;
	}

	/**
	 * Reads the same map keys as the list method and passes them to the same builder, so its total
	 * matches the paged list.
	 */
	public int countHistoricProcessInstanceListByUserId(
			Map<String, String> map, Set<String> procIdsPreview) {
		String processDefinitionKey = map.get("processDefinitionKey");
		String processInstanceName = map.get("processInstanceName");
		String isEnd = map.get("isEnd");
		String startTimeF = map.get("startTimeF");
		String startTimeT = map.get("startTimeT");
		String endTimeF = map.get("endTimeF");
		String endTimeT = map.get("endTimeT");
		String userId = map.get("userId");
		Long count = this.getHistoricProcessInstanceQuery(
				processDefinitionKey, processInstanceName, isEnd, startTimeF,
				startTimeT, endTimeF, endTimeT, procIdsPreview, userId).count();
		return count.intValue();
	}

	/**
	 * Counts running instances from the runtime service, not from history.
	 */
	public int countProcessInst(String processDefinitionKey,
			String processInstanceName, String isactive,
			Set<String> procIdsPreview) {
		Long count = getProcessInstanceQuery(processDefinitionKey,
				processInstanceName, isactive, procIdsPreview).count();
		return count.intValue();
	}

	private ProcessInstanceQuery getProcessInstanceQuery(
			String processDefinitionKey, String processInstanceName,
			String isactive, Set<String> procIdsPreview) {
		ProcessInstanceQuery processInstanceQuery = activitiAll7Service
				.getRuntimeService().createProcessInstanceQuery();
		if (processDefinitionKey != null && !"".equals(processDefinitionKey)) {
			processInstanceQuery.processDefinitionKey(processDefinitionKey);
		}
		if (processInstanceName != null && !"".equals(processInstanceName)) {
			processInstanceQuery.processInstanceNameLikeIgnoreCase("%"
					+ processInstanceName + "%");
		}
		// isactive is compared with the ConstDefine constants; any other value applies no active
		// or suspended filter.
		if (ConstDefine.activeEN.equals(isactive)) {
			processInstanceQuery.active();
		} else if (ConstDefine.suspendEN.equals(isactive)) {
			processInstanceQuery.suspended();
		}
		// Same "0" fallback as the historic builders: an empty preview set restricts the result to
		// that single id.
		if (procIdsPreview == null || procIdsPreview.isEmpty()) {
			procIdsPreview = new HashSet<String>();
			procIdsPreview.add("0");
		}
		processInstanceQuery.processInstanceIds(procIdsPreview);
		return processInstanceQuery;
	}

	@Override
	public List<ActRuPreview> queryPreviewByCondition(Map<String, Object> map) {
		return commonService.queryPreviewByCondition(map);
	}

	@Override
	public List<ActRuPreview> queryProcInstPreviewIn(List<String> defList,
			List<String> proInstList) {
		// The keys "defLists" and "procInstLists" are the names CommonService receives for the two
		// id lists.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("defLists", defList);
		map.put("procInstLists", proInstList);
		return commonService.queryProcInstPreviewIn(map);
	}

	/**
	 * The three-parameter overload used by countHistoricProcessInst(key, name, ids): name is a
	 * substring match, the "0" fallback applies, and only finished instances are counted.
	 */
	private HistoricProcessInstanceQuery getHistoricProcessInstanceQuery(
			String processDefinitionKey, String processInstanceName,
			Set<String> procIdsPreview) {
		HistoricProcessInstanceQuery query = activitiAll7Service
				.getHistoryService().createHistoricProcessInstanceQuery();
		if (processDefinitionKey != null && !"".equals(processDefinitionKey)) {
			query.processDefinitionKey(processDefinitionKey);
		}
		if (processInstanceName != null && !"".equals(processInstanceName)) {
			query.processInstanceNameLikeIgnoreCase("%" + processInstanceName
					+ "%");
		}
		if (procIdsPreview == null || procIdsPreview.isEmpty()) {
			procIdsPreview = new HashSet<String>();
			procIdsPreview.add("0");
		}
		query.processInstanceIds(procIdsPreview);
		query.finished();
		return query;
	}

	public int countHistoricProcessInst(String processDefinitionKey,
			String processInstanceName, Set<String> procIdsPreview) {
		Long count = this.getHistoricProcessInstanceQuery(processDefinitionKey,
				processInstanceName, procIdsPreview).count();
		return count.intValue();
	}

	public void activateProcessInstanceById(String processInstanceId) {
		// The suspended filter makes the call act only on an instance that is currently suspended;
		// an active or unknown id changes nothing and sends no message.
		List<?> l = activitiAll7Service.getRuntimeService()
				.createProcessInstanceQuery()
				.processInstanceId(processInstanceId).suspended().list();
		if (l != null && !l.isEmpty()) {
			activitiAll7Service.getRuntimeService().activateProcessInstanceById(
					processInstanceId);
			this.push4WorkflowTextMsg2MsgTopic("设置流程实例"+processInstanceId+"为活动状态");
		}
	}

	public void suspendProcessInstanceById(String processInstanceId) {
		// Mirrors activation: only an active instance is suspended and announced.
		List<?> l = activitiAll7Service.getRuntimeService()
				.createProcessInstanceQuery()
				.processInstanceId(processInstanceId).active().list();
		if (l != null && !l.isEmpty()) {
			activitiAll7Service.getRuntimeService()
					.suspendProcessInstanceById(processInstanceId);
			this.push4WorkflowTextMsg2MsgTopic("设置流程实例"+processInstanceId+"为挂起状态");
		}

	}

	public boolean deleteAllPorcessInstById(String[] processInstanceIds) {
		try {
			// deleteRunningPorcessInstById catches its own exceptions and this call ignores its
			// result, so a failure there does not stop the history and preview deletion below; the
			// delete reason is passed as null.
			this.deleteRunningPorcessInstById(processInstanceIds, null);
			if (processInstanceIds != null) {
				for (String processInstanceId : processInstanceIds) {
					// History is checked first so that ids with no historic record are skipped
					// rather than passed to the delete call.
					List<?> hil = activitiAll7Service.getHistoryService().createHistoricProcessInstanceQuery()
							.processInstanceId(processInstanceId).list();
					if (hil != null && !hil.isEmpty()) {
						activitiAll7Service.getHistoryService()
								.deleteHistoricProcessInstance(processInstanceId);
					}
				}
			}
			Map<String, Object> map = new HashMap<String, Object>();
			List<String> instLists = new ArrayList<String>();
			// The list starts with "0", so the mapper always receives at least one id, even when
			// processInstanceIds is null.
			instLists.add("0");
			for (String intid : processInstanceIds != null ? processInstanceIds : new String[0]) {
				instLists.add(intid);
			}
			map.put("instLists", instLists);
			commonService.getActRuPreviewMapper().deleteByInstIds(map);
			this.push4WorkflowTextMsg2MsgTopic("删除流程实例");
			return true;
		} catch (Exception ex) {
			logger.error("error:", ex);
		}
		return false;
	}

	public boolean deleteRunningPorcessInstById(String[] processInstanceIds,
			String deleteReason) {
		try {
			if (processInstanceIds != null) {
				for (String processInstanceId : processInstanceIds) {
					// Ids with no remaining execution are skipped, so ids of ended or unknown
					// instances are ignored.
					List<?> l = activitiAll7Service.getRuntimeService().createExecutionQuery()
							.processInstanceId(processInstanceId).list();
					/** 执行流查询 */
					if (l != null && !l.isEmpty()) {
						activitiAll7Service.getRuntimeService().deleteProcessInstance(
								processInstanceId, deleteReason);/** 删除流程实例 */

					}
				}
			}
			// The message is pushed after the loop even when no id was deleted.
			this.push4WorkflowTextMsg2MsgTopic("删除运行中的流程实例");
			return true;
		} catch (Exception ex) {
			logger.error("error:", ex);
		}
		return false;
	}

	/**
	 * 根据任务id查询流程实例
	 * 
	 * @param taskId
	 * @return
	 */
	@Override
	public ProcessInstance findProcessInstanceByTaskId(String taskId) {
		// 找到任务对象
		TaskEntity task = (TaskEntity) activitiAll7Service
				.getTaskService().createTaskQuery().taskId(taskId)
				.singleResult();
		// 找到流程实例
		if (task == null)
			throw new RuntimeException("任务实例未找到!");

		// Only the runtime service is queried, so a task whose process instance has already ended
		// raises the second exception.
		ProcessInstance processInstance = activitiAll7Service
				.getRuntimeService().createProcessInstanceQuery()
				.processInstanceId(task.getProcessInstanceId())
				.singleResult();
		if (processInstance == null)
			throw new RuntimeException("流程实例未找到!");
		return processInstance;
	}

	/**
	 * Returns the value of the variable named variableName recorded in the history of instId,
	 * preferring newer records.
	 */
	public String findProcessInstanceVariableByInstId(String instId,
			String variableName) {
		List<HistoricVariableInstance> list = activitiAll7Service
				.getHistoryService().createHistoricVariableInstanceQuery()
				.processInstanceId(instId).variableName(variableName).list();
		Date maxDate = null;
		String retV = null;
		if (list != null && !list.isEmpty()) {
			for (HistoricVariableInstance v : list) {
				if (v != null && variableName.equals(v.getVariableName())) {
					// retV is replaced only by a record newer than every record seen so far whose
					// value is non-empty; equal create times keep the first one seen. For example,
					// with records in the order (t1, "x") then (t2, ""), maxDate moves to t2 but
					// the result stays "x".
					if (maxDate == null || maxDate.before(v.getCreateTime())) {
						maxDate = v.getCreateTime();
						// A null value gives a null variablev, which is skipped below like an
						// empty one.
						String variablev = v.getValue() == null ? null : String.valueOf(v.getValue());
						if (variablev != null && !"".equals(variablev)) {
							retV = variablev;
						}
					}
				}
			}
		}
		// Null when no record with a non-empty value was kept.
		return retV;
	}

	/**
	 * 根据流程实例ID查询流程实例
	 * 
	 * @param instId
	 */
	public HistoricProcessInstance findHistoricProcessInstanceByInstId(
			String instId) {
		// A list is used instead of singleResult, so an unknown id yields null rather than an
		// exception.
		List<HistoricProcessInstance> hil = activitiAll7Service
				.getHistoryService().createHistoricProcessInstanceQuery()
				.processInstanceId(instId).list();
		if (hil != null && !hil.isEmpty()) {
			return hil.get(0);
		}
		return null;
	}

	public String getProcessInstStartUser(String instId) {
		// Null is returned both when the instance has no history and when it has no recorded start
		// user.
		HistoricProcessInstance hi = findHistoricProcessInstanceByInstId(instId);
		if (hi != null) {
			return hi.getStartUserId();
		}
		return null;
	}

	public HistoricProcessInstance findHistoricProcessInstanceByTaskId(
			String taskId) {
		// 找到任务对象
		HistoricTaskInstance task = (HistoricTaskInstance) activitiAll7Service
				.getHistoryService().createHistoricTaskInstanceQuery()
				.taskId(taskId).singleResult();
		// 找到流程实例
		if (task == null)
			throw new RuntimeException("任务实例未找到，请确认是否已经删除!");
		// The task must exist, or the exception above is thrown, but this can still return null
		// when the instance history is gone.
		return findHistoricProcessInstanceByInstId(task.getProcessInstanceId());
	}

	/**
	 * 推送
	 * 
	 * @param message
	 */
	private void push4WorkflowTextMsg2MsgTopic(String message) {
		// Exceptions from the facade are swallowed, so a failed push never changes the outcome of
		// the activation or deletion that triggered it.
		try {
			woodPluginFacade.push4WorkflowTextMsg2MsgTopic(
					sendTask, message);
		} catch (Exception ex) {
			sendTaskEmailErrorTimes++;
			logger.error("====启动代办任务消息服务出错，请确认是否启动了消息服务，异常次数=====" + sendTaskEmailErrorTimes);
		}
	}
}
