/*
 * Spring service, named "conditionMeService", that forwards each call unchanged to the injected
 * mapper and returns the result as is, adding no checks, logging, exception handling or
 * transaction annotation. It covers the single-record operations; lookups by id path and name, by
 * employee code and by value in list and set forms; and deletes keyed by maps. It also has two
 * batch deletes that each pass a whole id list in one mapper call.
 */
package com.dalrivex.wood.backstage.security.service.impl;

import com.dalrivex.wood.backstage.security.mapper.ConditionMeMapper;
import com.dalrivex.wood.backstage.security.model.ConditionMe;
import com.dalrivex.wood.backstage.security.service.ConditionMeService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("conditionMeService")
public class ConditionMeServiceImpl implements ConditionMeService {

    /**
     * Set by Spring. Without the container this stays null, and every call fails with
     * NullPointerException.
     */
    @Autowired
    private ConditionMeMapper conditionMeMapper;

    @Override
    public int deleteByPrimaryKey(String id) {
        return conditionMeMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(ConditionMe record) {
        return conditionMeMapper.insert(record);
    }

    @Override
    public int insertSelective(ConditionMe record) {
        return conditionMeMapper.insertSelective(record);
    }

    @Override
    public ConditionMe selectByPrimaryKey(String id) {
        return conditionMeMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(ConditionMe record) {
        return conditionMeMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKey(ConditionMe record) {
        return conditionMeMapper.updateByPrimaryKey(record);
    }

    /**
     * Takes the same ConditionMe probe as selectObjByIdPathName and selectObjByIdPathName1 but
     * returns an int, whereas those return one record and a list, so pick the method by the result
     * shape needed.
     */
    @Override
    public int selectByIdPathName(ConditionMe conditionMe) {
        return conditionMeMapper.selectByIdPathName(conditionMe);
    }

    /**
     * Single-record form; whatever the mapper returns, including null, reaches the caller
     * unchanged.
     */
    @Override
    public ConditionMe selectObjByIdPathName(ConditionMe conditionMe) {
        return conditionMeMapper.selectObjByIdPathName(conditionMe);
    }

    @Override
    public int deleteByMeObj(Map<String, Object> map) {
        return conditionMeMapper.deleteByMeObj(map);
    }

    @Override
    public List<ConditionMe> selectObjByIdPath(Map<String, Object> map) {
        return conditionMeMapper.selectObjByIdPath(map);
    }

    @Override
    public List<ConditionMe> selectObjByIdPathName1(ConditionMe conditionMe) {
        return conditionMeMapper.selectObjByIdPathName1(conditionMe);
    }

    @Override
    public int deleteByAIdPath(Map<String, Object> map) {
        return conditionMeMapper.deleteByAIdPath(map);
    }

    @Override
    public int selectByHigh(Map<String, Object> map) {
        return conditionMeMapper.selectByHigh(map);
    }

    @Override
    public int deleteByHigh(Map<String, Object> map) {
        return conditionMeMapper.deleteByHigh(map);
    }

    @Override
    public List<ConditionMe> getValueByValue(String value) {
        return conditionMeMapper.getValueByValue(value);
    }

    @Override
    public List<Map<String, Object>> getDetailByEmpcode(String empcode) {
        return conditionMeMapper.getDetailByEmpcode(empcode);
    }

    @Override
    public List<Map<String, Object>> getDetailByValue(Map<String, Object> map) {
        return conditionMeMapper.getDetailByValue(map);
    }

    @Override
    public List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> map) {
        return conditionMeMapper.getDetailByValueAndName(map);
    }

    /**
     * Set form of getDetailByEmpcode, so rows whose maps are equal appear only once.
     */
    @Override
    public Set<Map<String, Object>> getDetailByEmpcodeSet(String empcode) {
        return conditionMeMapper.getDetailByEmpcodeSet(empcode);
    }

    @Override
    public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map) {
        return conditionMeMapper.getDetailByValueSet(map);
    }

	/**
	 * Batch delete by a list of ids in one mapper call. deleteByUserIdsOfBatch reaches a separate
	 * mapper statement with a list of user ids.
	 */
	@Override
	public int deleteByIdsOfBatch(List<String> rightIds) {
		return conditionMeMapper.deleteByIdsOfBatch(rightIds);
	}

	@Override
	public int deleteByUserIdsOfBatch(List<String> userIdList) {
		return conditionMeMapper.deleteByUserIdsOfBatch(userIdList);
	}
}
