package com.dalrivex.wood.backstage.secadmin.service;

import com.dalrivex.wood.backstage.secadmin.model.AuditadminLogB;
import com.dalrivex.wood.common.model.LogSpace;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

/**
 * Defines the admin audit log service. A paged query fills a Page from an example record, and the
 * other methods give direct access to the map query, count, log space and export.
 */
public interface AuditadminLogBService {
	/**
	 * 分页查询（管理员安全日志）
	 * @param auditadminLogB
	 * @param page
	 */
	Page<AuditadminLogB> getAllAuditLogsBy(AuditadminLogB auditadminLogB,Page<AuditadminLogB> page);
	
	List<AuditadminLogB> getAllAuditLogsBy(Map<String,Object> records);
	
	Integer countRecords(AuditadminLogB auditadminLogB);
	
	LogSpace getLogSpace();
	
	List<AuditadminLogB> getExportData(Map<String, Object> map);
}
