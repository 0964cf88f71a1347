/*
 * Service contract for WoodFunc records with String keys: queries by a condition map or a module
 * code, lookup of one record by URL, an auto-save call, and deletion by record list, condition map
 * or module id.
 */
package com.dalrivex.wood.dynamic.codefunc.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.codefunc.model.WoodFunc;

import java.util.List;
import java.util.Map;

public interface WoodFuncFacade extends BasicFacade<WoodFunc,String>  {

	List<WoodFunc> selectByCondition(Map<String, String> map);

	void saveCodeAuto(WoodFunc woodFunc);

	void deleteDatasByPrimaryKey(List<WoodFunc> woodFuncs);

	WoodFunc getTableNameByurl(String url);

	/**
	 * 根据模块的Code获取相关数据
	 * @param condition
	 * @return
	 */
	List<WoodFunc> selectByModuleCode(String condition);
	
	void deletePageLists(Map<String, String> map);
	
	public String getWoodfunc();

	public void deleteByModuleId(String moduleId);
}
