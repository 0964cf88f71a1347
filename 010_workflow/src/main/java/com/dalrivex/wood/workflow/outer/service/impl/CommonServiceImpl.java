/*
 * Spring bean named outerCommService that implements CommonService by delegating to an injected
 * Activiti service bundle and to autowired mappers. Every task-based lookup starts from
 * findTaskById, which throws when the task is absent. findProcessDefinitionEntityByTaskId and
 * findHistoryProcessInstByTaskId build on it, and findActivitiImpl builds on both. Mapper-backed
 * methods pass their arguments straight through, and the getters hand out the injected instances,
 * so every caller shares them. Only queryDefNodeByCondition catches errors: it logs them and
 * returns null.
 */
package com.dalrivex.wood.workflow.outer.service.impl;

import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ToolUtil;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.outer.mapper.ActRuUsualMessageMapper;
import com.dalrivex.wood.workflow.outer.mapper.ActUsualAuditMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActCommonMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActReDefNodeMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActRuDeputeMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActRuInstActUserMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActRuPreviewMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActRuTaskMonitorMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActRuWorkItemMapper;
import com.dalrivex.wood.workflow.outer.mapper.OuterActTaskExpandInfoMapper;
import com.dalrivex.wood.workflow.outer.service.CommonService;

import java.util.List;
import java.util.Map;

import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.task.Task;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("outerCommService")
public class CommonServiceImpl implements CommonService {
	/**
	 * Logger obtained through the project's Logs helper for this class; only
	 * queryDefNodeByCondition writes to it, when its mapper call fails.
	 */
	private Logger logger = Logs.getLogger(getClass());
	/**
	 * Bundle of Activiti engine services; every engine-facing method here reaches the repository,
	 * task or history service through it.
	 */
	@Autowired
	private ActivitiAll7Service activitiAll7Service;
	@Autowired
	private OuterActRuDeputeMapper actRuDeputeMapper;
	@Autowired
	private OuterActReDefNodeMapper actReDefNodeMapper;
	@Autowired
	private OuterActRuPreviewMapper actRuPreviewMapper;
	@Autowired
	private OuterActRuTaskMonitorMapper actRuTaskMonitorMapper;
	@Autowired
    private OuterActTaskExpandInfoMapper actTaskExpandInfoMapper;
	
	@Autowired
	private OuterActRuInstActUserMapper actRuInstActUserMapper;

	@Autowired
	private ActUsualAuditMapper actUsualAuditMapper;

	@Autowired
	private ActRuUsualMessageMapper actRuUsualMessageMapper;
	
	/**
	 * The only mapper without a getter in CommonService; callers reach it only through the paging
	 * and raw SQL pass-through methods below.
	 */
	@Autowired
	private OuterActCommonMapper actCommonMapper;
	
	@Autowired
	private OuterActRuWorkItemMapper actRuWorkItemMapper;
	

	public OuterActRuDeputeMapper getActRuDeputeMapper() {
		return actRuDeputeMapper;
	}
	
	public OuterActRuWorkItemMapper getActRuWorkItemMapper() {
		return actRuWorkItemMapper;
	}
	
	public OuterActTaskExpandInfoMapper getActTaskExpandInfoMapper(){
		return actTaskExpandInfoMapper;
	}
	
	public OuterActRuTaskMonitorMapper getActRuTaskMonitorMapper(){
		return actRuTaskMonitorMapper;
	}

	public OuterActRuInstActUserMapper getActRuInstActUserMapper() {
		return actRuInstActUserMapper;
	}
	
	public ActUsualAuditMapper getActUsualAuditMapper(){
		return actUsualAuditMapper;
	}

	public ActRuUsualMessageMapper getActRuUsualMessageMapper(){
		return actRuUsualMessageMapper;
	}
	/**
	 * 一般处理未执行的任务信息
	 * @param paramsMap
	 * @return
	 */
	public List<ActRuPreview> queryPreviewByCondition(Map<String, Object> paramsMap){

		return actRuPreviewMapper.queryPreviewByCondition(paramsMap);
	}
	
	
	public List<ActRuPreview> queryProcInstPreviewIn(Map<String, Object> paramsMap) {
		
		return actRuPreviewMapper.queryProcInstPreviewIn(paramsMap);
	}

	public OuterActRuPreviewMapper getActRuPreviewMapper() {
		return actRuPreviewMapper;
	}

	public OuterActReDefNodeMapper getActReDefNodeMapper() {
		return actReDefNodeMapper;
	}
	
	@Override
	public List<Map<String, Object>> queryByPageConditions(PageConditions<Map<String, Object>> pageConditions){
		// No paging logic of its own: whatever the PageConditions carries decides which rows come
		// back.
		return this.actCommonMapper.queryByPageConditions(pageConditions);
	}
	
	@Override
	public int countByPageConditions(PageConditions<Map<String, Object>> pageConditions){
		return this.actCommonMapper.countByPageConditions(pageConditions);
	}
	
	@Override
	public List<Map<String, Object>> queryBySQL(String sql){
		// The SQL string reaches the mapper exactly as given; nothing here checks or changes it.
		return this.actCommonMapper.queryBySQL(sql);
	}

	@Override
	public int updateDefNodeByCond(Map<String, String> map) {
		
		// Goes through the getter instead of the field, but both return the same injected mapper,
		// so the result is the same.
		return this.getActReDefNodeMapper().updateDefNodeByCond(map);
	}

