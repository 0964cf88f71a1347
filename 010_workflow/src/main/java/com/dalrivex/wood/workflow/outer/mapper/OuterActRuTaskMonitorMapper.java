/*
 * Data-access interface for ActRuTaskMonitor records, with insert, lookup, update and delete by
 * Integer id, two list queries filtered by maps, and bulk update and delete operations keyed by
 * maps that return nothing.
 */
package com.dalrivex.wood.workflow.outer.mapper;

import com.dalrivex.wood.workflow.core.model.ActRuTaskMonitor;

import java.util.List;
import java.util.Map;

public interface OuterActRuTaskMonitorMapper {

    int deleteByPrimaryKey(Integer id);

    int insert(ActRuTaskMonitor record);

    ActRuTaskMonitor queryByPrimaryKey(Integer id);

    List<ActRuTaskMonitor> queryTaskMonitorByCondition(Map<String, Object> map);

    List<ActRuTaskMonitor> queryTaskMonitorByCond(Map<String, Object> map);

    int updateByPrimaryKey(ActRuTaskMonitor record);

	void deleteByTaskIds(Map<String, Object> map);

	void updateByTaskIds(Map<String, Object> map);

	void deleteByInstIds(Map<String, Object> map);

}
