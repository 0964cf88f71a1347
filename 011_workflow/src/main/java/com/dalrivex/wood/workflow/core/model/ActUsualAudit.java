/*
 * Holds one general approval record mapped to act_ru_usual_audit. It records whether the record is
 * still effective, the opinion and verdict, who approved it and when, the next approver and the
 * execution id. It extends BasicEntity, which declares the taskid field exposed here. Most string
 * setters trim their input. startdate carries no column annotation.
 */
package com.dalrivex.wood.workflow.core.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.sql.Timestamp;

/***
 *<p>Title: 通用审批实体类 </p>
 */
@WoodTable(name = "act_ru_usual_audit", remark = "通用审批表", eliminate = "creatorid,createdate,state,wfstate")
public class ActUsualAudit extends BasicEntity<String> {
	private static final long serialVersionUID = 1197093216170070297L;

	@WoodColumn(name = "iseffective", type = "varchar2", length = 20, comment = "记录是否有效")
	private String iseffective;

	/**
	 * The opinion column allows up to 3000 characters, far more than any other text column here.
	 */
	@WoodColumn(name = "idea", type = "varchar2", length = 3000, comment = "审批意见")
	private String idea;

	@WoodColumn(name = "isagree", type = "varchar2", length = 20, comment = "审批结论")
	private String isagree;

	@WoodColumn(name = "auditor", type = "varchar2", length = 255, comment = "审批人")
	private String auditor;

	@WoodColumn(name = "auditorid", type = "varchar2", length = 100, comment = "审批人ID")
	private String auditorid;

	@WoodColumn(name = "auditdate", type = "timestamp", comment = "审批日期")
	private Timestamp auditdate;
	
	
	/**
	 * The only field here without a WoodColumn annotation.
	 */
	private Timestamp startdate;

	@WoodColumn(name = "next_audit", type = "varchar2", length = 255, comment = "下一节点人")
	private String next_audit;

	@WoodColumn(name = "next_auditid", type = "varchar2", length = 100, comment = "下一节点人ID")
	private String next_auditid;
	
	/**
	 * Its column length is 30, shorter than the 100 or 255 used for the other id and name columns.
	 */
	@WoodColumn(name = "executionid", type = "varchar2", length = 30, comment = "运行实例ID")
	private String executionid;

	public Timestamp getStartdate() {
		return startdate;
	}

	public void setStartdate(Timestamp startdate) {
		this.startdate = startdate;
	}

	public String getNext_auditid() {
		return next_auditid;
	}

	public void setNext_auditid(String next_auditid) {
		this.next_auditid = next_auditid;
	}

	public String getExecutionid() {
		return executionid;
	}

	public void setExecutionid(String executionid) {
		this.executionid = executionid;
	}

	public String getNext_audit() {
		return next_audit;
	}

	public void setNext_audit(String next_audit) {
		this.next_audit = next_audit;
	}

	public String getIseffective() {
		return iseffective;
	}

	public void setIseffective(String iseffective) {
		// This setter and those for idea, isagree, auditor, auditorid and taskid turn " Y " into
		// "Y" and keep null as null. next_audit, next_auditid and executionid are stored
		// untrimmed.
		this.iseffective = iseffective == null ? null : iseffective.trim();
	}

	public String getIdea() {
		return idea;
	}

	public void setIdea(String idea) {
		this.idea = idea == null ? null : idea.trim();
	}

	

	public String getIsagree() {
		return isagree;
	}

	public void setIsagree(String isagree) {
		this.isagree = isagree == null ? null : isagree.trim();
	}



	public String getAuditor() {
		return auditor;
	}

	public void setAuditor(String auditor) {
		this.auditor = auditor == null ? null : auditor.trim();
	}

	public String getAuditorid() {
		return auditorid;
	}

	public void setAuditorid(String auditorid) {
		this.auditorid = auditorid == null ? null : auditorid.trim();
	}

	

	public Timestamp getAuditdate() {
		return auditdate;
	}

	public void setAuditdate(Timestamp auditdate) {
		this.auditdate = auditdate;
	}

	
	/**
	 * taskid is inherited from BasicEntity. Its setter below follows the same trimming rule as the
	 * other setters.
	 */
	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid == null ? null : taskid.trim();
	}

}
