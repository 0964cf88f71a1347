/*
 * Declares persistence operations for UserSec records keyed by String id: keyed insert, select,
 * update and delete, a count with map-driven listing for paging, batch deletion with no result,
 * name lookups as records or as plain strings, and an int repeat check.
 */
package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.UserSec;

import java.util.List;
import java.util.Map;

public interface UserSecMapper {
    int deleteByPrimaryKey(String id);

    int insert(UserSec record);

    int insertSelective(UserSec record);

    UserSec selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(UserSec record);

    int updateByPrimaryKey(UserSec record);
    
  //获取用户总数
    int selectUserSecCount();
    
    //获取用户集合
    List<UserSec> selectUserSecDatas(Map<String, Object> map);
    
    //批量删除
    void deleteByIdsOfBatch(List<String> idlist);
    
    //获取所有数据集名次
    List<UserSec> getSecNameUsers();

    /*
     * 判断数据集名次是否重复
     */
    int isSecNameUserRepeat(String secName);
    
    //获取所有数据集名次集合
    List<String> getAllSecNameUsers();
}
