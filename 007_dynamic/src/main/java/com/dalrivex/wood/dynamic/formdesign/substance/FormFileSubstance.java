/*
 * Spring service for attachments that belong to generated form rows. Inserts go through the
 * inherited insertSelective, while lookups and deletes keyed by the owning row go through
 * FormFileMapper.
 */
package com.dalrivex.wood.dynamic.formdesign.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.formdesign.facade.FormFileFacade;
import com.dalrivex.wood.dynamic.formdesign.mapper.FormFileMapper;
import com.dalrivex.wood.common.model.AttachmentEntity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 生成的表单中各行的附件（WOOD_DYN_T_FILE），以 fk_id 指向其行
 */
@Service("formFileSubstance")
public class FormFileSubstance extends BasicEntityServiceImpl<AttachmentEntity, String, FormFileMapper> implements FormFileFacade {

	private FormFileMapper formFileMapper;

	/**
	 * Injection point that shares the one mapper between this class and BasicEntityServiceImpl.
	 */
	@Autowired
	@Override
	protected void putMapper(FormFileMapper baseMapper) {
		this.formFileMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	@Override
	public void insertFile(AttachmentEntity formFile) {
		insertSelective(formFile);
	}

	@Override
	public void deleteByFKID(String fk_id) {
		// Removes the attachment records of row fk_id in one mapper call and does not return the
		// mapper's int result.
		formFileMapper.deleteByFKID(fk_id);
	}

	@Override
	public List<AttachmentEntity> selectByFKIDAndBelong(AttachmentEntity formFile) {
		// Passes the given attachment whole to the mapper as the query parameter.
		return formFileMapper.selectByFKIDAndBelong(formFile);
	}

	@Override
	public List<AttachmentEntity> selectByFKID(String fk_id) {
		return formFileMapper.selectByFKID(fk_id);
	}

	/** 无调用方 */
	@Override
	public List<AttachmentEntity> selectBelongByFKID(AttachmentEntity formFile) {
		throw new UnsupportedOperationException("selectBelongByFKID");
	}
}
