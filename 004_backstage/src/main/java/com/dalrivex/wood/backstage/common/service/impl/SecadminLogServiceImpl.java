/*
 * Spring bean secadminLogService that forwards both security administrator log operations
 * unchanged to SecadminLogMapper and returns the mapper's results directly.
 */
package com.dalrivex.wood.backstage.common.service.impl;

import com.dalrivex.wood.backstage.common.mapper.SecadminLogMapper;
import com.dalrivex.wood.backstage.common.service.SecadminLogService;
import com.dalrivex.wood.common.model.SecadminLog;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("secadminLogService")
public class SecadminLogServiceImpl implements SecadminLogService{

    @Autowired
    private SecadminLogMapper secadminLogMapper;
    
    /**
     * The mapper's int comes back untouched; the record is not checked at this layer.
     */
    public int insertSelective(SecadminLog record) {
        return secadminLogMapper.insertSelective(record);
    }

    @Override
    public String selectSecAdminIpLog(String userId) {
        return secadminLogMapper.selectSecAdminIpLog(userId);
    }
    
}
