/*
 * Forwards DataConfigTP operations from DataConfigTPFacade to DataConfigTPService, one call per
 * method. Inserts, updates, deletes by key or fkid, and the batch insert are @Transactional. The
 * reads by fkid, request path, path plus code and the ordered full listing are not.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.DataConfigTPFacade;
import com.dalrivex.wood.backstage.security.model.DataConfigTP;
import com.dalrivex.wood.backstage.security.service.DataConfigTPService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("dataConfigTPSubstance")
public class DataConfigTPSubstance implements DataConfigTPFacade {

	/**
	 * Injected by Spring and used by every method; it must be set before any call.
	 */
	@Autowired
	private DataConfigTPService dataConfigTPService;
	
	@Transactional
	@Override
	public int deleteByPrimaryKey(Integer id) {
		return dataConfigTPService.deleteByPrimaryKey(id);
	}

	@Transactional
	@Override
	public int insert(DataConfigTP record) {
		return dataConfigTPService.insert(record);
	}

	@Transactional
	@Override
	public int insertSelective(DataConfigTP record) {
		return dataConfigTPService.insertSelective(record);
	}

	@Override
	public DataConfigTP selectByPrimaryKey(Integer id) {
		return dataConfigTPService.selectByPrimaryKey(id);
	}

	@Transactional
	@Override
	public int updateByPrimaryKeySelective(DataConfigTP record) {
		return dataConfigTPService.updateByPrimaryKeySelective(record);
	}

	@Transactional
	@Override
	public int updateByPrimaryKey(DataConfigTP record) {
		return dataConfigTPService.updateByPrimaryKey(record);
	}

	@Override
	public Integer selectMaxId() {
		return dataConfigTPService.selectMaxId();
	}

	@Override
	public Integer selectCountPath(Integer fkid) {
		// Returns the service's Integer for the given fkid without a transaction of its own.
		return dataConfigTPService.selectCountPath(fkid);
	}

	@Override
	public List<DataConfigTP> selectByFKID(Integer fkid) {
		return dataConfigTPService.selectByFKID(fkid);
	}
	
	public List<DataConfigTP> selectByRequestPath(String requestpath){
		return dataConfigTPService.selectByRequestPath(requestpath);
	}

	@Override
	public DataConfigTP selectByPathAndCode(Map<String, Object> map) {
		return dataConfigTPService.selectByPathAndCode(map);
	}

	/**
	 * Deletes by fkid inside one transaction, so a runtime exception rolls back every row this
	 * call removed.
	 */
	@Transactional
	@Override
	public int deleteByFKID(Integer fkid) {
		return dataConfigTPService.deleteByFKID(fkid);
	}

	@Override
	public List<Map<String, Object>> selectAllDataOrderByPath() {
		return dataConfigTPService.selectAllDataOrderByPath();
	}

	/**
	 * The whole list is inserted in one transactional call; an unchecked exception from the
	 * service discards the entire batch.
	 */
	@Transactional
	@Override
	public int insertTPOfBatch(List<DataConfigTP> tpList) {
		return dataConfigTPService.insertTPOfBatch(tpList);
	}

}
