/*
 * Declares persistence operations for SafeStrategy records: batch deletion by an id list, a reset
 * and a count around records marked as in use, and retrieval of the single in-use record.
 */
package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.SafeStrategy;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

import java.util.List;

public interface SafestrategyMapper extends BasicEntityMapper<SafeStrategy, String>{
	
	/**
	 * 根据id字符串数组批量删除数据
	 * @param ids
	 */
	public void deleteStrategySetsOfBatch(List<String> ids);
	
	/**
	 * 取消之前已配置为使用中的配置项(设为未使用)
	 * @return
	 */
	public int changeIsUsed();
	
	/**
	 * 数据库中已有配置项在使用中
	 * @return 1则数据库中已有配置项在使用中，0则数据库中无配置项在使用中
	 */
	public int selectIsUsed();
	
	
	/**
	 *  获取正在使用的安全策略对象
	 * @return
	 */
	public SafeStrategy getUsedSafeStrategy();
	
}
