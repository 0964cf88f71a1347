/*
 * Spring service, named "dataConfigTPService", that forwards calls unchanged to the injected
 * mapper. Records are reached by Integer id, by a foreign-key id, by request path, or by path and
 * code. The one method with logic is selectMaxId, which derives a value from the mapper's maximum
 * id.
 */
package com.dalrivex.wood.backstage.security.service.impl;

import com.dalrivex.wood.backstage.security.mapper.DataConfigTPMapper;
import com.dalrivex.wood.backstage.security.model.DataConfigTP;
import com.dalrivex.wood.backstage.security.service.DataConfigTPService;
import com.dalrivex.wood.common.system.Logs;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dataConfigTPService")
public class DataConfigTPServiceImpl implements DataConfigTPService {

	/**
	 * Written to only by selectMaxId, when the mapper call fails.
	 */
	private static Logger logger = Logs.getLogger(DataConfigTPServiceImpl.class);

    @Autowired
    private DataConfigTPMapper dataConfigTPMapper;

    @Override
    public int deleteByPrimaryKey(Integer id) {
        return dataConfigTPMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(DataConfigTP record) {
        return dataConfigTPMapper.insert(record);
    }

    @Override
    public int insertSelective(DataConfigTP record) {
        return dataConfigTPMapper.insertSelective(record);
    }

    @Override
    public DataConfigTP selectByPrimaryKey(Integer id) {
        return dataConfigTPMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(DataConfigTP record) {
        return dataConfigTPMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKey(DataConfigTP record) {
        return dataConfigTPMapper.updateByPrimaryKey(record);
    }

	@Override
	public Integer selectMaxId() {
		// A null result (empty table) yields 1. Any exception from the mapper is logged and
		// rethrown. Otherwise the result is the maximum plus one, so 41 gives 42.
		Integer id=null;
		try {
			id=dataConfigTPMapper.selectMaxId();
		} catch (Exception e) {
			logger.error("", e);
			throw new IllegalStateException(e);
		}
		if (id == null) {
			return 1;
		}
		// The null check above guarantees id is non-null here, so unboxing for the addition cannot
		// throw.
		return id+1;
	}

	@Override
	public Integer selectCountPath(Integer id) {
		return dataConfigTPMapper.selectCountPath(id);
	}

	@Override
	public List<DataConfigTP> selectByFKID(Integer fkid) {
		return dataConfigTPMapper.selectByFKID(fkid);
	}

	@Override
	public List<DataConfigTP> selectByRequestPath(String requestpath) {
		return dataConfigTPMapper.selectByRequestPath(requestpath);
	}

	/**
	 * Returns a single record for a path and code given in the map; the map's keys are read only
	 * by the mapper.
	 */
	@Override
	public DataConfigTP selectByPathAndCode(Map<String, Object> map) {
		return dataConfigTPMapper.selectByPathAndCode(map);
	}

	/**
	 * Deletes by foreign-key id rather than primary key, and selectByFKID shows one such id can
	 * match several rows. The int is the mapper's count.
	 */
	@Override
	public int deleteByFKID(Integer fkid) {
		return dataConfigTPMapper.deleteByFKID(fkid);
	}

	@Override
	public List<Map<String, Object>> selectAllDataOrderByPath() {
		return dataConfigTPMapper.selectAllDataOrderByPath();
	}

	/**
	 * Inserts the whole list in one mapper call and returns the mapper's int; an empty list is not
	 * filtered here.
	 */
	@Override
	public int insertTPOfBatch(List<DataConfigTP> dataConfigTPList) {
		return dataConfigTPMapper.insertTPOfBatch(dataConfigTPList);
	}

}
