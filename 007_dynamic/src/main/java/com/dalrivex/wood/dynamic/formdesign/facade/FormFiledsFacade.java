/*
 * Service contract for main-table field rows, adding lookup and deletion by parent id, deletion of
 * a given list and single insert to BasicFacade.
 */
package com.dalrivex.wood.dynamic.formdesign.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.formdesign.model.FormFileds;

import java.util.List;

/**
 * 主表字段
 * 
 */
public interface FormFiledsFacade extends BasicFacade<FormFileds, String> {
	
	//根据主表id查询相关字段
	public List<FormFileds> selectDatasByParentId(String parentId);
	
	public void deleteDatasByPrimaryKey(List<FormFileds> list);
	
	public void insertFormFileds(FormFileds formFileds);
	
	public void deleteDatasByParentKey(String parentId);
}
