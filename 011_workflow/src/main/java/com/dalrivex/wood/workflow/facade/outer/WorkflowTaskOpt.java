package com.dalrivex.wood.workflow.facade.outer;

import com.dalrivex.wood.workflow.core.model.ActRuTaskMonitor;

import java.util.List;
import java.util.Map;

/**
 * Results are int codes, not booleans. For addTask, -1 means failure, 0 old, 1 new and 2 success.
 * For updateTask, 0 means the task must be added first. Branch on the exact code, because a
 * non-negative value does not always mean success.
 */
public interface WorkflowTaskOpt {

	/**
	 * @param taskId
	 * @return failure : -1, old: 0 new: 1, sucess:2
	 */
	int addTask(String taskId);

	/**
	 * @param taskId
	 * @return failure : -1, need add: 0 sucess:1
	 */
	int updateTask(String taskId);

	/**
	 * @param taskId
	 * @return failure : -1, sucess:1
	 */
	int cancelTask(String taskId);

	/**
	 * 完成就是删除任务监控记录
	 * 
	 * @param delID
	 * @return failure : -1, sucess:1
	 */
	int completeTask(String delID);

	/**
	 * 描述 ： 取消时获取的信息
	 * @param taskMonitors
	 * @param variables
	 * @return
	 */
	Map<String, String> getCancelTaskMessage(Map<String, ActRuTaskMonitor> taskMonitors,
			Map<String, Object> variables );

	/**
	 * Overload keyed by a map of task monitors. The overload below takes a list of task row maps
	 * instead, with the same Map<String, String> result.
	 */
	Map<String, String> getCompleteTaskMessage(Map<String, ActRuTaskMonitor> taskMonitors,
			Map<String, Object> outputStream);

	/**
	 * 作用描述:  获取各检单位办理系统任务
	 * @param tasks
	 * @param processVariables
	 * @return
	 */
	Map<String, String> getCompleteTaskMessage(List<Map<String, Object>> tasks,
			Map<String, Object> processVariables);
	/**
	 * 作用描述:新增任务，参数
	 * @param tasks
	 * @param processVariables
	 * @return
	 */
	Map<String, String> getAddTaskMessage(List<Map<String, Object>> tasks,
			Map<String, Object> processVariables) ;

	/**更新任务
	 * @param tasks
	 * @param processVariables
	 * @return
	 */
	Map<String, String> getUpdateTaskMessage(List<Map<String, Object>> tasks,
			Map<String, Object> processVariables) ;

}
