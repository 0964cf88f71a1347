/*
 * Generic query interface that returns rows as maps keyed by String. Its list and count methods
 * come in pairs, one pair taking a raw parameter map and one a PageConditions wrapper, so a caller
 * can fetch a page and its total separately; queryBySQL takes a whole SQL string.
 */
package com.dalrivex.wood.workflow.outer.mapper;

import com.dalrivex.wood.common.model.PageConditions;

import java.util.List;
import java.util.Map;

public interface OuterActCommonMapper {
	
	public List<Map<String,Object>> queryListByPageConditions(Map<String,Object> map);
	
	public List<Map<String,Object>> queryBySQL(String sql);
	
	public int countAllByPageConditions(Map<String,Object> map);
	
	public List<Map<String,Object>> queryByPageConditions(PageConditions<Map<String,Object>> page);
	
	public int countByPageConditions(PageConditions<Map<String,Object>> page);
}
