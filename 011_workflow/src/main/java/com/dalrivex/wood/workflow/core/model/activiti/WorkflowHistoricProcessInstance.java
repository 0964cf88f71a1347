/*
 * Carries the recorded data of one historic process instance (ids, definition details, start and
 * end times, duration, starting user, start and end activities, delete reason, parent instance,
 * tenant, names, descriptions and a variable map) as a serializable bean. It has no logic beyond
 * one getter and one setter per field. Nothing is validated, defaulted or derived:
 * durationInMillis, for example, is only what a caller set and is not worked out from startTime
 * and endTime. Any field may be null until it is set.
 */
package com.dalrivex.wood.workflow.core.model.activiti;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * 工作流历史流程实例信息（对应activiti HistoricProcessInstance）
 */
public class WorkflowHistoricProcessInstance implements Serializable {
	/**
	 * Fixed so that instances serialized earlier can still be read after a recompile; changing it
	 * makes those earlier serialized copies fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -7263607181634990037L;

	private String id;
	private String businessKey;
	private String processDefinitionId;
	private String processDefinitionKey;
	private String processDefinitionName;
	/**
	 * An Integer rather than an int, so a missing version stays null; code that unboxes the
	 * getter's result into an int throws NullPointerException when the field was never set.
	 */
	private Integer processDefinitionVersion;
	private String deploymentId;
	/**
	 * Date is mutable and the setter keeps the caller's object, so changing that Date after the
	 * call also changes this bean's start time; the same holds for endTime.
	 */
	private Date startTime;
	private Date endTime;
	/**
	 * A nullable Long that only holds what the setter was given; nothing here keeps it consistent
	 * with startTime and endTime.
	 */
	private Long durationInMillis;
	private String startUserId;
	private String startActivityId;
	private String endActivityId;
	private String deleteReason;
	private String superProcessInstanceId;
	private String tenantId;
	private String name;
	private String description;
	private String localizedName;
	private String localizedDescription;
	/**
	 * Serialization writes this map along with the bean, so the map implementation and every value
	 * in it must be Serializable, or writing the bean throws NotSerializableException.
	 */
	private Map<String,Object> processVariables;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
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

	public String getDeploymentId() {
		return deploymentId;
	}

	public void setDeploymentId(String deploymentId) {
		this.deploymentId = deploymentId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Long getDurationInMillis() {
		return durationInMillis;
	}

	public void setDurationInMillis(Long durationInMillis) {
		this.durationInMillis = durationInMillis;
	}

	public String getStartUserId() {
		return startUserId;
	}

	public void setStartUserId(String startUserId) {
		this.startUserId = startUserId;
	}

	public String getStartActivityId() {
		return startActivityId;
	}

	public void setStartActivityId(String startActivityId) {
		this.startActivityId = startActivityId;
	}

	public String getEndActivityId() {
		return endActivityId;
	}

	public void setEndActivityId(String endActivityId) {
		this.endActivityId = endActivityId;
	}

	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	public String getSuperProcessInstanceId() {
		return superProcessInstanceId;
	}

	public void setSuperProcessInstanceId(String superProcessInstanceId) {
		this.superProcessInstanceId = superProcessInstanceId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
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

	public Map<String,Object> getProcessVariables() {
		return processVariables;
	}

	/**
	 * Stores the caller's map itself and does not copy it, so later puts by either side appear
	 * through getProcessVariables as well.
	 */
	public void setProcessVariables(Map<String,Object> processVariables) {
		this.processVariables = processVariables;
	}
}
