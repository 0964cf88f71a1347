/*
 * Contract for ListColumnResource records, with create, read, update and delete by primary key
 * plus lookup and removal by a string condition map.
 */
package com.dalrivex.wood.backstage.common.service;

import com.dalrivex.wood.common.model.ListColumnResource;

import java.util.List;
import java.util.Map;

public interface ListColumnResourceService{
    public int deleteByPrimaryKey(String id);

    public int insert(ListColumnResource record);

    public int insertSelective(ListColumnResource record);

    public ListColumnResource selectByPrimaryKey(String id);

    public int updateByPrimaryKeySelective(ListColumnResource record);

    public int updateByPrimaryKey(ListColumnResource record);
    
    public List<ListColumnResource> selectByCondition(Map<String, String> map);
    
    /**
     * Void, so the number of removed rows is not reported back to the caller.
     */
    public void deleteByCondition(Map<String, String> map);
}
