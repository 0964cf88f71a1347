/*
 * Exposes the export queries of CommonExportExcelFacade as the Spring bean
 * commonExportExcelSubstance. Each call is passed unchanged to the injected
 * CommonExportExcelService, which does all of the work.
 */
package com.dalrivex.wood.backstage.common.substance;

import com.dalrivex.wood.backstage.common.service.CommonExportExcelService;
import com.dalrivex.wood.common.facade.CommonExportExcelFacade;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.PageConditions;

import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("commonExportExcelSubstance")
public class CommonExportExcelSubstance implements CommonExportExcelFacade {
	
	@Autowired
    private CommonExportExcelService commonExportExcelService;
	
	/**
	 * Each row is a LinkedHashMap, so its keys keep the order in which the service inserted them.
	 */
	@Override
	public List<LinkedHashMap<String,Object>> queryExportRecords(PageConditions<BasicEntity> pageConditions) {
		return commonExportExcelService.queryExportRecords(pageConditions);
	}

	/**
	 * The count is taken with the same PageConditions as the row query.
	 */
	@Override
	public int queryAllCountExportRecords(PageConditions<BasicEntity> pageConditions){
		return commonExportExcelService.queryAllCountExportRecords(pageConditions);
	}
}
