/*
 * Spring service for the sub-table columns of form-designer fields that reads them by field id and
 * deletes them for a whole form design through SubFormFiledsMapper.
 */
package com.dalrivex.wood.dynamic.formdesign.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.formdesign.facade.SubFormFiledsFacade;
import com.dalrivex.wood.dynamic.formdesign.mapper.SubFormFiledsMapper;
import com.dalrivex.wood.dynamic.formdesign.model.SubFormFileds;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 表单字段的子表列
 */
@Service("subFormFiledsSubstance")
public class SubFormFiledsSubstance extends BasicEntityServiceImpl<SubFormFileds, String, SubFormFiledsMapper> implements SubFormFiledsFacade {

	private SubFormFiledsMapper subFormFiledsMapper;

	/**
	 * Keeps the injected mapper both for the typed calls and in the inherited baseMapper.
	 */
	@Autowired
	@Override
	protected void putMapper(SubFormFiledsMapper baseMapper) {
		this.subFormFiledsMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	@Override
	public List<SubFormFileds> getSubFormFiledsByfieldId(String formValueId) {
		return subFormFiledsMapper.getSubFormFiledsByfieldId(formValueId);
	}

	/** 表单（设计ID为 ParentId）各字段的子表列 */
	@Override
	public void deleteDatasByFormdesignId(String ParentId) {
		// The mapper's delete count is dropped, so callers cannot tell whether any rows existed.
		subFormFiledsMapper.deleteDatasByFormdesignId(ParentId);
	}
}
