/*
 * Control type row mapped to WOOD_T_CHEETAH_CONTROLTYPE. It holds a code string of up to 200
 * characters and a property stored as a clob.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.sql.Clob;

/**
 * 控件
 */
@WoodTable(name = "WOOD_T_CHEETAH_CONTROLTYPE",
           eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state", remark = "控件")
public class ControlType extends BasicEntity<String> {

    private static final long serialVersionUID = 3601420509049838973L;

    /**
     * Held as a java.sql.Clob rather than a String. Reading it goes through Clob methods such as
     * getSubString or getCharacterStream, which can throw SQLException.
     */
    @WoodColumn(name = "prop", comment = "属性", type = "clob")
    private Clob prop;
    @WoodColumn(name = "controlType", comment = "编码",
                type = "varchar2", length = 200)
    private String controlType;

    public Clob getProp() {
        return prop;
    }

    public void setProp(Clob prop) {
        this.prop = prop;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }
}
