/*
 * Declares two export queries over the same page conditions: one returns the export rows as
 * ordered column-to-value maps, the other returns their total count.
 */
package com.dalrivex.wood.common.facade;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.PageConditions;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @description 导出excel公共service
 */
public interface CommonExportExcelFacade {
    /**
     * 导出excel方法
     *
     * @param conditions 页面参数
     * @return 导出的数据
     */
    List<LinkedHashMap<String, Object>> queryExportRecords(PageConditions<BasicEntity> conditions);

    int queryAllCountExportRecords(PageConditions<BasicEntity> conditions);
}
