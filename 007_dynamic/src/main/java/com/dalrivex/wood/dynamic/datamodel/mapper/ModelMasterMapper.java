/*
 * MyBatis mapper for data models: besides the generic entity operations it counts models per
 * category, finds a model by name, and reads table names, primary keys and columns of database
 * tables.
 */
package com.dalrivex.wood.dynamic.datamodel.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;
import com.dalrivex.wood.dynamic.datamodel.model.ModelMaster;

import java.util.List;

public interface ModelMasterMapper extends BasicEntityMapper<ModelMaster, String> {

	int selectcount(String modelId);

	ModelMaster isExists(String tableName);

	List<ModelMaster> getAllTableName(String modelId);

	List<ModelMaster> getAllCurTableName();

	List<ModelMaster> selectAllModelMaster();

	String getPK(String tableName);

	List<ModelFiled> getAllColumn(String tableName);
}
