/*
 * Spring service for the sub-table columns of rich-text designer fields that reads them by field
 * id and clears them per form design through UeSubFormFiledsMapper.
 */
package com.dalrivex.wood.dynamic.formdesign.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.formdesign.facade.UeSubFormFiledsFacade;
import com.dalrivex.wood.dynamic.formdesign.mapper.UeSubFormFiledsMapper;
import com.dalrivex.wood.dynamic.formdesign.model.UeSubFormFileds;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 富文本（UE）设计器表单字段的子表列
 */
@Service("ueSubFormFiledsSubstance")
public class UeSubFormFiledsSubstance extends BasicEntityServiceImpl<UeSubFormFileds, String, UeSubFormFiledsMapper> implements UeSubFormFiledsFacade {

	private UeSubFormFiledsMapper ueSubFormFiledsMapper;

	/**
	 * Shares the injected mapper between the typed field and the inherited baseMapper.
	 */
	@Autowired
	@Override
	protected void putMapper(UeSubFormFiledsMapper baseMapper) {
		this.ueSubFormFiledsMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	@Override
	public List<UeSubFormFileds> getSubFormFiledsByfieldId(String formValueId) {
		return ueSubFormFiledsMapper.getSubFormFiledsByfieldId(formValueId);
	}

	/** 表单（设计ID为 ParentId）各字段的子表列 */
	@Override
	public void deleteDatasByFormdesignId(String ParentId) {
		// The mapper's delete count is dropped, so nothing in the result shows whether rows were
		// removed.
		ueSubFormFiledsMapper.deleteDatasByFormdesignId(ParentId);
	}
}
