/*
 * Writes SecadminLog records and reads back one String per user id.
 */
package com.dalrivex.wood.backstage.common.mapper;

import com.dalrivex.wood.common.model.SecadminLog;

public interface SecadminLogMapper {

    public int insertSelective(SecadminLog secadminLog);

    String selectSecAdminIpLog(String userId);
}
