/*
 * Contract for DataConfig records keyed by Integer id. It covers CRUD, children by a String parent
 * id, the largest id, an existence count from a map, and a batch lookup of parent organization
 * ids.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.DataConfig;

import java.util.List;
import java.util.Map;

public interface DataConfigFacade {
    int deleteByPrimaryKey(Integer id);

    int insert(DataConfig record);

    int insertSelective(DataConfig record);

    DataConfig selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(DataConfig record);

    int updateByPrimaryKey(DataConfig record);

    List<DataConfig> queryConfigsByParentID(String parentId);

    Integer selectMaxId();

    Integer deleteAboutId(Integer configId);

    int selectExist(Map<String, Object> map);

    List<DataConfig> selectAllData();

    List<String> getPatrentOrgidByParentIdOfBatch(List<String> data);
}
