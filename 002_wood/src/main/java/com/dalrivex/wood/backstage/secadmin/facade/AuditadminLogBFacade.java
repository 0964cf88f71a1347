package com.dalrivex.wood.backstage.secadmin.facade;

import com.dalrivex.wood.backstage.secadmin.model.AuditadminLogB;
import com.dalrivex.wood.common.model.LogSpace;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

/**
 * getAllAuditLogsBy has two overloads. The entity-plus-page form returns one page, and the map
 * form returns every matching row for Excel download.
 */
public interface AuditadminLogBFacade {

    /**
     * 获取所有审计管理员日志,根据日志实体类条件和分页对象
     * @param auditadminLogB
     * @param page
     * @return
     */
    Page<AuditadminLogB> getAllAuditLogsBy(AuditadminLogB auditadminLogB, Page<AuditadminLogB> page);


    /**
     * 获取所有审计管理员日志,根据日志实体类条件，用于下载excel
     * @param params
     * @return
     */
    List<AuditadminLogB> getAllAuditLogsBy(Map<String,Object> params);

    /**
     * 获取审计日志实体类的条数
     * @param auditadminLogB
     * @return
     */
    Integer countRecords(AuditadminLogB auditadminLogB);

    /**
     * 清理空间，获取日志类型为清理表数据的日志
     * @return
     */
    LogSpace getLogSpace();

    /**
     * 导出Excel
     * @param mapParam
     * @return
     */
    List<AuditadminLogB> getExportData(Map<String, Object> mapParam);
}
