/*
 * Toolbar button row mapped to WOOD_T_CHEETAH_ENTIVIEWTOOBAR. It holds a view id, a button label
 * and an event name, each a string with a getter and setter.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 视图工具栏
 */
@WoodTable(name = "WOOD_T_CHEETAH_ENTIVIEWTOOBAR",
           eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state", remark = "视图工具栏")
public class EntityViewToobar extends BasicEntity<String> {

    private static final long serialVersionUID = 4315177692556008034L;

    /**
     * viewId is a 38-character string, the width every id column in these models uses.
     */
    @WoodColumn(name = "viewId", comment = "视图id",
                type = "varchar2", length = 38)
    private String viewId;
    @WoodColumn(name = "displayName", comment = "按钮名称",
                type = "varchar2", length = 200)
    private String displayName;
    /**
     * eventName is kept as text of up to 200 characters; nothing here checks that a matching
     * handler exists.
     */
    @WoodColumn(name = "eventName", comment = "事件名称",
                type = "varchar2", length = 200)
    private String eventName;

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
