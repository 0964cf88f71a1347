/*
 * Carries the identifying and status data of one job (ids of its instance, execution and
 * definition, due date, retry count, exception message and tenant) as a serializable bean with one
 * plain getter and setter per field and no logic.
 */
package com.dalrivex.wood.workflow.core.model.activiti;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作流作业信息（对应activiti Job）
 */
public class WorkflowJob implements Serializable {
	private static final long serialVersionUID = 1750541312280087032L;

	private String id;
	/**
	 * The setter keeps the caller's mutable Date object without copying it, so later changes to
	 * that object also change this bean's due date.
	 */
	private Date duedate;
	private String processInstanceId;
	private String executionId;
	private String processDefinitionId;
	/**
	 * A primitive int, so a bean whose retries were never set reads 0, which looks the same as a
	 * job set to zero retries.
	 */
	private int retries;
	private String exceptionMessage;
	private String tenantId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getDuedate() {
		return duedate;
	}

	public void setDuedate(Date duedate) {
		this.duedate = duedate;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public int getRetries() {
		return retries;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}

	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
