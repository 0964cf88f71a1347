/*
 * Runs one DDL statement per call on a connection from the injected DataSource. createTableBySql
 * first checks whether the whole text is an Oracle table-comment or column-comment statement and
 * rewrites it as an ALTER TABLE. Any other text runs unchanged after switching the session's
 * sql_mode, which is put back even when the statement fails. Column comments go through
 * columnDefinition because MODIFY COLUMN must restate the column's full current definition.
 * SQLExceptions leave as WoodRuntimeException.
 */
package com.dalrivex.wood.db.substance;

import com.dalrivex.wood.common.system.WoodRuntimeException;
import com.dalrivex.wood.db.facade.DataBaseBuildFacade;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 建表：Oracle 语句在 MariaDB 的 Oracle 模式（sql_mode=ORACLE）下执行；
 * MariaDB 没有的 comment on table|column ... is '...' 改用 MariaDB 自己的注释语句。
 */
@Service("dataBaseBuildSubstance")
public class DataBaseBuildSubstance implements DataBaseBuildFacade {

	/**
	 * Used with matches(), so it must cover the whole input: one table name of word characters or
	 * $, then a single-quoted literal. The greedy DOTALL group runs to the last quote, so comment
	 * on table t_user is 'it''s' gives t_user and it''s.
	 */
	private static final Pattern COMMENT_TABLE = Pattern.compile(
			"\\s*comment\\s+on\\s+table\\s+([\\w$]+)\\s+is\\s+'(.*)'\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	/**
	 * The name must be exactly table.column; a schema-qualified s.t.c does not match and falls
	 * through to plain execution.
	 */
	private static final Pattern COMMENT_COLUMN = Pattern.compile(
			"\\s*comment\\s+on\\s+column\\s+([\\w$]+)\\.([\\w$]+)\\s+is\\s+'(.*)'\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	@Autowired
	private DataSource dataSource;

	/** 无调用方 */
	@Override
	public void createTable() {
		// Always throws; only createTableBySql does any work.
		throw new UnsupportedOperationException("createTable");
	}

	/**
	 * 在同一连接上执行：普通语句切到 Oracle 模式执行后恢复原模式；注释语句转为 ALTER TABLE ... COMMENT。
	 * @return 执行成功返回 success，失败抛出 WoodRuntimeException
	 */
	@Override
	public String createTableBySql(String sqls) {
		// Pattern.matcher throws NullPointerException for a null sqls, so that case fails here
		// before any connection is taken.
		Matcher table = COMMENT_TABLE.matcher(sqls);
		Matcher column = COMMENT_COLUMN.matcher(sqls);
		// Both resources close on exit; sql_mode is session-scoped, so restoring it before close
		// matters when the DataSource hands the same connection out again.
		try (Connection con = dataSource.getConnection(); Statement st = con.createStatement()) {
			if (table.matches()) {
				comment(con, "ALTER TABLE " + table.group(1) + " COMMENT = ?", table.group(2));
			} else if (column.matches()) {
				// Example: comment on column t_user.name is 'Name' becomes ALTER TABLE t_user
				// MODIFY COLUMN name VARCHAR(50) NOT NULL COMMENT ? with Name bound, the middle
				// part coming from columnDefinition.
				comment(con, "ALTER TABLE " + column.group(1) + " MODIFY COLUMN " + column.group(2) + " "
						+ columnDefinition(con, column.group(1), column.group(2)) + " COMMENT ?", column.group(3));
			} else {
				String mode;
				// Saves the current mode so it can be restored exactly; selecting a system
				// variable returns one row, so next() is not checked.
				try (ResultSet rs = st.executeQuery("SELECT @@SESSION.sql_mode")) {
					rs.next();
					mode = rs.getString(1);
				}
				// Oracle mode lets Oracle syntax such as VARCHAR2 or NUMBER column types be
				// accepted.
				st.execute("SET SESSION sql_mode=ORACLE");
				try {
					st.execute(sqls);
				} finally {
					// The saved mode, which can be a comma-separated list, is bound as one
					// parameter; if the DDL threw, that exception still propagates after this
					// restore.
					try (PreparedStatement ps = con.prepareStatement("SET SESSION sql_mode = ?")) {
						ps.setString(1, mode);
						ps.execute();
					}
				}
			}
			return "success";
		} catch (SQLException e) {
			// Keeps the driver message as text and the SQLException as cause.
			throw new WoodRuntimeException(e.getMessage(), e);
		}
	}

	/** literal 为 SQL 字符串字面量的内容（'' 表示一个单引号），作为参数传入 */
	private void comment(Connection con, String sql, String literal) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			// Undoes Oracle quote doubling because the text is bound rather than spliced into SQL:
			// it''s becomes it's.
			ps.setString(1, literal.replace("''", "'"));
			ps.execute();
		}
	}

	/** 列的现有定义（类型、是否可空、默认值、自增/更新时间/生成表达式等属性），MODIFY COLUMN 时保持不变 */
	private String columnDefinition(Connection con, String tableName, String columnName) throws SQLException {
		// DATABASE() limits the search to the connection's current schema; a table elsewhere is
		// not found and the method throws.
		try (PreparedStatement ps = con.prepareStatement("SELECT COLUMN_TYPE, IS_NULLABLE, COLUMN_DEFAULT, EXTRA, GENERATION_EXPRESSION FROM information_schema.COLUMNS"
				+ " WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = ? AND COLUMN_NAME = ?")) {
			ps.setString(1, tableName);
			ps.setString(2, columnName);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new SQLException("no column " + tableName + "." + columnName);
				}
				// EXTRA becomes an empty string when null, so the contains and isEmpty checks
				// below never meet null.
				String extra = rs.getString(4) == null ? "" : rs.getString(4).trim();
				if (extra.toUpperCase(Locale.ROOT).contains("GENERATED")) {
					// Generated columns are restated with their expression; the first word of
					// EXTRA keeps the storage kind, so VIRTUAL GENERATED yields AS (expr) VIRTUAL.
					return rs.getString(1) + " AS (" + rs.getString(5) + ") " + extra.split("\\s+")[0];
				}
				// IS_NULLABLE NO maps to NOT NULL, anything else to NULL; COLUMN_DEFAULT is
				// appended exactly as information_schema returns it.
				String def = rs.getString(1) + ("NO".equals(rs.getString(2)) ? " NOT NULL" : " NULL");
				def = rs.getString(3) == null ? def : def + " DEFAULT " + rs.getString(3);
				// Remaining EXTRA text is appended verbatim, so an auto_increment id comes out as
				// int(11) NOT NULL auto_increment.
				return extra.isEmpty() ? def : def + " " + extra;
			}
		}
	}
}
