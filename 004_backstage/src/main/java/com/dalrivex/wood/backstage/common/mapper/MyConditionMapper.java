/*
 * Declares MyCondition storage: insert, filtered lists, per-user and request-path reads, a
 * request-name update by path, and deletes or lookups by a Map<String, String>.
 */
package com.dalrivex.wood.backstage.common.mapper;

import com.dalrivex.wood.common.model.MyCondition;

import java.util.List;
import java.util.Map;

public interface MyConditionMapper {
    int insertCondition(MyCondition id);

    List<MyCondition> selectMyConditions(MyCondition myCondition);
    List<MyCondition> selectMyConditionsByUserid(String id);

    List<MyCondition> getRequestPath();

    List<String> selectPath(String id);
    int updateRequestNameByPath(MyCondition myCondition);
    void deleteByConditions(Map<String, String> condition);
    List<MyCondition> queryByConditionMap(Map<String, String> condition);
    /**
     * Takes the same MyCondition filter as selectMyConditions, pairing a list with its count.
     */
    int selectCountMyConditions(MyCondition myCondition);
}
