/*
 * Forwards the ConditionBM operations of ConditionBMFacade to ConditionBMService, one call per
 * method, passing arguments and results through untouched. Writes are @Transactional; these are
 * the inserts, the updates, the map-keyed deletes by object, path and High criteria, and the batch
 * delete by id list. Lookups, counts and the detail queries declare no transaction. The detail
 * queries come in List and Set forms, each returning whichever collection type the service gives
 * back.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.ConditionBMFacade;
import com.dalrivex.wood.backstage.security.model.ConditionBM;
import com.dalrivex.wood.backstage.security.service.ConditionBMService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("conditionBMSubstance")
public class ConditionBMSubstance implements ConditionBMFacade {

	/**
	 * Injected by Spring and shared by every method. The bean must be container-created for this
	 * reference to be set.
	 */
	@Autowired
	private ConditionBMService conditionBMService;
	
	@Transactional
	@Override
	public int deleteByPrimaryKey(String guid) {
		return conditionBMService.deleteByPrimaryKey(guid);
	}

	@Transactional
	@Override
	public int insert(ConditionBM record) {
		return conditionBMService.insert(record);
	}

	@Transactional
	@Override
	public int insertSelective(ConditionBM record) {
		return conditionBMService.insertSelective(record);
	}

	@Override
	public ConditionBM selectByPrimaryKey(String guid) {
		return conditionBMService.selectByPrimaryKey(guid);
	}

	@Transactional
	@Override
	public int updateByPrimaryKeySelective(ConditionBM record) {
		return conditionBMService.updateByPrimaryKeySelective(record);
	}

	@Transactional
	@Override
	public int updateByPrimaryKey(ConditionBM record) {
		return conditionBMService.updateByPrimaryKey(record);
	}

	@Transactional
	@Override
	public int deleteByBMObj(Map<String, Object> map) {
		return conditionBMService.deleteByBMObj(map);
	}

	@Override
	public List<ConditionBM> selectObjByIdPath(Map<String, Object> map) {
		return conditionBMService.selectObjByIdPath(map);
	}

	@Override
	public List<ConditionBM> selectObjByCodePathName(ConditionBM conditionBM) {
		return conditionBMService.selectObjByCodePathName(conditionBM);
	}

	@Transactional
	@Override
	public int deleteByAIdPath(Map<String, Object> map) {
		return conditionBMService.deleteByAIdPath(map);
	}

	@Transactional
	@Override
	public int deleteByHigh(Map<String, Object> map) {
		return conditionBMService.deleteByHigh(map);
	}

	/**
	 * Returns the service's int directly with no transaction of its own. A count read here and a
	 * later deleteByHigh call run separately unless the caller holds a transaction around both. So
	 * the count may not match what the delete removes.
	 */
	@Override
	public int selectByHigh(Map<String, Object> map) {
		return conditionBMService.selectByHigh(map);
	}

	/**
	 * Same pass-through as selectByHigh, keyed by a different map; nothing here checks which keys
	 * the map holds.
	 */
	@Override
	public int selectByIdHigh(Map<String, Object> map) {
		return conditionBMService.selectByIdHigh(map);
	}

	@Override
	public List<ConditionBM> getValueByValue(String logicCode) {
		return conditionBMService.getValueByValue(logicCode);
	}

	@Override
	public List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> map) {
		return conditionBMService.getDetailByValueAndName(map);
	}

	@Override
	public List<Map<String, Object>> getDetailByOrgcode(String orgcode) {
		return conditionBMService.getDetailByOrgcode(orgcode);
	}

	@Override
	public List<Map<String, Object>> getDetailByValue(Map<String, Object> map) {
		return conditionBMService.getDetailByValue(map);
	}

	@Override
	public Set<Map<String, Object>> getDetailByOrgcodeSet(String orgcode) {
		return conditionBMService.getDetailByOrgcodeSet(orgcode);
	}

	@Override
	public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map) {
		return conditionBMService.getDetailByValueSet(map);
	}

	@Override
	@Transactional
	public int deleteByIdOfBatch(List<String> bmIdList) {
		return conditionBMService.deleteByIdOfBatch(bmIdList);
	}
}
