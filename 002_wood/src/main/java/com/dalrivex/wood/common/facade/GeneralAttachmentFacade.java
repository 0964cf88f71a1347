package com.dalrivex.wood.common.facade;

import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.service.BasicEntityService;

/**
 * 通用附件信息接口
 */
public interface GeneralAttachmentFacade extends BasicEntityService<AttachmentEntity, String>
{

}
