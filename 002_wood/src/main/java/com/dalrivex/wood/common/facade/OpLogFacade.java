/*
 * Declares writes and reads for operation logs. There is one add method for each of the four
 * SystemLog subclasses: audit admin, security admin, system admin and business user. Each add
 * method returns an int. Four lookups take a user or admin id and return a String. Login records
 * are read through queryLoginLog, which pages UserLog entries, and countLoginLog, which returns an
 * int count for a parameter map.
 */
package com.dalrivex.wood.common.facade;

import com.dalrivex.wood.common.model.AuditadminLog;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.SecadminLog;
import com.dalrivex.wood.common.model.SysadminLog;
import com.dalrivex.wood.common.model.UserLog;

import java.util.Map;

public interface OpLogFacade
{
    int addAuditadminLog(AuditadminLog log);

    int addSecadminLog(SecadminLog log);

    int addSysadminLog(SysadminLog log);

    int addBusinessUserLog(UserLog log);

    /**
     * 根据运营者id查询
     * 
     * @param ecUserId
     * @return
     */
    String selectBusUserIpLog(String ecUserId);

    /**
     * 根据审计员id查询
     * 
     * @param auditorId
     * @return
     */
    String selectAuditAdminIpLog(String auditorId);

    /**
     * 根据安全管理员id查询
     * 
     * @param secAdminId
     * @return
     */
    String selectSecAdminIpLog(String secAdminId);

    /**
     * 根据系统管理员id查询
     * 
     * @param sysAdminId
     * @return
     */
    String selectSysAdminIpLog(String sysAdminId);

    /**
     * Takes a UserLog as the filter and a Page to fill, and returns a Page of UserLog.
     */
    public Page<UserLog> queryLoginLog(UserLog log, Page<UserLog> page);

    /**
     * 当日登陆失败次数
     * 
     * @param map1
     * @return
     */
    public int countLoginLog(Map<String,Object> map1);
}
