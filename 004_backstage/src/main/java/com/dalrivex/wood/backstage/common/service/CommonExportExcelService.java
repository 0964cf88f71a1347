/*
 * Contract for exporting data: fetch records as ordered key-to-value maps and count all records
 * that match the same page conditions.
 */
package com.dalrivex.wood.backstage.common.service;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.PageConditions;

import java.util.LinkedHashMap;
import java.util.List;

public interface CommonExportExcelService {

	public List<LinkedHashMap<String, Object>> queryExportRecords(
			PageConditions<BasicEntity> conditions);
	
	public int queryAllCountExportRecords(PageConditions<BasicEntity> conditions);
}
