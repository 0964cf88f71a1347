/*
 * Contract for MyConditionQuery records. It covers key-based create, read, update and delete,
 * lookup by parent via a string map or by an example record, and removal by condition map or by
 * request path.
 */
package com.dalrivex.wood.backstage.common.service;

import com.dalrivex.wood.common.model.MyConditionQuery;

import java.util.List;
import java.util.Map;

public interface MyConditionQueryService {
	List<MyConditionQuery> selectByParentID(Map<String, String> map);

    public int deleteByPrimaryKey(String id);

    public int insert(MyConditionQuery record);

    public int insertSelective(MyConditionQuery record);

    public MyConditionQuery selectByPrimaryKey(String id);

    public int updateByPrimaryKeySelective(MyConditionQuery record);

    public int updateByPrimaryKey(MyConditionQuery record);
    
    public List<MyConditionQuery> selectQuerys(MyConditionQuery record);
    
    public void deleteByConditions(Map<String, String> map);
    public void deleteByRequestpath(Map<String, String> map);
    
    /**
     * Takes a whole SQL string rather than a condition map or record.
     */
    public List<MyConditionQuery> queryBySQL(String sql);
}
