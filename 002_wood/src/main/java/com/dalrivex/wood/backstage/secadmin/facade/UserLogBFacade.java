/*
 * Contract for reading user log records: a paged query by an example record, a list query by a
 * parameter map, a count of records matching an example, and export rows selected by a parameter
 * map.
 */
package com.dalrivex.wood.backstage.secadmin.facade;

import com.dalrivex.wood.backstage.secadmin.model.UserLogB;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface UserLogBFacade {
    Page<UserLogB> getAllUserLogsBy(UserLogB userLogB, Page<UserLogB> page);

    List<UserLogB> getAllUserLogsBy(Map<String, Object> map);

    /**
     * 获取系统管理员日志实体类的条数
     * @param userLogB
     * @return
     */
    Integer countRecords(UserLogB userLogB);

    /**
     * 用于导出系统管理员日志Excel
     * @param mapParam
     * @return
     */
    List<UserLogB> getExportData(Map<String, Object> mapParam);
}
