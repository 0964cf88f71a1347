/*
 * Service contract for sub-table field rows, adding a list lookup whose parameter is named
 * formValueId and a deletion keyed by a parent form design id.
 */
package com.dalrivex.wood.dynamic.formdesign.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.formdesign.model.SubFormFileds;

import java.util.List;

/**
 * 子表字段
 * 
 */
public interface SubFormFiledsFacade extends BasicFacade<SubFormFileds, String> {
	
	public List<SubFormFileds> getSubFormFiledsByfieldId(String formValueId);
	
	public void deleteDatasByFormdesignId(String ParentId);
}
