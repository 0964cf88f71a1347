/*
 * Spring service, named "conditionJSService", that forwards each call unchanged to the injected
 * mapper and returns its result, with no checks, logging, exception handling or transaction
 * annotation of its own. Besides the single-record operations, it offers lookups by role name,
 * role id and value in list and set forms. It also has batch operations that take a whole list in
 * one mapper call: an insert, a value-set lookup, a role-id set lookup and two deletes keyed by
 * different id lists.
 */
package com.dalrivex.wood.backstage.security.service.impl;

import com.dalrivex.wood.backstage.security.mapper.ConditionJSMapper;
import com.dalrivex.wood.backstage.security.model.ConditionJS;
import com.dalrivex.wood.backstage.security.service.ConditionJSService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("conditionJSService")
public class ConditionJSServiceImpl implements ConditionJSService {

	/**
	 * Injected by Spring. Constructing the class with new leaves this null, and every method then
	 * throws NullPointerException.
	 */
	@Autowired
	private ConditionJSMapper conditionJSMapper;

	@Override
	public int deleteByPrimaryKey(String id) {
		return conditionJSMapper.deleteByPrimaryKey(id);
	}

	@Override
	public int insert(ConditionJS record) {
		return conditionJSMapper.insert(record);
	}

	@Override
	public int insertSelective(ConditionJS record) {
		return conditionJSMapper.insertSelective(record);
	}

	@Override
	public ConditionJS selectByPrimaryKey(String id) {
		return conditionJSMapper.selectByPrimaryKey(id);
	}

	@Override
	public int updateByPrimaryKeySelective(ConditionJS record) {
		return conditionJSMapper.updateByPrimaryKeySelective(record);
	}

	@Override
	public int updateByPrimaryKey(ConditionJS record) {
		return conditionJSMapper.updateByPrimaryKey(record);
	}

	@Override
	public int deleteByJSObj(Map<String, Object> map) {
		return conditionJSMapper.deleteByJSObj(map);
	}

	@Override
	public List<ConditionJS> selectObjByIdPath(Map<String, Object> map) {
		return conditionJSMapper.selectObjByIdPath(map);
	}

	@Override
	public List<ConditionJS> selectObjByIdPathName(ConditionJS conditionJS) {
		return conditionJSMapper.selectObjByIdPathName(conditionJS);
	}

	@Override
	public int deleteByAIdPath(Map<String, Object> map) {
		return conditionJSMapper.deleteByAIdPath(map);
	}

	@Override
	public int deleteByHigh(Map<String, Object> map) {
		return conditionJSMapper.deleteByHigh(map);
	}

	@Override
	public int selectByHigh(Map<String, Object> map) {
		return conditionJSMapper.selectByHigh(map);
	}

	/**
	 * Rows come back as maps of String to Object rather than as ConditionJS objects.
	 */
	@Override
	public List<Map<String, Object>> getDetailByRoleName(String rolename) {
		return conditionJSMapper.getDetailByRoleName(rolename);
	}

	@Override
	public List<Map<String, Object>> getDetailByRoleId(String roleid) {
		return conditionJSMapper.getDetailByRoleId(roleid);
	}

	@Override
	public List<Map<String, Object>> getDetailByValue(Map<String, Object> map) {
		return conditionJSMapper.getDetailByValue(map);
	}

	@Override
	public List<ConditionJS> getValueByValue(String value) {
		return conditionJSMapper.getValueByValue(value);
	}

	@Override
	public List<Map<String, Object>> getDetailByValueAndName(
			Map<String, Object> map) {
		return conditionJSMapper.getDetailByValueAndName(map);
	}

	/**
	 * Set form of getDetailByRoleId, so rows whose maps are equal appear only once.
	 */
	@Override
	public Set<Map<String, Object>> getDetailByRoleIdSet(String roleid) {
		return conditionJSMapper.getDetailByRoleIdSet(roleid);
	}

	@Override
	public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map) {
		return conditionJSMapper.getDetailByValueSet(map);
	}

	/**
	 * Returns nothing, so the caller cannot learn from here how many rows the mapper wrote.
	 */
	@Override
	public void batchInsertList(List<ConditionJS> dataList) {
		conditionJSMapper.batchInsertList(dataList);
	}

	/**
	 * Takes a list of value maps and resolves them in one mapper call, instead of one call per map
	 * as getDetailByValueSet does.
	 */
	@Override
	public Set<Map<String, Object>> getDetailByValueSetOfBatch(
			List<Map<String, Object>> parentOrgClmValues) {
		return conditionJSMapper.getDetailByValueSetOfBatch(parentOrgClmValues);
	}

	/**
	 * Reaches a different mapper statement than deleteByJsIdsOfBatch below, even though both take
	 * a list of strings.
	 */
	@Override
	public int deleteByIdsOfBatch(List<String> conIds) {
		return conditionJSMapper.deleteByIdsOfBatch(conIds);
	}

	@Override
	public Set<Map<String, Object>> getDetailByRoleIdSetOfBatch(
			List<String> jsIds) {
		return conditionJSMapper.getDetailByRoleIdSetOfBatch(jsIds);
	}

	@Override
	public int deleteByJsIdsOfBatch(List<String> jsIds) {
		return conditionJSMapper.deleteByJsIdsOfBatch(jsIds);
	}
}
