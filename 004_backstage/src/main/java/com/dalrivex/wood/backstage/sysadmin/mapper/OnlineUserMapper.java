/*
 * Mapper for OnlineUser rows with String keys that adds lookup and delete by empcode with IP,
 * map-driven and paged queries, a count and a batch delete.
 */
package com.dalrivex.wood.backstage.sysadmin.mapper;

import com.dalrivex.wood.backstage.sysadmin.model.OnlineUser;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface OnlineUserMapper extends BasicEntityMapper<OnlineUser,String>{
	
	/**
	 * The parameter type is HashMap, not Map, so callers must pass a HashMap, and the same holds
	 * for deleteByEmpcodeAndIP.
	 */
	OnlineUser selectByEmpcodeAndIP(HashMap<String, String> deleteParams);

	int deleteByEmpcodeAndIP(HashMap<String, String> pm);
	
	List<OnlineUser> queryOnlineUsers(Map<String, Object> map);

	void deleteByIdsOfBatch(List<String> onlineUserIds);

	int countRecords(OnlineUser query);
	
	List<OnlineUser> queryOnlineUsersByPage(Map<String, Object> map);
}
