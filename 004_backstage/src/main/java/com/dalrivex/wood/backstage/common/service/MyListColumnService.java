/*
 * Contract for MyListColumn records, with key-based create, read, update and delete. It also
 * supports lookup by parent through a string map or by an example record, and removal by condition
 * map or request path.
 */
package com.dalrivex.wood.backstage.common.service;

import com.dalrivex.wood.common.model.MyListColumn;

import java.util.List;
import java.util.Map;

public interface MyListColumnService{
    public int deleteByPrimaryKey(String id);

    public int insert(MyListColumn record);

    public int insertSelective(MyListColumn record);

    public MyListColumn selectByPrimaryKey(String id);

    public int updateByPrimaryKeySelective(MyListColumn record);

    public int updateByPrimaryKey(MyListColumn record);
    
    public List<MyListColumn> selectByParentID(Map<String, String> map);
    
    public List<MyListColumn> selectQuerys(MyListColumn record);
    
    public void deleteByConditions(Map<String, String> map);
    
    public void deleteByRequestpath(Map<String, String> map); 
    
    /**
     * Takes a whole SQL string instead of a map or record.
     */
    public List<MyListColumn> queryBySQL(String sql);
}
