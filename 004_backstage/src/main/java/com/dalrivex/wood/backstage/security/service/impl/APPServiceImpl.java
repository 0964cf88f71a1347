/*
 * Spring service that stores and queries application records by forwarding almost every call
 * straight to the injected mapper and returning its result unchanged. Two methods add logic. The
 * paged query counts matching records first and writes that total onto the caller's page, then
 * fetches one slice by name, key, host name, start and limit into the same page. The bulk delete
 * gathers ids from an array of maps into one batch call and reports the outcome as a string
 * instead of throwing. Only the delete by application key carries a transaction annotation.
 */
package com.dalrivex.wood.backstage.security.service.impl;

import com.dalrivex.wood.backstage.security.mapper.APPMapper;
import com.dalrivex.wood.backstage.security.model.APP;
import com.dalrivex.wood.backstage.security.service.APPService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.system.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "aPPService", so lookups by name need that exact spelling.
 */
@Service("aPPService")
public class APPServiceImpl implements APPService{
	
	private static Logger logger = Logs.getLogger(APPServiceImpl.class);
	
    @Autowired
    private APPMapper aPPMapper;

    @Override
    public int deleteByPrimaryKey(String id) {
        return aPPMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(APP record) {
        return aPPMapper.insert(record);
    }

    @Override
    public int insertSelective(APP record) {
        return aPPMapper.insertSelective(record);
    }

    @Override
    public APP selectByPrimaryKey(String id) {
        return aPPMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(APP record) {
        return aPPMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKey(APP record) {
        return aPPMapper.updateByPrimaryKey(record);
    }

	/**
	 * Mutates and returns the caller's page. The count receives the whole record, while the row
	 * query receives only the five map entries, so a new filter must reach both calls for the
	 * total to match the rows.
	 */
	@Override
	public Page<APP> queryApps(APP app, Page<APP> page) {
        int total = aPPMapper.countRecords(app);
        page.setResults(total);
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("appname", app.getAppname());
        map.put("appkey", app.getAppkey());
        map.put("hostname", app.getHostname());
        map.put("start", page.getStart());
        map.put("limit", page.getLimit());

        List<APP> result = aPPMapper.queryAppsByPage(map);
        page.setRows(result);
        return page;
	}

	/**
	 * A map without an "id" entry adds null to the list. A null array skips the mapper and still
	 * yields "success". Any exception, including one from a null map in the array, is logged and
	 * yields "error".
	 */
	@Override
	public String deletes(Map<String, String>[] ids) {
		List<String> deleteIds = new ArrayList<String>();
		try{
			if (ids != null) {
				for (Map<String, String> id : ids) {
					String i = id.get("id");
					deleteIds.add(i);
				}
				aPPMapper.deleteByIdsOfBatch(deleteIds);
			}
			return "success";
		}catch(Exception ex){
			logger.error("应用管理信息删除异常",ex);
			return "error";
		}
	}

    @Override
    public Integer selectCountByAppkey(Map<String, Object> map) {
        return aPPMapper.selectCountByAppkey(map);
    }

    @Override
    public Integer updateYById(String id) {
        return aPPMapper.updateYById(id);
    }

    @Override
    public Integer updateNById(String id) {
        return aPPMapper.updateNById(id);
    }

    @Override
    public Integer updateAllNNotInId(String id) {
        return aPPMapper.updateAllNNotInId(id);
    }

    @Override
    public Integer updateAllN() {
        return aPPMapper.updateAllN();
    }

    @Override
    public Integer selectCountById(String id) {
        return aPPMapper.selectCountById(id);
    }

    @Override
    public List<APP> selectAll() {
        return aPPMapper.selectAll();
    }

    @Override
    public APP selectAppByAppkey(String appkey) {
        return aPPMapper.selectAppByAppkey(appkey);
    }

    @Override
    public List<APP> nonExistApp(Map<String, String> map) {
        return aPPMapper.nonExistApp(map);
    }

    @Override
    @Transactional
    public int deleteByAppKey(String appkey) {
        return aPPMapper.deleteByAppKey(appkey);
    }
}
