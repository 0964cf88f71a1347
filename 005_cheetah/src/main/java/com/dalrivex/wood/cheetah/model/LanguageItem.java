/*
 * Pairs a language id and a business id, both 38-character String columns, with a field
 * description of up to 255 characters, all stored exactly as set.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

@WoodTable(name = "WOOD_T_CHEETAH_LANGUAGEITEM", remark = "语言明细", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state")
public class LanguageItem extends BasicEntity<String>{


	private static final long serialVersionUID = -1274108954743648749L;
	
	/**
	 * 语言Id
	 */
	@WoodColumn(comment = "语言Id", name = "languageId", length = 38, type = "varchar2")
	private String languageId;
	
	/**
	 * 业务id
	 */
	@WoodColumn(comment = "业务id", name = "businesId", length = 38, type = "varchar2")
	private String businesId;
	
	/**
	 * 字段描述
	 */
	@WoodColumn(comment = "字段描述", name = "fieldDes", length = 255, type = "varchar2")
	private String fieldDes;

	
	public String getLanguageId() {
		return languageId;
	}

	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	/**
	 * The spelling businesId is shared by the field, both accessors and the column name in the
	 * annotation, so renaming any one of them should be matched in the others.
	 */
	public String getBusinesId() {
		return businesId;
	}

	public void setBusinesId(String businesId) {
		this.businesId = businesId;
	}

	/**
	 * fieldDes is limited to 255 characters by its annotation, shorter than the 500-character text
	 * columns in FieldTypeMapping, and the setter does not check the length.
	 */
	public String getFieldDes() {
		return fieldDes;
	}

	public void setFieldDes(String fieldDes) {
		this.fieldDes = fieldDes;
	}

	
}
