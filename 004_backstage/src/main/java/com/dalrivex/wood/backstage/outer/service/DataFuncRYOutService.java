/*
 * Service contract listing person data-function rows for a ryid and turning them into a single
 * Conditions filter.
 */
package com.dalrivex.wood.backstage.outer.service;

import com.dalrivex.wood.backstage.outer.model.DataFuncRYOut;
import com.dalrivex.wood.common.model.Conditions;

import java.util.List;

public interface DataFuncRYOutService {

	List<DataFuncRYOut> selectAllByRyid(String ryid);
	
	Conditions getDataByRyId(String ryid);

}
