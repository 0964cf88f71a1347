/*
 * Forwards DataConfig operations from DataConfigFacade to DataConfigService and returns their
 * results unchanged. Inserts, updates and the deletes by key and by id are @Transactional. The
 * parent-id lookups, max-id read, existence count and full listing declare no transaction.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.DataConfigFacade;
import com.dalrivex.wood.backstage.security.model.DataConfig;
import com.dalrivex.wood.backstage.security.service.DataConfigService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("dataConfigSubstance")
public class DataConfigSubstance implements DataConfigFacade {

	/**
	 * Field-injected by Spring; every method calls through it.
	 */
	@Autowired
	private DataConfigService dataConfigService;
	
	@Transactional
	@Override
	public int deleteByPrimaryKey(Integer id) {
		return dataConfigService.deleteByPrimaryKey(id);
	}

	@Transactional
	@Override
	public int insert(DataConfig record) {
		return dataConfigService.insert(record);
	}

	@Transactional
	@Override
	public int insertSelective(DataConfig record) {
		return dataConfigService.insertSelective(record);
	}

	@Override
	public DataConfig selectByPrimaryKey(Integer id) {
		return dataConfigService.selectByPrimaryKey(id);
	}

	@Transactional
	@Override
	public int updateByPrimaryKeySelective(DataConfig record) {
		return dataConfigService.updateByPrimaryKeySelective(record);
	}

	@Transactional
	@Override
	public int updateByPrimaryKey(DataConfig record) {
		return dataConfigService.updateByPrimaryKey(record);
	}

	@Override
	public List<DataConfig> queryConfigsByParentID(String parentid) {
		return dataConfigService.queryConfigsByParentID(parentid);
	}

	/**
	 * An unannotated read returning the service's Integer as is. If a caller derives a new id from
	 * it before an insert, the two calls are separate unless the caller wraps them, so another
	 * insert may come in between.
	 */
	@Override
	public Integer selectMaxId() {
		return dataConfigService.selectMaxId();
	}

	/**
	 * Runs in a transaction of its own when the caller has none, so a runtime failure inside the
	 * service rolls back this delete.
	 */
	@Transactional
	@Override
	public Integer deleteAboutId(Integer id) {
		return dataConfigService.deleteAboutId(id);
	}

	@Override
	public int selectExist(Map<String, Object> map) {
		return dataConfigService.selectExist(map);
	}

	@Override
	public List<DataConfig> selectAllData() {
		return dataConfigService.selectAllData();
	}

	/**
	 * Sends the whole parent-id list to the service in one read and returns its list of strings
	 * unchanged.
	 */
	@Override
	public List<String> getPatrentOrgidByParentIdOfBatch(List<String> parentIdList) {
		return dataConfigService.getPatrentOrgidByParentIdOfBatch(parentIdList);
	}

}
