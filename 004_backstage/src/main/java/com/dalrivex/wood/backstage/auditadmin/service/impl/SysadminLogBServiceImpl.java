/*
 * Fills a page of these log records in two steps. It first counts the matches through the mapper,
 * then copies the filter fields and the page bounds into a map for the row query. The other three
 * methods pass their arguments unchanged to the mapper. The class is a Spring bean with an
 * explicit name, and its mapper is injected into the field.
 */
package com.dalrivex.wood.backstage.auditadmin.service.impl;

import com.dalrivex.wood.backstage.auditadmin.mapper.SysadminLogBMapper;
import com.dalrivex.wood.backstage.auditadmin.model.SysadminLogB;
import com.dalrivex.wood.backstage.auditadmin.service.SysadminLogBService;
import com.dalrivex.wood.common.model.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sysadminLogBService")
public class SysadminLogBServiceImpl implements SysadminLogBService {
	
	@Autowired
	private SysadminLogBMapper sysadminLogBMapper;
	@Override
	public Page<SysadminLogB> getAllSysLogsBy(SysadminLogB sysadminLogB,
			Page<SysadminLogB> page) {
		// 首先得到记录总数
		int results =  sysadminLogBMapper.countRecords(sysadminLogB);
		// The count gets the record itself rather than the map, so it filters on whatever fields
		// the count query reads.
		page.setResults(results);
		
		// Each filter is put in the map even when its getter returns null, because HashMap accepts
		// null values.
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("username", sysadminLogB.getUsername());
		paramMap.put("userid", sysadminLogB.getUserid());
		paramMap.put("type", sysadminLogB.getType());
		paramMap.put("oplevel", sysadminLogB.getOplevel());
		paramMap.put("issucess", sysadminLogB.getIssucess());
		paramMap.put("timestart", sysadminLogB.getTimestart());
		paramMap.put("timeend", sysadminLogB.getTimeend());

		// The page supplies start and limit, which mark the slice of matching rows that the query
		// returns.
		paramMap.put("start", page.getStart());
		paramMap.put("limit", page.getLimit());
		List<SysadminLogB> result = sysadminLogBMapper.getAllSysLogsBy(paramMap);
		// The caller's own page object is filled and returned, so no new page is created.
		page.setRows(result);
		return page;
	}
	@Override
	public List<SysadminLogB> getAllSysLogsBy(Map<String, Object> paramMap) {
		return sysadminLogBMapper.getAllSysLogsBy(paramMap);
	}
	@Override
	public Integer countRecords(SysadminLogB sysadminLogB) {
		return sysadminLogBMapper.countRecords(sysadminLogB);
	}
	@Override
	public List<SysadminLogB> getExportData(Map<String, Object> paramMap) {
		return sysadminLogBMapper.getExportData(paramMap);
	}

}
