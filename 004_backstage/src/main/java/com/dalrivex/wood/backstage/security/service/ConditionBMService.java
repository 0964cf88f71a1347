/*
 * Declares the service contract for ConditionBM records keyed by String id: keyed CRUD, single and
 * batch deletion, and queries that select or delete by parameter maps, by a sample record or by a
 * value string. Several detail lookups return rows as generic maps, offered as Lists or as Sets;
 * the Set forms keep one copy of rows whose maps are equal.
 */
package com.dalrivex.wood.backstage.security.service;

import com.dalrivex.wood.backstage.security.model.ConditionBM;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConditionBMService {
    int deleteByPrimaryKey(String id);
    
    /**
     * Removes a whole id list in one call and returns an int, alongside deleteByPrimaryKey for a
     * single id.
     */
    int deleteByIdOfBatch(List<String> ids);

    int insert(ConditionBM record);

    int insertSelective(ConditionBM record);

    ConditionBM selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(ConditionBM record);

    int updateByPrimaryKey(ConditionBM record);

    /**
     * 查询条件接口
     */    
    /** 根据安全配置id和path删除对象 */
    int deleteByBMObj(Map<String, Object> paramMap);
    
    /** 根据安全配置id和path查询对象 */
    List<ConditionBM> selectObjByIdPath(Map<String, Object> paramMap);
    
    /** 根据安全配置code、path、name查询对象 */
    List<ConditionBM> selectObjByCodePathName(ConditionBM o);

    /** 根据安全配置id和高级设置path删除对象 */
    int deleteByAIdPath(Map<String, Object> paramMap);
    
    /** 根据安全配置id和path相同 ，条件不同 删除对象 */
    int deleteByHigh(Map<String, Object> paramMap);
    
    /** 根据安全配置id和path相同 ，条件不同查询是否存在对象 */
    int selectByHigh(Map<String, Object> paramMap);
    
    /** 根据安全配置idc查询对象 */
    int selectByIdHigh(Map<String, Object> paramMap);
    
	/**
	 * Takes one raw String and returns typed ConditionBM records, not the generic row maps of the
	 * detail lookups below.
	 */
	List<ConditionBM> getValueByValue(String values);
	
	/**
	 * @desc:根据value查询部门权限，orgcode的list集合
	 */
	List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> valueMap);
    
	/**
	 * @desc 根据orgcode查询orgcode的部门权限list集合，以path排序
	 * 
	 */
	List<Map<String, Object>> getDetailByOrgcode(String code);
    
	
    /**
     * 根据value的数组list查询conditionbm表获取详细信息
     */
    List<Map<String, Object>> getDetailByValue(Map<String, Object> paramMap);
    
    //根据orgcode查询value
    Set <Map <String, Object>> getDetailByOrgcodeSet(String code);
    
    //根据value查询orgcode的部门权限set集合，以path排序
    Set <Map <String, Object>> getDetailByValueSet(Map<String, Object> paramMap);
}
