/*
 * Extends BasicFacade for String-keyed ModelMaster rows. It adds queries and counts by model id, a
 * table-existence check, and master id and primary-key lookups by table name. It also returns
 * column lists for a master or a table as ModelFiled objects, the same type handled by
 * ModelFiledFacade.
 */
package com.dalrivex.wood.dynamic.datamodel.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;
import com.dalrivex.wood.dynamic.datamodel.model.ModelMaster;

import java.util.List;

public interface ModelMasterFacade extends BasicFacade<ModelMaster, String> {

    /**
     * 根据模块id删除
     **/
    int deleteByModelId(String modelId);

    /**
     *根据模块id统计数量
     **/
    int selectcount(String modelId);

    /**
     * 根据模块id查询master
     **/
    List<ModelMaster> selectByModelId(String modelId);

    /**
     * 获取所有表名用于生成主表
     **/
    List<ModelMaster> getAllTable();

    /**
     * 判断该表是否存在
     **/
    ModelMaster isExists(String Mastername);

    /**
     * 获取该模块下的所有表
     **/
    List<ModelMaster> getAllTableName(String modelId);

    /**
     * 获取当前所有表
     **/
    List<ModelMaster> getAllCurTableName();

    /**
     * 根据表名查询主表ID
     **/
    String selectMasterIdByTbName(String masterId, String modelId);

    /**
     * 获取所有主表
     **/
    List<ModelMaster> selectAllModelMaster();

    /**
     * 获取主键
     **/
    String getPK(String TABLE_NAME);

    /**
     * 获取数据模型的所有字段信息
     **/
    List<ModelFiled> getAllColumn(String masterId);

    /**
     * 获取模块的所有字段
     **/
    List<ModelFiled> getFiledByTableName(String tableName);

    /**
     * Narrows the lookup to a table name within one model id, whereas isExists takes only a name.
     */
    ModelMaster selectModelMasterByTbnameAndModelId(String tableName, String modelId);
}
