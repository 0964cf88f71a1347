/*
 * Spring service for form-designer fields. Per-parent lookup and delete and the bulk delete are
 * delegated to FormFiledsMapper, and single inserts go to the inherited insertSelective.
 */
package com.dalrivex.wood.dynamic.formdesign.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.formdesign.facade.FormFiledsFacade;
import com.dalrivex.wood.dynamic.formdesign.mapper.FormFiledsMapper;
import com.dalrivex.wood.dynamic.formdesign.model.FormFileds;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 表单设计器的表单字段
 */
@Service("formFiledsSubstance")
public class FormFiledsSubstance extends BasicEntityServiceImpl<FormFileds, String, FormFiledsMapper> implements FormFiledsFacade {

	private FormFiledsMapper formFiledsMapper;

	/**
	 * Stores the Spring-injected mapper twice, once for the typed calls here and once for the base
	 * class.
	 */
	@Autowired
	@Override
	protected void putMapper(FormFiledsMapper baseMapper) {
		this.formFiledsMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	@Override
	public List<FormFileds> selectDatasByParentId(String parentId) {
		return formFiledsMapper.selectDatasByParentId(parentId);
	}

	@Override
	public void deleteDatasByPrimaryKey(List<FormFileds> list) {
		// Delegates the whole list to one mapper call and drops the mapper's result count.
		formFiledsMapper.deleteByIds(list);
	}

	@Override
	public void insertFormFileds(FormFileds formFileds) {
		insertSelective(formFileds);
	}

	@Override
	public void deleteDatasByParentKey(String parentId) {
		// Clears the fields under parentId through a single mapper call.
		formFiledsMapper.deleteDatasByParentKey(parentId);
	}
}
