/*
 * MyBatis mapper for data model fields that extends the generic entity mapper with selections and
 * deletes keyed by the owning model's master id, a caller-built delete, and a lookup by table name
 * and category.
 */
package com.dalrivex.wood.dynamic.datamodel.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ModelFiledMapper extends BasicEntityMapper<ModelFiled, String> {

	List<ModelFiled> selectByMasterId(String masterId);

	List<ModelFiled> selectNotMustByMasterId(String masterId);

	List<ModelFiled> selectMustByMasterId(String masterId);

	/** map 中 sql 为调用方给出的完整删除语句 */
	int deleteBySql(Map map);

	int deleteByMasterId(String masterId);

	List<ModelFiled> getAllColumns(@Param("tbName") String tbName, @Param("modelId") String modelId);
}
