package com.dalrivex.wood.backstage.common.service;

import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.UserLog;

import java.util.Map;

/**
 * queryLoginLog fills and returns the Page it is given; countLoginLog reads the map keys orgname,
 * username and userid.
 */
public abstract interface UserLogService {
	public abstract int insertSelective(UserLog record);

	/** 查询登录员IP地址日志 */
	public abstract String selectBusUserIpLog(String userId);

	/**
	 * 
	 * @Title: queryLoginLog
	 * @Description: 查询登陆表信息
	 * @param userLog
	 * @param page
	 * @return Page<UserLog>
	 */
	public Page<UserLog> queryLoginLog(UserLog userLog, Page<UserLog> page);
	
	/**
	 * 
	 * @Title: countLoginLog 
	 * @Description: 查询登入表信息数量
	 * @param map(用户名称,机构名称,用户编码)
	 * @return int 
	 */
	public int countLoginLog(Map<String, Object> map);
	
}
