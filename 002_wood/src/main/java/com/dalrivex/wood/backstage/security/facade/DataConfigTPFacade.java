/*
 * Contract for DataConfigTP records keyed by Integer id. Each record is linked to a parent through
 * a foreign-key id and can be found by request path or by path and code. It supports CRUD, delete
 * by foreign key, all rows as maps ordered by path, and batch insert.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.DataConfigTP;

import java.util.List;
import java.util.Map;

public interface DataConfigTPFacade  {
    int deleteByPrimaryKey(Integer id);

    int insert(DataConfigTP record);

    int insertSelective(DataConfigTP record);

    DataConfigTP selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(DataConfigTP record);

    int updateByPrimaryKey(DataConfigTP record);

    Integer selectMaxId();

    Integer selectCountPath(Integer id);

    List<DataConfigTP> selectByFKID(Integer fkId);

    List<DataConfigTP> selectByRequestPath(String tpMapPath);

    DataConfigTP selectByPathAndCode(Map<String, Object> map);

    int deleteByFKID(Integer id);

    List<Map<String,Object>> selectAllDataOrderByPath();

    int insertTPOfBatch(List<DataConfigTP> data);
}
