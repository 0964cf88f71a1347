/*
 * Records a relationship from one entity to another. entityId and refEntityId are 38-character id
 * strings, refType is a type label of up to 50 characters and displayName is a name of up to 100.
 * Ids are held as Strings, not object references, and the setters store any value given, including
 * null.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

@WoodTable(name = "WOOD_T_CHEETAH_RELATIONSHIP", remark = "实体关系", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state")
public class Relationship extends BasicEntity<String>{

	private static final long serialVersionUID = 2368226195145139714L;
	
	/**
	 * 实体id
	 */
	@WoodColumn(comment = "实体id", name = "entityId", length = 38, type = "varchar2")
	private String entityId;

	/**
	 * 关系实体Id
	 */
	@WoodColumn(comment = "关系实体Id", name = "refEntityId", length = 38, type = "varchar2")
	private String refEntityId;

	/**
	 * 关系类型
	 */
	@WoodColumn(comment = "关系类型", name = "refType", length = 50, type = "varchar2")
	private String refType;

	/**
	 * 显示名称
	 */
	@WoodColumn(comment = "关系名称", name = "displayName", length = 100, type = "varchar2")
	private String displayName;
	

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getRefEntityId() {
		return refEntityId;
	}

	public void setRefEntityId(String refEntityId) {
		this.refEntityId = refEntityId;
	}

	/**
	 * refType is free text here, and this class enforces no set of allowed relationship types.
	 */
	public String getRefType() {
		return refType;
	}

	public void setRefType(String refType) {
		this.refType = refType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	
}
