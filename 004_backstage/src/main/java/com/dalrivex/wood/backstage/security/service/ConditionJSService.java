/*
 * Declares the service contract for ConditionJS records keyed by String id: keyed CRUD, queries
 * and deletions by parameter maps or a sample record, role-based detail lookups, a batch insert of
 * a record list, and batch deletions by id list or by jsid list. Detail lookups return rows as
 * generic maps in Lists or Sets; a Set keeps one copy of rows whose maps are equal, so duplicates
 * survive only in the List forms.
 */
package com.dalrivex.wood.backstage.security.service;

import com.dalrivex.wood.backstage.security.model.ConditionJS;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConditionJSService {
    int deleteByPrimaryKey(String id);

    int insert(ConditionJS record);

    int insertSelective(ConditionJS record);

    ConditionJS selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(ConditionJS record);

    int updateByPrimaryKey(ConditionJS record);

    /**
     * 查询条件接口
     */    
    /** 根据安全配置id和path删除对象 */
    int deleteByJSObj(Map<String, Object> paramMap);
    
    /** 根据安全配置id和path查询对象 */
    List<ConditionJS> selectObjByIdPath(Map<String, Object> paramMap);
    
    /** 根据安全配置id、path、name查询对象 */
    List<ConditionJS> selectObjByIdPathName(ConditionJS conditionJS);

    /** 根据安全配置id和高级设置path删除对象 */
    int deleteByAIdPath(Map<String, Object> paramMap);
    
    /** 根据安全配置id和path相同 ，条件不同 删除对象 */
    int deleteByHigh(Map<String, Object> paramMap);
    
    /** 根据安全配置id和path相同 ，条件不同查询是否存在对象 */
    int selectByHigh(Map<String, Object> paramMap);
    
    /**
     * 根据value查询角色权限，角色名的list集合
     */
    List<Map<String, Object>> getDetailByRoleName(String roleName);
    
    
    /**
     * 根据roleId查询角色权限，roleid的list集合
     */
    List<Map<String, Object>> getDetailByRoleId(String roleId);
    
    /**
     * 根据value的数组list查询获取详细信息
     */
    List<Map<String, Object>> getDetailByValue(Map<String, Object> paramMap);
    
    /**
     * 根据value查询对应角色信息
     * @param values
     * @return
     */
    List<ConditionJS> getValueByValue(String values);
    
    /**
     * Returns a List, so equal rows stay; getDetailByValueSet and the batch Set lookups below
     * collapse them. The batch variants take a whole list of inputs at once instead of one map or
     * id.
     */
    List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> paramMap);
    
    //根据roleid查询value
    Set <Map <String, Object>> getDetailByRoleIdSet(String roleid);
    
    //根据value查询角色名称
    Set <Map <String, Object>> getDetailByValueSet(Map<String, Object> paramMap);
    
    //插入js表的临时数据进入conditionjs数据库
    void batchInsertList(List<ConditionJS> conditionJSList);
    
    //批量value查询角色名称
    Set <Map <String, Object>> getDetailByValueSetOfBatch(List<Map <String, Object>> paramMap);
    
  //批量删除
    int deleteByIdsOfBatch(List<String> idlist);
    
    //批量roleid查询
    Set <Map <String, Object>> getDetailByRoleIdSetOfBatch(List<String> paramMap);
    
    //batch delete by jsid;
    int deleteByJsIdsOfBatch(List<String> idlist);
}
