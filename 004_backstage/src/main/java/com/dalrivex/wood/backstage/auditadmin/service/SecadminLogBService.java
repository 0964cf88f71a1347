/*
 * Service contract for these log records. The paged query takes a filter record and a page and
 * returns that page filled in. The list, count and export calls mirror the mapper's own
 * signatures.
 */
package com.dalrivex.wood.backstage.auditadmin.service;

import com.dalrivex.wood.backstage.auditadmin.model.SecadminLogB;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface SecadminLogBService {
	
	public Page<SecadminLogB> getAllSecLogsBy(SecadminLogB secadminLogB,Page<SecadminLogB> page);

	public List<SecadminLogB> getAllSecLogsBy(Map<String,Object> paramMap);
	
	public Integer countRecords(SecadminLogB secadminLogB);
	
	public List<SecadminLogB> getExportData(Map<String,Object> paramMap);
	
}
