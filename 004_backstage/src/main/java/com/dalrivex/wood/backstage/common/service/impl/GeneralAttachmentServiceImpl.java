/*
 * Spring bean generalAttachmentService that reuses the generic BasicEntityServiceImpl for
 * attachments. Its only work is to hand that base class the GeneralAttachmentMapper at injection
 * time.
 */
package com.dalrivex.wood.backstage.common.service.impl;

import com.dalrivex.wood.backstage.common.mapper.GeneralAttachmentMapper;
import com.dalrivex.wood.backstage.common.service.GeneralAttachmentService;
import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("generalAttachmentService")
public class GeneralAttachmentServiceImpl extends BasicEntityServiceImpl<AttachmentEntity, String, GeneralAttachmentMapper> implements GeneralAttachmentService {

  @Autowired
  private GeneralAttachmentMapper generalAttachmentMapper;
  
  /**
   * Spring calls this autowired method during injection and stores the mapper in the inherited
   * baseMapper field.
   */
  @Override
  @Autowired
  protected void putMapper(GeneralAttachmentMapper baseMapper) {
    this.baseMapper = baseMapper;
  }
  
}
