/*
 * Declares single and batch deletes, two inserts and a single lookup for records that travel as
 * string-keyed maps instead of a model type.
 */
package com.dalrivex.wood.backstage.auth.mapper;

import java.util.List;
import java.util.Map;

public interface EmpPwdLogMapper {
	
    int deleteByPrimaryKey(String ID);
    
    int deleteObjsOfBatch(List<String> ids);

    int insert(Map<String,Object> record);

    int insertSelective(Map<String,Object> record);

    Map<String, Object> selectByPrimaryKey(String empid);
	
}
