/*
 * Exposes the engine's database tables through its management service: row counts per table,
 * column metadata copied into a WorkflowTableMetaData, and paged table rows. getTables reshapes
 * each row for display, using the caller's parallel colNames and types lists to hide BLOB content
 * and turn timestamp values into formatted text.
 */
package com.dalrivex.wood.workflow.outer.substance;

import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.DateConverter;
import com.dalrivex.wood.workflow.core.model.activiti.WorkflowTableMetaData;
import com.dalrivex.wood.workflow.facade.outer.DatabaseFacade;
import com.dalrivex.wood.workflow.util.ActivitiObjectTransformationWorkflowObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.activiti.engine.management.TableMetaData;
import org.activiti.engine.management.TablePageQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("databaseSubstance")
public class DatabaseSubstance implements DatabaseFacade {
	@Autowired
	private ActivitiAll7Service activitiAll7Service;

	public Map<String, Long> getTableCount() {
		return activitiAll7Service.getManagementService().getTableCount();
	}

	/**
	 * Converts the engine's metadata into the workflow's own model by filling a freshly created
	 * WorkflowTableMetaData.
	 */
	public WorkflowTableMetaData getTableMetaData(String tableName) {
		TableMetaData tableMetaData = activitiAll7Service.getManagementService().getTableMetaData(tableName);
		return ActivitiObjectTransformationWorkflowObject.transformationWorkflowTableMetaData(tableMetaData,
				new WorkflowTableMetaData());
	}

	/**
	 * colNames and types are parallel lists, so types.get(i) is the column type of
	 * colNames.get(i); start is the first row offset and limit the page size.
	 */
	public List<Map<String, Object>> getTables(int start, int limit, String tableName, List<String> colNames,
			List<String> types) {
		TablePageQuery tablePageQuery = activitiAll7Service.getManagementService().createTablePageQuery();
		// A null or empty tableName leaves the query without a table filter.
		if (tableName != null && !"".equals(tableName)) {
			tablePageQuery.tableName(tableName);
		}
		// 分页查询
		List<Map<String, Object>> temps = tablePageQuery.listPage(start, limit).getRows();
		// 将java.sql.Timestamp转成Date日期格式结果集
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> temp : temps) {
			// Each row becomes a new map with the same keys, so the engine's returned rows are not
			// modified.
			Map<String, Object> row = new HashMap<String, Object>();
			Iterator<?> ite = temp.keySet().iterator();
			while (ite.hasNext()) {
				String key = (String) ite.next();
				// Finds the key's position in colNames ignoring case, e.g. key "rev_" with
				// colNames [ID_, REV_] gives index 1; a key with no match ends at colNames.size(),
				// so every row key must be listed.
				int index = 0;
				for (String colN : colNames) {
					if (key.equalsIgnoreCase(colN)) {
						break;
					}
					index++;
				}
				String type = types.get(index);
				Object tempV = temp.get(key);
				// BLOB columns are shown as a fixed text saying large fields are not displayed,
				// instead of their content.
				if ("BLOB".equalsIgnoreCase(type)) {
					row.put(key, "大字段不进行显示");
				} else if (type.toUpperCase().startsWith("TIMESTAMP")) {
					if (tempV != null) {
						row.put(key, DateConverter.getDateBySqlTimestamp(tempV, "yyyy-MM-dd HH:mm:ss"));
					} else {
						row.put(key, "空");
					}
				} else {
					row.put(key, tempV);
				}
			}
			rows.add(row);
		}
		return rows;
	}
}
