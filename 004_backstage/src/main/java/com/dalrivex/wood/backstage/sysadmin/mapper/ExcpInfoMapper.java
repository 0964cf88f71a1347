/*
 * Mapper for ExcpInfo rows with String keys that adds condition-map queries with a matching count
 * and a purge before an expiry date. It also adds lookups for records matching a given ExcpInfo
 * and two batch ispaire updates over an id list.
 */
package com.dalrivex.wood.backstage.sysadmin.mapper;

import com.dalrivex.wood.backstage.sysadmin.model.ExcpInfo;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ExcpInfoMapper extends BasicEntityMapper<ExcpInfo,String> {
	/**
	 * 根据条件删除过期的异常信息表记录
	 * 
	 * @param expireDate
	 * @return
	 */
	int deleteExpireExceptionMsg(Date expireDate);
	
	List<ExcpInfo> getExcpInfoByCondition(Map<String, Object> condition);

	Integer getCountExcpInfoByCondition(Map<String, Object> condition);

	Integer getSameCountByConditon(ExcpInfo excpInfo);
	
	String getSameByConditon(ExcpInfo excpInfo);

	Integer updateIspaireWByIdOfBatch(List<String> idList);

	Integer updateIspaireYByIdOfBatch(List<String> idList);
}
