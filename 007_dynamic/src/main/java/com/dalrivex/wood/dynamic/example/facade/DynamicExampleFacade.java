/*
 * Declares the service operations for example records, adding to the generic BasicFacade contract
 * a batch delete that takes a list of String primary keys.
 */
package com.dalrivex.wood.dynamic.example.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.example.model.DynamicExample;

import java.util.List;

/**
 * 示例表
 * 
 */
public interface DynamicExampleFacade extends BasicFacade<DynamicExample, String> {
	
	public int deleteObjsOfBatch(List<String> primaryKeys);

	
}
