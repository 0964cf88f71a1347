/*
 * Mapper listing DataFuncRYOut rows for a ryid, whose ckryid values feed a creatorid filter.
 */
package com.dalrivex.wood.backstage.outer.mapper;

import com.dalrivex.wood.backstage.outer.model.DataFuncRYOut;

import java.util.List;

public interface DataFuncRYOutMapper {
	List<DataFuncRYOut> selectAllByRyid(String ryid);
}
