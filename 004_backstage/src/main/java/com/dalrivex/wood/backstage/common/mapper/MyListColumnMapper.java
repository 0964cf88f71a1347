/*
 * Declares the same method set as MyConditionQueryMapper, typed with MyListColumn: id-based reads
 * and writes, parent-id and example-record lists, and map-based deletes.
 */
package com.dalrivex.wood.backstage.common.mapper;

import com.dalrivex.wood.common.model.MyListColumn;

import java.util.List;
import java.util.Map;

public interface MyListColumnMapper {
    int deleteByPrimaryKey(String id);

    int insert(MyListColumn record);

    int insertSelective(MyListColumn record);

    MyListColumn selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(MyListColumn record);

    int updateByPrimaryKey(MyListColumn record);

    List<MyListColumn> selectByParentID(Map<String, String> map);

    /**
     * Filters by a MyListColumn instance, while the delete methods below take a Map<String,
     * String>.
     */
    List<MyListColumn> selectQuerys(MyListColumn query);
    void deleteByConditions(Map<String, String> condition);
    void deleteByRequestpath(Map<String, String> condition);

    List<MyListColumn> queryBySQL(String id);
}
