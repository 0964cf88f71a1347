/*
 * Service contract for form definitions that adds insert, list-based delete, lookup of a form by
 * URL and a getWoodfunc string query to BasicFacade.
 */
package com.dalrivex.wood.dynamic.formdesign.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.formdesign.model.FormDesign;

import java.util.List;

/**
 * 表单管理表
 * 
 */
public interface FormDesignFacade extends BasicFacade<FormDesign, String> {
	public void insertFormDesign(FormDesign formDesign);
	
	public void deleteDatasByPrimaryKey(List<FormDesign> list);
	
	public  FormDesign getTableNameByurl(String url);
	
	public String getWoodfunc();
	
}
