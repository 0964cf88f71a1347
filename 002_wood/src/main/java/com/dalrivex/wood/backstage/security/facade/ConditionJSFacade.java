/*
 * Contract for ConditionJS records keyed by String id. Like the other condition facades, it has
 * CRUD, map-driven lookups and deletes, and detail maps keyed by role id, role name or value. On
 * top of that it adds batch forms: a list insert, batch detail lookups that return one combined
 * Set from a list of inputs, and batch deletes by two kinds of id list.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.ConditionJS;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConditionJSFacade {
    int deleteByPrimaryKey(String id);

    int insert(ConditionJS record);

    int insertSelective(ConditionJS record);

    ConditionJS selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(ConditionJS record);

    int updateByPrimaryKey(ConditionJS record);

    int deleteByJSObj(Map<String,Object> map);

    List<ConditionJS> selectObjByIdPath(Map<String,Object> map);

    List<ConditionJS> selectObjByIdPathName(ConditionJS conditionJS);

    int deleteByAIdPath(Map<String,Object> map);

    int deleteByHigh(Map<String,Object> map);

    int selectByHigh(Map<String,Object> map);

    List<Map<String, Object>> getDetailByRoleName(String roleName);

    List<Map<String, Object>> getDetailByRoleId(String roleId);

    List<Map<String, Object>> getDetailByValue(Map<String, Object> map);

    List<ConditionJS> getValueByValue(String val);

    List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> map);

    Set<Map<String, Object>> getDetailByRoleIdSet(String roleId);

    Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map);

    /**
     * Returns void, so unlike insert it reports no row count.
     */
    void batchInsertList(List<ConditionJS> parent);

    /**
     * One call takes many value maps and returns a single Set, so results from different inputs
     * cannot be told apart.
     */
    Set<Map<String, Object>> getDetailByValueSetOfBatch(List<Map<String, Object>> data);

    int deleteByIdsOfBatch(List<String> data);

    Set<Map<String, Object>> getDetailByRoleIdSetOfBatch(List<String> data);

    int deleteByJsIdsOfBatch(List<String> data);
}
