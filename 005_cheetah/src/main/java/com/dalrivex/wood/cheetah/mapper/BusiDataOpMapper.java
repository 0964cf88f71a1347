/*
 * MyBatis mapper for the rows of an entity's own table, used by BusiDataOpSubstance. That service
 * resolves the table through selectTableName and checks the table and column names before passing
 * them in as parameters.
 */
package com.dalrivex.wood.cheetah.mapper;

import com.dalrivex.wood.cheetah.model.Field;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 实体自身数据表的读写；表名、列名取自实体元数据，条件为 col/op/value
 */
public interface BusiDataOpMapper {
	String selectTableName(String modelCode);

	/**
	 * conds is a list of maps with the keys col, op and value, built by queryPageList, which
	 * passes the same list here and to queryRows.
	 */
	int countRows(@Param("table") String table, @Param("conds") List<Map<String, Object>> conds);

	List<Map<String, Object>> queryRows(@Param("table") String table, @Param("fields") List<Field> fields,
			@Param("conds") List<Map<String, Object>> conds, @Param("start") int start, @Param("limit") int limit);

	Map<String, Object> selectRow(@Param("table") String table, @Param("fields") List<Field> fields, @Param("id") String id);

	/**
	 * values maps database column names to values; the caller supplies the id, a fresh UUID when
	 * inserting.
	 */
	int insertRow(@Param("table") String table, @Param("id") String id, @Param("values") Map<String, Object> values);

	int updateRow(@Param("table") String table, @Param("id") String id, @Param("values") Map<String, Object> values);

	int deleteRows(@Param("table") String table, @Param("ids") List<String> ids);
}
