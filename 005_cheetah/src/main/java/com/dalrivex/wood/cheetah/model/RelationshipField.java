/*
 * Holds a relationship id together with an entity field id and a related field id, all
 * 38-character Strings stored exactly as set.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

@WoodTable(name = "WOOD_T_CHEETAH_RELASHIPFIELD", remark = "实体关系字段", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state")
public class RelationshipField extends BasicEntity<String>{

	/**
	 * Keep this value fixed so instances serialized earlier stay readable.
	 */
	private static final long serialVersionUID = 5381065940672606265L;

	/**
	 * 实体关系id
	 */
	@WoodColumn(comment = "实体关系id", name = "relationshipId", length = 38, type = "varchar2")
	private String relationshipId;

	/**
	 * 实体字段
	 */
	@WoodColumn(comment = "实体字段", name = "fieldId", length = 38, type = "varchar2")
	private String fieldId;

	/**
	 * 关系字段
	 */
	@WoodColumn(comment = "关系字段", name = "refFieldId", length = 38, type = "varchar2")
	private String refFieldId;
	

	public String getRelationshipId() {
		return relationshipId;
	}

	public void setRelationshipId(String relationshipId) {
		this.relationshipId = relationshipId;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	/**
	 * Nothing here checks that fieldId and refFieldId differ or that both are set, so a row with
	 * one null id can be built.
	 */
	public String getRefFieldId() {
		return refFieldId;
	}

	public void setRefFieldId(String refFieldId) {
		this.refFieldId = refFieldId;
	}
	
}
