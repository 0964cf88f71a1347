/*
 * Declares delete, insert and lookup operations on records keyed by a string id, with row data
 * passed and returned as plain maps, plus a batch delete by a list of ids.
 */
package com.dalrivex.wood.backstage.auth.service;

import java.util.List;
import java.util.Map;

public interface EmpPwdLogService {
	       
    int deleteByPrimaryKey(String id);

    int insert(Map<String,Object> record);

    int insertSelective(Map<String,Object> record);

    Map<String,Object> selectByPrimaryKey(String id);
	       
    int deleteObjsOfBatch(List<String> batchParasList);

}
