/*
 * Data-access interface for ActRuWorkItem records whose key is passed as an Object, pairing full
 * and selective insert and update methods with one list query filtered by a map.
 */
package com.dalrivex.wood.workflow.outer.mapper;

import com.dalrivex.wood.workflow.core.model.ActRuWorkItem;

import java.util.List;
import java.util.Map;

public interface OuterActRuWorkItemMapper {

    int deleteByPrimaryKey(Object id);

    int insert(ActRuWorkItem record);

    int insertSelective(ActRuWorkItem record);

    ActRuWorkItem selectByPrimaryKey(Object id);

    int updateByPrimaryKeySelective(ActRuWorkItem record);

    int updateByPrimaryKey(ActRuWorkItem record);

	List<ActRuWorkItem> queryWorkItemByCondition(Map<String, Object> map);
}
