/*
 * Entity for one coded entry under a dictionary category, mapped through @WoodTable and
 * @WoodColumn onto WOOD_DYN_T_DICCHILD, with its String key type fixed by BasicEntity<String>. The
 * four annotated fields carry column metadata, while idAlias carries none.
 */
package com.dalrivex.wood.dynamic.dictionary.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 数据字典属性
 * 
 */
@WoodTable(name = "WOOD_DYN_T_DICCHILD", remark = "数据字典属性表", eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class DictionaryChild extends BasicEntity<String> {
	
	private static final long serialVersionUID = 3677771211784836390L;
	
	@WoodColumn(name = "dic_id", comment = "字典分类ID", type = "varchar2", length = 255)
	private String dicId;
	
	@WoodColumn(name = "code", comment = "字典对照码", type = "varchar2", length = 255)
	private String code;
	
	@WoodColumn(name = "value", comment = "字典对照值", type = "varchar2", length = 255)
	private String value;
	
	/**
	 * Sort is declared as a number column of length 6 but held as a String, so any ordering on
	 * this field done in Java compares text, where "10" sorts before "9".
	 */
	@WoodColumn(name = "sort", comment = "排序", type = "number", length = 6)
	private String sort;
	
	String idAlias ;
	public String getIdAlias() {
		return idAlias;
	}

	public void setIdAlias(String idAlias) {
		this.idAlias = idAlias;
	}

	public String getDicId() {
		return this.dicId;
	}
	
	public void setDicId(String dicId) {
		this.dicId = dicId;
	}	
	public String getCode() {
		return this.code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}	
	public String getValue() {
		return this.value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}	
	public String getSort() {
		return this.sort;
	}
	
	public void setSort(String sort) {
		this.sort = sort;
	}

	
}
