/*
 * Spring service, named "dataSecService", that forwards most calls to the injected mapper and
 * returns its results unchanged. The paged listing counts records first and stores the total on
 * the caller's page, then loads one slice by start and limit into the same page. The bulk delete
 * gathers ids from an array of maps into one batch call and reports the result as a string.
 */
package com.dalrivex.wood.backstage.security.service.impl;

import com.dalrivex.wood.backstage.security.mapper.DataSecMapper;
import com.dalrivex.wood.backstage.security.model.DataSec;
import com.dalrivex.wood.backstage.security.service.DataSecService;
import com.dalrivex.wood.common.model.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dataSecService")
public class DataSecServiceImpl implements DataSecService {

    @Autowired
    private DataSecMapper dataSecMapper;

    @Override
    public int deleteByPrimaryKey(String id) {
        return dataSecMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(DataSec record) {
        return dataSecMapper.insert(record);
    }

    @Override
    public int insertSelective(DataSec record) {
        return dataSecMapper.insertSelective(record);
    }

    @Override
    public DataSec selectByPrimaryKey(String id) {
        return dataSecMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(DataSec record) {
        return dataSecMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKey(DataSec record) {
        return dataSecMapper.updateByPrimaryKey(record);
    }

	/**
	 * A missing "id" entry adds null to the list. A null array returns "success" without calling
	 * the mapper, and any exception returns "error" with nothing logged.
	 */
	@Override
	public String deletes(Map<String, String>[] ids) {
		List<String> deleteIds = new ArrayList<String>();
		try{
			if (ids != null) {
				for (Map<String, String> id : ids) {
					String i = id.get("id");
					deleteIds.add(i);
				}
				dataSecMapper.deleteByIdsOfBatch(deleteIds);
			}
			return "success";
		}catch(Exception ex){
			return "error";
		}
	}

	/**
	 * Mutates and returns the caller's page; the row query map carries only start and limit.
	 */
	@Override
	public Page<DataSec> queryListDatas(DataSec sec, Page<DataSec> page) {
        int total = dataSecMapper.selectDataSecCount();
        page.setResults(total);
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("start", page.getStart());
        map.put("limit", page.getLimit());

        List<DataSec> result = dataSecMapper.selectDataSecDatas(map);
        page.setRows(result);
        return page;
	}

	@Override
	public List<DataSec> getSecNameDatas() {
		return dataSecMapper.getSecNameDatas();
	}

	/**
	 * Returns the mapper's int for the given value rather than a boolean.
	 */
	@Override
	public int isSecNameDataRepeat(String secVal) {
		return dataSecMapper.isSecNameDataRepeat(secVal);
	}

	@Override
	public List<DataSec> getAllSecNameDatas() {
		return dataSecMapper.getAllSecNameDatas();
	}
}
