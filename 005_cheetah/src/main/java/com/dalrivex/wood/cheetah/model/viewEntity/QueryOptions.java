/*
 * Carries a paged list request, read by BusiDataOpSubstance.queryPageList: the entity code, a
 * 1-based page, the page size and filters keyed by property.
 */
package com.dalrivex.wood.cheetah.model.viewEntity;

import java.io.Serializable;
import java.util.Map;

/**
 * 列表查询条件（按实体标识查询分页数据）
 */
public class QueryOptions implements Serializable {
	/**
	 * Model code of the entity; queryPageList resolves its table from this code and throws when no
	 * entity has it.
	 */
	private String entityIdentifier;
	/** 当前页（从1起） */
	private int page;
	/** 每页条数，不大于0时不分页 */
	private int limit;
	/** 查询条件：实体属性 -> 值，比较方式取自实体查询视图 */
	private Map<String, String> conditions;

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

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

	public Map<String, String> getConditions() {
		return conditions;
	}

	public void setConditions(Map<String, String> conditions) {
		this.conditions = conditions;
	}
}
