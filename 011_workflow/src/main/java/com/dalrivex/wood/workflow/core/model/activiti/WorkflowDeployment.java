/*
 * Serializable bean holding a deployment's id, name, time, category and tenant id. It keeps plain
 * values and never calls the engine itself.
 */
package com.dalrivex.wood.workflow.core.model.activiti;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作流部署信息（对应activiti Deployment）
 */
public class WorkflowDeployment implements Serializable {
	private static final long serialVersionUID = -1716792035880858313L;

	private String id;
	private String name;
	/**
	 * The Date is kept by reference, so the caller's object and this field change together.
	 */
	private Date deploymentTime;
	private String category;
	private String tenantId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getDeploymentTime() {
		return deploymentTime;
	}

	public void setDeploymentTime(Date deploymentTime) {
		this.deploymentTime = deploymentTime;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
