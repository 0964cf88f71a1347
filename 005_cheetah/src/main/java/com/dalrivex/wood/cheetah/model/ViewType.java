/*
 * Persistent entity that the WoodTable annotation maps to a view-type table. It adds a display
 * name and a short code to what BasicEntity provides, and the eliminate attribute lists inherited
 * column names for that table.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 视图类型
 */
@WoodTable(name="WOOD_T_CHEETAH_VIEWTYPE",remark="视图类型", eliminate="sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state")
public class ViewType extends  BasicEntity<String>{
	
	private static final long serialVersionUID = -4161166073103636396L;
	
	/**
	 * Declared through WoodColumn as a varchar2 column of length 500, so the names stored here
	 * must stay within that length.
	 */
	@WoodColumn(name="displayName",type="varchar2",length=500,comment="名称")
	private String displayName;
	
	/**
	 * Declared with length 10, which is far shorter than displayName, so codes must be short
	 * identifiers.
	 */
	@WoodColumn(name="code",type="varchar2",length=10,comment="编码")
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	
	
}
