/*
 * Spring service that gives generated forms generic paging, lookup and writes on arbitrary tables,
 * all through CommonFuncMapper. Paged reads count before fetching, and the DataObject variant
 * orders only by a column that the table's own column list confirms. That column list also drives
 * primary-key detection, which selectByTbNameAndKey uses to add the key column before querying.
 * The remaining methods pass the caller's map or string straight through.
 */
package com.dalrivex.wood.dynamic.formdesign.substance;

import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.dynamic.formdesign.facade.CommonFuncFacade;
import com.dalrivex.wood.dynamic.formdesign.mapper.CommonFuncMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 生成的表单与功能的通用增删改查（WoodCommonFacade），在任意表上
 */
@Service("commonFuncSubstance")
public class CommonFuncSubstance implements CommonFuncFacade {

	/**
	 * Field-injected mapper used behind every method; this class has no base class and no
	 * baseMapper.
	 */
	@Autowired
	private CommonFuncMapper commonFuncMapper;

	/** 按条件分页查询 table 给出的表或 SQL；tbCode 为其表名，只有该表有的列才按其排序 */
	@Override
	public PageConditions<DataObject> queryListByPageConditions(PageConditions<DataObject> pageCondition, String tbCode) {
		// The total comes from a separate count query over the same conditions and is set before
		// the page rows are fetched.
		pageCondition.setTotal(commonFuncMapper.countByPage(pageCondition));
		pageCondition.setResults(commonFuncMapper.queryByPage(pageCondition, orderBy(pageCondition, tbCode), pageCondition.getStart(),
				pageCondition.getLimit()));
		return pageCondition;
	}

	/** 表 tbCode 中自第 pageNo 行（从 1 起，调用方传入该页首行的序号）起的 pageSize 行 */
	@Override
	public PageConditions<HashMap<String, Object>> queryListByPageConditions(int pageNo, int pageSize, String tbCode) {
		PageConditions<HashMap<String, Object>> page = new PageConditions<HashMap<String, Object>>();
		page.setTable(tbCode);
		page.setRows(pageSize);
		page.setTotal(commonFuncMapper.countByPage(page));
		// pageNo becomes a zero-based offset: pageNo 21 with pageSize 10 gives offset 20 and at
		// most 10 rows, and a pageNo of 0 or less clamps to offset 0. No ORDER BY is passed.
		page.setResults(commonFuncMapper.queryMapsByPage(page, null, Math.max(pageNo - 1, 0), pageSize));
		return page;
	}

	/** ORDER BY：PageConditions 未给出排序列时为 CREATETIME；表 tbCode 没有该列时不排序 */
	private String orderBy(PageConditions<?> page, String tbCode) {
		for (HashMap<String, String> column : getColumnsByTableName(tbCode)) {
			if (column.get("COLUMN_NAME").equalsIgnoreCase(page.getSort())) {
				return column.get("COLUMN_NAME") + ("asc".equalsIgnoreCase(page.getOrder()) ? " ASC" : " DESC");
			}
		}
		return null;
	}

	@Override
	public List<HashMap<String, String>> getColumnsByTableName(String tableName) {
		return commonFuncMapper.getColumnsByTableName(tableName);
	}

	/** 表的（第一个）主键列，没有主键时为 ID */
	@Override
	public String getPrimaryKeyByTableName(String tableName) {
		// Example: columns ID with PRIMARY 0 and CODE with PRIMARY 1 give CODE. The first flagged
		// column wins, and a table with no flagged column falls back to ID.
		for (HashMap<String, String> column : getColumnsByTableName(tableName)) {
			if ("1".equals(column.get("PRIMARY"))) {
				return column.get("COLUMN_NAME");
			}
		}
		return "ID";
	}

	/** tableName 表中 sql（WHERE 子句）选出的行 */
	@Override
	public int deleteByConditions(HashMap<String, String> hashMap) {
		return commonFuncMapper.deleteByConditions(hashMap);
	}

	/** record：tableName，value 为各列的 name 与 value（SQL 值） */
	@Override
	public int insertData(HashMap<String, Object> record) {
		return commonFuncMapper.insertData(record);
	}

	/** record：tableName，value 为各列的 name 与 value（SQL 值），where 为 WHERE 子句 */
	@Override
	public int updateData(HashMap<String, Object> record) {
		return commonFuncMapper.updateData(record);
	}

	/** tableName 表中列 id 的最大值，表空时为 0 */
	@Override
	public int getIntMaxValue(HashMap<String, String> condition) {
		return commonFuncMapper.getIntMaxValue(condition);
	}

	/** tableName 表中满足 where（不带 WHERE 的条件）的行，列名为键 */
	@Override
	public HashMap<String, String> getDataByPrimaryKey(HashMap<String, String> primaryKey) {
		return commonFuncMapper.getDataByPrimaryKey(primaryKey);
	}

	/** tableName 表中主键为 dataId 的行 */
	@Override
	public DataObject selectByTbNameAndKey(Map<String, Object> pageCondition) {
		// Copies the caller's map before adding key, so the caller's map is left without that
		// entry; a tableName value that is not a String fails the cast.
		Map<String, Object> condition = new HashMap<String, Object>(pageCondition);
		condition.put("key", getPrimaryKeyByTableName((String) pageCondition.get("tableName")));
		return commonFuncMapper.selectByTbNameAndKey(condition);
	}

	/** tableName 表中满足 where（不带 WHERE 的条件）的行 */
	@Override
	public List<DataObject> getDataByTbNameAndSql(Map<String, Object> pageCondition) {
		return commonFuncMapper.getDataByTbNameAndSql(pageCondition);
	}

	/** 同 getDataByTbNameAndSql：where 为关联字段的条件 */
	@Override
	public List<DataObject> selectByTbNameAndAssoFiled(Map<String, Object> pageCondition) {
		return commonFuncMapper.getDataByTbNameAndSql(pageCondition);
	}

	/** 表单key（两种设计器）为 custCode 的表单所绑定的流程（流程定义key） */
	@Override
	public String getFlowIdByModelCode(String custCode) {
		return commonFuncMapper.getFlowIdByModelCode(custCode);
	}

	/** tableName 表中流程实例为 PROCESSINSTID 的行，以页面传行的形式返回：其 ID 后跟 ','（调用方去掉最后一个字符） */
	@Override
	public String getBusiID(Map<String, String> map) {
		return commonFuncMapper.getBusiID(map);
	}
}
