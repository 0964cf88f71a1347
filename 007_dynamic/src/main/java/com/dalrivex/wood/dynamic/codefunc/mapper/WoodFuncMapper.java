/*
 * Mapper for WoodFunc records that adds a lookup of one WoodFunc by URL.
 */
package com.dalrivex.wood.dynamic.codefunc.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.codefunc.model.WoodFunc;

public interface WoodFuncMapper extends BasicEntityMapper<WoodFunc, String> {

	WoodFunc getTableNameByurl(String url);
}
