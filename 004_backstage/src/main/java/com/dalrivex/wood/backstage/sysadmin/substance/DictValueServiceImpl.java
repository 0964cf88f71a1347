/*
 * Service over DictValueMapper in which every method hands its arguments to the mapper and returns
 * the mapper's result unchanged. It covers deletion by property or class, conditional queries and
 * the largest group index of a class. putMapper injects the same mapper into the base service.
 */
package com.dalrivex.wood.backstage.sysadmin.substance;

import com.dalrivex.wood.backstage.sysadmin.facade.DictValueFacade;
import com.dalrivex.wood.backstage.sysadmin.mapper.DictValueMapper;
import com.dalrivex.wood.backstage.sysadmin.model.DictValue;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dictValueService")
public class DictValueServiceImpl extends BasicEntityServiceImpl<DictValue,String,DictValueMapper>implements DictValueFacade{
	
	@Autowired
	private DictValueMapper dicValueMapper;
	
	
    @Override
    @Autowired
    protected void putMapper(DictValueMapper baseMapper) {
        this.baseMapper = baseMapper;
    }


	@Override
	public boolean deleteValuesByPropID(String propID) {
		return dicValueMapper.deleteValuesByPropID(propID);
	}


	@Override
	public List<DictValue> queryByCond(Map<String, Object> map) {
		return this.dicValueMapper.queryByCond(map);
	}


	@Override
	public boolean deleteValuesByClassID(String classID) {
		return dicValueMapper.deleteValuesByClassID(classID);
	}


	/**
	 * Group indexes are the keys that DictPropsServiceImpl.insertProp uses to backfill one value
	 * row per group.
	 */
	@Override
	public int getMaxGroupIndex(String classid) {
		return dicValueMapper.getMaxGroupIndex(classid);
	}
	
	
	
}
