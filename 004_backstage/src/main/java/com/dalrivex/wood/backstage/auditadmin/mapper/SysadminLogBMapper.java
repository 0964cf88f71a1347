/*
 * Declares a filtered row query and an export query, which both take a parameter map, and a count
 * query that takes an example record.
 */
package com.dalrivex.wood.backstage.auditadmin.mapper;

import com.dalrivex.wood.backstage.auditadmin.model.SysadminLogB;

import java.util.List;
import java.util.Map;

public interface SysadminLogBMapper {
	
	public List<SysadminLogB> getAllSysLogsBy(Map<String,Object> paramMap);
	
	public Integer countRecords(SysadminLogB sysadminLogB);

	public List<SysadminLogB> getExportData(Map<String,Object> paramMap);
}
