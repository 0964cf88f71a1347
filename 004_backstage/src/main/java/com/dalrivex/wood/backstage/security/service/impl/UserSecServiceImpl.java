/*
 * Handles user secrecy records through UserSecMapper, forwarding most calls and returning the
 * mapper's result unchanged. queryListDatas builds a Page from a count over every record and a
 * page query limited by start and limit. deletes gathers ids from caller maps into one batch
 * delete and reports success or error as a string, so no exception leaves the method.
 */
package com.dalrivex.wood.backstage.security.service.impl;

import com.dalrivex.wood.backstage.security.mapper.UserSecMapper;
import com.dalrivex.wood.backstage.security.model.UserSec;
import com.dalrivex.wood.backstage.security.service.UserSecService;
import com.dalrivex.wood.common.model.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userSecService")
public class UserSecServiceImpl implements UserSecService {
    @Autowired
    private UserSecMapper userSecMapper;

    @Override
    public int deleteByPrimaryKey(String id) {
        return userSecMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(UserSec record) {
        return userSecMapper.insert(record);
    }

    @Override
    public int insertSelective(UserSec record) {
        return userSecMapper.insertSelective(record);
    }

    @Override
    public UserSec selectByPrimaryKey(String id) {
        return userSecMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(UserSec record) {
        return userSecMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKey(UserSec record) {
        return userSecMapper.updateByPrimaryKey(record);
    }

    @Override
    public String deletes(Map<String, String>[] ids) {
        // Ids come from each map's id key, or null when the key is absent; a null array makes no
        // mapper call and returns success.
        List<String> deleteIds = new ArrayList<>();
        try {
            if (ids != null) {
                for (Map<String, String> id : ids) {
                    String i = id.get("id");
                    deleteIds.add(i);
                }
                userSecMapper.deleteByIdsOfBatch(deleteIds);
            }
            return "success";
        } catch (Exception ex) {
            return "error";
        }
    }

    @Override
    public Page<UserSec> queryListDatas(UserSec sec, Page<UserSec> page) {
        //解决分页问题
        //1、查询出符合条件的结果总数
        int total = userSecMapper.selectUserSecCount();
        page.setResults(total);
        Map<String, Object> map = new HashMap<>();
        map.put("start", page.getStart());
        map.put("limit", page.getLimit());
        List<UserSec> result = userSecMapper.selectUserSecDatas(map);
        page.setRows(result);
        return page;
    }

    @Override
    public List<UserSec> getSecNameUsers() {
        return userSecMapper.getSecNameUsers();
    }

    @Override
    public int isSecNameUserRepeat(String secVal) {
        return userSecMapper.isSecNameUserRepeat(secVal);
    }

    @Override
    public List<String> getAllSecNameUsers() {
        return userSecMapper.getAllSecNameUsers();
    }
}
