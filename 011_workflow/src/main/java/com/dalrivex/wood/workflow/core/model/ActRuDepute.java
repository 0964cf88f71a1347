/*
 * Serializable bean for a task delegation setting: an Integer id, a process definition id, the
 * consigner and consignercn, the assignee and assigneecn, a depute type and tree, a start and end
 * date, and a creation time. Accessors are plain and do no checks.
 */
package com.dalrivex.wood.workflow.core.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务委托设置实体
 */
public class ActRuDepute implements Serializable {
	private static final long serialVersionUID = 7714683604436411285L;

	/**
	 * Integer rather than int, so it can be null while unset.
	 */
	private Integer id;
	private String procDefId;
	private String consigner;
	private String consignercn;
	private String assignee;
	private String assigneecn;
	private String deputeType;
	private String deputeTree;
	/**
	 * Dates are stored and returned by reference. Changing the caller's Date after a set also
	 * changes this entity.
	 */
	private Date startDate;
	/**
	 * Setters accept any pair of dates, including null or an end before the start.
	 */
	private Date endDate;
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

	public String getConsigner() {
		return consigner;
	}

	public void setConsigner(String consigner) {
		this.consigner = consigner;
	}

	public String getConsignercn() {
		return consignercn;
	}

	public void setConsignercn(String consignercn) {
		this.consignercn = consignercn;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public String getAssigneecn() {
		return assigneecn;
	}

	public void setAssigneecn(String assigneecn) {
		this.assigneecn = assigneecn;
	}

	public String getDeputeType() {
		return deputeType;
	}

	public void setDeputeType(String deputeType) {
		this.deputeType = deputeType;
	}

	public String getDeputeTree() {
		return deputeTree;
	}

	public void setDeputeTree(String deputeTree) {
		this.deputeTree = deputeTree;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
