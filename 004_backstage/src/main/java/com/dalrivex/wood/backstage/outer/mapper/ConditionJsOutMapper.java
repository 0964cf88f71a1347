/*
 * Mapper interface for role-bound data filter conditions. ConditionJSOutServiceImpl fills a
 * ConditionJSQuery with role ids and the request path before it calls the second query, while the
 * first query takes a caller-built parameter map.
 */
package com.dalrivex.wood.backstage.outer.mapper;

import com.dalrivex.wood.backstage.outer.model.ConditionJSOut;
import com.dalrivex.wood.backstage.outer.model.ConditionJSQuery;

import java.util.List;
import java.util.Map;

public interface ConditionJsOutMapper {
	
	List<ConditionJSOut> selectAllByjsid(Map<String, Object> map);
	
	/**
	 * 根据多个角色id及access_addr查询数据过滤条件
	 * @Title: selectConditionByRoleIdsAndRequestPath
	 * @param cjq
	 * @return List<ConditionJSOut> 
	 * @throws
	 */
	List<ConditionJSOut> selectConditionByRoleIdsAndRequestPath(ConditionJSQuery cjq);
}
