/*
 * Declares the service contract for DataSec records keyed by String id: keyed CRUD, filtered
 * paging that returns a Page of DataSec, batch deletion from an array of parameter maps returning
 * a String, and name lookups plus a repeat check that returns an int.
 */
package com.dalrivex.wood.backstage.security.service;

import com.dalrivex.wood.backstage.security.model.DataSec;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface DataSecService {
    int deleteByPrimaryKey(String id);

    int insert(DataSec record);

    int insertSelective(DataSec record);

    DataSec selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DataSec record);

    int updateByPrimaryKey(DataSec record);
    
    /**
     * 初始化及点击查询按钮对应controller，包括查询操作和分页操作
     * @param dataSec
     * @param page
     * @return
     */
    Page<DataSec> queryListDatas(DataSec dataSec, Page<DataSec> page); 
   
    /**
     * 数据集安全标密批量删除的接口
     */
    String deletes(Map<String,String>[] params);	
    
    /*
     *	func: 获取数据库内的数据集名次
     */
    public List<DataSec> getSecNameDatas();
    
	
    /*
     * 判断数据集名次是否重复
     */
    public int isSecNameDataRepeat(String secName);

    //获取所有数据集名次集合
    List<DataSec> getAllSecNameDatas();
}