	/**
	 * 获取指定任务的节点以及节点信息
	 * @param taskId
	 * @param activityId
	 * @return
	 * @throws Exception
	 */
	@Override
	public ActivityImpl findActivitiImpl(String taskId,String activityId) throws Exception {
		// Resolving the definition first also proves the task exists, because it calls
		// findTaskById and throws if either the task or its deployed definition is missing.
		ProcessDefinitionEntity processDefinition=findProcessDefinitionEntityByTaskId(taskId);
		// With no activityId given, the task's own definition key is used, which costs a second
		// task query after the one made above.
		if(ToolUtil.isNull(activityId))
			activityId=findTaskById(taskId).getTaskDefinitionKey();
		// END is matched in any letter case, so end or End also take this branch. It returns the
		// first activity, in the order getActivities lists them, that has no outgoing transitions;
		// for a definition start, approve, finish this returns finish. If no such activity exists,
		// control falls through to a lookup of an activity whose id is literally the given value.
		if(activityId.toUpperCase().equals("END")){
			for(ActivityImpl activityImpl:processDefinition.getActivities()){
				List<PvmTransition> pvmTransitionList=activityImpl.getOutgoingTransitions();
				if(pvmTransitionList.isEmpty()){
					return activityImpl;
				}
			}
		}
		// The lookup result is returned as it is, with no null check, unlike the other find
		// methods here, which throw when nothing is found.
		ActivityImpl activityImpl= processDefinition.findActivity(activityId);
		return activityImpl;
	}
	
	/**
	 * 根据任务ID查询流程定义
	 * @param taskId
	 * @return
	 * @throws Exception
	 */
	@Override
	public ProcessDefinitionEntity findProcessDefinitionEntityByTaskId(String taskId) throws Exception {
		// The cast to RepositoryServiceImpl is needed because getDeployedProcessDefinition is not
		// on the public RepositoryService interface; it yields the parsed definition whose
		// activity graph findActivitiImpl walks.
		ProcessDefinitionEntity processDefinition=(ProcessDefinitionEntity) ((RepositoryServiceImpl)activitiAll7Service.getRepositoryService())
				.getDeployedProcessDefinition(findTaskById(taskId).getProcessDefinitionId());
		if(processDefinition==null)throw new Exception("流程定义未找到!");
		return processDefinition;
	}
	
	/**
	 * 任务ID查询任务对象
	 * @param taskId 任务ID
	 */
	@Override
	public TaskEntity findTaskById(String taskId) throws Exception{
		// A runtime task query matches only tasks that have not completed, so a finished task id
		// ends in the exception below (findHistoryTaskById covers those); singleResult returns
		// null on no match and throws on more than one.
		TaskEntity task=(TaskEntity) activitiAll7Service.getTaskService().createTaskQuery().taskId(taskId).singleResult();
		if(task==null)throw new Exception("任务实例未找到!");
		return task;
	}

	@Override
	public ActivitiAll7Service getActivitiAll7Service() {
		return activitiAll7Service;
	}

	@Override
	public HistoricProcessInstance findHistoryProcessInstByTaskId(String taskId) throws Exception {
		// Looks up the historic instance through the live task's process instance id, so the task
		// must still be running even though history also holds finished instances.
		HistoricProcessInstance processInstance=activitiAll7Service.getHistoryService()
				.createHistoricProcessInstanceQuery()
				.processInstanceId(findTaskById(taskId).getProcessInstanceId())
				.singleResult();
		if(processInstance==null)throw new Exception("流程实例未找到!");
		return processInstance;
	}

	@Override
	public void transferAssignee(String taskId, String userId) throws Exception {
		activitiAll7Service.getTaskService().setAssignee(taskId, userId);
	}
	
	@Override
	public void transferCandidateGroup(String taskId, String groupId) throws Exception {
		// Adds the group as a candidate next to any existing ones and leaves the current assignee
		// unchanged.
		activitiAll7Service.getTaskService().addCandidateGroup(taskId, groupId);
		
	}

	@Override
	public void transferCandidateUser(String taskId, String userId) throws Exception {
		// Adds the user as one more candidate; existing candidate users, groups and the assignee
		// stay as they are.
		activitiAll7Service.getTaskService().addCandidateUser(taskId, userId);
	}

	/**
	 * 获取流程实例的所有任务信息，包括挂起
	 * @param processInstanceId
	 * @return
	 */

	@Override
	public List<Task> findTaskListByInstId(String processInstanceId) {
		// Queries runtime tasks only; the result is an empty list rather than null when the
		// instance has no open tasks or has ended.
		return activitiAll7Service.getTaskService().createTaskQuery().processInstanceId(processInstanceId).list();
	}

	@Override
	public List<ActRuPreview> queryByDefID(String procDefId) {
		List<ActRuPreview> previews = actRuPreviewMapper.queryByDefID(procDefId);
		return previews;
	}

	@Override
	public List<ActReDefNode> queryDefNodeByCondition(Map<String, Object> map) {
		List<ActReDefNode> defNodes;
		try{
			defNodes = actReDefNodeMapper.queryDefNodeByCondition(map);
		}catch(Exception ex){
			logger.error("error:",ex);
			ex.printStackTrace();
			return null;
		}
		return defNodes;
	}
	
	@Override
	public HistoricTaskInstance findHistoryTaskById(String taskId) throws Exception{
		// Searches history, so unlike findTaskById it also finds tasks that have already
		// completed.
		HistoricTaskInstance task=(HistoricTaskInstance) activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
		if(task==null)throw new Exception("任务实例未找到!");
		return task;
	}

	@Override
	public HistoricProcessInstance getSingleHistoricProInstByProInstId(
			String processInstanceId) {
		// Returns null when no instance matches, unlike findHistoryProcessInstByTaskId, which
		// throws.
		return activitiAll7Service.getHistoryService().createHistoricProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
	}
}
