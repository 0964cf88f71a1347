/*
 * Bill item type row mapped to WOOD_T_CHEETAH_BILLITEMTYPE. It holds three 38-character string
 * references (entity, entity view and bill type) and a property string of up to 500 characters,
 * each with a plain getter and setter. BillType keeps a list of these in its billItemTypeList.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 表单明细类型
 */
@WoodTable(name = "WOOD_T_CHEETAH_BILLITEMTYPE",
        eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state", remark = "表单明细类型")
public class BillItemType extends BasicEntity<String> {

    /**
     * Kept fixed so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = -6597193440434544646L;

    @WoodColumn(name = "entityId", comment = "实体id",
            type = "varchar2", length = 38)
    private String entityId;

    @WoodColumn(name = "entityViewId", comment = "视图Id",
            type = "varchar2", length = 38)
    private String entityViewId;

    @WoodColumn(name = "billTypeId", comment = "表单类型Id",
            type = "varchar2", length = 38)
    private String billTypeId;

    /**
     * prop is a plain string here, while ControlType keeps its prop as a clob. Values longer than
     * the declared 500 will not fit the column.
     */
    @WoodColumn(name = "prop", comment = "属性",
            type = "varchar2", length = 500)
    private String prop;

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityViewId() {
        return entityViewId;
    }

    public void setEntityViewId(String entityViewId) {
        this.entityViewId = entityViewId;
    }

    public String getBillTypeId() {
        return billTypeId;
    }

    public void setBillTypeId(String billTypeId) {
        this.billTypeId = billTypeId;
    }
}
