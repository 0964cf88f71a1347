package com.dalrivex.wood.cheetah.model.viewEntity;

import java.io.Serializable;

/**
 * 列表查询条件（按实体标识查询分页数据）
 */
public class QueryOptions implements Serializable {
	private String entityIdentifier;

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}
}
