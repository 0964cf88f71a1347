/*
 * Declares the same four query shapes as SecadminLogBFacade, for SysadminLogB entries: paged
 * search by example, search by condition map, count, and export list.
 */
package com.dalrivex.wood.backstage.auditadmin.facade;

import com.dalrivex.wood.backstage.auditadmin.model.SysadminLogB;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface SysadminLogBFacade {
    public Page<SysadminLogB> getAllSysLogsBy(SysadminLogB SysadminLogB, Page<SysadminLogB> page);

    public List<SysadminLogB> getAllSysLogsBy(Map<String, Object> mapCon);

    public Integer countRecords(SysadminLogB sysadminLog);

    public List<SysadminLogB> getExportData(Map<String, Object> map);
}
