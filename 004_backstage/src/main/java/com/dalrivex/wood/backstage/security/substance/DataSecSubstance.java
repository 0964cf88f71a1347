/*
 * Forwards DataSec operations from DataSecFacade to DataSecService and returns their results
 * unchanged. Nothing in this class is @Transactional, and the annotation is not imported. Inserts,
 * updates, the single delete and the array delete therefore run under whatever transaction the
 * service or the caller provides.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.DataSecFacade;
import com.dalrivex.wood.backstage.security.model.DataSec;
import com.dalrivex.wood.backstage.security.service.DataSecService;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dataSecSubstance")
public class DataSecSubstance implements DataSecFacade {

	/**
	 * Field-injected by Spring; each method calls through it.
	 */
	@Autowired
	private DataSecService dataSecService;
	
	@Override
	public int deleteByPrimaryKey(String guid) {
		return dataSecService.deleteByPrimaryKey(guid);
	}

	@Override
	public int insert(DataSec record) {
		return dataSecService.insert(record);
	}

	@Override
	public int insertSelective(DataSec record) {
		return dataSecService.insertSelective(record);
	}

	@Override
	public DataSec selectByPrimaryKey(String guid) {
		return dataSecService.selectByPrimaryKey(guid);
	}

	@Override
	public int updateByPrimaryKeySelective(DataSec record) {
		return dataSecService.updateByPrimaryKeySelective(record);
	}

	@Override
	public int updateByPrimaryKey(DataSec record) {
		return dataSecService.updateByPrimaryKey(record);
	}
	/**
	 * The id array goes to the service in one call. No transaction is declared here, so whether
	 * the deletion applies as a unit depends on the service.
	 */
	@Override
	public String deletes(Map<String, String>[] ids) {
		return dataSecService.deletes(ids);
	}

	/**
	 * Passes the filter record and page to the service and returns the Page it gives back.
	 */
	@Override
	public Page<DataSec> queryListDatas(DataSec oDataSec, Page<DataSec> pages) {
		return dataSecService.queryListDatas(oDataSec, pages);
	}

	@Override
	public List<DataSec> getSecNameDatas() {
		return dataSecService.getSecNameDatas();
	}

	/**
	 * Returns the service's int for the given name, with no transaction of its own.
	 */
	@Override
	public int isSecNameDataRepeat(String secNameVal) {
		return dataSecService.isSecNameDataRepeat(secNameVal);
	}

	@Override
	public List<DataSec> getAllSecNameDatas() {
		return dataSecService.getAllSecNameDatas();
	}
}
