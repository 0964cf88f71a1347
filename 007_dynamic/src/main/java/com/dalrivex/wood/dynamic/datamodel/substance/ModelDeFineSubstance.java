/*
 * Spring service for model definition templates that reads templates by category, by category and
 * code, and by project flag through ModelDeFineMapper, with generic CRUD inherited from
 * BasicEntityServiceImpl.
 */
package com.dalrivex.wood.dynamic.datamodel.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelDeFineFacade;
import com.dalrivex.wood.dynamic.datamodel.mapper.ModelDeFineMapper;
import com.dalrivex.wood.dynamic.datamodel.model.ModelDeFine;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 模型定义（模板）
 */
@Service("modelDeFineSubstance")
public class ModelDeFineSubstance extends BasicEntityServiceImpl<ModelDeFine, String, ModelDeFineMapper> implements ModelDeFineFacade {

	private ModelDeFineMapper modelDeFineMapper;

	/**
	 * Spring injects the mapper here; keeping it in both the typed field and the inherited
	 * baseMapper lets the template queries and the base class share one instance.
	 */
	@Autowired
	@Override
	protected void putMapper(ModelDeFineMapper baseMapper) {
		this.modelDeFineMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	/** masterId 为分类ID（model_id） */
	@Override
	public List<ModelDeFine> selectByModelId(String masterId) {
		return modelDeFineMapper.selectByModelId(masterId);
	}

	/** 分类ID（model_id）下编码为 rootName（model_code）的模板 */
	@Override
	public ModelDeFine getModelDeFineByRoot(String masterId, String rootName) {
		// Arguments are passed positionally and bind to the mapper's named parameters modelId and
		// modelcode in that order.
		return modelDeFineMapper.getModelDeFineByRoot(masterId, rootName);
	}

	/** 无调用方 */
	@Override
	public void deleteByModelId(String masterId) {
		throw new UnsupportedOperationException("deleteByModelId");
	}

	/** 标记为 dynamic 创建工程（MODEL_FLAG 为 1）的模板 */
	@Override
	public List<ModelDeFine> selectOtherProjectDefine() {
		return modelDeFineMapper.selectOtherProjectDefine();
	}
}
