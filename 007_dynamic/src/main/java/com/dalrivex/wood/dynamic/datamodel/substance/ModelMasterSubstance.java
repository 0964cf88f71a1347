/*
 * Spring service for data models and for reading schema details of live database tables. Model
 * counts, name checks and model listings come from the model tables. Table names, primary keys and
 * column lists come from the database catalog. All of these go through ModelMasterMapper, and
 * generic CRUD is inherited from BasicEntityServiceImpl.
 */
package com.dalrivex.wood.dynamic.datamodel.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelMasterFacade;
import com.dalrivex.wood.dynamic.datamodel.mapper.ModelMasterMapper;
import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;
import com.dalrivex.wood.dynamic.datamodel.model.ModelMaster;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据模型；表、字段、主键的信息读自 information_schema
 */
@Service("modelMasterSubstance")
public class ModelMasterSubstance extends BasicEntityServiceImpl<ModelMaster, String, ModelMasterMapper> implements ModelMasterFacade {

	private ModelMasterMapper modelMasterMapper;

	/**
	 * Injection point that assigns the mapper to the typed field used by the lookups below and to
	 * the inherited baseMapper.
	 */
	@Autowired
	@Override
	protected void putMapper(ModelMasterMapper baseMapper) {
		this.modelMasterMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	/** 无调用方 */
	@Override
	public int deleteByModelId(String modelId) {
		throw new UnsupportedOperationException("deleteByModelId");
	}

	@Override
	public int selectcount(String modelId) {
		// Returns the number of data models under category modelId, as counted by the mapper
		// query.
		return modelMasterMapper.selectcount(modelId);
	}

	/** 无调用方 */
	@Override
	public List<ModelMaster> selectByModelId(String modelId) {
		throw new UnsupportedOperationException("selectByModelId");
	}

	/** 无调用方 */
	@Override
	public List<ModelMaster> getAllTable() {
		throw new UnsupportedOperationException("getAllTable");
	}

	/** 已有以 Mastername 为英文名或表名的数据模型时返回它，否则返回 null */
	@Override
	public ModelMaster isExists(String Mastername) {
		return modelMasterMapper.isExists(Mastername);
	}

	/** 该分类下其表已在库中的数据模型 */
	@Override
	public List<ModelMaster> getAllTableName(String modelId) {
		return modelMasterMapper.getAllTableName(modelId);
	}

	/** 当前库中的所有表（表名、表注释） */
	@Override
	public List<ModelMaster> getAllCurTableName() {
		return modelMasterMapper.getAllCurTableName();
	}

	/** 无调用方 */
	@Override
	public String selectMasterIdByTbName(String masterId, String modelId) {
		throw new UnsupportedOperationException("selectMasterIdByTbName");
	}

	@Override
	public List<ModelMaster> selectAllModelMaster() {
		return modelMasterMapper.selectAllModelMaster();
	}

	/** 表 TABLE_NAME 主键的（第一）列名，无主键时返回 null */
	@Override
	public String getPK(String TABLE_NAME) {
		return modelMasterMapper.getPK(TABLE_NAME);
	}

	/** 调用方传入表名：该表在库中的各列 */
	@Override
	public List<ModelFiled> getAllColumn(String masterId) {
		// The result comes back as ModelFiled objects, so a table's live columns use the same type
		// that the model field service returns.
		return modelMasterMapper.getAllColumn(masterId);
	}

	/** 无调用方 */
	@Override
	public List<ModelFiled> getFiledByTableName(String tableName) {
		throw new UnsupportedOperationException("getFiledByTableName");
	}

	/** 无调用方 */
	@Override
	public ModelMaster selectModelMasterByTbnameAndModelId(String tableName, String modelId) {
		throw new UnsupportedOperationException("selectModelMasterByTbnameAndModelId");
	}
}
