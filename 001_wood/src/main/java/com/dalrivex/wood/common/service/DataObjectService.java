package com.dalrivex.wood.common.service;

import com.dalrivex.wood.common.model.DataObject;

import java.io.Serializable;
import java.util.List;

public interface DataObjectService<T extends DataObject, K extends Serializable> {

    /**
     * 根据ID删除对象.
     * 
     * @param id 删除ID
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
     * 根据组织/单位ID查询对象.
     *  
     * @param unitid
     *            unitid
     * @return List
     */
    public List<T> selectByUnit(K unitid);

}
