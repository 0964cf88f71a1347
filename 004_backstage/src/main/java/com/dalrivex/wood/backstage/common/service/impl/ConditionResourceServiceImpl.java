/*
 * Spring bean conditionResourceService that passes every ConditionResource operation straight to
 * ConditionResourceMapper. It adds no checks, defaults or transformation, so any rule on ids,
 * required fields or condition keys lives in the mapper.
 */
package com.dalrivex.wood.backstage.common.service.impl;

import com.dalrivex.wood.backstage.common.mapper.ConditionResourceMapper;
import com.dalrivex.wood.backstage.common.service.ConditionResourceService;
import com.dalrivex.wood.common.model.ConditionResource;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("conditionResourceService")
public class ConditionResourceServiceImpl implements ConditionResourceService {

    /**
     * Sole collaborator, injected by Spring; each method forwards its arguments to the mapper
     * method of the same name.
     */
    @Autowired
    private ConditionResourceMapper conditionResourceMapper;

    /**
     * Returns the mapper's int as is, with no check that a row was actually affected.
     */
    public int deleteByPrimaryKey(String id) {
        return conditionResourceMapper.deleteByPrimaryKey(id);
    }

    public int insert(ConditionResource record) {
        return conditionResourceMapper.insert(record);
    }

    public int insertSelective(ConditionResource record) {
        return conditionResourceMapper.insertSelective(record);
    }

    public ConditionResource selectByPrimaryKey(String id) {
        return conditionResourceMapper.selectByPrimaryKey(id);
    }

    public int updateByPrimaryKeySelective(ConditionResource record) {
        return conditionResourceMapper.updateByPrimaryKeySelective(record);
    }

    public int updateByPrimaryKey(ConditionResource record) {
        return conditionResourceMapper.updateByPrimaryKey(record);
    }
    
    /**
     * The map is passed unchanged, so which keys filter the result is decided entirely by the
     * mapper.
     */
    public List<ConditionResource> selectByCondition(Map<String, String> map){
        return conditionResourceMapper.selectByCondition(map);
    }
    
    /**
     * Looks up by a single request path string rather than by a condition map.
     */
    public List<ConditionResource> selectByRequestPath(String requestpath){
        return conditionResourceMapper.selectByRequestPath(requestpath);
    }
    
    /**
     * Void, so whatever the mapper does, no count of removed rows reaches the caller.
     */
    public void deleteByCondition(Map<String, String> map){
        conditionResourceMapper.deleteByCondition(map);
    }
    
}
