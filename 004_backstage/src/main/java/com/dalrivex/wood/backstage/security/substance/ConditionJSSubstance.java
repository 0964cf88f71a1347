/*
 * Forwards ConditionJS operations from ConditionJSFacade to ConditionJSService, returning whatever
 * the service returns. The inserts, the updates, most deletes and the batch insert and batch
 * delete by ids are @Transactional; reads and the role-detail queries are not. Batch methods take
 * a whole list in one service call. A single annotated call therefore commits or rolls back as a
 * unit when invoked through the Spring proxy. Self-invocation inside this class would bypass that
 * proxy.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.ConditionJSFacade;
import com.dalrivex.wood.backstage.security.model.ConditionJS;
import com.dalrivex.wood.backstage.security.service.ConditionJSService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("conditionJSSubstance")
public class ConditionJSSubstance implements ConditionJSFacade {

	/**
	 * Field-injected service behind every method; it is left unset if the class is instantiated
	 * outside Spring.
	 */
	@Autowired
	private ConditionJSService conditionJSService;
	
	@Transactional
	@Override
	public int deleteByPrimaryKey(String guid) {
		return conditionJSService.deleteByPrimaryKey(guid);
	}

	@Transactional
	@Override
	public int insert(ConditionJS record) {
		return conditionJSService.insert(record);
	}

	@Transactional
	@Override
	public int insertSelective(ConditionJS record) {
		return conditionJSService.insertSelective(record);
	}

	@Override
	public ConditionJS selectByPrimaryKey(String guid) {
		return conditionJSService.selectByPrimaryKey(guid);
	}

	@Transactional
	@Override
	public int updateByPrimaryKeySelective(ConditionJS record) {
		return conditionJSService.updateByPrimaryKeySelective(record);
	}

	@Transactional
	@Override
	public int updateByPrimaryKey(ConditionJS record) {
		return conditionJSService.updateByPrimaryKey(record);
	}

	@Transactional
	@Override
	public int deleteByJSObj(Map<String, Object> map) {
		return conditionJSService.deleteByJSObj(map);
	}

	@Override
	public List<ConditionJS> selectObjByIdPath(Map<String, Object> map) {
		return conditionJSService.selectObjByIdPath(map);
	}

	@Override
	public List<ConditionJS> selectObjByIdPathName(ConditionJS conditionJS) {
		return conditionJSService.selectObjByIdPathName(conditionJS);
	}

	@Transactional
	@Override
	public int deleteByAIdPath(Map<String, Object> map) {
		return conditionJSService.deleteByAIdPath(map);
	}

	@Transactional
	@Override
	public int deleteByHigh(Map<String, Object> map) {
		return conditionJSService.deleteByHigh(map);
	}

	@Override
	public int selectByHigh(Map<String, Object> map) {
		return conditionJSService.selectByHigh(map);
	}

	/**
	 * Role detail lookups by name or id return rows as maps straight from the service. The Set
	 * variants further down return the service's Set without rebuilding it here.
	 */
	@Override
	public List<Map<String, Object>> getDetailByRoleName(String rolename) {
		return conditionJSService.getDetailByRoleName(rolename);
	}

	@Override
	public List<Map<String, Object>> getDetailByRoleId(String roleid) {
		return conditionJSService.getDetailByRoleId(roleid);
	}

	@Override
	public List<Map<String, Object>> getDetailByValue(Map<String, Object> map) {
		return conditionJSService.getDetailByValue(map);
	}

	@Override
	public List<ConditionJS> getValueByValue(String logicCode) {
		return conditionJSService.getValueByValue(logicCode);
	}

	@Override
	public List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> map) {
		return conditionJSService.getDetailByValueAndName(map);
	}

	@Override
	public Set<Map<String, Object>> getDetailByRoleIdSet(String roleid) {
		return conditionJSService.getDetailByRoleIdSet(roleid);
	}

	@Override
	public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map) {
		return conditionJSService.getDetailByValueSet(map);
	}

	/**
	 * Returns nothing, so a caller learns of failure only by exception. An unchecked exception
	 * from the service rolls back every row this call inserted.
	 */
	@Transactional
	@Override
	public void batchInsertList(List<ConditionJS> list) {
		conditionJSService.batchInsertList(list);
	}

	/**
	 * A batch read that sends the whole list of maps to the service at once. It returns that
	 * service's Set unchanged.
	 */
	@Override
	public Set<Map<String, Object>> getDetailByValueSetOfBatch(List<Map<String, Object>> list) {
		return conditionJSService.getDetailByValueSetOfBatch(list);
	}

	/**
	 * The id list is deleted in one transactional call, so a runtime failure undoes the whole
	 * batch.
	 */
	@Transactional
	@Override
	public int deleteByIdsOfBatch(List<String> ids) {
		return conditionJSService.deleteByIdsOfBatch(ids);
	}

	@Override
	public Set<Map<String, Object>> getDetailByRoleIdSetOfBatch(List<String> roleIds) {
		return conditionJSService.getDetailByRoleIdSetOfBatch(roleIds);
	}

	@Override
	public int deleteByJsIdsOfBatch(List<String> jsIds) {
		return conditionJSService.deleteByJsIdsOfBatch(jsIds);
	}

}
