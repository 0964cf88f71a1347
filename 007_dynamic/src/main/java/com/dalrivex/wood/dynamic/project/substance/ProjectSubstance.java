/*
 * Spring service for projects that also builds database tables from data models. The project
 * lookup by key goes straight to the mapper. createTable reads a model's master row and field
 * rows, checks every name and number, and builds CREATE TABLE text. It runs that text and the
 * comment statements through DataBaseBuildFacade, then saves the model with its created flag set.
 * deleteTable removes the model rows, and testCon opens and closes one JDBC connection. Spring
 * must call putMapper before selectProByProkey can work.
 */
package com.dalrivex.wood.dynamic.project.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.db.facade.DataBaseBuildFacade;
import com.dalrivex.wood.dynamic.datamodel.mapper.ModelFiledMapper;
import com.dalrivex.wood.dynamic.datamodel.mapper.ModelMasterMapper;
import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;
import com.dalrivex.wood.dynamic.datamodel.model.ModelMaster;
import com.dalrivex.wood.dynamic.project.facade.ProjectFacade;
import com.dalrivex.wood.dynamic.project.mapper.ProjectMapper;
import com.dalrivex.wood.dynamic.project.model.Project;
import com.dalrivex.wood.tools.common.StringUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 子工程；createTable/deleteTable 的参数为数据模型ID（调用方传入）
 */
@Service("projectSubstance")
public class ProjectSubstance extends BasicEntityServiceImpl<Project, String, ProjectMapper> implements ProjectFacade {

	/**
	 * Null until Spring calls putMapper, which is its only writer here.
	 */
	private ProjectMapper projectMapper;
	@Autowired
	private ModelMasterMapper modelMasterMapper;
	@Autowired
	private ModelFiledMapper modelFiledMapper;
	@Autowired
	private DataBaseBuildFacade dataBaseBuildFacade;

	/**
	 * Spring injects the ProjectMapper bean through this method. It sets both the typed field used
	 * by selectProByProkey and the inherited baseMapper, so both paths use the same mapper.
	 */
	@Autowired
	@Override
	protected void putMapper(ProjectMapper baseMapper) {
		this.projectMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	@Override
	public Project selectProByProkey(String key) {
		return projectMapper.selectProByProkey(key);
	}

	/** 无调用方 */
	@Override
	public List<Project> selectProListByport(String port) {
		throw new UnsupportedOperationException("selectProListByport");
	}

	/** 无调用方 */
	@Override
	public List<Project> getProjectsByRootId(String rootId) {
		throw new UnsupportedOperationException("getProjectsByRootId");
	}

	/**
	 * 按数据模型的字段建表（已有则先删除），写表和列的注释，并标记模型已建表。
	 * @return success；模型不存在或没有字段时 fail
	 */
	@Override
	public String createTable(String proId) {
		ModelMaster master = modelMasterMapper.selectByPrimaryKey(proId);
		List<ModelFiled> fileds = modelFiledMapper.selectByMasterId(proId);
		// The model master and its fields are looked up by the same id. A missing master or a
		// model with no fields ends the call before any SQL runs.
		if (master == null || fileds.isEmpty()) {
			return "fail";
		}
		String table = master.getModelTableName();
		// 表名、字段名、类型与长度都写进DDL，只接受合法的名称和数字
		if (!isName(table)) {
			return "fail";
		}
		// Every field is checked before any statement runs, so one bad field leaves an existing
		// table untouched.
		for (ModelFiled filed : fileds) {
			if (!isName(filed.getFiledEnName()) || !isName(filed.getFiledType())
					|| !isNumber(filed.getFiledLength()) || !isNumber(filed.getFiledDecimal())) {
				return "fail";
			}
		}
		StringBuilder sql = new StringBuilder("create table ").append(table).append("(");
		for (ModelFiled filed : fileds) {
			String type = filed.getFiledType();
			sql.append(filed.getFiledEnName()).append(' ').append(type);
			// The length is added only when the type is exactly VARCHAR2 or NUMBER, case included.
			// ID VARCHAR2 32 with pmk "1" gives "ID VARCHAR2(32) primary key", and AMT NUMBER 10,2
			// gives "AMT NUMBER(10,2)". DATE or varchar2 get no length.
			if (filed.getFiledLength() != null && !"".equals(filed.getFiledLength())
					&& ("VARCHAR2".equals(type) || "NUMBER".equals(type))) {
				sql.append('(').append(filed.getFiledLength());
				if (filed.getFiledDecimal() != null && !"".equals(filed.getFiledDecimal())) {
					sql.append(',').append(filed.getFiledDecimal());
				}
				sql.append(')');
			}
			if ("1".equals(filed.getFiledPmk())) {
				sql.append(" primary key");
			}
			sql.append(',');
		}
		// The loop always leaves a trailing comma, because the field list is not empty. That comma
		// becomes the closing bracket, for example "create table T_A(ID VARCHAR2(32),AMT
		// NUMBER(10,2))".
		sql.setCharAt(sql.length() - 1, ')');
		// Any existing table of that name is dropped, with its rows, before the new one is
		// created.
		dataBaseBuildFacade.createTableBySql("drop table if exists " + table);
		dataBaseBuildFacade.createTableBySql(sql.toString());
		// Comment texts go through literal so that a quote in a Chinese name cannot end the SQL
		// string.
		dataBaseBuildFacade.createTableBySql("comment on table " + table + " is '" + literal(master.getModelZnName()) + "'");
		for (ModelFiled filed : fileds) {
			dataBaseBuildFacade.createTableBySql("comment on column " + table + "." + filed.getFiledEnName() + " is '"
					+ literal(filed.getFiledZnName()) + "'");
		}
		// The created flag is saved only after every statement has been issued. If one of them
		// throws, the model is not marked.
		master.setIscreate("1");
		modelMasterMapper.updateByPrimaryKey(master);
		return "success";
	}

	private static boolean isName(String value) {
		return value != null && value.matches("[A-Za-z_][A-Za-z0-9_$#]*");
	}

	private static boolean isNumber(String value) {
		// Null and empty pass, because the DDL loop skips empty lengths and decimals.
		return value == null || "".equals(value) || StringUtils.isNumeric(value);
	}

	private static String literal(String value) {
		// Doubles single quotes, so a'b becomes a''b. Null becomes an empty comment.
		return value == null ? "" : value.replace("'", "''");
	}

	/** @return 能连接时 success，否则 fail */
	@Override
	public String testCon(String driver, String url, String username, String password) {
		try {
			// Loads the driver class by name first. Any Exception, such as a missing driver class
			// or a refused login, yields fail. try-with-resources closes the test connection again
			// at once.
			Class.forName(driver);
			try (Connection con = DriverManager.getConnection(url, username, password)) {
				return "success";
			}
		} catch (Exception e) {
			return "fail";
		}
	}

	/** 删除数据模型及其字段（库中的表保留） */
	@Override
	@Transactional
	public void deleteTable(String proId) {
		// Both deletes share one Spring transaction, so a runtime failure in the second rolls back
		// the first.
		modelFiledMapper.deleteByMasterId(proId);
		modelMasterMapper.deleteByPrimaryKey(proId);
	}

	/** 无调用方 */
	@Override
	public void deleteByRootProId(String id) {
		throw new UnsupportedOperationException("deleteByRootProId");
	}
}
