package com.dalrivex.wood.dynamic.codefunc.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.codefunc.model.MasterFiledsInfo;

import java.util.List;

/**
 * Service contract for MasterFiledsInfo rows; the String type argument fixes the key type to
 * String for every inherited BasicFacade call.
 */
public interface MasterFiledsFacade  extends BasicFacade<MasterFiledsInfo,String> {

	/**
	 * 
	 * @title: saveMasterFiledsLists
	 * @category 应用方法，用于保存列表tablename,primarykey,parentKey
	 * @param masterFiledsList
	 */
	void saveMasterFiledsLists(List<MasterFiledsInfo> masterFiledsList);

	List<MasterFiledsInfo> selectByParentKey(String parentKey);

	/**
	 * 根据主表名获取所有表单的表字段信息以及对应的值
	 */
	public List<MasterFiledsInfo> selectFormColByTableName(String condition, String tableName);

	/**
	 * 
	 * <p>
	 * Title: selectColByTableName
	 * </p>
	 * 
	 * <p>
	 * Description: 获取列表数据展示信息
	 * </p>
	 * 
	 * @param tableName
	 * @param moduleId
	 * @return
	 */

	List<MasterFiledsInfo> selectColByTableName(String tableName, String moduleId);

	/**
	 * Takes whole entities rather than key strings, so callers pass the row objects themselves.
	 */
	public void deleteDatasByPrimaryKey(List<MasterFiledsInfo> filedList);
	
	/**
	 * 
	 * <p>Title: deleteDatasByParentKey</p>
	 * <p>Description: 根据表名删除后按照宿主键删除原有字段信息</p>
	 * @param string
	 */
	public void deleteDatasByParentKey(String string);
	
	public void deleteByTableName(String string);

	/**
	 * 更新主表字段信息列表
	 * 
	 * @param masterFiledlDatas
	 */
	void updateMasterFiledsLists(List<MasterFiledsInfo> masterFiledlDatas);
}
