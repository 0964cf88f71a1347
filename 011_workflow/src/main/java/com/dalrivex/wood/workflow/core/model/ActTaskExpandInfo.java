/*
 * Extends the Activiti task entity with three extras. One is a count of emails already sent,
 * mapped to the haveemailedtimes number column. The other two, a task state and the sender's name,
 * have no column annotation. getTaskDefinitionKeyWithoutCascade exposes the inherited task
 * definition key exactly as stored.
 */
package com.dalrivex.wood.workflow.core.model;

import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.io.Serializable;

import org.activiti.engine.impl.persistence.entity.TaskEntity;

/**
 * <p>
 * Title: 流程实例的任务节点信息实体
 * </p>
 * <p>
 * Description: 包装了流程实例的节点信息，便于与业务数据表进行关联查询
 * </p>
 */
@WoodTable(name = "ACT_RU_TASK", remark = "任务表扩展记录", eliminate = "id,creatorid,createdate,state,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class ActTaskExpandInfo extends TaskEntity implements Serializable {
	private static final long serialVersionUID = -8849858604380637148L;

	@WoodColumn(name = "haveemailedtimes", type = "number", comment = "已经发送邮件次数")
	private Integer haveemailedtimes;
	
	/**
	 * Neither this field nor sendusername has a WoodColumn annotation.
	 */
	private String task_state;
	
	private String sendusername;

	public String getSendusername() {
		return sendusername;
	}

	public void setSendusername(String sendusername) {
		this.sendusername = sendusername;
	}

	public String getTask_state() {
		return task_state;
	}

	public void setTask_state(String task_state) {
		this.task_state = task_state;
	}

	public Integer getHaveemailedtimes() {
		return haveemailedtimes;
	}

	public void setHaveemailedtimes(Integer haveemailedtimes) {
		this.haveemailedtimes = haveemailedtimes;
	}

	/**
	 * 直接返回任务定义key字段，不做级联查找
	 */
	public String getTaskDefinitionKeyWithoutCascade() {
		// Reads the inherited protected field directly and calls no getter of the parent entity.
		return taskDefinitionKey;
	}
}
