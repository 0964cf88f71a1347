/*
 * Spring service, named "dataConfigService", that forwards most calls unchanged to the injected
 * mapper, keyed by Integer ids. Two methods add logic: selectMaxId turns the mapper's maximum into
 * that value plus one, and deleteAboutId runs two mapper deletes in a fixed order.
 */
package com.dalrivex.wood.backstage.security.service.impl;

import com.dalrivex.wood.backstage.security.mapper.DataConfigMapper;
import com.dalrivex.wood.backstage.security.model.DataConfig;
import com.dalrivex.wood.backstage.security.service.DataConfigService;
import com.dalrivex.wood.common.system.Logs;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dataConfigService")
public class DataConfigServiceImpl implements DataConfigService {

	/**
	 * Used only by selectMaxId, to record a mapper failure before rethrowing it.
	 */
	private static Logger logger = Logs.getLogger(DataConfigServiceImpl.class);

    @Autowired
    private DataConfigMapper dataConfigMapper;

    @Override
    public int deleteByPrimaryKey(Integer id) {
        return dataConfigMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(DataConfig record) {
        return dataConfigMapper.insert(record);
    }

    @Override
    public int insertSelective(DataConfig record) {
        return dataConfigMapper.insertSelective(record);
    }

    @Override
    public DataConfig selectByPrimaryKey(Integer id) {
        return dataConfigMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(DataConfig record) {
        return dataConfigMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKey(DataConfig record) {
        return dataConfigMapper.updateByPrimaryKey(record);
    }

	@Override
	public List<DataConfig> queryConfigsByParentID(String pid) {
		return dataConfigMapper.queryConfigsByParentID(pid);
	}

	@Override
	public Integer selectMaxId() {
		// A null result (empty table) yields 1. Any exception from the mapper is logged and
		// rethrown. Otherwise the result is the maximum plus one, so 41 gives 42.
		Integer id=null;
		try {
			id=dataConfigMapper.selectMaxId();
		} catch (Exception e) {
			logger.error("", e);
			// Wrapping in IllegalStateException lets checked exceptions leave the method without
			// being declared.
			throw new IllegalStateException(e);
		}
		if (id == null) {
			return 1;
		}
		return id+1;
	}

	/**
	 * Calls deleteBySEQ with the id before deleting the row itself. The first call's count is
	 * discarded, so the result reflects only the primary-key delete.
	 */
	@Override
	public Integer deleteAboutId(Integer id) {
		dataConfigMapper.deleteBySEQ(id);
		int ref=dataConfigMapper.deleteByPrimaryKey(id);
		return ref;
	}

	@Override
	public int selectExist(Map<String, Object> map) {
		return dataConfigMapper.selectExist(map);
	}

	@Override
	public List<DataConfig> selectAllData() {
		return dataConfigMapper.selectAllData();
	}

	@Override
	public String selectNameByPath(String path) {
		return dataConfigMapper.selectNameByPath(path);
	}

	/**
	 * Passes the whole list to the mapper in one call and returns its list of strings as is.
	 */
	@Override
	public List<String> getPatrentOrgidByParentIdOfBatch(
			List<String> tydmList) {
		return dataConfigMapper.getPatrentOrgidByParentIdOfBatch(tydmList);
	}

}
