package com.dalrivex.wood.common.service;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.PageConditions;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface BasicEntityService<T extends BasicEntity<K>, K extends Serializable> {

    /**
     * 根据ID删除对象.
     * 
     * @param id id
     * @return int
     */
    public int deleteByPrimaryKey(K id);

    /**
     * 插入对象.
     * 
     * @param record
     *            T
     * @return int
     */
    public int insert(T record);

    /**
     * 自主添加.
     * 
     * @param record
     *            T
     * @return int
     */
    public int insertSelective(T record);

    /**
     * 根据ID查询对象.
     * 
     * @param id
     *            id
     * @return T
     */
    public T selectByPrimaryKey(K id);

    /**
     * 根据ID修改对象.
     * 
     * @param record
     *            T
     * @return int
     */
    public int updateByPrimaryKey(T record);

    /**
     * 根据ID修改对象【忽略为空的参数】.<br>
     * 
     * @param record
     * @return int
     */
    public int updateByPrimaryKeySelective(T record);

    /**
     * 查询所有对象.
     * 
     * @return List
     */
    public List<T> selectAll();

    /**
     * 带条件(分页)查询列表.
     * 
     * @param pageContor
     *            pageContor
     * @return List
     */
    public PageConditions<T> queryListByPageConditions(PageConditions<T> pageContor);
    
    /**
     * 根据条件.
     * 
     * @param paramMap
     *            paramMap
     * @return list
     */
    public List<T> queryByConditionMap(Map<String, Object> paramMap);
    
    /**
     * 根据条件.
     * 
     * @param entity
     *            entity
     * @return list
     */
    public List<T> queryByConditionObj(T entity);
    
    
    /***
     * 删除对象根据对象中的属性，as a equal condition.
     * @param entity 对象.
     * @return INT
     */
    public int deleteByConditionObj(T entity);
    
    int saveOrUpdateObj(T entity);

    int removeObjsByIds(K[] recordIds);

    /**
     * Execute scheduling with Quartz.
     * @param paramMap
     * @return
     */
    Map<String, Object> executeSchedulingQuartz(Map<String, Object> paramMap);
    
    int updateBusinessInfoFromWorkflowInfo(String methodName, Map<String, Object> paramMap);
}
