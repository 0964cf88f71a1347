/*
 * Declares an AttachmentEntity service keyed by String, adding nothing to BasicEntityService.
 */
package com.dalrivex.wood.dynamic.rootProject.facade;

import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.service.BasicEntityService;

public interface RootprojectFileFacade extends BasicEntityService<AttachmentEntity, String>{

}
