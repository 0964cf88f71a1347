package com.dalrivex.wood.backstage.secadmin.substance;

import com.dalrivex.wood.backstage.secadmin.facade.AuditadminLogBFacade;
import com.dalrivex.wood.backstage.secadmin.model.AuditadminLogB;
import com.dalrivex.wood.backstage.secadmin.service.AuditadminLogBService;
import com.dalrivex.wood.common.model.LogSpace;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 
 * @ClassName AuditadminLogBSubstance 
 * @Description 审计员日志查询service实现
 */
@Service("auditadminLogBSubstance")
public class AuditadminLogBSubstance implements AuditadminLogBFacade{
	@Autowired
	private AuditadminLogBService auditadminLogBService;
	/**
	 * @Description 获取审计员日志分页信息
	 * @param auditadminLogB 审计员日志对象
	 * @param page 审计员日志分页对象
	 * @return Page
	 */
	public Page<AuditadminLogB> getAllAuditLogsBy(AuditadminLogB auditadminLogB,Page<AuditadminLogB> page) {
		// The page object is handed straight to the service, which decides how it is filled.
		return auditadminLogBService.getAllAuditLogsBy(auditadminLogB, page);
	}
	/**
	 * @Description 获取审计员日志信息
	 * @param param 审计员日志信息
	 * @return List
	 */
	public List<AuditadminLogB> getAllAuditLogsBy(Map<String, Object> param) {
		return auditadminLogBService.getAllAuditLogsBy(param);
	}
	/**
	 * @Description 统计满足条件的总记录数
	 * @param auditadminLogB 审计员日志
	 * @return Integer  返回统计总数
	 */
	public Integer countRecords(AuditadminLogB auditadminLogB) {
		return auditadminLogBService.countRecords(auditadminLogB);
	}
	/**
	 * @Description 获得配置的最大记录数和最长存期
	 * @return LogSpace对象
	 */
	public LogSpace getLogSpace(){
		return auditadminLogBService.getLogSpace();
	}
	/**
	 * @methodName getExportData
	 * @Description 导出指定数据
	 */
	@Override
	public List<AuditadminLogB> getExportData(Map<String, Object> map) {
		// The map is passed on untouched, so any filter or paging keys must already be in it.
		return auditadminLogBService.getExportData(map);
	}
}
