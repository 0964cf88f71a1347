package com.dalrivex.wood.backstage.secadmin.service;

import com.dalrivex.wood.backstage.secadmin.model.UserLogB;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

/**
 * Defines the user log service: a paged query that fills a Page from an example record, plus
 * direct map query, count and export calls.
 */
public interface UserLogBService {
	/**
	 * 分页查询（用户日志）
	 * @param userLogB
	 * @param page
	 */
	Page<UserLogB> getAllUserLogsBy(UserLogB userLogB,Page<UserLogB> page);
	
	List<UserLogB> getAllUserLogsBy(Map<String,Object> records);
	
	Integer countRecords(UserLogB userLogB);
	
	List<UserLogB> getExportData(Map<String, Object> map);
	
}
