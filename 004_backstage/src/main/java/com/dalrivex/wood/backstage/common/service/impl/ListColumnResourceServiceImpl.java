/*
 * Spring bean listColumnResourceService that forwards every ListColumnResource operation unchanged
 * to ListColumnResourceMapper. There is no validation or transformation here, so rules on ids,
 * fields and condition keys sit in the mapper.
 */
package com.dalrivex.wood.backstage.common.service.impl;

import com.dalrivex.wood.backstage.common.mapper.ListColumnResourceMapper;
import com.dalrivex.wood.backstage.common.service.ListColumnResourceService;
import com.dalrivex.wood.common.model.ListColumnResource;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("listColumnResourceService")
public class ListColumnResourceServiceImpl implements ListColumnResourceService {

    /**
     * Sole collaborator, injected by Spring; each method below calls the mapper method of the same
     * name.
     */
    @Autowired
    private ListColumnResourceMapper listColumnResourceMapper;

    /**
     * Returns the mapper's int untouched; this layer does not check that any row matched.
     */
    public int deleteByPrimaryKey(String id) {
        return listColumnResourceMapper.deleteByPrimaryKey(id);
    }

    public int insert(ListColumnResource record) {
        return listColumnResourceMapper.insert(record);
    }

    public int insertSelective(ListColumnResource record) {
        return listColumnResourceMapper.insertSelective(record);
    }

    public ListColumnResource selectByPrimaryKey(String id) {
        return listColumnResourceMapper.selectByPrimaryKey(id);
    }

    public int updateByPrimaryKeySelective(ListColumnResource record) {
        return listColumnResourceMapper.updateByPrimaryKeySelective(record);
    }

    public int updateByPrimaryKey(ListColumnResource record) {
        return listColumnResourceMapper.updateByPrimaryKey(record);
    }

    /**
     * The condition map goes through unchanged; the mapper alone decides which keys filter rows.
     */
    @Override
    public List<ListColumnResource> selectByCondition(Map<String, String> map) {
        
        return listColumnResourceMapper.selectByCondition(map);
    }

    /**
     * Void, so callers learn nothing about how many rows the mapper removed.
     */
    @Override
    public void deleteByCondition(Map<String, String> map) {
        listColumnResourceMapper.deleteByCondition(map);
        
    }
}
