/*
 * Service contract that joins Activiti engine lookups with the workflow's own table mappers.
 * Task-based methods resolve a task id to its live task, its deployed process definition, an
 * activity within that definition, or its historic process instance. Transfer methods change a
 * task's assignee or add candidate users or groups. The other methods pass query maps or
 * PageConditions straight to mappers, and getters expose each mapper and the engine service bundle
 * so callers can run operations that this interface does not wrap.
 */
package com.dalrivex.wood.workflow.outer.service;

import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.outer.mapper.ActRuUsualMessageMapper;
import com.dalrivex.wood.workflow.outer.mapper.ActUsualAuditMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActReDefNodeMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActRuDeputeMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActRuInstActUserMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActRuPreviewMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActRuTaskMonitorMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActRuWorkItemMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActTaskExpandInfoMapper;

import java.util.List;
import java.util.Map;

import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.task.Task;

public interface CommonService {

	/**
	 * A null-like activityId means the task's current activity; the value END, in any letter case,
	 * selects an activity that has no outgoing transitions.
	 */
	public ActivityImpl findActivitiImpl(String taskId, String activityId) throws Exception;

	public ProcessDefinitionEntity findProcessDefinitionEntityByTaskId(
			String taskId) throws Exception;

	public TaskEntity findTaskById(String taskId) throws Exception;

	public ActivitiAll7Service getActivitiAll7Service();

	public HistoricProcessInstance findHistoryProcessInstByTaskId(String taskId) throws Exception;

	public List<ActReDefNode> queryDefNodeByCondition(Map<String, Object> paramsMap);

	/**
	 * Replaces the task's assignee, whereas the two candidate methods below add to the existing
	 * candidates and leave the assignee alone.
	 */
	public void transferAssignee(String taskId, String userId) throws Exception;
	
	public void transferCandidateGroup(String taskId, String groupId) throws Exception;
	
	public void transferCandidateUser(String taskId, String userId) throws Exception;
	
	public List<ActRuPreview> queryByDefID(String procDefId);

	public HistoricTaskInstance findHistoryTaskById(String taskId) throws Exception;

	public List<Task> findTaskListByInstId(String processInstanceId);

	public OuterActRuPreviewMapper getActRuPreviewMapper() ;

	public OuterActReDefNodeMapper getActReDefNodeMapper();
	
	public OuterActRuTaskMonitorMapper getActRuTaskMonitorMapper();

	public OuterActRuInstActUserMapper getActRuInstActUserMapper();
	
	public ActUsualAuditMapper getActUsualAuditMapper();

	public ActRuUsualMessageMapper getActRuUsualMessageMapper();

	/**
	 * Returns null when no instance matches, while findHistoryProcessInstByTaskId throws in that
	 * case.
	 */
	public HistoricProcessInstance getSingleHistoricProInstByProInstId(String processInstanceId);
	
	

	public List<ActRuPreview> queryPreviewByCondition(Map<String, Object> paramsMap);
	
	public List<ActRuPreview> queryProcInstPreviewIn(Map<String, Object> paramsMap);

	public OuterActRuDeputeMapper getActRuDeputeMapper();
	
	public OuterActRuWorkItemMapper getActRuWorkItemMapper();
	
	public OuterActTaskExpandInfoMapper getActTaskExpandInfoMapper();
	

	/**
	 * Takes the same PageConditions shape as countByPageConditions, so one wrapper can drive both
	 * the page query and the total count.
	 */
	public List<Map<String, Object>> queryByPageConditions(PageConditions<Map<String, Object>> pageConditions);
	
	public int countByPageConditions(PageConditions<Map<String, Object>> pageConditions);
	
	public List<Map<String, Object>> queryBySQL(String sql);
	
	/**
	 * 更新流程节点信息
	 * @param map
	 * @return
	 */
	public int updateDefNodeByCond(Map<String,String> map);
}
