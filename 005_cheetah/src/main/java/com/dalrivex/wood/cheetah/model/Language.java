/*
 * Holds one language row whose only own column is code, declared 10 characters wide; the setter
 * does not enforce that width.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

@WoodTable(name = "WOOD_T_CHEETAH_LANGUAGE", remark = "语言", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state")
public class Language extends BasicEntity<String>{

	/**
	 * Keep this value unchanged so instances serialized earlier can still be read back.
	 */
	private static final long serialVersionUID = -7369405746387376950L;
	
	/**
	 * 编码
	 */
	@WoodColumn(comment = "编码", name = "code", length = 10, type = "varchar2")
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
