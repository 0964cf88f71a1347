/*
 * Contract for ConditionMe records keyed by String id. It covers CRUD, lookups by id, path and
 * name, map-driven deletes, and detail maps keyed by employee code or value in both List and Set
 * form.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.ConditionMe;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConditionMeFacade {
    int deleteByPrimaryKey(String id);

    int insert(ConditionMe record);

    int insertSelective(ConditionMe record);

    ConditionMe selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(ConditionMe record);

    int updateByPrimaryKey(ConditionMe record);

    /**
     * These three lookups take the same kind of example record but return a count, a single record
     * and a list respectively.
     */
    int selectByIdPathName(ConditionMe conditionMe);

    ConditionMe selectObjByIdPathName(ConditionMe conditionMe);

    List<ConditionMe> selectObjByIdPathName1(ConditionMe conditionMe);

    int deleteByMeObj(Map<String, Object> map);

    List<ConditionMe> selectObjByIdPath(Map<String,Object>  map);

    int deleteByAIdPath(Map<String, Object> map);

    int selectByHigh(Map<String, Object> map);

    int deleteByHigh(Map<String, Object> map);

    List<ConditionMe> getValueByValue(String val);

    List<Map<String, Object>> getDetailByEmpcode(String empCode);

    List<Map<String, Object>> getDetailByValue(Map<String, Object> map);

    List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> map);

    Set<Map<String, Object>> getDetailByEmpcodeSet(String empCode);

    Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map);

    int deleteByIdsOfBatch(List<String> data);

    /**
     * Deletes by a list of user ids, which is a different key from the record ids used by
     * deleteByIdsOfBatch.
     */
    int deleteByUserIdsOfBatch(List<String> userids);
}
