/*
 * Contract for saved user conditions. It stores a condition without duplicating an existing match,
 * lists them by user, by example record or by condition map, counts matches, reads request paths
 * and renames them, and deletes by conditions.
 */
package com.dalrivex.wood.backstage.common.service;

import com.dalrivex.wood.common.model.MyCondition;

import java.util.List;
import java.util.Map;

public interface MyConditionService{
    /**
     * 保存用户定制的查询
     * @param record	对象
     * @return	对象          查询是否已经存在，如果已经存在，则返回数据库中存在的那条查询记录；
     * 		                                      否则返回根据record对象新保存的记录
     */
    public MyCondition insertCondition(MyCondition record);
    public List<MyCondition> selectMyConditionsByUserid(String userid);
    
    public List<MyCondition> getRequestPath();
    public List<String> selectPath(String requestpathname);
    public int updateRequestNameByPath(MyCondition record);
    
    public List<MyCondition> selectMyConditions(MyCondition record);
    
    /**
     * Count counterpart of selectMyConditions, taking the same kind of example record.
     */
    public int selectCountMyConditions(MyCondition record);
    
    public List<MyCondition> queryByConditionMap(Map<String, String> map);
    
    public void deleteByConditions(Map<String, String> map);
}
