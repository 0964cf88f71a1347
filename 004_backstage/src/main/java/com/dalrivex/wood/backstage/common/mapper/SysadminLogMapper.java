/*
 * Writes SysadminLog records and reads back one String per user id.
 */
package com.dalrivex.wood.backstage.common.mapper;

import com.dalrivex.wood.common.model.SysadminLog;

public interface SysadminLogMapper {

    public int insertSelective(SysadminLog sysadminLog);

    String selectSysAdminIpLog(String userId);
}
