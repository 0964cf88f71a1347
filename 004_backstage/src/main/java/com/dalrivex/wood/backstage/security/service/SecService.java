/*
 * Declares the service contract for Sec records keyed by String id: keyed CRUD, filtered paging
 * through a Page of Sec, deletion from an array of parameter maps returning a String, a count by
 * user name, a list lookup by id and a repeat check by user id.
 */
package com.dalrivex.wood.backstage.security.service;

import com.dalrivex.wood.backstage.security.model.Sec;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface SecService {
    int deleteByPrimaryKey(String id);

    int insert(Sec record);

    int insertSelective(Sec record);

    Sec selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Sec record);

    int updateByPrimaryKey(Sec record);
    
    //初始化及点击查询按钮对应controller，包括查询操作和分页操作
    Page<Sec> queryListDatas(Sec sec, Page<Sec> page); 
    
    //删除，包括批量删除
    String deletes(Map<String,String>[] params);
    
    //按照用户名查找记录
    Integer selectCountByNameUser(String nameUser);
    
	/*
	 *	func: 获取当前数据库中的所有用户id
	 */
	public List<Sec> getNowOptionWithDB(String id);
    
	/*
	 * 根据增加行的uid，判断是否插入的uid在安全配置表中重复
	 */
	public int getIsRepeatUserId(String userId);
}
