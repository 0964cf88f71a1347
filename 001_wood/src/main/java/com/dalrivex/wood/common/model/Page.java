/*
 * Carries one page of a query result: start and limit give the requested window, results the total
 * row count across all pages, and rows the slice for this page. Setters store values unchecked,
 * and rows stays null until set.
 */
package com.dalrivex.wood.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分页对象：start/limit 为查询范围，results 为总记录数，rows 为当前页数据
 */
public class Page<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private int start;
	private int limit;
	private int results;
	private List<T> rows;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getResults() {
		return results;
	}

	public void setResults(int results) {
		this.results = results;
	}

	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}
}
