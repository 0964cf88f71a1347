/*
 * MyBatis mapper for attachments of form rows that adds deletion and lookup by the owning row's
 * key and a lookup matched on a sample attachment.
 */
package com.dalrivex.wood.dynamic.formdesign.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.common.model.AttachmentEntity;

import java.util.List;

public interface FormFileMapper extends BasicEntityMapper<AttachmentEntity, String> {

	int deleteByFKID(String fkId);

	List<AttachmentEntity> selectByFKID(String fkId);

	List<AttachmentEntity> selectByFKIDAndBelong(AttachmentEntity file);
}
