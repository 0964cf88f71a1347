/*
 * Spring bean myConditionQueryService that forwards every MyConditionQuery operation unchanged to
 * MyConditionQueryMapper. Lookups take either a string map, an example record or a SQL string, and
 * deletions take a map. No checks or defaults are added at this layer.
 */
package com.dalrivex.wood.backstage.common.service.impl;

import com.dalrivex.wood.backstage.common.mapper.MyConditionQueryMapper;
import com.dalrivex.wood.backstage.common.service.MyConditionQueryService;
import com.dalrivex.wood.common.model.MyConditionQuery;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("myConditionQueryService")
public class MyConditionQueryServiceImpl implements MyConditionQueryService {

    /**
     * Sole collaborator, injected by Spring; each method passes its argument straight to the
     * mapper method of the same name.
     */
    @Autowired
    private MyConditionQueryMapper myConditionQueryMapper;
  

    /**
     * The map is handed over as is, so the keys naming the parent are whatever the mapper reads.
     */
    public List<MyConditionQuery> selectByParentID(Map<String, String> map) {
        return myConditionQueryMapper.selectByParentID(map);
    }

    public int deleteByPrimaryKey(String id) {
        return myConditionQueryMapper.deleteByPrimaryKey(id);
    }

    public int insert(MyConditionQuery record) {
        return myConditionQueryMapper.insert(record);
    }

    public int insertSelective(MyConditionQuery record) {
        return myConditionQueryMapper.insertSelective(record);
    }

    public MyConditionQuery selectByPrimaryKey(String id) {
        return myConditionQueryMapper.selectByPrimaryKey(id);
    }

    public int updateByPrimaryKeySelective(MyConditionQuery record) {
        return myConditionQueryMapper.updateByPrimaryKeySelective(record);
    }

    public int updateByPrimaryKey(MyConditionQuery record) {
        return myConditionQueryMapper.updateByPrimaryKey(record);
    }
    /**
     * Uses the record as an example for the lookup and returns the mapper's list unchanged.
     */
    @Override
    public List<MyConditionQuery> selectQuerys(MyConditionQuery record) {
        return myConditionQueryMapper.selectQuerys(record);   
    }

    @Override
    public void deleteByConditions(Map<String, String> map) {
        myConditionQueryMapper.deleteByConditions(map); 
    }

    /**
     * The SQL string is passed to the mapper exactly as received; this layer neither builds nor
     * alters it.
     */
    @Override
    public List<MyConditionQuery> queryBySQL(String sql) {
        
        return myConditionQueryMapper.queryBySQL(sql);
    }

    /**
     * Void like deleteByConditions, so no count of removed rows is returned.
     */
    @Override
    public void deleteByRequestpath(Map<String, String> map) {
        myConditionQueryMapper.deleteByRequestpath(map);
        
    }  

}
