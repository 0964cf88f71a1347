/*
 * Declares reads, writes and deletes of ConditionResource records by string id, by a
 * string-to-string condition map, and by request path.
 */
package com.dalrivex.wood.backstage.common.mapper;

import com.dalrivex.wood.common.model.ConditionResource;

import java.util.List;
import java.util.Map;

public interface ConditionResourceMapper {
    int deleteByPrimaryKey(String id);

    int insert(ConditionResource record);

    int insertSelective(ConditionResource record);

    ConditionResource selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(ConditionResource record);

    int updateByPrimaryKey(ConditionResource record);


    /**
     * Takes the same Map<String, String> shape as deleteByCondition, so a filter map built for one
     * can be reused for the other.
     */
    List<ConditionResource> selectByCondition(Map<String, String> map);

    List<ConditionResource> selectByRequestPath(String requestPath);


    void deleteByCondition(Map<String, String> params);
}
