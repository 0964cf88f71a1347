/*
 * MyBatis mapper for MasterFiledsInfo rows. To the inherited BasicEntityMapper operations it adds
 * a lookup of a table's stored columns within one module.
 */
package com.dalrivex.wood.dynamic.codefunc.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.codefunc.model.MasterFiledsInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MasterFiledsMapper extends BasicEntityMapper<MasterFiledsInfo, String> {

	List<MasterFiledsInfo> selectColByTableName(@Param("tableName") String tableName, @Param("moduleId") String moduleId);
}
