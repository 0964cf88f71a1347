/*
 * Declares one lookup that builds Conditions from an ID string.
 */
package com.dalrivex.wood.backstage.outer.facade;

import com.dalrivex.wood.common.model.Conditions;

public interface DataFuncBMOutFacade {
	Conditions getDataByRyId(String ryId);
}
