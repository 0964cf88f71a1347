/*
 * Fills a page of these log records in two steps. It first counts the matches through the mapper,
 * then copies the filter fields and the page bounds into a map for the row query. The other three
 * methods pass their arguments unchanged to the mapper. The class is a Spring bean with an
 * explicit name, and its mapper is injected into the field.
 */
package com.dalrivex.wood.backstage.auditadmin.service.impl;

import com.dalrivex.wood.backstage.auditadmin.mapper.SecadminLogBMapper;
import com.dalrivex.wood.backstage.auditadmin.model.SecadminLogB;
import com.dalrivex.wood.backstage.auditadmin.service.SecadminLogBService;
import com.dalrivex.wood.common.model.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("secadminLogBService")
public class SecadminLogBServiceImpl implements SecadminLogBService {
	
	@Autowired
	private SecadminLogBMapper secadminLogBMapper;

	@Override
	public Page<SecadminLogB> getAllSecLogsBy(SecadminLogB secadminLogB,
			Page<SecadminLogB> page) {
		// 首先得到记录总数
		int results =  secadminLogBMapper.countRecords(secadminLogB);
		// The count gets the record itself rather than the map, so it filters on whatever fields
		// the count query reads.
		page.setResults(results);
		
		// Each filter is put in the map even when its getter returns null, because HashMap accepts
		// null values.
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("username", secadminLogB.getUsername());
		paramMap.put("userid", secadminLogB.getUserid());
		paramMap.put("type", secadminLogB.getType());
		paramMap.put("oplevel", secadminLogB.getOplevel());
		paramMap.put("issucess", secadminLogB.getIssucess());
		paramMap.put("timestart", secadminLogB.getTimestart());
		paramMap.put("timeend", secadminLogB.getTimeend());

		// The page supplies start and limit, which mark the slice of matching rows that the query
		// returns.
		paramMap.put("start", page.getStart());
		paramMap.put("limit", page.getLimit());
		List<SecadminLogB> result = secadminLogBMapper.getAllSecLogsBy(paramMap);
		// The caller's own page object is filled and returned, so no new page is created.
		page.setRows(result);
		return page;		
	}

	@Override
	public List<SecadminLogB> getAllSecLogsBy(Map<String, Object> paramMap) {
		return secadminLogBMapper.getAllSecLogsBy(paramMap);
	}

	@Override
	public Integer countRecords(SecadminLogB secadminLogB) {
		return secadminLogBMapper.countRecords(secadminLogB);
	}

	@Override
	public List<SecadminLogB> getExportData(Map<String, Object> paramMap) {
		return  secadminLogBMapper.getExportData(paramMap);
	}

}
