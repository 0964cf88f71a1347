/*
 * Mapper interface returning application records as lists, filtered by an app key, unfiltered, or
 * from the getUnquePotal query.
 */
package com.dalrivex.wood.backstage.outer.mapper;

import com.dalrivex.wood.backstage.outer.model.APPOut;

import java.util.List;

public interface APPOutMapper {
    List<APPOut>    getListByAppKey(String appKey);
	
	/**
	 * 查询所有应用
	 * @return List<APPOut>
	 */
	List<APPOut> selectAllApps();

	List<APPOut> getUnquePotal();
}
