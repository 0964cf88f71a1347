package com.dalrivex.wood.backstage.outer.mapper;

import com.dalrivex.wood.backstage.outer.model.SecOut;

import java.util.List;

/**
 * @Function: SecOutMapper.java
 * @Description: 数据安全插件
 *
 */
public interface SecOutMapper {

    /**
     * 获取所有不重复的安全规则BM数据
     * @Title: getDistinctSecNameData
     * @return List<String>
     * @throws
     */
	List<String> getDistinctSecNameData();

    /**
     * 获取部门与安全规则关联关系
     * @return SecOut
     *
     */
    SecOut getSecRelAndSecName();

    /**
     * 根据名称模糊查询安全规则
     * @Title: getSomeSecNames
     * @param name
     * @return SecOut
     * @throws
     */
    SecOut getSomeSecNames(String name);

    /**
     * 查询数据的总条数
     * @Title: getDatasCount
     * @return Integer
     * @throws
     */
    Integer getDatasCount();

    /**
     * 根据安全规则的父id递归查键安全规则的map数据
     * @Title: getSomeSecNamesById
     * @param id
     * @return SecOut
     * @throws
     */
	SecOut getSomeSecNamesById(String id);
    
    /**
     * 查询所有安全规则数据
     * @Title: getAllDatas
     * @return List<SecOut>
     * @throws
     */
	List<SecOut> getAllDatas();
	
	/**
     * 获取用户在安全规则中关联的roleid
     * @Title: getAllUserSec
     * @return List<String>
     * @throws
     */
	List<String> getAllUserSec();
	
    /**
	 * 根据设计器名
	 * @param playName
	 * @return
	 */
	String getDesignName(String playName);
}
