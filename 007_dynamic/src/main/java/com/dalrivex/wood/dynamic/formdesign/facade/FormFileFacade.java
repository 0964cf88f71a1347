/*
 * Service contract for uploaded-file records typed on AttachmentEntity rather than FormFile. It
 * adds insert, delete by fk_id and three list queries keyed on fk_id, two of which take a whole
 * AttachmentEntity as criteria.
 */
package com.dalrivex.wood.dynamic.formdesign.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.common.model.AttachmentEntity;

import java.util.List;

/**
 * 上传文件表
 * 
 */
public interface FormFileFacade extends BasicFacade<AttachmentEntity, String> {
	public void insertFile(AttachmentEntity formFile);
	public void deleteByFKID(String fk_id);
	
	public List<AttachmentEntity> selectByFKIDAndBelong(AttachmentEntity formFile);
	
	public List<AttachmentEntity> selectByFKID(String fk_id);
	
	public List<AttachmentEntity> selectBelongByFKID(AttachmentEntity formFile);
	
}
