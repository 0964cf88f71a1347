/*
 * Service contract for these log records. The paged query takes a filter record and a page and
 * returns that page filled in. The list, count and export calls mirror the mapper's own
 * signatures.
 */
package com.dalrivex.wood.backstage.auditadmin.service;

import com.dalrivex.wood.backstage.auditadmin.model.SysadminLogB;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface SysadminLogBService {
	
	public Page<SysadminLogB> getAllSysLogsBy(SysadminLogB sysadminLogB,Page<SysadminLogB> page);

	public List<SysadminLogB> getAllSysLogsBy(Map<String,Object> paramMap);
	
	public Integer countRecords(SysadminLogB sysadminLogB);
	
	public List<SysadminLogB> getExportData(Map<String,Object> paramMap);
	
	
}
