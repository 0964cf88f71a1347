/*
 * Extends BasicFacade for String-keyed ModelFiled rows. It adds a paged query and lookups of a
 * master's fields as all, required or non-required. It also offers deletion by model id, by master
 * id or by a raw Map of conditions.
 */
package com.dalrivex.wood.dynamic.datamodel.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;

import java.util.List;
import java.util.Map;

public interface ModelFiledFacade extends BasicFacade<ModelFiled,String> {

	/**
	*分页查询字段
	**/
	PageConditions<ModelFiled> queryListByPageConditions(PageConditions<ModelFiled> pageConditions,ModelFiled modelFiled);
	/**
	*查询所有字段
	**/
	List<ModelFiled> selectByMasterId(String masterId);
	/**
	*查询所有非必须字段
	**/
	List<ModelFiled> selectNotMustByMasterId(String masterId);
	
	/**
	*查询所有必须字段
	**/
	List<ModelFiled> selectMustByMasterId(String masterId);

	/**
	*通过modelId删除
	**/
    int deleteByModelId(String modelId);
	
    /*通过map删除*/
    int deleteBySql(Map map);

    /*通过主表id删除*/
    int deleteByMasterId(String masterId);
    /**
    *通过主表ID查询
    **/
    List<ModelFiled> selectFiledsByMasterId(String modelId);
    
    /**
     * The only lookup here that takes a table name. It pairs the name with a model id, so callers
     * must supply both.
     */
    List<ModelFiled> getAllColumns(String tbName,String modelId);

}
