/*
 * Adds to BasicEntity a single map of String search conditions, exposed through a get/set pair.
 */
package com.dalrivex.wood.dynamic.codefunc.model;

import com.dalrivex.wood.common.model.BasicEntity;

import java.util.HashMap;

/**
 * 携带查询条件的通用实体
 */
public class WoodCommon extends BasicEntity<String> {

	/**
	 * Package-private with no initialiser, so it is null until set.
	 */
	HashMap<String, String> searchConditiosn;

	public HashMap<String, String> getSearchConditiosn() {
		return searchConditiosn;
	}

	public void setSearchConditiosn(HashMap<String, String> searchConditiosn) {
		this.searchConditiosn = searchConditiosn;
	}
}
