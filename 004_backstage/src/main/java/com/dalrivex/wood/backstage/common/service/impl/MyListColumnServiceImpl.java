/*
 * Spring bean myListColumnService that forwards every MyListColumn operation unchanged to
 * MyListColumnMapper. Lookups take a string map, an example record or a SQL string, and deletions
 * take a condition map or a request-path map. No validation happens at this layer.
 */
package com.dalrivex.wood.backstage.common.service.impl;

import com.dalrivex.wood.backstage.common.mapper.MyListColumnMapper;
import com.dalrivex.wood.backstage.common.service.MyListColumnService;
import com.dalrivex.wood.common.model.MyListColumn;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("myListColumnService")
public class MyListColumnServiceImpl implements MyListColumnService {

    /**
     * Sole collaborator, injected by Spring; each method calls the mapper method with the same
     * name and arguments.
     */
    @Autowired
    private MyListColumnMapper myListColumnMapper;

    /**
     * Returns the mapper's int result as is, without checking that a row was removed.
     */
    public int deleteByPrimaryKey(String id) {
        return myListColumnMapper.deleteByPrimaryKey(id);
    }

    public int insert(MyListColumn record) {
        return myListColumnMapper.insert(record);
    }

    public int insertSelective(MyListColumn record) {
        return myListColumnMapper.insertSelective(record);
    }

    public MyListColumn selectByPrimaryKey(String id) {
        return myListColumnMapper.selectByPrimaryKey(id);
    }

    public int updateByPrimaryKeySelective(MyListColumn record) {
        return myListColumnMapper.updateByPrimaryKeySelective(record);
    }

    public int updateByPrimaryKey(MyListColumn record) {
        return myListColumnMapper.updateByPrimaryKey(record);
    }

    /**
     * The map is handed over unchanged; the keys that identify the parent are those the mapper
     * reads.
     */
    @Override
    public List<MyListColumn> selectByParentID(Map<String, String> map) {
        return myListColumnMapper.selectByParentID(map);
    }

    @Override
    public List<MyListColumn> selectQuerys(MyListColumn record) {
        return myListColumnMapper.selectQuerys(record);   
    }

    @Override
    public void deleteByConditions(Map<String, String> map) {
        myListColumnMapper.deleteByConditions(map); 
    }

    /**
     * The SQL string reaches the mapper exactly as the caller gave it.
     */
    @Override
    public List<MyListColumn> queryBySQL(String sql) {
        
        return myListColumnMapper.queryBySQL(sql);
    }

    /**
     * Void, so callers receive no count of removed rows.
     */
    @Override
    public void deleteByRequestpath(Map<String, String> map) {
        myListColumnMapper.deleteByRequestpath(map);
        
    }

}
