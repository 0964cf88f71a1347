/*
 * Both queries take the same PageConditions<BasicEntity>, so one set of filters yields both the
 * rows and their total count.
 */
package com.dalrivex.wood.backstage.common.mapper;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.PageConditions;

import java.util.LinkedHashMap;
import java.util.List;

public interface CommonExportExcelMapper {
    /**
     * Each row is a LinkedHashMap, whose keys iterate in insertion order, so column order is kept.
     */
    List<LinkedHashMap<String, Object>> queryExportRecords(PageConditions<BasicEntity> conditions);
    int queryAllCountExportRecords(PageConditions<BasicEntity> conditions);
}
