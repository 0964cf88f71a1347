/*
 * Contract for application records keyed both by a String id and by appkey. It offers selective
 * and full updates, paged queries, bulk removal from an array of maps, and flag updates that
 * target one id, all ids except one, or all rows.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.APP;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface APPFacade {
    int deleteByPrimaryKey(String id);

    int insert(APP record);

    int insertSelective(APP record);

    APP selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(APP record);

    int updateByPrimaryKey(APP record);

    Page<APP> queryApps(APP app,Page<APP> appPage);

    /**
     * Returns a String rather than a row count.
     */
    String deletes(Map<String,String>[] maps);

    Integer selectCountByAppkey(Map<String,Object> map);

    Integer updateYById(String id);

    Integer updateNById(String id);

    Integer updateAllNNotInId(String id);

    Integer updateAllN();

    Integer selectCountById(String id);

    List<APP> selectAll();

    APP selectAppByAppkey(String appkey);

    List<APP> nonExistApp(Map<String, String> map);

    int deleteByAppKey(String appKey);
}
