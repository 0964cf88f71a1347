/*
 * Spring bean named auditadminLogService that forwards both log operations unchanged to the
 * injected AuditadminLogMapper and returns the mapper's results as they are.
 */
package com.dalrivex.wood.backstage.common.service.impl;

import com.dalrivex.wood.backstage.common.mapper.AuditadminLogMapper;
import com.dalrivex.wood.backstage.common.service.AuditadminLogService;
import com.dalrivex.wood.common.model.AuditadminLog;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("auditadminLogService")
public class AuditadminLogServiceImpl implements AuditadminLogService{

    @Autowired
    private AuditadminLogMapper auditadminLogMapper;
    
    /**
     * Returns the mapper's int result untouched; no checks on the record happen at this layer.
     */
    public int insertSelective(AuditadminLog record) {
        return auditadminLogMapper.insertSelective(record);
    }
    
    @Override
    public String selectAuditAdminIpLog(String userId) {
        return auditadminLogMapper.selectAuditAdminIpLog(userId);
    }
}
