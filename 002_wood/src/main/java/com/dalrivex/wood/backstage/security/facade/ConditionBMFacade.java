/*
 * Contract for ConditionBM records keyed by String id. It adds deletes and lookups driven by
 * parameter maps, detail rows returned as generic maps keyed by organization code or value, and a
 * batch delete by id list.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.ConditionBM;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConditionBMFacade {
    int deleteByPrimaryKey(String id);

    int insert(ConditionBM record);

    int insertSelective(ConditionBM record);

    ConditionBM selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(ConditionBM record);

    int updateByPrimaryKey(ConditionBM record);

    int deleteByBMObj(Map<String, Object> map);

    List<ConditionBM> selectObjByIdPath(Map<String, Object> map);

    List<ConditionBM> selectObjByCodePathName(ConditionBM conditionBM);

    int deleteByAIdPath(Map<String, Object> map);

    int deleteByHigh(Map<String, Object> map);

    /**
     * These two lookups return a plain int rather than records.
     */
    int selectByHigh(Map<String, Object> map);

    int selectByIdHigh(Map<String, Object> map);

    List<ConditionBM> getValueByValue(String bmId);

    List<Map<String,Object>> getDetailByValueAndName(Map<String, Object> map);

    List<Map<String,Object>> getDetailByOrgcode(String orgCode);

    List<Map<String,Object>> getDetailByValue(Map<String, Object> map);

    /**
     * The Set forms return the same kind of detail maps as their List counterparts, so callers
     * lose ordering and duplicate entries.
     */
    Set<Map<String,Object>> getDetailByOrgcodeSet(String orgCode);

    Set<Map<String,Object>> getDetailByValueSet(Map<String, Object> map);

    int deleteByIdOfBatch(List<String> data);
}
