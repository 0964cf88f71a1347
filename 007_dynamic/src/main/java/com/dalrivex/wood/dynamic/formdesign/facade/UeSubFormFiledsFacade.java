/*
 * Mirrors SubFormFiledsFacade for UeSubFormFileds rows, with a list lookup taking formValueId and
 * a deletion by parent form design id.
 */
package com.dalrivex.wood.dynamic.formdesign.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.formdesign.model.UeSubFormFileds;

import java.util.List;

/**
 * 子表字段 ue创建工程
 * 
 */
public interface UeSubFormFiledsFacade extends BasicFacade<UeSubFormFileds, String> {
	
	public List<UeSubFormFileds> getSubFormFiledsByfieldId(String formValueId);
	
	public void deleteDatasByFormdesignId(String ParentId);
}
