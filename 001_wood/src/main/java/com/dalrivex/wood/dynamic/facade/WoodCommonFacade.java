package com.dalrivex.wood.dynamic.facade;

import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.model.PageConditions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table-agnostic data access: tables are named by a string code or carried inside condition maps,
 * so callers must supply the keys the implementation expects. The two queryListByPageConditions
 * overloads differ: one takes a prepared PageConditions and returns DataObject rows, the other
 * builds the page from number and size and returns plain HashMap rows.
 */
public interface WoodCommonFacade {
	
	/**
	 * 分页查询数据列表
	 * @param pageCondition
	 * @param tbCode
	 * @return 分页查询结果
	 */
	public PageConditions<DataObject> queryListByPageConditions(PageConditions<DataObject> pageCondition, String tbCode);
	
	/**
	 * 分页查询数据列表，返回hashMap列表
	 * @param pageNo
	 * @param pageSize
	 * @param tbCode
	 * @return
	 */
	public PageConditions<HashMap<String, Object>> queryListByPageConditions(int pageNo, int pageSize, String tbCode);

	/**
	 * 根据表名获取数据库表信息
	 * @param tableName
	 * @return
	 */
	public List<HashMap<String, String>> getColumnsByTableName(String tableName);
	
	/**
	 * 根据表名获取主键列信息
	 * @param tableName
	 * @return
	 */
	public String getPrimaryKeyByTableName(String tableName);

	/**
	 * 根据条件删除数据
	 * @param hashMap
	 * @return
	 */
	public int deleteByConditions(HashMap<String, String> hashMap);

	/**
	 * 插入数据
	 * @param record
	 * @return
	 */
	public int insertData(HashMap<String, Object> record);
	
	/**
	 * 更新数据
	 * @param record
	 * @return
	 */
	public int updateData(HashMap<String, Object> record);
	
	/**
	 * 获取指定包含主键最大的id值
	 * @param condition
	 * @return
	 */
	public int getIntMaxValue(HashMap<String, String> condition);

	/**
	 * 根据主键信息，查找指定数据
	 * @param primaryKey
	 * @return
	 */
	public HashMap<String, String> getDataByPrimaryKey(HashMap<String, String> primaryKey);
	
	/**
	 * 根据表名和主键查询单个数据，返回DataObject
	 * @param pageCondition
	 * @return
	 */
	public DataObject selectByTbNameAndKey(Map<String, Object> pageCondition);

	/**
	 * 根据表名和SQL查询数据列表，返回DataObject列表
	 * @param pageCondition
	 * @return
	 */
	public List<DataObject> getDataByTbNameAndSql(Map<String, Object> pageCondition);
	
	/**
	 * 根据表名和关联字段查询数据
	 * @param pageCondition
	 * @return
	 */
	public List<DataObject> selectByTbNameAndAssoFiled(Map<String, Object> pageCondition);

	/**
	 * 获取工作流ID
	 * @param custCode
	 * @return
	 */
	public String getFlowIdByModelCode(String custCode);

	/**
	 * 获取业务ID
	 * @param map
	 * @return
	 */
	public String getBusiID(Map<String, String> map);
}
