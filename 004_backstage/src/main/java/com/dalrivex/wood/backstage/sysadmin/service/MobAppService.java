package com.dalrivex.wood.backstage.sysadmin.service;

import com.dalrivex.wood.backstage.sysadmin.model.MobApp;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.service.BasicEntityService;

import java.util.List;
import java.util.Map;

/**
 * 移动应用Service接口
 * 
 */
public interface MobAppService extends BasicEntityService<MobApp,String> {

    /**
     * 删除移动应用
     * 
     * @param rows
     * @return
     */
    public String deletes(Map<String, String>[] rows);

    /**
     * 分页查询移动应用信息
     * 
     * @param mobApp
     * @param page
     * @return
     */
    public Page<MobApp> queryApps(MobApp mobApp, Page<MobApp> page);
    
    /**
     * 返回 appID appName icon url(模块选择请求的url)
     * @return
     */
    public List<MobApp> getAllWebAppInfos(String mobappid);
}
