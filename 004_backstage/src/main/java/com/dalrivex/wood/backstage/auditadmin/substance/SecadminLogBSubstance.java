/*
 * Implements the facade for these log records by handing each call, with its arguments unchanged,
 * to the injected service and returning the service's result. The class adds no logic of its own.
 * It is a named Spring bean, so it can be injected by that name.
 */
package com.dalrivex.wood.backstage.auditadmin.substance;

import com.dalrivex.wood.backstage.auditadmin.facade.SecadminLogBFacade;
import com.dalrivex.wood.backstage.auditadmin.model.SecadminLogB;
import com.dalrivex.wood.backstage.auditadmin.service.SecadminLogBService;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("secadminLogBSubstance")
public class SecadminLogBSubstance implements  SecadminLogBFacade {
	
	@Autowired
	private SecadminLogBService secadminLogBService;

	@Override
	public Page<SecadminLogB> getAllSecLogsBy(SecadminLogB secadminLogB,
			Page<SecadminLogB> page) {
		
		// The page that comes back is the one passed in, after the service has filled in its total
		// and its rows.
		return secadminLogBService.getAllSecLogsBy(secadminLogB, page);
	}

	@Override
	public List<SecadminLogB> getAllSecLogsBy(Map<String, Object> paramMap) {
		return secadminLogBService.getAllSecLogsBy(paramMap);
	}

	@Override
	public Integer countRecords(SecadminLogB secadminLogB) {
		return secadminLogBService.countRecords(secadminLogB);
	}

	@Override
	public List<SecadminLogB> getExportData(Map<String, Object> paramMap) {
		return secadminLogBService.getExportData(paramMap);
	}
}
