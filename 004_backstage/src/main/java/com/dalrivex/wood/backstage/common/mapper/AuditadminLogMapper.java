/*
 * Writes AuditadminLog records and reads back one String per user id.
 */
package com.dalrivex.wood.backstage.common.mapper;

import com.dalrivex.wood.common.model.AuditadminLog;

public interface AuditadminLogMapper {

    public int insertSelective(AuditadminLog auditadminLog);

    String selectAuditAdminIpLog(String userId);
}
