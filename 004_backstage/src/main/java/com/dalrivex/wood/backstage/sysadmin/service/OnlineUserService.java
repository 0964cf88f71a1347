package com.dalrivex.wood.backstage.sysadmin.service;

import com.dalrivex.wood.backstage.sysadmin.model.OnlineUser;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.service.BasicEntityService;

import java.util.Map;

/**
 * 在线用户Service接口
 * 
 */
public interface OnlineUserService extends BasicEntityService<OnlineUser,String> {

    /**
     * 根据用户账号和IP查找在线用户
     * 
     * @param empcode
     * @param ip
     * @return
     */
    public OnlineUser selectByEmpcodeAndIP(String empcode, String ip);

    /**
     * 根据用户账号和IP删除在线用户
     * 
     * @param empcode
     * @param ip
     * @return
     */
    public int deleteByEmpcodeAndIP(String empcode, String ip);

    /**
     * 新增用户在线信息
     * 
     * @param user
     * @return
     */
    public int insertByCurrSessUser(CurrSessUser user);

    /**
     * 删除。
     * 
     * @param rows
     * @return
     */
    public String deletes(Map<String, String>[] rows);

    /**
     * 分页查询在线用户信息。
     * 
     * @param onlineUser
     * @param page
     * @return
     */
    public Page<OnlineUser> queryOnlineUsers(OnlineUser onlineUser, Page<OnlineUser> page);

}
