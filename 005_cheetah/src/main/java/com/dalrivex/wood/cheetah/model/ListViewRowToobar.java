/*
 * Holds one list-row button entry: a view id, a display name, an event name and a key string, all
 * plain Strings stored as given.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

@WoodTable(name = "WOOD_T_CHEETAH_LISTVIEWROWTOOLBAR", remark = "列表行按钮", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state")
public class ListViewRowToobar extends BasicEntity<String>{


	/**
	 * Keep this value fixed so serialized instances written earlier can still be read back.
	 */
	private static final long serialVersionUID = 4315177692556238034L;
	
	/**
	 * 视图Id
	 */
	@WoodColumn(comment = "视图id", name = "viewId", length = 38, type = "varchar2")
	private String viewId;
	
	/**
	 * 按钮名称
	 */
	@WoodColumn(comment = "按钮名称", name = "displayName", length = 200, type = "varchar2")
	private String displayName;
	
	/**
	 * 事件名称
	 */
	@WoodColumn(comment = "事件名称", name = "eventName", length = 200, type = "varchar2")
	private String eventName;
	
	/**
	 * This column has no Javadoc, and its column comment marks it as a keyword. The field, both
	 * accessors and the column name all use the spelling toobarlkey, so a rename must change them
	 * together.
	 */
	@WoodColumn(comment = "关键字", name = "toobarlkey", length = 200, type = "varchar2")
	private String toobarlkey;


	public String getToobarlkey() {
		return toobarlkey;
	}

	public void setToobarlkey(String toobarlkey) {
		this.toobarlkey = toobarlkey;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	
}
