/*
 * Adds to BasicFacade's String-keyed ModelDeFine access: list and delete by master id, fetch one
 * by master id and root name, and list other projects' definitions.
 */
package com.dalrivex.wood.dynamic.datamodel.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.datamodel.model.ModelDeFine;

import java.util.List;

public interface ModelDeFineFacade extends BasicFacade<ModelDeFine,String> {
	
	List<ModelDeFine> selectByModelId(String masterId);

    ModelDeFine getModelDeFineByRoot(String masterId, String rootName);

    void deleteByModelId(String masterId);

    List<ModelDeFine> selectOtherProjectDefine();
    
}
