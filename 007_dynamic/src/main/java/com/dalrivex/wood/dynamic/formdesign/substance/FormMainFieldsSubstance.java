/*
 * Spring service for the list and condition columns of form list pages in either designer. It
 * saves lists row by row through the inherited insertSelective and reads or clears a form's rows
 * through FormMainFieldsMapper.
 */
package com.dalrivex.wood.dynamic.formdesign.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.formdesign.facade.FormMainFieldsFacade;
import com.dalrivex.wood.dynamic.formdesign.mapper.FormMainFieldsMapper;
import com.dalrivex.wood.dynamic.formdesign.model.FormMainFields;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 表单列表页的列表列与条件列（两种设计器）
 */
@Service("formMainFieldsSubstance")
public class FormMainFieldsSubstance extends BasicEntityServiceImpl<FormMainFields, String, FormMainFieldsMapper> implements FormMainFieldsFacade {

	private FormMainFieldsMapper formMainFieldsMapper;

	/**
	 * Assigns the mapper to both the typed field and the inherited baseMapper.
	 */
	@Autowired
	@Override
	protected void putMapper(FormMainFieldsMapper baseMapper) {
		this.formMainFieldsMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	/** 按列表的次序逐条保存 */
	@Override
	public void saveFormMainFieldsLists(List<FormMainFields> list) {
		// Performs one insert per element with no batching here, so a failure part-way leaves
		// earlier rows saved unless an enclosing transaction rolls them back; an empty list
		// inserts nothing.
		for (FormMainFields field : list) {
			insertSelective(field);
		}
	}

	@Override
	public List<FormMainFields> selectFormMainFieldsByFormId(String formId) {
		return formMainFieldsMapper.selectFormMainFieldsByFormId(formId);
	}

	@Override
	public void deleteFormMainFieldsByFormId(String formId) {
		formMainFieldsMapper.deleteFormMainFieldsByFormId(formId);
	}
}
