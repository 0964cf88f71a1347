/*
 * Declares the MyBatis mapper contract for map-based DataObject rows keyed by K: primary-key
 * insert, select, update and delete, a full listing, a lookup by unit, and access to the session
 * template and raw session.
 */
package com.dalrivex.wood.common.mapper;

import com.dalrivex.wood.common.model.DataObject;

import java.io.Serializable;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.mybatis.spring.SqlSessionTemplate;

/**
 * 基础DataObject
 */
public interface DataObjectMapper<T extends DataObject,K extends Serializable> {
    int deleteByPrimaryKey(K id);

    int insert(T record);

    int insertSelective(T record);

    T selectByPrimaryKey(K id);

    int updateByPrimaryKey(T record);
    
    List<T> selectAll();

    int updateByPrimaryKeySelective(T record);
    
    List<T> selectByUnit(K unit);
    
    SqlSessionTemplate getSessionTemplate();
    
    SqlSession getSqlSession();
}
