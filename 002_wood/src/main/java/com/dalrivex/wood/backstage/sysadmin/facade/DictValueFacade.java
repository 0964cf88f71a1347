/*
 * Declares dictionary-value operations on BasicEntityService, deleting by a single property id or
 * class id, reading a per-property maximum group index and querying through a condition map.
 * Unlike DictClassFacade, each delete here takes one String id, not a list.
 */
package com.dalrivex.wood.backstage.sysadmin.facade;

import com.dalrivex.wood.backstage.sysadmin.model.DictValue;
import com.dalrivex.wood.common.service.BasicEntityService;

import java.util.List;
import java.util.Map;

public interface DictValueFacade extends BasicEntityService<DictValue, String> {

	//根据prop_id删除属性值
	public boolean deleteValuesByPropID(String propID);
	
	//根据class_id删除属性值
	public boolean deleteValuesByClassID(String classID);

	//查询同一属性下的最大分组序号
	public int getMaxGroupIndex(String propID);

	/**
	 * Conditions come as String keys with Object values.
	 */
	public List<DictValue> queryByCond(Map<String, Object> condMap);

}
