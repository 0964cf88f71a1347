/*
 * Spring service for rich-text designer form fields. Per-parent lookup and delete and the list
 * delete go to UeFormFiledsMapper, and single inserts go to the inherited insertSelective.
 */
package com.dalrivex.wood.dynamic.formdesign.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.formdesign.facade.UeFormFiledsFacade;
import com.dalrivex.wood.dynamic.formdesign.mapper.UeFormFiledsMapper;
import com.dalrivex.wood.dynamic.formdesign.model.UeFormFileds;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 富文本（UE）设计器的表单字段
 */
@Service("ueFormFiledsSubstance")
public class UeFormFiledsSubstance extends BasicEntityServiceImpl<UeFormFileds, String, UeFormFiledsMapper> implements UeFormFiledsFacade {

	private UeFormFiledsMapper ueFormFiledsMapper;

	/**
	 * Stores the injected mapper for use by both this class and the base class.
	 */
	@Autowired
	@Override
	protected void putMapper(UeFormFiledsMapper baseMapper) {
		this.ueFormFiledsMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	@Override
	public List<UeFormFileds> selectDatasByParentId(String parentId) {
		return ueFormFiledsMapper.selectDatasByParentId(parentId);
	}

	@Override
	public void deleteDatasByPrimaryKey(List<UeFormFileds> list) {
		// Makes one mapper call for the whole list and does not return its count.
		ueFormFiledsMapper.deleteByIds(list);
	}

	@Override
	public void insertFormFileds(UeFormFileds formFileds) {
		insertSelective(formFileds);
	}

	@Override
	public void deleteDatasByParentKey(String parentId) {
		// Removes the fields under parentId in a single mapper call.
		ueFormFiledsMapper.deleteDatasByParentKey(parentId);
	}
}
