/*
 * Spring service over the fields of model definition templates; each own method passes straight
 * through to ModelDeFineSubMapper, keyed by the template's master id, while generic CRUD comes
 * from BasicEntityServiceImpl.
 */
package com.dalrivex.wood.dynamic.datamodel.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelDeFineSubFacade;
import com.dalrivex.wood.dynamic.datamodel.mapper.ModelDeFineSubMapper;
import com.dalrivex.wood.dynamic.datamodel.model.ModelDeFineSub;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 模型定义（模板）的字段
 */
@Service("modelDeFineSubSubstance")
public class ModelDeFineSubSubstance extends BasicEntityServiceImpl<ModelDeFineSub, String, ModelDeFineSubMapper> implements ModelDeFineSubFacade {

	private ModelDeFineSubMapper modelDeFineSubMapper;

	/**
	 * Autowired injection point that keeps the same mapper in a typed field for the master-id
	 * queries and in the inherited baseMapper.
	 */
	@Autowired
	@Override
	protected void putMapper(ModelDeFineSubMapper baseMapper) {
		this.modelDeFineSubMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	@Override
	public List<ModelDeFineSub> selectNotMustByMasterId(String masterId) {
		return modelDeFineSubMapper.selectNotMustByMasterId(masterId);
	}

	@Override
	public List<ModelDeFineSub> selectMustByMasterId(String masterId) {
		return modelDeFineSubMapper.selectMustByMasterId(masterId);
	}

	@Override
	public int deleteByMasterId(String masterId) {
		// Returns the mapper's affected-row count, which is zero when the master id has no fields.
		return modelDeFineSubMapper.deleteByMasterId(masterId);
	}
}
