/*
 * Implements the admin audit log service over AuditadminLogBMapper. The paged query first counts
 * matches. It then copies the filter fields and the page window into a map for the row query, and
 * stores both results on the caller's Page. The remaining methods return mapper results unchanged.
 */
package com.dalrivex.wood.backstage.secadmin.service.impl;

import com.dalrivex.wood.backstage.secadmin.mapper.AuditadminLogBMapper;
import com.dalrivex.wood.backstage.secadmin.model.AuditadminLogB;
import com.dalrivex.wood.backstage.secadmin.service.AuditadminLogBService;
import com.dalrivex.wood.common.model.LogSpace;
import com.dalrivex.wood.common.model.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("auditadminLogBService")
public class AuditadminLogBServiceImpl implements AuditadminLogBService{
	
	@Autowired
	private AuditadminLogBMapper auditadminLogBMapper;
	
	@Override
	public Page<AuditadminLogB> getAllAuditLogsBy(AuditadminLogB auditadminLogB,Page<AuditadminLogB> page) {
		// The mapper returns an Integer; unboxing it into int throws NullPointerException if it is
		// null.
		int total = auditadminLogBMapper.countRecords(auditadminLogB);
		page.setResults(total);
		Map<String,Object> map = new HashMap<String, Object>();
    	map.put("username", auditadminLogB.getUsername());
    	map.put("userid", auditadminLogB.getUserid());
    	map.put("type", auditadminLogB.getType());
    	map.put("oplevel", auditadminLogB.getOplevel());
    	map.put("issucess", auditadminLogB.getIssucess());
    	map.put("timestart", auditadminLogB.getTimestart());
    	map.put("timeend", auditadminLogB.getTimeend());
    	// start and limit come from the Page, so the row query returns only the current window
    	// while total counts every match.
    	map.put("start", page.getStart());
    	map.put("limit", page.getLimit());
    	List<AuditadminLogB> result = auditadminLogBMapper.getAllAuditLogsBy(map);
		page.setRows(result);
		return page;
	}

	public List<AuditadminLogB> getAllAuditLogsBy(Map<String,Object> records) {
		return auditadminLogBMapper.getAllAuditLogsBy(records);
	}
	
	public Integer countRecords(AuditadminLogB auditadminLogB) {
		return auditadminLogBMapper.countRecords(auditadminLogB);
	}

	public LogSpace getLogSpace() {
		return auditadminLogBMapper.getLogSpace();
	}

	@Override
	public List<AuditadminLogB> getExportData(Map<String, Object> map) {
		return auditadminLogBMapper.getExportData(map);
	}
}
