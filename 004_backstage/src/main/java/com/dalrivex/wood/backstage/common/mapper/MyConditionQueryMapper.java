/*
 * Declares MyConditionQuery storage: id-based reads and writes, children by a parent-id map, a
 * filtered list, deletes by conditions or by request path, and queryBySQL by a string id.
 */
package com.dalrivex.wood.backstage.common.mapper;

import com.dalrivex.wood.common.model.MyConditionQuery;

import java.util.List;
import java.util.Map;

public interface MyConditionQueryMapper {
    int deleteByPrimaryKey(String id);

    int insert(MyConditionQuery record);

    int insertSelective(MyConditionQuery record);

    MyConditionQuery selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(MyConditionQuery record);

    int updateByPrimaryKey(MyConditionQuery record);

    List<MyConditionQuery> selectByParentID(Map<String, String> map);

    /**
     * Filters by a MyConditionQuery instance rather than a map, unlike selectByParentID and the
     * two delete methods.
     */
    List<MyConditionQuery> selectQuerys(MyConditionQuery query);
    void deleteByConditions(Map<String, String> condition);
    void deleteByRequestpath(Map<String, String> condition);

    List<MyConditionQuery> queryBySQL(String id);
}
