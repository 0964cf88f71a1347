/*
 * Extends BasicFacade for String-keyed ModelDeFineSub rows, adding queries that split a master's
 * entries into required and non-required sets, and deletion by master id.
 */
package com.dalrivex.wood.dynamic.datamodel.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.datamodel.model.ModelDeFineSub;

import java.util.List;

public interface ModelDeFineSubFacade extends BasicFacade<ModelDeFineSub,String> {

	/**
	*查询所有非必须字段
	**/
	List<ModelDeFineSub> selectNotMustByMasterId(String masterId);
	
	/**
	*查询所有必须字段
	**/
	List<ModelDeFineSub> selectMustByMasterId(String masterId);

	int deleteByMasterId(String masterId);
}
