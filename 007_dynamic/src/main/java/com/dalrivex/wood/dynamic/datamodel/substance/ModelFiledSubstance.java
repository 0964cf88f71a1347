/*
 * Spring service for the fields of data models that passes the following through to
 * ModelFiledMapper: selections and deletes keyed by a model's master id, a caller-built delete
 * statement, and a lookup by table name and category. Generic entity CRUD is inherited from
 * BasicEntityServiceImpl, which receives the same mapper through putMapper.
 */
package com.dalrivex.wood.dynamic.datamodel.substance;

import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelFiledFacade;
import com.dalrivex.wood.dynamic.datamodel.mapper.ModelFiledMapper;
import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据模型的字段
 */
@Service("modelFiledSubstance")
public class ModelFiledSubstance extends BasicEntityServiceImpl<ModelFiled, String, ModelFiledMapper> implements ModelFiledFacade {

	private ModelFiledMapper modelFiledMapper;

	/**
	 * Autowired setter shared with the base class, so both fields end up referencing the one
	 * injected mapper.
	 */
	@Autowired
	@Override
	protected void putMapper(ModelFiledMapper baseMapper) {
		this.modelFiledMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	/** 无调用方 */
	@Override
	public PageConditions<ModelFiled> queryListByPageConditions(PageConditions<ModelFiled> pageConditions, ModelFiled modelFiled) {
		throw new UnsupportedOperationException("queryListByPageConditions");
	}

	@Override
	public List<ModelFiled> selectByMasterId(String masterId) {
		return modelFiledMapper.selectByMasterId(masterId);
	}

	@Override
	public List<ModelFiled> selectNotMustByMasterId(String masterId) {
		return modelFiledMapper.selectNotMustByMasterId(masterId);
	}

	@Override
	public List<ModelFiled> selectMustByMasterId(String masterId) {
		return modelFiledMapper.selectMustByMasterId(masterId);
	}

	/** 无调用方 */
	@Override
	public int deleteByModelId(String modelId) {
		throw new UnsupportedOperationException("deleteByModelId");
	}

	@Override
	public int deleteBySql(Map map) {
		// The map is handed over untouched, so its entries alone decide which rows of which table
		// are removed; the result is the mapper's affected-row count.
		return modelFiledMapper.deleteBySql(map);
	}

	@Override
	public int deleteByMasterId(String masterId) {
		return modelFiledMapper.deleteByMasterId(masterId);
	}

	/** 无调用方 */
	@Override
	public List<ModelFiled> selectFiledsByMasterId(String modelId) {
		throw new UnsupportedOperationException("selectFiledsByMasterId");
	}

	/** 分类ID为 modelId、表名为 tbName 的数据模型的字段 */
	@Override
	public List<ModelFiled> getAllColumns(String tbName, String modelId) {
		// Argument order matters because tbName and modelId bind to the mapper's @Param names, so
		// swapping them would query the category as a table name.
		return modelFiledMapper.getAllColumns(tbName, modelId);
	}
}
