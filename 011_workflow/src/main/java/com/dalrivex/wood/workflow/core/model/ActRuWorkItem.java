/*
 * Serializable bean naming one work item of a process instance: an Integer id, the instance id, a
 * task definition key and a name, behind plain accessors with no checks.
 */
package com.dalrivex.wood.workflow.core.model;

import java.io.Serializable;

/**
 * 流程实例环节的工作项实体
 */
public class ActRuWorkItem implements Serializable {
	private static final long serialVersionUID = -5529036148741609214L;

	private Integer id;
	private String procInstId;
	private String taskDefKey;
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getTaskDefKey() {
		return taskDefKey;
	}

	public void setTaskDefKey(String taskDefKey) {
		this.taskDefKey = taskDefKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
