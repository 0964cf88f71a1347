/*
 * Spring service bean that satisfies DataFuncRYOutFacade by forwarding each person-id query to
 * DataFuncRYOutService. One call returns the list of records for the id, the other a Conditions
 * object.
 */
package com.dalrivex.wood.backstage.outer.substance;

import com.dalrivex.wood.backstage.outer.facade.DataFuncRYOutFacade;
import com.dalrivex.wood.backstage.outer.model.DataFuncRYOut;
import com.dalrivex.wood.backstage.outer.service.DataFuncRYOutService;
import com.dalrivex.wood.common.model.Conditions;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dataFuncRYOutSubstance")
public class DataFuncRYOutSubstance implements DataFuncRYOutFacade{

    @Autowired
    private DataFuncRYOutService dataFuncRYOutService;
    
    @Override
    public List<DataFuncRYOut> selectAllByRyid(String ryid) {
        // Passes the id through unchanged, so an empty or null result comes straight from the
        // service.
        return dataFuncRYOutService.selectAllByRyid(ryid);
    }
    
    public Conditions getDataByRyId(String ryid) {
        // Delegates without transformation or caching, so the result is exactly the service's.
        return dataFuncRYOutService.getDataByRyId(ryid);
    }

}
