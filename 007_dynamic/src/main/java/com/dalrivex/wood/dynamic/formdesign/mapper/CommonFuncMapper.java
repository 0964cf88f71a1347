/*
 * MyBatis mapper that runs generic reads and writes on any table, with table names, conditions and
 * values supplied by the caller. Paged queries take the page object under the name p, plus an
 * order clause, a start offset and a row limit. The rest take either one map whose keys the mapped
 * SQL reads or a single string.
 */
package com.dalrivex.wood.dynamic.formdesign.mapper;

import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.model.PageConditions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 任意表上的通用增删改查（表名、列名、条件与值为调用方给出的 SQL 文本）
 */
public interface CommonFuncMapper {

	int countByPage(@Param("p") PageConditions<?> page);

	List<DataObject> queryByPage(@Param("p") PageConditions<?> page, @Param("orderBy") String orderBy, @Param("start") int start,
			@Param("limit") int limit);

	List<HashMap<String, Object>> queryMapsByPage(@Param("p") PageConditions<?> page, @Param("orderBy") String orderBy,
			@Param("start") int start, @Param("limit") int limit);

	List<HashMap<String, String>> getColumnsByTableName(String tableName);

	int deleteByConditions(Map<String, String> conditions);

	int insertData(Map<String, Object> record);

	int updateData(Map<String, Object> record);

	int getIntMaxValue(Map<String, String> condition);

	HashMap<String, String> getDataByPrimaryKey(Map<String, String> primaryKey);

	DataObject selectByTbNameAndKey(Map<String, Object> condition);

	List<DataObject> getDataByTbNameAndSql(Map<String, Object> condition);

	String getFlowIdByModelCode(String custCode);

	String getBusiID(Map<String, String> map);
}
