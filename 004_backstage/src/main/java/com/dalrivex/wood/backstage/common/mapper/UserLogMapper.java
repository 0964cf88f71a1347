/*
 * Writes UserLog records, reads one String per id, and lists login logs with a matching count.
 */
package com.dalrivex.wood.backstage.common.mapper;

import com.dalrivex.wood.common.model.UserLog;

import java.util.List;
import java.util.Map;

public interface UserLogMapper {

    public int insertSelective(UserLog record);

    public String selectBusUserIpLog(String id);

    public List<UserLog> selectBusUserByConditionMap();

    /**
     * Takes the same Map<String, Object> as countLoginLog, so one filter map yields both a list
     * and its count.
     */
    List<UserLog> queryLoginLog(Map<String,Object> map);

    int countLoginLog(Map<String,Object> map);

}
