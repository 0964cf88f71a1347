/*
 * Database type row mapped to WOOD_T_CHEETAH_DATASOURCETYPE. It pairs a display name of up to 50
 * characters with a sqlMap template location string of up to 500.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 数据库类型表
 */
@WoodTable(name = "WOOD_T_CHEETAH_DATASOURCETYPE",
           eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state", remark = "数据库类型表")
public class DataSourceType extends BasicEntity<String> {

    private static final long serialVersionUID = 5961718091856289360L;

    @WoodColumn(name = "displayName", comment = "名称",
                type = "varchar2", length = 50)
    private String displayName;

    /**
     * The location is only stored and returned; nothing in this class reads or checks what it
     * names.
     */
    @WoodColumn(name = "sqlMapTemUrl", comment = "sqlMap模板地址",
                type = "varchar2", length = 500)
    private String sqlMapTemUrl;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSqlMapTemUrl() {
        return sqlMapTemUrl;
    }

    public void setSqlMapTemUrl(String sqlMapTemUrl) {
        this.sqlMapTemUrl = sqlMapTemUrl;
    }
}
