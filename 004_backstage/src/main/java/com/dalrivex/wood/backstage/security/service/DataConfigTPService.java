/*
 * Declares the service contract for DataConfigTP records keyed by Integer id: keyed CRUD, the
 * maximum id, lookups and deletion by an Integer foreign key, lookups by path or by a
 * path-and-code map, a path-ordered listing as row maps, and a batch insert.
 */
package com.dalrivex.wood.backstage.security.service;

import com.dalrivex.wood.backstage.security.model.DataConfigTP;

import java.util.List;
import java.util.Map;

public interface DataConfigTPService {
	int deleteByPrimaryKey(Integer id);

	int insert(DataConfigTP record);

	int insertSelective(DataConfigTP record);

	DataConfigTP selectByPrimaryKey(Integer id);

	int updateByPrimaryKeySelective(DataConfigTP record);

	int updateByPrimaryKey(DataConfigTP record);

	Integer selectMaxId();
	
	Integer selectCountPath(Integer id);
	
	List<DataConfigTP> selectByFKID(Integer fkId);
	
	List<DataConfigTP> selectByRequestPath(String paramMap);
	
	//根据path和code查询记录
	DataConfigTP selectByPathAndCode(Map<String, Object> paramMap);
	
	int deleteByFKID(Integer fkId);
	
	List<Map<String, Object>> selectAllDataOrderByPath();
	
	//批量插入
	int insertTPOfBatch(List<DataConfigTP> conditionJSList);
}
