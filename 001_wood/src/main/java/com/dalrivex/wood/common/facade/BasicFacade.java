/*
 * Declares the service contract for BasicEntity types keyed by K: insert, full or selective
 * update, select and delete by primary key, a full listing, and a paged query built on
 * PageConditions.
 */
package com.dalrivex.wood.common.facade;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.PageConditions;

import java.io.Serializable;
import java.util.List;

public interface BasicFacade <T extends BasicEntity<K>, K extends Serializable> {
    
    int deleteByPrimaryKey(K id);

    int insert(T record);

    int insertSelective(T record);

    T selectByPrimaryKey(K id);

    int updateByPrimaryKey(T record);

    int updateByPrimaryKeySelective(T record);
    
    List<T> selectAll();
    
    PageConditions<T> queryListByPageConditions(PageConditions<T> p);
}
