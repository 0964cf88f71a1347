/*
 * Holds one task-monitor record mapped to the ACT_RU_TASKMONITOR table. It records the process
 * instance and task concerned, the node key, the sender, a style value, a messaged flag and a
 * creation time. Each field's WoodColumn annotation gives its column name, type, length and
 * comment. The accessors plainly read and write the fields, except that the process-instance id is
 * trimmed on set.
 */
package com.dalrivex.wood.workflow.core.model;

import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务监听记录
 */
@WoodTable(name = "ACT_RU_TASKMONITOR", remark = "任务监听记录表", eliminate = "id,creatorid,createdate,state,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class ActRuTaskMonitor implements Serializable {
	private static final long serialVersionUID = -8801131097610812199L;
	

	@WoodColumn(name = "id", type = "varchar2", length = 255, comment = "主键")
	private Integer id;

	@WoodColumn(name = "procInstId", type = "varchar2", length = 255, comment = "实例ID")
	private String procInstId;

	@WoodColumn(name = "taskId", type = "varchar2", length = 255, comment = "任务ID")
	private String taskId;

	@WoodColumn(name = "style", type = "varchar2", length = 255, comment = "类型")
	private String style;
	
	@WoodColumn(name = "taskdefkey", type = "varchar2", length = 255, comment = "节点id")
	private String taskdefkey;
	
	@WoodColumn(name = "senduserId", type = "varchar2", length = 255, comment = "发送人id")
	private String senduserId;
	
	/**
	 * The column declares "n" as its default. The Java field itself starts as null until set.
	 */
	@WoodColumn(name = "ismsged", type = "varchar2", length = 255, defaultValue = "n", comment = "是否发送了消息")
	private String ismsged;

	@WoodColumn(name = "createTime", type = "date", comment = "创建时间")
	private Date createTime;

	public String getIsmsged() {
		return ismsged;
	}

	public void setIsmsged(String ismsged) {
		this.ismsged = ismsged;
	}

	public String getTaskdefkey() {
		return taskdefkey;
	}

	public void setTaskdefkey(String taskdefkey) {
		this.taskdefkey = taskdefkey;
	}

	public String getSenduserId() {
		return senduserId;
	}

	public void setSenduserId(String senduserId) {
		this.senduserId = senduserId;
	}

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
		// Surrounding whitespace is stripped, so " p1 " is stored as "p1"; null stays null. The
		// other setters store values exactly as given.
		this.procInstId = procInstId == null ? null : procInstId.trim();
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
