/*
 * Holds the state of one process instance as a serializable bean: its own id plus a separate
 * processInstanceId and parentId, the current activity, the business key, definition and
 * deployment details, names, ended and suspended flags, tenant and a variable map. Each method
 * only reads or writes its own field. Nothing ties id and processInstanceId together, so whoever
 * fills the bean decides whether they match. The flags start false and the other fields start
 * null.
 */
package com.dalrivex.wood.workflow.core.model.activiti;

import java.io.Serializable;
import java.util.Map;

/**
 * 工作流流程实例信息（对应activiti ProcessInstance）
 */
public class WorkflowProcessInstance implements Serializable {
	/**
	 * Changing this value makes previously serialized instances of this bean impossible to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6149836622520594227L;

	private String id;
	/**
	 * Stored independently of id; no method here copies one into the other or checks that they
	 * agree.
	 */
	private String processInstanceId;
	private String parentId;
	private String activityId;
	private String businessKey;
	private String deploymentId;
	private String processDefinitionId;
	private String processDefinitionKey;
	private String processDefinitionName;
	/**
	 * A nullable Integer; unboxing the getter's result without a null check throws when the
	 * version was never set.
	 */
	private Integer processDefinitionVersion;
	private String name;
	private String description;
	private String localizedName;
	private String localizedDescription;
	/**
	 * Both flags are primitive booleans, so a freshly built bean reads as not ended and not
	 * suspended until the setters are called.
	 */
	private boolean ended;
	private boolean suspended;
	private String tenantId;
	/**
	 * Must hold only Serializable values, because the map is written out with the bean and a
	 * non-serializable value makes serialization fail.
	 */
	private Map<String,Object> processVariables;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	public String getDeploymentId() {
		return deploymentId;
	}

	public void setDeploymentId(String deploymentId) {
		this.deploymentId = deploymentId;
	}

	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public String getProcessDefinitionKey() {
		return processDefinitionKey;
	}

	public void setProcessDefinitionKey(String processDefinitionKey) {
		this.processDefinitionKey = processDefinitionKey;
	}

	public String getProcessDefinitionName() {
		return processDefinitionName;
	}

	public void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}

	public Integer getProcessDefinitionVersion() {
		return processDefinitionVersion;
	}

	public void setProcessDefinitionVersion(Integer processDefinitionVersion) {
		this.processDefinitionVersion = processDefinitionVersion;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocalizedName() {
		return localizedName;
	}

	public void setLocalizedName(String localizedName) {
		this.localizedName = localizedName;
	}

	public String getLocalizedDescription() {
		return localizedDescription;
	}

	public void setLocalizedDescription(String localizedDescription) {
		this.localizedDescription = localizedDescription;
	}

	public boolean isEnded() {
		return ended;
	}

	public void setEnded(boolean ended) {
		this.ended = ended;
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

	public Map<String,Object> getProcessVariables() {
		return processVariables;
	}

	/**
	 * Keeps a reference to the caller's map without copying it, so this bean and the caller share
	 * later changes to it.
	 */
	public void setProcessVariables(Map<String,Object> processVariables) {
		this.processVariables = processVariables;
	}
}
