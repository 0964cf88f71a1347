/*
 * Data source row mapped to WOOD_T_CHEETAH_DATASOURCE: a display name, a driver string of up to
 * 1000 characters and a database type value. All three are plain strings with getters and setters.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 数据源
 */
@WoodTable(name = "WOOD_T_CHEETAH_DATASOURCE",
           eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state", remark = "数据源")
public class DataSource extends BasicEntity<String> {

    private static final long serialVersionUID = -3731302979258945506L;

    @WoodColumn(name = "displayName", comment = "名称",
                type = "varchar2", length = 500)
    private String displayName;

    /**
     * At 1000, drive is the widest varchar2 column among these models, so long driver strings fit
     * where other text fields would not.
     */
    @WoodColumn(name = "drive", comment = "数据源驱动",
                type = "varchar2", length = 1000)
    private String drive;

    /**
     * Declared with length 38, the width used by every id column in these models, unlike the
     * free-text displayName and drive.
     */
    @WoodColumn(name = "dataBaseType", comment = "数据库类型",
                type = "varchar2", length = 38)
    private String dataBaseType;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDrive() {
        return drive;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }

    public String getDataBaseType() {
        return dataBaseType;
    }

    public void setDataBaseType(String dataBaseType) {
        this.dataBaseType = dataBaseType;
    }
}
