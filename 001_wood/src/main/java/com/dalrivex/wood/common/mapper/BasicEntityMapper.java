package com.dalrivex.wood.common.mapper;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.PageConditions;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.mybatis.spring.SqlSessionTemplate;

/**
 * 基础entity
 */
public interface BasicEntityMapper<T extends BasicEntity<K>, K extends Serializable> {
    /**
     * 添加
     * 
     * @param record
     * @return
     */
    int insert(T record);

    /**
     * 选择性地添加
     * 
     * @param record
     * @return
     */
    int insertSelective(T record);

    /**
     * 通过主键删除
     * 
     * @param id
     * @return
     */
    int deleteByPrimaryKey(K id);

    /**
     * 通过主键查询
     * 
     * @param id
     * @return
     */
    T selectByPrimaryKey(K id);

    /**
     * 通过主键更新
     * 
     * @param record
     * @return
     */
    int updateByPrimaryKey(T record);

    /**
     * 选择查询所有
     * 
     * @return
     */
    List<T> selectAll();

    /**
     * 选择性地更新
     * 
     * @param record
     * @return
     */
    int updateByPrimaryKeySelective(T record);

    /**
     * 通过查询条件对象获取分页查询列表
     * 
     * @param p
     * @return
     */
    List<T> queryListByPageConditions(PageConditions<T> p);

    /**
     * 通过查询条件对象获取查询总条数
     * 
     * @param p
     * @return
     */
    int countAllByPageConditions(PageConditions<T> p);
    
    SqlSessionTemplate getSessionTemplate();
    
    SqlSession getSqlSession();

    List<T> queryByConditionMap(Map<String, Object> map);

    List<T> queryByCond(Map<String, Object> params);

    List<T> queryByConditionObj(T t);

    int deleteByConditionObj(T t);

}
