/*
 * Service contract for a form's main-table component list, adding list save, lookup by formId and
 * deletion by formId to BasicFacade.
 */
package com.dalrivex.wood.dynamic.formdesign.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.formdesign.model.FormMainFields;

import java.util.List;

/**
 * 主表组件清单
 * 
 */
public interface FormMainFieldsFacade extends BasicFacade<FormMainFields, String> {
	
	
	// 保存清单数据
	public void saveFormMainFieldsLists(List<FormMainFields> list);
	
	// 根据formId查询清单数据
	public List<FormMainFields> selectFormMainFieldsByFormId(String formId);
	
	public void deleteFormMainFieldsByFormId(String formId);
	
}
