/*
 * Serializable bean that links a user id to a task definition key within one process definition
 * and one instance, with an Integer id. Its accessors are plain and do no checks.
 */
package com.dalrivex.wood.workflow.core.model;

import java.io.Serializable;

/**
 * 流程实例环节处理人实体
 */
public class ActRuInstActUser implements Serializable {
	private static final long serialVersionUID = 1259410361187326847L;

	/**
	 * Integer rather than int, so it can stay null while unset.
	 */
	private Integer id;
	private String procDefId;
	private String procInstId;
	private String taskDefKey;
	private String userId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
