package com.dalrivex.wood.workflow.facade.outer;

import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.core.model.activiti.WorkflowHistoricProcessInstance;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.runtime.ProcessInstance;

/**
 * Process instance queries and operations. Queries come in list and count pairs that take the same
 * filters, and the list adds only firstResult and maxResults. Examples are
 * queryHistoricProcessInstanceList with the four-argument countHistoricProcessInst, and the
 * ByUserId pair. Pass identical filters to both calls so the page total matches the rows.
 * countHistoricProcessInst is overloaded. The three-argument form takes defId, userId and a
 * finished-state set, not title and wf_draft_user, so overload choice changes which filters apply.
 */
public interface ProInstFacade {

	/**
	 * 作用描述：条件分页查询历史流程列表
	 * @param defId
	 * @param title
	 * @param wf_draft_user
	 * @param states
	 * @param firstResult
	 * @param maxResults
	 * @return
	 */
	List<WorkflowHistoricProcessInstance> queryHistoricProcessInstanceList(String defId, String title, String wf_draft_user, Set<String> states,int firstResult,int maxResults);
	
	/**
	 * 作用描述：条件查询流程数目
	 * @param defId 流程定义ID
	 * @param title
	 * @param wf_draft_user
	 * @param states 流程状态
	 * @return 流程数目
	 */
	int countHistoricProcessInst(String defId, String title, String wf_draft_user, Set<String> states);
	
	
	/**
	 * 作用描述：与我相关的历史流程列表查询
	 * @param conditions
	 * @param states
	 * @param firstResult
	 * @param maxResults
	 * @return
	 */
	List<WorkflowHistoricProcessInstance> queryHistoricProcessInstanceListByUserId(Map<String, String> conditions, Set<String> states, int firstResult, int maxResults);
	
	/**
	 * 作用描述：根据用户名查询历史流程记录数目
	 * @param conditions
	 * @param states
	 * @return
	 */
	int countHistoricProcessInstanceListByUserId(Map<String, String> conditions, Set<String> states);
	
    /**
     * 条件查询流程数目
     * @param defId 流程定义ID
     * @param businessKey 流程定义标识
     * @param userId 用户ID
     * @param suspensionState 流程状态
     * @return 流程数目
     */
    int countProcessInst(String defId, String businessKey, String userId, Set<String> suspensionState);

	/**
	 * 根据流程ID，节点类型（预览图、过程图），得到流程图
	 * @param params
	 * @return
	 */
    List<ActRuPreview> queryPreviewByCondition(Map<String, Object> params);
	
	/**
	 * Takes the definition ids and instance ids as two separate lists, where
	 * queryPreviewByCondition takes one parameter map.
	 */
	List<ActRuPreview> queryProcInstPreviewIn(List<String> defIds, List<String> instIds);

	/**
	 * 条件查询历史流程数目
	 * @param defId 流程定义ID
	 * @param userId 流程启动用户ID
	 * @param finishedState 流程状态（运行中，已完成）
	 * @return 流程数目
	 */
	int countHistoricProcessInst(String defId, String userId, Set<String> finishedState);
	
	/**
     * 恢复暂停的流程实例（正常状态）
     * @param instId
     */
	void activateProcessInstanceById(String instId);
	
	/**
     * 暂停流程实例
     * @param instId
     */
	void suspendProcessInstanceById(String instId);
	
	/**
	 * 根据流程实例ID，删除已完成的实例
	 * @param instIds
	 * @return
	 */
	boolean deleteAllPorcessInstById(String[] instIds);
	
	/**
	 * 根据流程实例ID，删除正在运行的实例
	 * @param instIds
	 * @param deleteReason
	 * @return
	 */
	boolean deleteRunningPorcessInstById(String[] instIds,String deleteReason);

	/**
	 * 根据taskId找到对应的流程实例
	 * @param taskId
	 * @return
	 */
	ProcessInstance findProcessInstanceByTaskId(String taskId);

	/**
	 * 根据instID和变量的名字查询流程实例上的变量值
	 * @param instId
	 * @param variableName
	 * @return varivableValue
	 */
	String findProcessInstanceVariableByInstId(String instId,
			String variableName);
	
	/**
	 * 作用描述:根据instID获取流程实例
	 * @param instId
	 * @return
	 */
	HistoricProcessInstance findHistoricProcessInstanceByInstId(String instId);
	
	/**
	 * 根据流程实例ID获取流程发起人
	 * @param instId
	 * @return
	 */
	String getProcessInstStartUser(String instId);
	/**
	 * 根据输入的taskId得到相应的流程实例信息
	 * @param taskId
	 * @return 
	 */
	HistoricProcessInstance findHistoricProcessInstanceByTaskId(String taskId);

}
