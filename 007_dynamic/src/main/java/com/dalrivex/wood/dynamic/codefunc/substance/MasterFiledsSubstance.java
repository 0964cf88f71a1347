/*
 * Service for MasterFiledsInfo records built on BasicEntityServiceImpl. Spring injects the mapper
 * once through putMapper, which stores the same instance in a typed field and in the inherited
 * baseMapper. selectColByTableName then passes its two arguments to that mapper unchanged and
 * returns the mapper's list as it is.
 */
package com.dalrivex.wood.dynamic.codefunc.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.codefunc.facade.MasterFiledsFacade;
import com.dalrivex.wood.dynamic.codefunc.mapper.MasterFiledsMapper;
import com.dalrivex.wood.dynamic.codefunc.model.MasterFiledsInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 生成的功能的主表字段
 */
@Service("masterFiledsSubstance")
public class MasterFiledsSubstance extends BasicEntityServiceImpl<MasterFiledsInfo, String, MasterFiledsMapper> implements MasterFiledsFacade {

	/**
	 * Holds the same instance as baseMapper, typed so that the table-specific query can be called
	 * without a cast; it stays null until Spring runs putMapper.
	 */
	private MasterFiledsMapper masterFiledsMapper;

	@Autowired
	@Override
	protected void putMapper(MasterFiledsMapper baseMapper) {
		this.masterFiledsMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	/** 表 tableName 在功能 moduleId（调用方传入功能的ID）下的字段，按保存的次序 */
	@Override
	public List<MasterFiledsInfo> selectColByTableName(String tableName, String moduleId) {
		return masterFiledsMapper.selectColByTableName(tableName, moduleId);
	}

	/** 无调用方 */
	@Override
	public void saveMasterFiledsLists(List<MasterFiledsInfo> masterFiledsList) {
		throw new UnsupportedOperationException("saveMasterFiledsLists");
	}

	/** 无调用方 */
	@Override
	public List<MasterFiledsInfo> selectByParentKey(String parentKey) {
		throw new UnsupportedOperationException("selectByParentKey");
	}

	/** 无调用方 */
	@Override
	public List<MasterFiledsInfo> selectFormColByTableName(String condition, String tableName) {
		throw new UnsupportedOperationException("selectFormColByTableName");
	}

	/** 无调用方 */
	@Override
	public void deleteDatasByPrimaryKey(List<MasterFiledsInfo> filedList) {
		throw new UnsupportedOperationException("deleteDatasByPrimaryKey");
	}

	/** 无调用方 */
	@Override
	public void deleteDatasByParentKey(String string) {
		throw new UnsupportedOperationException("deleteDatasByParentKey");
	}

	/** 无调用方 */
	@Override
	public void deleteByTableName(String string) {
		throw new UnsupportedOperationException("deleteByTableName");
	}

	/** 无调用方 */
	@Override
	public void updateMasterFiledsLists(List<MasterFiledsInfo> masterFiledlDatas) {
		throw new UnsupportedOperationException("updateMasterFiledsLists");
	}
}
