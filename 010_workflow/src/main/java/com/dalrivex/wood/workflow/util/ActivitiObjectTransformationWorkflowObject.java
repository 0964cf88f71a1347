/*
 * Copies data from Activiti engine objects (table metadata, deployments, process definitions,
 * running and historic process instances) onto this project's own workflow model objects. Each
 * static method takes an engine object and a caller-supplied target, calls the target's setters
 * with values read from the engine object's getters, and returns that same target. The class keeps
 * no state, and its methods neither call one another nor need to be called in any order.
 */
package com.dalrivex.wood.workflow.util;

import com.dalrivex.wood.workflow.core.model.activiti.WorkflowDeployment;
import com.dalrivex.wood.workflow.core.model.activiti.WorkflowHistoricProcessInstance;
import com.dalrivex.wood.workflow.core.model.activiti.WorkflowProcessDefinition;
import com.dalrivex.wood.workflow.core.model.activiti.WorkflowProcessInstance;
import com.dalrivex.wood.workflow.core.model.activiti.WorkflowTableMetaData;

import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.management.TableMetaData;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;

/**
 * activiti对象转化工作流类
 */
public class ActivitiObjectTransformationWorkflowObject {

	/**
	 * The private constructor blocks instantiation, so the class is used only through its static
	 * methods.
	 */
	private ActivitiObjectTransformationWorkflowObject(){}

	/**
	 * Writes the table name, column names and column types into the caller's target and returns
	 * that same object, so a call can wrap a freshly constructed WorkflowTableMetaData inline. The
	 * target is changed in place: passing an existing object overwrites these three fields. A null
	 * source or target throws NullPointerException on the first setter line, before anything is
	 * written.
	 */
	public static WorkflowTableMetaData transformationWorkflowTableMetaData(TableMetaData tableMetaData, WorkflowTableMetaData workflowTableMetaData) {
		workflowTableMetaData.setTableName(tableMetaData.getTableName());
		workflowTableMetaData.setColumnNames(tableMetaData.getColumnNames());
		workflowTableMetaData.setColumnTypes(tableMetaData.getColumnTypes());
		return workflowTableMetaData;
	}

	/**
	 * Copies five deployment values (category, deployment time, id, name, tenant id). Any other
	 * fields the target may have keep the values they held before the call.
	 */
	public static WorkflowDeployment transformationWorkflowDeployment(Deployment deployment, WorkflowDeployment workflowDeployment) {
		workflowDeployment.setCategory(deployment.getCategory());
		workflowDeployment.setDeploymentTime(deployment.getDeploymentTime());
		workflowDeployment.setId(deployment.getId());
		workflowDeployment.setName(deployment.getName());
		workflowDeployment.setTenantId(deployment.getTenantId());

		return workflowDeployment;
	}

	/**
	 * Copies thirteen process-definition properties one to one into the target and returns it. A
	 * null argument fails on the first line, as in the other methods.
	 */
	public static WorkflowProcessDefinition transformationWorkflowProcessDefinition(ProcessDefinition procDefinition, WorkflowProcessDefinition workflowProcessDefinition) {
		workflowProcessDefinition.setCategory(procDefinition.getCategory());
		workflowProcessDefinition.setDeploymentId(procDefinition.getDeploymentId());
		workflowProcessDefinition.setDescription(procDefinition.getDescription());
		workflowProcessDefinition.setDiagramResourceName(procDefinition.getDiagramResourceName());
		// The engine exposes the diagram flag through a has-query instead of a getter. Its boolean
		// result is stored through setGraphicalNotation, and the start-form flag below is handled
		// the same way.
		workflowProcessDefinition.setGraphicalNotation(procDefinition.hasGraphicalNotation());
		workflowProcessDefinition.setId(procDefinition.getId());
		workflowProcessDefinition.setKey(procDefinition.getKey());
		workflowProcessDefinition.setName(procDefinition.getName());
		workflowProcessDefinition.setResourceName(procDefinition.getResourceName());
		workflowProcessDefinition.setStartFormKey(procDefinition.hasStartFormKey());
		workflowProcessDefinition.setSuspended(procDefinition.isSuspended());
		workflowProcessDefinition.setTenantId(procDefinition.getTenantId());
		workflowProcessDefinition.setVersion(procDefinition.getVersion());

		return workflowProcessDefinition;
	}

