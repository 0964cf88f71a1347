/*
 * Declares the data-access calls for admin audit log records: a filtered page query driven by a
 * parameter map, its matching count, log space details and export rows.
 */
package com.dalrivex.wood.backstage.secadmin.mapper;

import com.dalrivex.wood.backstage.secadmin.model.AuditadminLogB;
import com.dalrivex.wood.common.model.LogSpace;

import java.util.List;
import java.util.Map;

public interface AuditadminLogBMapper {
	
	List<AuditadminLogB> getAllAuditLogsBy(Map<String,Object> records);
	
	Integer countRecords(AuditadminLogB auditadminLogB);
	
	LogSpace getLogSpace();
	
	List<AuditadminLogB> getExportData(Map<String, Object> map);
}
