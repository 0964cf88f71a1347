/*
 * Spring service bean that answers DataFuncBMOutFacade by handing the person id to
 * DataFuncBMOutService and returning its Conditions unchanged.
 */
package com.dalrivex.wood.backstage.outer.substance;

import com.dalrivex.wood.backstage.outer.facade.DataFuncBMOutFacade;
import com.dalrivex.wood.backstage.outer.service.DataFuncBMOutService;
import com.dalrivex.wood.common.model.Conditions;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dataFuncBMOutSubstance")
public class DataFuncBMOutSubstance implements DataFuncBMOutFacade{

    @Autowired
    private DataFuncBMOutService dataFuncBMOutService;
    
    public Conditions getDataByRyId(String ryid) {
        // Adds no checks or caching of its own; the result is exactly what the service returns.
        return dataFuncBMOutService.getDataByRyId(ryid);
    }

}
