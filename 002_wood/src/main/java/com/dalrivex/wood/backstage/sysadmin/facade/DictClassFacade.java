/*
 * Declares dictionary-class operations on BasicEntityService rather than BasicFacade, adding a
 * maximum-index lookup, deletion from a list of class ids and queries driven by a condition map.
 */
package com.dalrivex.wood.backstage.sysadmin.facade;

import com.dalrivex.wood.backstage.sysadmin.model.DictClass;
import com.dalrivex.wood.common.service.BasicEntityService;

import java.util.List;
import java.util.Map;

public interface DictClassFacade extends BasicEntityService<DictClass, String> {

	//查询数据字典类的最大序号
	public int getMaxClassIndex();
	
	//根据class_id删除数据字典类model
	public boolean deleteClassByClassID(List<String> ids);

	/**
	 * Conditions come as String keys with Object values, so one map can mix value types.
	 */
	public List<DictClass> queryByCond(Map<String, Object> condMap);
	
}
