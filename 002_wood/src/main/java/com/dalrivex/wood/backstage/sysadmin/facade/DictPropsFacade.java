/*
 * Declares dictionary-property operations on BasicEntityService: deletion by one class id or one
 * property id, a per-class maximum index, map-driven queries and a separate insert. The class id
 * passed to getMaxPropIndex scopes the index, so two classes can each have their own maximum.
 */
package com.dalrivex.wood.backstage.sysadmin.facade;

import com.dalrivex.wood.backstage.sysadmin.model.DictProps;
import com.dalrivex.wood.common.service.BasicEntityService;

import java.util.List;
import java.util.Map;

public interface DictPropsFacade extends BasicEntityService<DictProps, String> {

	//删除该字典类下属性
	public boolean deletePropssByClassID(String classID);
	
	//根据prop_id删除属性
	public boolean deletePropssByPropID(String propID);

	//查询同一字典类下的最大属性序号
	public int getMaxPropIndex(String classID);

	/**
	 * Conditions come as String keys with Object values.
	 */
	public List<DictProps> queryByCond(Map<String, Object> condMap);

	/**
	 * Returns void, so callers get no row count back, unlike the boolean deletes above.
	 */
	public void insertProp(DictProps prop);

}
