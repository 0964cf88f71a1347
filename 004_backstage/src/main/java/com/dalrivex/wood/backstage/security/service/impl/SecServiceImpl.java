/*
 * Handles secrecy-control records through SecMapper, mostly by forwarding each call and returning
 * the mapper's result. queryListDatas fills a Page from a count and a page query limited by start
 * and limit. deletes collects the ids from caller maps and removes them with one batch call,
 * reporting the outcome as a string instead of throwing.
 */
package com.dalrivex.wood.backstage.security.service.impl;

import com.dalrivex.wood.backstage.security.mapper.SecMapper;
import com.dalrivex.wood.backstage.security.model.Sec;
import com.dalrivex.wood.backstage.security.service.SecService;
import com.dalrivex.wood.common.model.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName: SecServiceImpl
 * @Description: 保密正负面管控service实现类
 */
@Service("secService")
public class SecServiceImpl implements SecService {
    @Autowired
    private SecMapper secMapper;

    @Override
    public int deleteByPrimaryKey(String id) {
        return secMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(Sec record) {
        return secMapper.insert(record);
    }

    @Override
    public int insertSelective(Sec record) {
        return secMapper.insertSelective(record);
    }

    @Override
    public Sec selectByPrimaryKey(String id) {
        return secMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(Sec record) {
        return secMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKey(Sec record) {
        return secMapper.updateByPrimaryKey(record);
    }

    @Override
    public Page<Sec> queryListDatas(Sec sec, Page<Sec> page) {
        //解决分页问题
        //1、查询出符合条件的结果总数
        int total = secMapper.selectSecCount();
        page.setResults(total);
        Map<String, Object> map = new HashMap<>();
        map.put("start", page.getStart());
        map.put("limit", page.getLimit());
        List<Sec> result = secMapper.selectSecDatas(map);
        page.setRows(result);
        return page;
    }

    @Override
    public String deletes(Map<String, String>[] ids) {
        // Each map's id key is collected, or null when absent, and all ids go out in a single
        // batch call; a null array skips the mapper and still returns success.
        List<String> deleteIds = new ArrayList<>();
        try {
            if (ids != null) {
                for (Map<String, String> id : ids) {
                    String i = id.get("id");
                    deleteIds.add(i);
                }
                secMapper.deleteByIdsOfBatch(deleteIds);
            }
            return "success";
        } catch (Exception ex) {
            return "error";
        }
    }

    @Override
    public Integer selectCountByNameUser(String secNameUser) {
        return secMapper.selectCountByNameUser(secNameUser);
    }

    @Override
    public List<Sec> getNowOptionWithDB(String secNameuser) {
        return secMapper.getNowOptionWithDB(secNameuser);
    }

    @Override
    public int getIsRepeatUserId(String secNameuser) {
        return secMapper.getIsRepeatUserId(secNameuser);
    }
}
