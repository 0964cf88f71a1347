package com.dalrivex.wood.dynamic.formdesign.facade;

import com.dalrivex.wood.dynamic.facade.WoodCommonFacade;

/**
 * 表单设计自定义方法
 * 
 */
public interface CommonFuncFacade extends WoodCommonFacade {
	
	
}
