/*
 * Implements the facade for these log records by handing each call, with its arguments unchanged,
 * to the injected service and returning the service's result. The class adds no logic of its own.
 * It is a named Spring bean, so it can be injected by that name.
 */
package com.dalrivex.wood.backstage.auditadmin.substance;

import com.dalrivex.wood.backstage.auditadmin.facade.SysadminLogBFacade;
import com.dalrivex.wood.backstage.auditadmin.model.SysadminLogB;
import com.dalrivex.wood.backstage.auditadmin.service.SysadminLogBService;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sysadminLogBSubstance")
public class SysadminLogBSubstance implements SysadminLogBFacade {
	
	@Autowired
	private SysadminLogBService sysadminLogBService;
	
	
	@Override
	public Page<SysadminLogB> getAllSysLogsBy(SysadminLogB sysadminLogB,
			Page<SysadminLogB> page) {
		// The page that comes back is the one passed in, after the service has filled in its total
		// and its rows.
		return sysadminLogBService.getAllSysLogsBy(sysadminLogB, page);
	}


	@Override
	public List<SysadminLogB> getAllSysLogsBy(Map<String, Object> paramMap) {
		return sysadminLogBService.getAllSysLogsBy(paramMap);
	}


	@Override
	public Integer countRecords(SysadminLogB sysadminLogB) {
		return sysadminLogBService.countRecords(sysadminLogB);
	}


	@Override
	public List<SysadminLogB> getExportData(Map<String, Object> paramMap) {
		return sysadminLogBService.getExportData(paramMap);
	}
}
