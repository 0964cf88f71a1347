/*
 * Keeps track of logged-in users in the online user table, keyed by employee code and login IP, on
 * top of OnlineUserMapper. Recording a session user first removes any row for the same code and
 * IP, then inserts a fresh one, so a repeated login from one address through this method replaces
 * the old row instead of adding another. Lookups and deletes by that pair wrap the two values in a
 * map. Batch delete and paged listing follow the same id-list and count-then-slice patterns as the
 * mobile app service.
 */
package com.dalrivex.wood.backstage.sysadmin.service.impl;

import com.dalrivex.wood.backstage.sysadmin.mapper.OnlineUserMapper;
import com.dalrivex.wood.backstage.sysadmin.model.OnlineUser;
import com.dalrivex.wood.backstage.sysadmin.service.OnlineUserService;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.common.system.Logs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "onlineUserService")
public class OnlineUserServiceImpl extends BasicEntityServiceImpl<OnlineUser,String,OnlineUserMapper>
		implements OnlineUserService {
	private static Logger logger = Logs.getLogger(OnlineUserServiceImpl.class);
    @Autowired
    private OnlineUserMapper onlineUserMapper;
    
    @Override
    @Autowired
    protected void putMapper(OnlineUserMapper baseMapper) {
        this.baseMapper = baseMapper;
    }    
    
    @Override
    public OnlineUser selectByEmpcodeAndIP(String empcode, String loginip){
		// The keys "empcode" and "loginIP" are the parameter names the mapper's query reads, so
		// they must keep this exact spelling; the same pair is built again in
		// deleteByEmpcodeAndIP.
		HashMap<String,String> hm=new HashMap<String,String>();
		hm.put("empcode", empcode);
		hm.put("loginIP", loginip);
		return onlineUserMapper.selectByEmpcodeAndIP(hm);
	}
    @Override
    public int deleteByEmpcodeAndIP(String empcode, String loginip){
		HashMap<String,String> hm=new HashMap<String,String>();
		hm.put("empcode", empcode);
		hm.put("loginIP", loginip);
		return onlineUserMapper.deleteByEmpcodeAndIP(hm);
	}    
    
    @Override
    public int insertByCurrSessUser(CurrSessUser record){
    	// Deleting first keeps one row per code and IP pair when a session is recorded again. The
    	// new row gets a random UUID string as its id and the current time as its login time.
    	deleteByEmpcodeAndIP(record.getUserID(), record.getLoginIP());
    	OnlineUser ou=new OnlineUser();
    	ou.setEmpcode(record.getUserID());
    	ou.setEmpname(record.getUserName());
    	ou.setLoginIP(record.getLoginIP());
    	ou.setLoginTime(new Date());
    	String uid = UUID.randomUUID().toString();
    	ou.setId(uid);
    	return onlineUserMapper.insertSelective(ou);
    }
    @Override
    public String deletes(Map<String,String>[] ids){
        List<String> deleteIds = new ArrayList<String>();
        try{
            if(ids != null){
                for(Map<String,String> id : ids){
                    String i = id.get("id");
                    deleteIds.add(i);
                }
                onlineUserMapper.deleteByIdsOfBatch(deleteIds);
            }
            return "success";
        }catch(Exception ex){
            return "error";
        }
    }    

    @Override
    public Page<OnlineUser> queryOnlineUsers(OnlineUser onlineUser, Page<OnlineUser> page) {
        // Counts with the full filter object, then pages with only empcode, empname and loginIP
        // plus the start and limit bounds.
        Integer total = onlineUserMapper.countRecords(onlineUser);
        page.setResults(total);
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("empcode",onlineUser.getEmpcode());
        map.put("empname",onlineUser.getEmpname());
        map.put("loginIP",onlineUser.getLoginIP());
        map.put("start",page.getStart());
        map.put("limit",page.getLimit());
        List<OnlineUser> result = onlineUserMapper.queryOnlineUsersByPage(map);
        page.setRows(result);
        return page;
    }    
}
