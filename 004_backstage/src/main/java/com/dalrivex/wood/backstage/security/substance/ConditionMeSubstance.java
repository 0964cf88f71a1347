/*
 * Forwards ConditionMe operations from ConditionMeFacade to ConditionMeService, one service call
 * per method, with no logic added here. Inserts, updates and every delete, including the two
 * list-driven batch deletes, are @Transactional. Through the Spring proxy each runs in a
 * transaction that rolls back on unchecked exceptions. Lookups by path, name, value and employee
 * code, and the High count, run without a transaction of their own.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.ConditionMeFacade;
import com.dalrivex.wood.backstage.security.model.ConditionMe;
import com.dalrivex.wood.backstage.security.service.ConditionMeService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("conditionMeSubstance")
public class ConditionMeSubstance implements ConditionMeFacade {

	/**
	 * Injected by Spring; each method delegates through it, so it must be set before any call.
	 */
	@Autowired
	private ConditionMeService conditionMeService;
	
	@Transactional
	@Override
	public int deleteByPrimaryKey(String guid) {
		return conditionMeService.deleteByPrimaryKey(guid);
	}

	@Transactional
	@Override
	public int insert(ConditionMe record) {
		return conditionMeService.insert(record);
	}

	@Transactional
	@Override
	public int insertSelective(ConditionMe record) {
		return conditionMeService.insertSelective(record);
	}

	@Override
	public ConditionMe selectByPrimaryKey(String guid) {
		return conditionMeService.selectByPrimaryKey(guid);
	}

	@Transactional
	@Override
	public int updateByPrimaryKeySelective(ConditionMe record) {
		return conditionMeService.updateByPrimaryKeySelective(record);
	}

	@Transactional
	@Override
	public int updateByPrimaryKey(ConditionMe record) {
		return conditionMeService.updateByPrimaryKey(record);
	}

	/**
	 * Returns an int, while selectObjByIdPathName takes the same kind of ConditionMe probe and
	 * returns an object. selectObjByIdPathName1 returns a list. All three are plain reads.
	 */
	@Override
	public int selectByIdPathName(ConditionMe conditionMe) {
		return conditionMeService.selectByIdPathName(conditionMe);
	}

	@Override
	public ConditionMe selectObjByIdPathName(ConditionMe conditionMe) {
		return conditionMeService.selectObjByIdPathName(conditionMe);
	}

	@Transactional
	@Override
	public int deleteByMeObj(Map<String, Object> map) {
		return conditionMeService.deleteByMeObj(map);
	}

	@Override
	public List<ConditionMe> selectObjByIdPath(Map<String, Object> map) {
		return conditionMeService.selectObjByIdPath(map);
	}

	@Override
	public List<ConditionMe> selectObjByIdPathName1(ConditionMe conditionMe) {
		return conditionMeService.selectObjByIdPathName1(conditionMe);
	}

	@Transactional
	@Override
	public int deleteByAIdPath(Map<String, Object> map) {
		return conditionMeService.deleteByAIdPath(map);
	}

	/**
	 * A count read outside any transaction declared here. If a caller pairs it with deleteByHigh,
	 * it needs its own transaction to keep the two consistent.
	 */
	@Override
	public int selectByHigh(Map<String, Object> map) {
		return conditionMeService.selectByHigh(map);
	}

	@Transactional
	@Override
	public int deleteByHigh(Map<String, Object> map) {
		return conditionMeService.deleteByHigh(map);
	}

	@Override
	public List<ConditionMe> getValueByValue(String logicCode) {
		return conditionMeService.getValueByValue(logicCode);
	}

	@Override
	public List<Map<String, Object>> getDetailByEmpcode(String empcode) {
		return conditionMeService.getDetailByEmpcode(empcode);
	}

	@Override
	public List<Map<String, Object>> getDetailByValue(Map<String, Object> map) {
		return conditionMeService.getDetailByValue(map);
	}

	@Override
	public List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> map) {
		return conditionMeService.getDetailByValueAndName(map);
	}

	/**
	 * Returns the Set built by the service for the given employee code; nothing is copied or
	 * filtered here.
	 */
	@Override
	public Set<Map<String, Object>> getDetailByEmpcodeSet(String empcode) {
		return conditionMeService.getDetailByEmpcodeSet(empcode);
	}

	@Override
	public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map) {
		return conditionMeService.getDetailByValueSet(map);
	}

	/**
	 * Deletes every listed id in one transactional service call, so a runtime exception rolls back
	 * the whole list.
	 */
	@Transactional
	@Override
	public int deleteByIdsOfBatch(List<String> meIds) {
		return conditionMeService.deleteByIdsOfBatch(meIds);
	}

	/**
	 * Same single-transaction rule as deleteByIdsOfBatch, keyed by user ids instead of record ids.
	 */
	@Transactional
	@Override
	public int deleteByUserIdsOfBatch(List<String> userIds) {
		return conditionMeService.deleteByUserIdsOfBatch(userIds);
	}
}
