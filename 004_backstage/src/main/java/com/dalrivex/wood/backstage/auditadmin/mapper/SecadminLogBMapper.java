/*
 * Declares a filtered row query and an export query, which both take a parameter map, and a count
 * query that takes an example record.
 */
package com.dalrivex.wood.backstage.auditadmin.mapper;

import com.dalrivex.wood.backstage.auditadmin.model.SecadminLogB;

import java.util.List;
import java.util.Map;

public interface SecadminLogBMapper {
	
	public List<SecadminLogB> getAllSecLogsBy(Map<String,Object> paramMap);
	
	public Integer countRecords(SecadminLogB secadminLogB);
	
	public List<SecadminLogB> getExportData(Map<String,Object> paramMap);
	
}
