package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.PwdRule;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

import java.util.List;

/**
 * @ClassName   PwdRuleMapper
 * @Description 密码校验规则的数据库操作
 */
public interface PwdRuleMapper extends BasicEntityMapper<PwdRule,String>{
	
	/**
	 * @Description 批量删除记录
	 * @param ids
	 * @return int
	 */
	int deleteObjsOfBatch(List<String> ids);

	/**
	 * @Description 其他记录的是否使用设置为关闭
	 * @param id
	 * @return int
	 */
	int updateOtherRecordsIsUsed2OFF(String id);

	/**
	 * @Description 获取正在使用的密码规则
	 * @return PwdRule
	 */
	PwdRule getPwdRule();
}
