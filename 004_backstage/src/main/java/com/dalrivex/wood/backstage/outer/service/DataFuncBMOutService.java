/*
 * Service contract listing department data-function rows for a ryid and turning them into a single
 * Conditions filter.
 */
package com.dalrivex.wood.backstage.outer.service;

import com.dalrivex.wood.backstage.outer.model.DataFuncBMOut;
import com.dalrivex.wood.common.model.Conditions;

import java.util.List;

public interface DataFuncBMOutService {

	List<DataFuncBMOut> selectAllByRyid(String ryid);
	
	Conditions getDataByRyId(String ryid);

}
