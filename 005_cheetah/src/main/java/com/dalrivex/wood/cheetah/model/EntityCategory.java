/*
 * Entity category row mapped to WOOD_T_CHEETAH_ENTITYCATEGORY. It holds a display name of up to 50
 * characters and a 38-character parentId string.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 实体分类
 */
@WoodTable(name = "WOOD_T_CHEETAH_ENTITYCATEGORY",
           eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state", remark = "实体分类")
public class EntityCategory  extends BasicEntity<String> {

    private static final long serialVersionUID = -8366426295475966939L;
    @WoodColumn(name = "displayName", comment = "名称",
                type = "varchar2", length = 50)
    private String displayName;

    /**
     * The setter places no constraint on parentId: it accepts null, an unknown id, or the row's
     * own id.
     */
    @WoodColumn(name = "parentId", comment = "父类",
                type = "varchar2", length = 38)
    private String parentId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
