/*
 * MyBatis mapper for model definition templates that adds lookups by category, by category plus
 * code, and for project-flagged templates to the generic entity mapper.
 */
package com.dalrivex.wood.dynamic.datamodel.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.datamodel.model.ModelDeFine;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ModelDeFineMapper extends BasicEntityMapper<ModelDeFine, String> {

	List<ModelDeFine> selectByModelId(String modelId);

	ModelDeFine getModelDeFineByRoot(@Param("modelId") String modelId, @Param("modelcode") String modelcode);

	List<ModelDeFine> selectOtherProjectDefine();
}
