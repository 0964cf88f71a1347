/*
 * Spring bean sysadminLogService that forwards both system administrator log operations unchanged
 * to SysadminLogMapper and returns the mapper's results directly.
 */
package com.dalrivex.wood.backstage.common.service.impl;

import com.dalrivex.wood.backstage.common.mapper.SysadminLogMapper;
import com.dalrivex.wood.backstage.common.service.SysadminLogService;
import com.dalrivex.wood.common.model.SysadminLog;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sysadminLogService")
public class SysadminLogServiceImpl implements SysadminLogService{

    @Autowired
    private SysadminLogMapper sysadminLogMapper;
    
    /**
     * The mapper's int comes back untouched; the record is not checked at this layer.
     */
    public int insertSelective(SysadminLog record) {
        return sysadminLogMapper.insertSelective(record);
    }

    @Override
    public String selectSysAdminIpLog(String userId) {
        return sysadminLogMapper.selectSysAdminIpLog(userId);
    }
    
}
