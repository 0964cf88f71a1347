/*
 * Declares the data-access calls for user log records: a page query driven by a parameter map, its
 * matching count and export rows.
 */
package com.dalrivex.wood.backstage.secadmin.mapper;

import com.dalrivex.wood.backstage.secadmin.model.UserLogB;

import java.util.List;
import java.util.Map;

public interface UserLogBMapper {
	
	List<UserLogB> getAllUserLogsBy(Map<String,Object> records);
	
	Integer countRecords(UserLogB userLogB);
	
	List<UserLogB> getExportData(Map<String, Object> map);
	
}
