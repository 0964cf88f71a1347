/*
 * Reads and writes an entity's rows through BusiDataOpMapper; the table comes from the entity code
 * and the columns from the entity's field list. Every public operation except getObj first
 * resolves the table through tableOf, which throws for an unknown entity. Each also checks names
 * with checkName before any row is read or written. queryPageList turns filter values into
 * col/op/value conditions, taking each operator from the entity's search fields. saveObj chooses
 * between insert and update by the id in the data map.
 */
package com.dalrivex.wood.cheetah.substance;

import com.dalrivex.wood.cheetah.facade.outer.BusiDataOpFacade;
import com.dalrivex.wood.cheetah.mapper.BusiDataOpMapper;
import com.dalrivex.wood.cheetah.mapper.FieldMapper;
import com.dalrivex.wood.cheetah.mapper.MainViewMapper;
import com.dalrivex.wood.cheetah.model.Field;
import com.dalrivex.wood.cheetah.model.viewEntity.FormViewConfigBox;
import com.dalrivex.wood.cheetah.model.viewEntity.PageQuery;
import com.dalrivex.wood.cheetah.model.viewEntity.QueryOptions;
import com.dalrivex.wood.cheetah.model.viewEntity.SearchBoxEntity;
import com.dalrivex.wood.common.system.WoodRuntimeException;
import com.dalrivex.wood.tools.common.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 读写实体自身的数据表（实体的 tableName，主键列 ID，其余列为实体字段的 dataBaseField）；
 * 行数据以实体属性（entityField）为键，保存的数据以 entityIdentifier 指明实体。
 */
@Service("busiDataOpSubstance")
public class BusiDataOpSubstance implements BusiDataOpFacade {

	/**
	 * Only these operators reach the mapper; any other configured operator, or none at all,
	 * becomes "=".
	 */
	private static final List<String> OPERATORS = Arrays.asList("like", "=", "!=", "<>", ">", ">=", "<", "<=");

	@Autowired
	private BusiDataOpMapper busiDataOpMapper;

	@Autowired
	private FieldMapper fieldMapper;

	@Autowired
	private MainViewMapper mainViewMapper;

	/**
	 * 按条件（实体属性 -> 值，比较方式取自实体查询视图的 operator，缺省为等于）分页查询
	 */
	@Override
	public PageQuery queryPageList(QueryOptions queryOptions, List<Field> fieldList) {
		String code = queryOptions.getEntityIdentifier();
		String table = tableOf(code);
		checkNames(fieldList);
		List<Map<String, Object>> conds = new ArrayList<>();
		if (queryOptions.getConditions() != null) {
			Map<String, String> operators = new HashMap<>();
			for (SearchBoxEntity searchBox : mainViewMapper.querySearchBoxes(code)) {
				// Lower-casing lets a configured "LIKE" match the list; a null operator stays null
				// and falls back to "=" below.
				operators.put(searchBox.getField(), searchBox.getOperator() == null ? null : searchBox.getOperator().toLowerCase());
			}
			for (Field field : fieldList) {
				// Condition keys that are not entity properties in fieldList are ignored, and null
				// or empty values add no condition.
				String value = queryOptions.getConditions().get(field.getEntityField());
				if (value != null && !value.isEmpty()) {
					String op = operators.get(field.getEntityField());
					Map<String, Object> cond = new HashMap<>();
					cond.put("col", field.getDataBaseField());
					cond.put("op", OPERATORS.contains(op) ? op : "=");
					cond.put("value", value);
					conds.add(cond);
				}
			}
		}
		int limit = queryOptions.getLimit();
		// Example: limit 10 and page 3 give start 20; page 0 or 1, or a limit of 0 or less, gives
		// start 0.
		int start = limit > 0 && queryOptions.getPage() > 1 ? (queryOptions.getPage() - 1) * limit : 0;
		PageQuery pageQuery = new PageQuery();
		pageQuery.setStart(start);
		pageQuery.setLimit(limit);
		// The total uses the same conditions as the page query but has no start or limit.
		pageQuery.setResults(busiDataOpMapper.countRows(table, conds));
		pageQuery.setRows(busiDataOpMapper.queryRows(table, fieldList, conds, start, limit));
		return pageQuery;
	}

	@Override
	public <T> T getObj() {
		throw new UnsupportedOperationException("getObj");
	}

	@Override
	public boolean delObj(String modelCode, List<String> idList) {
		String table = tableOf(modelCode);
		// The table is resolved first, so an unknown entity throws even when idList is null or
		// empty; otherwise a null or empty list returns false without deleting anything.
		return idList != null && !idList.isEmpty() && busiDataOpMapper.deleteRows(table, idList) > 0;
	}

	/**
	 * 无 id 时新增一行（生成主键），有 id 时更新该行；只写实体字段中给出的属性
	 */
	@Override
	public boolean saveObj(Map<String, Object> dataModel) {
		String code = (String) dataModel.get("entityIdentifier");
		String table = tableOf(code);
		Map<String, Object> values = new LinkedHashMap<>();
		for (Field field : checkNames(fieldMapper.queryFieldsByModelCode(code))) {
			// Because this uses containsKey, a property that is present with a null value is still
			// written as null, while an absent property leaves its column untouched.
			if (dataModel.containsKey(field.getEntityField())) {
				values.put(field.getDataBaseField(), dataModel.get(field.getEntityField()));
			}
		}
		Object id = dataModel.get("id");
		// Example: id "" inserts a row under a new UUID even when values is empty, whereas id "42"
		// with no known properties returns false without calling updateRow.
		if (id == null || "".equals(id)) {
			return busiDataOpMapper.insertRow(table, CommonUtils.getUUID(), values) > 0;
		}
		return !values.isEmpty() && busiDataOpMapper.updateRow(table, id.toString(), values) > 0;
	}

	@Override
	public Object getBillDataById(String dataId, FormViewConfigBox formViewConfigBox) {
		String code = formViewConfigBox.getEntityIdentifier();
		String table = tableOf(code);
		return busiDataOpMapper.selectRow(table, checkNames(fieldMapper.queryFieldsByModelCode(code)), dataId);
	}

	private String tableOf(String modelCode) {
		// A null table name means no entity has this model code; a name that is found is then
		// checked just like a column name.
		String table = busiDataOpMapper.selectTableName(modelCode);
		if (table == null) {
			throw new WoodRuntimeException("实体" + modelCode + "不存在");
		}
		return checkName(table);
	}

	/** 表名、列名、属性名写入 SQL，只允许字母、数字和下划线 */
	private static String checkName(String name) {
		// Example: ORDER_ITEM passes, while a name that starts with a digit or contains a space or
		// a dot throws.
		if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw new WoodRuntimeException("名称不合法：" + name);
		}
		return name;
	}

	private static List<Field> checkNames(List<Field> fields) {
		for (Field field : fields) {
			checkName(field.getDataBaseField());
			checkName(field.getEntityField());
		}
		return fields;
	}
}
