/*
 * Generic service base that forwards each DataObjectService call unchanged to the mapper in
 * dataObjectMapper, with no checks on or changes to the records. A subclass receives its concrete
 * mapper through the abstract putMapper; nothing here assigns dataObjectMapper, so it must be set
 * before any call, or the call throws NullPointerException. selectByUnit passes the unit id
 * straight to the mapper's unit query.
 */
package com.dalrivex.wood.common.service.impl;

import com.dalrivex.wood.common.mapper.DataObjectMapper;
import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.service.DataObjectService;

import java.io.Serializable;
import java.util.List;

public abstract class DataObjectServiceImpl<T extends DataObject, K extends Serializable, M extends DataObjectMapper<T, K>>
		implements DataObjectService<T, K> {
	protected abstract void putMapper(M dataObjectMapper);

	protected DataObjectMapper<T, K> dataObjectMapper;

	@Override
	public int deleteByPrimaryKey(K id) {
		return dataObjectMapper.deleteByPrimaryKey(id);
	}

	@Override
	public int insert(T record) {
		return dataObjectMapper.insert(record);
	}

	@Override
	public int insertSelective(T record) {
		return dataObjectMapper.insertSelective(record);
	}

	@Override
	public T selectByPrimaryKey(K id) {
		return dataObjectMapper.selectByPrimaryKey(id);
	}

	@Override
	public int updateByPrimaryKey(T record) {
		return dataObjectMapper.updateByPrimaryKey(record);
	}

	@Override
	public int updateByPrimaryKeySelective(T record) {
		return dataObjectMapper.updateByPrimaryKeySelective(record);
	}

	@Override
	public List<T> selectAll() {
		return dataObjectMapper.selectAll();
	}

	@Override
	public List<T> selectByUnit(K unitid) {
		return dataObjectMapper.selectByUnit(unitid);
	}
}
