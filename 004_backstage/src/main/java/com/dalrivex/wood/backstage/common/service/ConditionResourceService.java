/*
 * Contract for ConditionResource records. It offers create, read, update and delete by primary
 * key, lookup by a string condition map or by request path, and removal by a condition map.
 */
package com.dalrivex.wood.backstage.common.service;

import com.dalrivex.wood.common.model.ConditionResource;

import java.util.List;
import java.util.Map;

public interface ConditionResourceService{
    public int deleteByPrimaryKey(String id);

    public int insert(ConditionResource record);

    public int insertSelective(ConditionResource record);

    public ConditionResource selectByPrimaryKey(String id);

    public int updateByPrimaryKeySelective(ConditionResource record);

    public int updateByPrimaryKey(ConditionResource record);
    
    public List<ConditionResource> selectByCondition(Map<String, String> map);
    
    public List<ConditionResource> selectByRequestPath(String requestpath);
    
    /**
     * Unlike the key-based delete, this one is void, so callers get no count of removed rows.
     */
    public void deleteByCondition(Map<String, String> map);
    
   
}
