/*
 * Attachment service that declares nothing beyond the generic entity service for AttachmentEntity
 * with String keys.
 */
package com.dalrivex.wood.backstage.common.service;

import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.service.BasicEntityService;

public interface GeneralAttachmentService extends BasicEntityService<AttachmentEntity, String> {
}