	/**
	 * Builds a snapshot of a running instance: its current activity, business key, definition
	 * details, variables, tenant, and the ended and suspended flags. The flags are read once at
	 * call time, so the target does not follow later state changes in the engine.
	 */
	public static WorkflowProcessInstance transformationWorkflowProcessInstance(ProcessInstance processInstance, WorkflowProcessInstance workflowProcessInstance) {
		workflowProcessInstance.setActivityId(processInstance.getActivityId());
		workflowProcessInstance.setBusinessKey(processInstance.getBusinessKey());
		workflowProcessInstance.setDeploymentId(processInstance.getDeploymentId());
		workflowProcessInstance.setDescription(processInstance.getDescription());
		workflowProcessInstance.setEnded(processInstance.isEnded());
		workflowProcessInstance.setId(processInstance.getId());
		workflowProcessInstance.setLocalizedDescription(processInstance.getLocalizedDescription());
		workflowProcessInstance.setLocalizedName(processInstance.getLocalizedName());
		workflowProcessInstance.setName(processInstance.getName());
		workflowProcessInstance.setParentId(processInstance.getParentId());
		workflowProcessInstance.setProcessDefinitionId(processInstance.getProcessDefinitionId());
		workflowProcessInstance.setProcessDefinitionKey(processInstance.getProcessDefinitionKey());
		workflowProcessInstance.setProcessDefinitionName(processInstance.getProcessDefinitionName());
		workflowProcessInstance.setProcessDefinitionVersion(processInstance.getProcessDefinitionVersion());
		// Both the instance's own id and its process instance id are copied, each into its own
		// setter, so a caller can read either one from the model object.
		workflowProcessInstance.setProcessInstanceId(processInstance.getProcessInstanceId());
		workflowProcessInstance.setProcessVariables(processInstance.getProcessVariables());
		workflowProcessInstance.setSuspended(processInstance.isSuspended());
		workflowProcessInstance.setTenantId(processInstance.getTenantId());

		return workflowProcessInstance;
	}

	/**
	 * Copies a finished or recorded instance from the history service: its identity, business key,
	 * delete reason, duration, start and end activities and times, start user, parent process
	 * instance id, definition details, variables and tenant. The target is returned after every
	 * setter has run.
	 */
	public static WorkflowHistoricProcessInstance transformationWorkflowHistoricProcessInstance(HistoricProcessInstance historicProcessInstance, WorkflowHistoricProcessInstance workflowHistoricProcessInstance) {
		workflowHistoricProcessInstance.setBusinessKey(historicProcessInstance.getBusinessKey());
		workflowHistoricProcessInstance.setDeleteReason(historicProcessInstance.getDeleteReason());
		workflowHistoricProcessInstance.setDeploymentId(historicProcessInstance.getDeploymentId());
		workflowHistoricProcessInstance.setDescription(historicProcessInstance.getDescription());
		workflowHistoricProcessInstance.setDurationInMillis(historicProcessInstance.getDurationInMillis());
		workflowHistoricProcessInstance.setEndActivityId(historicProcessInstance.getEndActivityId());
		workflowHistoricProcessInstance.setEndTime(historicProcessInstance.getEndTime());
		workflowHistoricProcessInstance.setId(historicProcessInstance.getId());
		workflowHistoricProcessInstance.setName(historicProcessInstance.getName());
		workflowHistoricProcessInstance.setProcessDefinitionId(historicProcessInstance.getProcessDefinitionId());
		workflowHistoricProcessInstance.setProcessDefinitionKey(historicProcessInstance.getProcessDefinitionKey());
		workflowHistoricProcessInstance.setProcessDefinitionName(historicProcessInstance.getProcessDefinitionName());
		workflowHistoricProcessInstance.setProcessDefinitionVersion(historicProcessInstance.getProcessDefinitionVersion());
		workflowHistoricProcessInstance.setProcessVariables(historicProcessInstance.getProcessVariables());
		workflowHistoricProcessInstance.setStartActivityId(historicProcessInstance.getStartActivityId());
		workflowHistoricProcessInstance.setStartTime(historicProcessInstance.getStartTime());
		workflowHistoricProcessInstance.setStartUserId(historicProcessInstance.getStartUserId());
		workflowHistoricProcessInstance.setSuperProcessInstanceId(historicProcessInstance.getSuperProcessInstanceId());
		workflowHistoricProcessInstance.setTenantId(historicProcessInstance.getTenantId());
		workflowHistoricProcessInstance.setLocalizedDescription(historicProcessInstance.getDescription());
		workflowHistoricProcessInstance.setLocalizedName(historicProcessInstance.getName());

		return workflowHistoricProcessInstance;
	}
}
