/*
 * Declares the service contract for APP records keyed by String id: keyed CRUD, filtered paging,
 * batch deletion from an array of parameter maps, lookups by appkey, and id-based update and count
 * methods that return boxed Integer values.
 */
package com.dalrivex.wood.backstage.security.service;

import com.dalrivex.wood.backstage.security.model.APP;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface APPService {
    int deleteByPrimaryKey(String id);

    int insert(APP record);

    int insertSelective(APP record);

    APP selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(APP record);

    int updateByPrimaryKey(APP record);
    
    /**
     * Takes the filter record and a Page of the same element type, and hands the results back as a
     * Page of APP.
     */
    Page<APP> queryApps(APP record, Page<APP> page); 
    
    /**
     * batch delete
     * 
     */
    String deletes(Map<String, String>[] params);
    
    /**
     * 根据appkey查询数据
     * @param params
     * @return
     */
    Integer selectCountByAppkey(Map<String,Object> params);
    
   
    
    
    /**
     * Integer results here can be null under Java boxing, unlike the int results of the keyed CRUD
     * methods above.
     */
    Integer updateYById(String id);
    
    Integer updateNById(String id);
    
    Integer updateAllNNotInId(String id);
    
    Integer updateAllN();
    
    Integer selectCountById(String id);
    
    /**
     * 查询全部记录
     * @return
     */
    List<APP> selectAll();
    /**
     * 通过appKey查询单数据
     * @param appKey
     * @return
     */
    APP selectAppByAppkey(String appKey);
    /**
     * 通过appKeys查询不存在的app数据
     * @return
     */
    List<APP> nonExistApp(Map<String,String> appKeys);
    
    /**
     * 删除appKey
     * @param appKey
     * @return
     */
    int deleteByAppKey(String appKey);
}
