/*
 * Declares lookups by one ID string: a list of DataFuncRYOut rows, or a Conditions object.
 */
package com.dalrivex.wood.backstage.outer.facade;

import com.dalrivex.wood.backstage.outer.model.DataFuncRYOut;
import com.dalrivex.wood.common.model.Conditions;

import java.util.List;

public interface DataFuncRYOutFacade {
	public List<DataFuncRYOut> selectAllByRyid(String ryid);

	public Conditions getDataByRyId(String rycode);
}
