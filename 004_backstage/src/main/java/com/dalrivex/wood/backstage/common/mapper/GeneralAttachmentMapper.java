/*
 * Adds no methods: every operation comes from BasicEntityMapper, typed here with AttachmentEntity
 * and String.
 */
package com.dalrivex.wood.backstage.common.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.common.model.AttachmentEntity;

public interface GeneralAttachmentMapper extends BasicEntityMapper<AttachmentEntity, String> {}
