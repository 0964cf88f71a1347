package com.dalrivex.wood.workflow.common.cmd;

import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.impl.interceptor.Command;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.ProcessDefinitionImpl;

/**
 * Returns the execution of a task to an earlier activity of the same definition (回退); the twin
 * of JumpActivityCmd, found by the task id. The variables are set on the execution before the
 * target activity starts.
 */
public class CallBackActivityCmd implements Command<Object> {

	/** 目标节点任务key */
	private String toTaskKey;

	/** 当前任务ID */
	private String taskId;

	private String callBackOrigin;

	private Map<String, Object> variables = new HashMap<String, Object>();

	public CallBackActivityCmd(String taskId, String toTaskKey, Map<String, Object> variables) {
		this.toTaskKey = toTaskKey;
		this.taskId = taskId;
		this.callBackOrigin = "callback";
		this.variables = variables;
	}

	@Override
	public Object execute(CommandContext commandContext) {
		//根据任务ID获取任务所在的执行实例
		TaskEntity task = commandContext.getTaskEntityManager().findTaskById(taskId);
		ExecutionEntity executionEntity = task.getExecution();
		//结束当前节点（删除当前任务）
		executionEntity.destroyScope(callBackOrigin);

		ProcessDefinitionImpl processDefinition = executionEntity.getProcessDefinition();
		ActivityImpl activity = processDefinition.findActivity(toTaskKey);
		if (variables != null && !variables.isEmpty()) {
			executionEntity.setVariables(variables);
		}
		executionEntity.executeActivity(activity);
		return executionEntity;
	}
}
