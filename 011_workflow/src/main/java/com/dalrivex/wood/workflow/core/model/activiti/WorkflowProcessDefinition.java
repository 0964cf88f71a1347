/*
 * Describes one process definition (identity, category, key, version, resource and diagram names,
 * deployment, tenant and three flags) as a serializable bean. Every method only reads or writes
 * its own field. There are no checks or derived values. Primitive fields start at 0 or false, and
 * String fields start at null.
 */
package com.dalrivex.wood.workflow.core.model.activiti;

import java.io.Serializable;

/**
 * 工作流流程定义信息（对应activiti ProcessDefinition）
 */
public class WorkflowProcessDefinition implements Serializable {
	/**
	 * Keeps serialized copies of this bean readable after recompiling; changing it makes earlier
	 * copies fail to deserialize.
	 */
	private static final long serialVersionUID = -8109272639561817008L;

	private String id;
	private String category;
	private String name;
	private String key;
	private String description;
	/**
	 * A primitive int, unlike the nullable Integer version in the two instance beans, so an unset
	 * version reads 0 and cannot be told apart from a real 0.
	 */
	private int version;
	private String resourceName;
	private String deploymentId;
	private String diagramResourceName;
	/**
	 * A boolean only records whether the flag is set, not a form key string; it reads false until
	 * setStartFormKey(true) is called.
	 */
	private boolean startFormKey;
	private boolean graphicalNotation;
	/**
	 * Reads false on a new bean, so a definition is reported as not suspended unless a caller sets
	 * it.
	 */
	private boolean suspended;
	private String tenantId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getDeploymentId() {
		return deploymentId;
	}

	public void setDeploymentId(String deploymentId) {
		this.deploymentId = deploymentId;
	}

	public String getDiagramResourceName() {
		return diagramResourceName;
	}

	public void setDiagramResourceName(String diagramResourceName) {
		this.diagramResourceName = diagramResourceName;
	}

	public boolean isStartFormKey() {
		return startFormKey;
	}

	public void setStartFormKey(boolean startFormKey) {
		this.startFormKey = startFormKey;
	}

	public boolean isGraphicalNotation() {
		return graphicalNotation;
	}

	public void setGraphicalNotation(boolean graphicalNotation) {
		this.graphicalNotation = graphicalNotation;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
