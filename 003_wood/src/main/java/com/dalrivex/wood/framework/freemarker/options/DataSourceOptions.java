/*
 * Request options for a table data source: page number, rows per page and a map of query
 * conditions, held as plain fields with no defaults or checks, so page and limit start at 0.
 */
package com.dalrivex.wood.framework.freemarker.options;

import java.util.Map;

/**
 * 数据源接口的请求参数（layui表格：页码、每页条数、查询条件）
 */
public class DataSourceOptions {

	/** 当前页码 */
	private int page;
	/** 每页条数 */
	private int limit;
	/** 查询条件 */
	private Map<String, Object> where;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public Map<String, Object> getWhere() {
		return where;
	}

	public void setWhere(Map<String, Object> where) {
		this.where = where;
	}
}
