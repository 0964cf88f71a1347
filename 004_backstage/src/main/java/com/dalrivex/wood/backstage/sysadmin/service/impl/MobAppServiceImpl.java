/*
 * Serves mobile app records for the admin backstage by handing each call to the injected
 * MobAppMapper, which holds the actual queries. Single-record create, read and update calls go
 * straight through. Batch delete turns the request maps into an id list. Paging fills a Page in
 * two queries: a count first, then a slice bounded by start and limit. The inherited base service
 * receives the same mapper type through putMapper.
 */
package com.dalrivex.wood.backstage.sysadmin.service.impl;

import com.dalrivex.wood.backstage.sysadmin.mapper.MobAppMapper;
import com.dalrivex.wood.backstage.sysadmin.model.MobApp;
import com.dalrivex.wood.backstage.sysadmin.service.MobAppService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "mobAppService")
public class MobAppServiceImpl extends BasicEntityServiceImpl<MobApp,String,MobAppMapper>
                                implements MobAppService{

    @Autowired
    private MobAppMapper mobAppMapper;

    @Override
    public int deleteByPrimaryKey(String id) {
        return mobAppMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(MobApp record) {
        return mobAppMapper.insert(record);
    }

    @Override
    public int insertSelective(MobApp record) {
        return mobAppMapper.insertSelective(record);
    }

    @Override
    public MobApp selectByPrimaryKey(String id) {
        return mobAppMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKey(MobApp record) {
        return mobAppMapper.updateByPrimaryKey(record);
    }

    @Override
    public int updateByPrimaryKeySelective(MobApp record) {
        return mobAppMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public List<MobApp> selectAll() {
        return null;
    }

    @Override
    public PageConditions<MobApp> queryListByPageConditions(PageConditions<MobApp> pageConditions) {
        return null;
    }

    @Override
    public String deletes(Map<String, String>[] ids) {
        List<String> deleteIds = new ArrayList<String>();
        try{
            if(ids != null){
                for(Map<String,String> id : ids){
                    String i = id.get("id");
                    deleteIds.add(i);
                }
                mobAppMapper.deleteByIdsOfBatch(deleteIds);
            }
            return "success";
        }catch(Exception ex){
            return "error";
        }
    }

    @Override
    public Page<MobApp> queryApps(MobApp app, Page<MobApp> page) {
        // The total is counted from the whole filter object, but the page query below only gets
        // mobName, mobSign and menuName plus the bounds. The map keys must match the parameter
        // names in the mapper's query.
        Integer total = mobAppMapper.countRecords(app);
        page.setResults(total);
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("mobName",app.getMobName());
        map.put("mobSign",app.getMobSign());
        map.put("menuName",app.getMenuName());
        map.put("start",page.getStart());
        map.put("limit",page.getLimit());
        List<MobApp> result = mobAppMapper.queryAppsByPage(map);
        page.setRows(result);
        return page;
    }

    @Override
    protected void putMapper(MobAppMapper baseMapper) {
        // Stores the mapper in the inherited baseMapper field, which the base service's own
        // methods use.
        this.baseMapper = baseMapper;
    }

    @Override
    public List<MobApp> getAllWebAppInfos(String webSign){
        return mobAppMapper.getAllWebAppInfos(webSign);
    }
}
