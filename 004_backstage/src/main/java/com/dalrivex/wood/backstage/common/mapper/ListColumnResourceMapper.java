/*
 * Declares id-based reads and writes of ListColumnResource records, plus selecting and deleting by
 * a Map<String, String> of conditions; its shape matches ConditionResourceMapper except for the
 * request-path lookup.
 */
package com.dalrivex.wood.backstage.common.mapper;

import com.dalrivex.wood.common.model.ListColumnResource;

import java.util.List;
import java.util.Map;

public interface ListColumnResourceMapper {
    int deleteByPrimaryKey(String id);

    int insert(ListColumnResource record);

    int insertSelective(ListColumnResource record);

    ListColumnResource selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(ListColumnResource record);

    int updateByPrimaryKey(ListColumnResource record);

    List<ListColumnResource> selectByCondition(Map<String, String> map);

    void deleteByCondition(Map<String, String> map);
}
