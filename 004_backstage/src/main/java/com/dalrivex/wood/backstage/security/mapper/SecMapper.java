/*
 * Declares persistence operations for Sec records keyed by String id: keyed insert, select, update
 * and delete, a total count with map-driven listing for paging, one-call deletion of an id list,
 * and count-based duplicate checks by user name or user id.
 */
package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.Sec;

import java.util.List;
import java.util.Map;

public interface SecMapper {
    int deleteByPrimaryKey(String id);

    int insert(Sec record);

    int insertSelective(Sec record);

    Sec selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Sec record);

    int updateByPrimaryKey(Sec record);
    
    //获取用户总数
    int selectSecCount();
    
    //获取用户集合
    List<Sec> selectSecDatas(Map<String, Object> map);
    
    //批量删除
    Integer deleteByIdsOfBatch(List<String> idlist);
    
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
