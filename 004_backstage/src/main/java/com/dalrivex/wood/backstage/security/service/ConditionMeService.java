/*
 * Declares the service contract for ConditionMe records keyed by String id: keyed CRUD, a count
 * and record lookups by a sample ConditionMe, select and delete by parameter maps, detail lookups
 * by value or empcode, and batch deletion by id list or user-id list. Lookups come in three
 * shapes: a single record, a List of records, and generic row maps in Lists or Sets, where a Set
 * drops rows whose maps are equal.
 */
package com.dalrivex.wood.backstage.security.service;

import com.dalrivex.wood.backstage.security.model.ConditionMe;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConditionMeService {
    int deleteByPrimaryKey(String id);

    int insert(ConditionMe record);

    int insertSelective(ConditionMe record);

    /**
     * Returns one record per key; the sample-record lookup selectObjByIdPathName also returns one
     * record, while selectObjByIdPathName1 returns a List for the same kind of input.
     */
    ConditionMe selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(ConditionMe record);

    int updateByPrimaryKey(ConditionMe record);

    /**
     * 查询条件接口
     */
    /** 根据安全配置id、condition、path和name查询记录个数 */
    int selectByIdPathName(ConditionMe o);
    
    //用ValueHigh和ValueNameHigh查询记录
    ConditionMe selectObjByIdPathName(ConditionMe o);
    
    /** 根据安全配置id、condition、path和name查询对象 */
    List<ConditionMe> selectObjByIdPathName1(ConditionMe o);
    
    /** 根据安全配置id和path删除对象 */
    int deleteByMeObj(Map<String, Object> paramMap);
    
    /** 根据安全配置id和path查询对象 */
    List<ConditionMe> selectObjByIdPath(Map<String, Object> paramMap);
    
    /** 根据安全配置id和高级设置path删除对象 */
    int deleteByAIdPath(Map<String, Object> paramMap);
    
    /** 根据安全配置id和高级设置path是否存在 */
    int selectByHigh(Map<String, Object> paramMap);
    
    /** 根据安全配置id和高级设置path删除对象  根据path相同但属性value不同*/
    int deleteByHigh(Map<String, Object> paramMap);
    
    /**
     * 根据value查询不通过的条件检索,empcode的list集合
     */
    List<ConditionMe> getValueByValue(String values);
    
    /**
     * 根据empcode查询不通过的条件检索,value的list集合
     */
    List<Map<String, Object>> getDetailByEmpcode(String empcode);
    
    /**
     * 根据value查询不通过的条件检索,empcode的list集合
     */
    List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> paramMap);
    
    
    /**
     * 根据value的数组list查询获取详细信息
     */
    List<Map<String, Object>> getDetailByValue(Map<String, Object> paramMap);
    
    //根据empcode查询value
    Set <Map <String, Object>> getDetailByEmpcodeSet(String empcode);
    
    //根据value查询empcode的set集合，以path排序
    Set <Map <String, Object>> getDetailByValueSet(Map<String, Object> paramMap);
    
    
    //批量ids删除
    public int deleteByIdsOfBatch(List<String> ids);
    
    //批量userids删除
    public int deleteByUserIdsOfBatch(List<String> ids);
}
