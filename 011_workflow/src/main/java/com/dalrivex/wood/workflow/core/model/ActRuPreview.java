/*
 * Serializable bean for a process preview: an Integer id, the process definition and instance ids,
 * a name, modelProp, a description, a previewType and a creation time. Every accessor simply
 * stores or returns its field.
 */
package com.dalrivex.wood.workflow.core.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 流程摘要（预览）信息实体
 */
public class ActRuPreview implements Serializable {
	private static final long serialVersionUID = -2675412391385623740L;

	private Integer id;
	private String procDefId;
	private String procInstId;
	private String name;
	private String modelProp;
	private String description;
	private String previewType;
	/**
	 * The Date is kept by reference, so a caller that changes the object after setting it changes
	 * this entity too.
	 */
	private Date createTime;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModelProp() {
		return modelProp;
	}

	public void setModelProp(String modelProp) {
		this.modelProp = modelProp;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPreviewType() {
		return previewType;
	}

	public void setPreviewType(String previewType) {
		this.previewType = previewType;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
