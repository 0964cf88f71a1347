/*
 * Spring bean commonExportExcelService that hands the same PageConditions object straight to
 * CommonExportExcelMapper. It does so both for the record list and for the total count, and adds
 * no logic of its own.
 */
package com.dalrivex.wood.backstage.common.service.impl;

import com.dalrivex.wood.backstage.common.mapper.CommonExportExcelMapper;
import com.dalrivex.wood.backstage.common.service.CommonExportExcelService;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.PageConditions;

import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 导出excel公共类
 *
 */
@Service("commonExportExcelService")
public class CommonExportExcelServiceImpl implements CommonExportExcelService{

	@Autowired
	private CommonExportExcelMapper exportExcelMapper;
	
	
	@Override
	public List<LinkedHashMap<String, Object>> queryExportRecords(PageConditions<BasicEntity> conditions) {
		// The rows come back as LinkedHashMap, which keeps the key order the mapper inserted, so
		// that order reaches the export as is.
		return exportExcelMapper.queryExportRecords(conditions);
	}


	@Override
	public int queryAllCountExportRecords(PageConditions<BasicEntity> conditions) {
		// Receives the same conditions as the list query, so callers can pair a page of rows with
		// the full match count.
		return exportExcelMapper.queryAllCountExportRecords(conditions);
	}

}
