/*
 * Mirrors FormFiledsFacade for UeFormFileds rows: lookup and deletion by parent id, deletion of a
 * supplied list and single insert, on top of BasicFacade.
 */
package com.dalrivex.wood.dynamic.formdesign.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.formdesign.model.UeFormFileds;

import java.util.List;

/**
 * 主表字段 ue创建工程
 * 
 */
public interface UeFormFiledsFacade extends BasicFacade<UeFormFileds, String> {

	//根据主表id查询相关字段
	public List<UeFormFileds> selectDatasByParentId(String parentId);
	
	public void deleteDatasByPrimaryKey(List<UeFormFileds> list);
	
	public void insertFormFileds(UeFormFileds formFileds);
	
	public void deleteDatasByParentKey(String parentId);
	
}
