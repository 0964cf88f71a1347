/*
 * Mirrors FormDesignFacade method for method but is typed on UeFormDesign: insert, list-based
 * delete, lookup by URL and the getWoodfunc string query.
 */
package com.dalrivex.wood.dynamic.formdesign.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.formdesign.model.UeFormDesign;

import java.util.List;

/**
 * 表单管理表 ue创建工程
 * 
 */
public interface UeFormDesignFacade extends BasicFacade<UeFormDesign, String> {


	public void insertFormDesign(UeFormDesign formDesign);
	
	public void deleteDatasByPrimaryKey(List<UeFormDesign> list);
	
	public  UeFormDesign getTableNameByurl(String url);
	
	public String getWoodfunc();
	
}
