/*
 * Moves a running Activiti execution straight to a chosen activity. `execute` loads the execution
 * by id, destroys its current scope with the reason "jump", copies in any given variables, then
 * starts the target activity taken from the execution's own process definition. It is run by the
 * engine's command executor, which supplies the `CommandContext`.
 */
package com.dalrivex.wood.workflow.common.cmd;

import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.impl.interceptor.Command;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.ProcessDefinitionImpl;

public class JumpActivityCmd implements Command<Object> {

	/** 目标节点任务key */
	private String toTaskKey;

	/** 流程实例ID */
	private String executionId;

	/**
	 * Always "jump", set in the constructor and passed to `destroyScope` as the reason.
	 */
	private String jumpOrigin;

	/**
	 * The constructor replaces this map with its argument, which may be null; `execute` checks for
	 * that.
	 */
	private Map<String, Object> variables = new HashMap<String, Object>();

	public JumpActivityCmd(String executionId, String toTaskKey, Map<String, Object> variables) {
		this.toTaskKey = toTaskKey;
		this.executionId = executionId;
		this.jumpOrigin = "jump";
		this.variables = variables;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object execute(CommandContext commandContext) {
		//根据流程实例ID获取流程实例对象
		ExecutionEntity executionEntity = commandContext.getExecutionEntityManager()
				.findExecutionById(executionId);
		//把流程实例对外的关系全部清空;
		executionEntity.destroyScope(jumpOrigin);

		ProcessDefinitionImpl processDefinition = executionEntity.getProcessDefinition();
		ActivityImpl activity = processDefinition.findActivity(toTaskKey);
		if (variables != null && !variables.isEmpty()) {
			// Set before `executeActivity` so the target activity already sees these values when
			// it starts.
			executionEntity.setVariables(variables);
		}
		executionEntity.executeActivity(activity);
		return executionEntity;

	}
}
