/*
 * Declares the service contract for UserSec records keyed by String id: keyed CRUD, deletion from
 * an array of parameter maps returning a String, filtered paging through a Page of UserSec, name
 * lookups returned as records or as plain strings, and an int repeat check.
 */
package com.dalrivex.wood.backstage.security.service;

import com.dalrivex.wood.backstage.security.model.UserSec;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface UserSecService {
    int deleteByPrimaryKey(String id);

    int insert(UserSec record);

    int insertSelective(UserSec record);

    UserSec selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(UserSec record);

    int updateByPrimaryKey(UserSec record);
    
    //批量删除
    String deletes(Map<String, String>[] params);
   
    //初始化及点击查询按钮对应controller，包括查询操作和分页操作
    Page<UserSec> queryListDatas(UserSec userSec, Page<UserSec> page);
    
    /*
     *	func: 获取数据库内的数据集名次
     */
    public List<UserSec> getSecNameUsers();
    
	
    /*
     * 判断数据集名次是否重复
     */
    public int isSecNameUserRepeat(String secName);
    
  //获取所有数据集名次集合
    List<String> getAllSecNameUsers();
	
}
