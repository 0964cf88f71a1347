/*
 * Provides AttachmentEntity persistence as the bean generalAttachmentFacade. Its operations come
 * from BasicEntityServiceImpl once a GeneralAttachmentMapper has been handed to the base class.
 */
package com.dalrivex.wood.backstage.common.substance;

import com.dalrivex.wood.backstage.common.mapper.GeneralAttachmentMapper;
import com.dalrivex.wood.common.facade.GeneralAttachmentFacade;
import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("generalAttachmentFacade")
public class GeneralAttachmentSubstance extends
		BasicEntityServiceImpl<AttachmentEntity, String, GeneralAttachmentMapper> implements
		GeneralAttachmentFacade {
	@Autowired
	private GeneralAttachmentMapper generalAttachmentMapper;

	
	/**
	 * Spring calls this method while building the bean and stores the mapper in the inherited
	 * baseMapper. The base class's operations then run against that mapper.
	 */
	@Override
	@Autowired
	protected void putMapper(GeneralAttachmentMapper baseMapper) {
		super.baseMapper = baseMapper;
	}
	
	
}
