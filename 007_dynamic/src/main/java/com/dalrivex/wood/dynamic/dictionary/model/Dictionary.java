/*
 * Entity for a data dictionary category with a String id from BasicEntity and a single own field,
 * its key.
 */
package com.dalrivex.wood.dynamic.dictionary.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 数据字典（字典分类），其字典项见DictionaryChild（dicId为本表id）
 * 
 */
public class Dictionary extends BasicEntity<String> {

	private static final long serialVersionUID = -1843027565169362455L;

	/** 字典key */
	private String dickey;

	public String getDickey() {
		return dickey;
	}

	public void setDickey(String dickey) {
		this.dickey = dickey;
	}

}
