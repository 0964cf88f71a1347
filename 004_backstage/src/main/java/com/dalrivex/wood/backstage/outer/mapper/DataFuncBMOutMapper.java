/*
 * Mapper listing DataFuncBMOut rows for a ryid; their ckbmid values are later used as department
 * ids.
 */
package com.dalrivex.wood.backstage.outer.mapper;

import com.dalrivex.wood.backstage.outer.model.DataFuncBMOut;

import java.util.List;

public interface DataFuncBMOutMapper {
	List<DataFuncBMOut> selectAllByRyid(String ryid);
}
