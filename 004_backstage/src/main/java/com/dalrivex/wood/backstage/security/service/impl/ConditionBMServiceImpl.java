/*
 * Spring service, named "conditionBMService", whose every method forwards its argument unchanged
 * to the injected mapper and returns the mapper's result as is. It adds no checks, logging,
 * exception handling or transaction annotation of its own, so null, empty or failing input behaves
 * however the mapper handles it, and any mapper exception reaches the caller. Lookups come in list
 * and set forms with matching keys, and deletes return the mapper's int. Several methods take an
 * untyped map whose keys only the mapper reads.
 */
package com.dalrivex.wood.backstage.security.service.impl;

import com.dalrivex.wood.backstage.security.mapper.ConditionBMMapper;
import com.dalrivex.wood.backstage.security.model.ConditionBM;
import com.dalrivex.wood.backstage.security.service.ConditionBMService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("conditionBMService")
public class ConditionBMServiceImpl implements ConditionBMService{

    /**
     * Filled by Spring. If the class is built with new instead of by the container, this stays
     * null and every method throws NullPointerException.
     */
    @Autowired
    private ConditionBMMapper conditionBMMapper;

    @Override
    public int deleteByPrimaryKey(String id) {
        return conditionBMMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(ConditionBM record) {
        return conditionBMMapper.insert(record);
    }

    @Override
    public int insertSelective(ConditionBM record) {
        return conditionBMMapper.insertSelective(record);
    }

    @Override
    public ConditionBM selectByPrimaryKey(String id) {
        return conditionBMMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(ConditionBM record) {
        return conditionBMMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKey(ConditionBM record) {
        return conditionBMMapper.updateByPrimaryKey(record);
    }

    @Override
    public int deleteByBMObj(Map<String, Object> map) {
        return conditionBMMapper.deleteByBMObj(map);
    }

    @Override
    public List<ConditionBM> selectObjByIdPath(Map<String, Object> map) {
        return conditionBMMapper.selectObjByIdPath(map);
    }

    @Override
    public List<ConditionBM> selectObjByCodePathName(ConditionBM conditionBM) {
        return conditionBMMapper.selectObjByCodePathName(conditionBM);
    }

    @Override
    public int deleteByAIdPath(Map<String, Object> map) {
        return conditionBMMapper.deleteByAIdPath(map);
    }

    @Override
    public int deleteByHigh(Map<String, Object> map) {
        return conditionBMMapper.deleteByHigh(map);
    }

    /**
     * Returns an int straight from the mapper rather than a record, unlike the selectObj lookups.
     */
    @Override
    public int selectByHigh(Map<String, Object> map) {
        return conditionBMMapper.selectByHigh(map);
    }

    @Override
    public int selectByIdHigh(Map<String, Object> map) {
        return conditionBMMapper.selectByIdHigh(map);
    }

    @Override
    public List<ConditionBM> getValueByValue(String value) {
        return conditionBMMapper.getValueByValue(value);
    }

    @Override
    public List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> map) {
        return conditionBMMapper.getDetailByValueAndName(map);
    }

    @Override
    public List<Map<String, Object>> getDetailByOrgcode(String orgcode) {
        return conditionBMMapper.getDetailByOrgcode(orgcode);
    }

    @Override
    public List<Map<String, Object>> getDetailByValue(Map<String, Object> map) {
        return conditionBMMapper.getDetailByValue(map);
    }

    /**
     * Same key as getDetailByOrgcode but returned as a set, so rows whose column maps are equal
     * appear only once.
     */
    @Override
    public Set<Map<String, Object>> getDetailByOrgcodeSet(String orgcode) {
        return conditionBMMapper.getDetailByOrgcodeSet(orgcode);
    }

    @Override
    public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map) {
        return conditionBMMapper.getDetailByValueSet(map);
    }

	/**
	 * Hands the whole id list to a single mapper call; an empty or null list is passed on without
	 * a check.
	 */
	@Override
	public int deleteByIdOfBatch(List<String> roleIds) {
		return conditionBMMapper.deleteByIdOfBatch(roleIds);
	}
}
