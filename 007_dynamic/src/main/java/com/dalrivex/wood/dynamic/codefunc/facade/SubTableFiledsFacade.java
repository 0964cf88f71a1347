/*
 * Service contract for sub-table field rows (SubTableFileds, String keys): batch save and update
 * of lists, lookups by parent key or table name, and deletion by a list of rows, a parent key or a
 * table name.
 */
package com.dalrivex.wood.dynamic.codefunc.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.codefunc.model.SubTableFileds;

import java.util.List;

public interface SubTableFiledsFacade extends BasicFacade<SubTableFileds,String> {

	/**
	 * 
	 * @title: saveSubFiledsList
	 * @category 应用方法，用于保存列表tablename,primarykey,parentKey
	 * @param subFiledsList
	 */
	void saveSubFiledsList(List<SubTableFileds> subFiledsList);

	List<SubTableFileds> selectByParentKey(String parentKey);

	public void deleteDatasByPrimaryKey(List<SubTableFileds> filedList);
	
	public void deleteDatasByParentKey(String string);
	
	public void deleteByTableName(String string);
	
	/**
	 * The parameter names say nothing about their order; the master-field facade's method of the
	 * same name takes a condition first and a table name second.
	 */
	public List<SubTableFileds> selectFormColByTableName(String string, String string2);

	/**
	 * 更新子表字段信息
	 * @param subFiledlData
	 */
	void updateSubFiledsList(List<SubTableFileds> subFiledlData);
}
