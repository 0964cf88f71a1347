/*
 * Declares data access for model tables and their fields. selectModelMasterByID binds its argument
 * under the MyBatis name id through @Param.
 */
package com.dalrivex.wood.dynamic.datamodel.facade;

import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;
import com.dalrivex.wood.dynamic.datamodel.model.ModelMaster;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface GetModelDataFacade {

    List<ModelMaster> getAllTable();

    ModelMaster selectModelMasterByID(@Param("id") String id);

    List<ModelFiled> selectByMasterId(String modelId);

    void updateByPrimaryKeySelective(ModelMaster masterTables);

}
