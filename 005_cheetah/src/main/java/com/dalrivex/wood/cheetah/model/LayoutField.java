/*
 * Links a layout id, a list view field id and a field id, all 38-character String columns, and
 * tags the row with a layoutType string.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

@WoodTable(name = "WOOD_T_CHEETAH_LAYOUTFIELD", remark = "布局字段", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state")
public class LayoutField extends BasicEntity<String>{

	/**
	 * Keep this constant unchanged so previously serialized LayoutField objects still deserialize.
	 */
	private static final long serialVersionUID = 5670179461491190307L;
	
	/**
	 * 布局Id
	 */
	@WoodColumn(comment = "布局Id", name = "layoutId", length = 38, type = "varchar2")
	private String layoutId;
	
	/**
	 * 列表视图Id
	 */
	@WoodColumn(comment = "列表视图Id", name = "listViewFieldId", length = 38, type = "varchar2")
	private String listViewFieldId;
	
	/**
	 * 字段Id
	 */
	@WoodColumn(comment = "字段Id", name = "fieldId", length = 38, type = "varchar2")
	private String fieldId;
	
	/**
	 * 布局类型
	 */
	@WoodColumn(comment = "布局类型", name = "layoutType", length = 38, type = "varchar2")
	private String layoutType;
	

	/**
	 * layoutId is held as a String id, not a Layout reference, so getting the matching Layout
	 * needs a separate lookup by that value.
	 */
	public String getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(String layoutId) {
		this.layoutId = layoutId;
	}

	public String getListViewFieldId() {
		return listViewFieldId;
	}

	public void setListViewFieldId(String listViewFieldId) {
		this.listViewFieldId = listViewFieldId;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	/**
	 * layoutType has the same 38-character width as the id columns. Its values are not checked
	 * here, so any String passes through the setter.
	 */
	public String getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}
	
}
