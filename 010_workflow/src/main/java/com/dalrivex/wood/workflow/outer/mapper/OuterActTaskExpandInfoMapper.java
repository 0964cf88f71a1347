package com.dalrivex.wood.workflow.outer.mapper;

import com.dalrivex.wood.workflow.core.model.ActTaskExpandInfo;

/**
 * All updates are void, so callers cannot see whether any row changed.
 */
public interface OuterActTaskExpandInfoMapper {
	
	/**
	 * 更新自动提醒已经邮件次数 和 下次提醒时间
	 * @param record
	 */
	void updateTaskHaveEmailedTimes(ActTaskExpandInfo record);
	
	/**
	 * 更新任务状态
	 * @param record
	 */
	void updateTask_State(ActTaskExpandInfo record);
	
	/**
	 * Keyed by a String ID, unlike the Integer keys used elsewhere.
	 */
	ActTaskExpandInfo queryByPrimaryKey(String id);
	
	/**
	 * 加签时修改加签任务类型为修改执行类型
	 * @param record
	 */
	void updateRuTaskAddSign(ActTaskExpandInfo record);
	
	/**
	 * 加签时修改加签任务类型为修改执行类型，开始时间
	 * @param record
	 */
	void updateHiTaskAddSign(ActTaskExpandInfo record);
	
	void updateTask_Expand(ActTaskExpandInfo record);
}
