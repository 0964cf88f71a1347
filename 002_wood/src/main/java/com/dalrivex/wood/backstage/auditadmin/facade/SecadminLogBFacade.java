/*
 * Declares queries over SecadminLogB log entries: a paged search by example object, an unpaged
 * search by condition map, a record count for an example, and a list for export.
 */
package com.dalrivex.wood.backstage.auditadmin.facade;

import com.dalrivex.wood.backstage.auditadmin.model.SecadminLogB;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface SecadminLogBFacade {
    public Page<SecadminLogB> getAllSecLogsBy(SecadminLogB secadminLogB, Page<SecadminLogB> page);

    public List<SecadminLogB> getAllSecLogsBy(Map<String, Object> mapCon);

    public Integer countRecords(SecadminLogB secadminLog);

    public List<SecadminLogB> getExportData(Map<String, Object> map);
}
