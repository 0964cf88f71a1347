/*
 * Mapper for Email rows with String keys that adds a map-driven list query with a count, updates
 * of the ISDEFAULT flag by id, lookups by cstmid and a batch delete.
 */
package com.dalrivex.wood.backstage.sysadmin.mapper;

import com.dalrivex.wood.backstage.sysadmin.model.Email;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

import java.util.List;
import java.util.Map;

public interface EmailMapper extends BasicEntityMapper<Email,String> {
	
	List<Email> queryEmailByPage(Map<String, Object> map);
	
	/**
	 * Unlike queryEmailByPage, the count takes an Email object as its filter and returns a boxed
	 * Integer.
	 */
	Integer countEmailRecords(Email email);

	// 将指定id的email的ISDEFAULT属性更新为Y：
	 int updateYById(String id);
	 
	// 将指定的id的email的ISDEFAULT属性更新为N：
	 int updateNById(String id); 

	// 将除去指定id的email的ISDEFAULT属性更新为N：
	 int updateAllNNotInId(String id);  

	// 通过cstmid字段查询启用状态的email
	 Email selectByAttr1(String cstmid);
	 
	// 通过cstmid字段和启用状态查询的结果是否存在
	int selectCountByAttr2(String cstmid);

	int deleteByIdsOfBatch(List<String> ids);

}
