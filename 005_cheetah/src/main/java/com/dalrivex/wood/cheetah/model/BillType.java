/*
 * Bill type row mapped to WOOD_T_CHEETAH_BILLTYPE. It persists two string references, entity and
 * entity view. It also has two fields without annotations that hold related objects: a
 * BillItemType list and an EntityView. BillTypeFacade returns lists of this type.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.List;

/**
 * 表单类型
 */
@WoodTable(name = "WOOD_T_CHEETAH_BILLTYPE",
        eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state", remark = "表单类型")
public class BillType extends BasicEntity<String> {

    private static final long serialVersionUID = 142573329050363650L;

    @WoodColumn(name = "entityId", comment = "实体id",
            type = "varchar2", length = 38)
    private String entityId;

    @WoodColumn(name = "entityViewId", comment = "视图视图Id",
            type = "varchar2", length = 38)
    private String entityViewId;

    private List<BillItemType> billItemTypeList;

    /**
     * Also unannotated and null by default. entityViewId holds an id string and this field holds
     * an EntityView object; nothing here keeps the two in step.
     */
    private EntityView entityView;

    public List<BillItemType> getBillItemTypeList() {
        return billItemTypeList;
    }

    public void setBillItemTypeList(List<BillItemType> billItemTypeList) {
        this.billItemTypeList = billItemTypeList;
    }

    public EntityView getEntityView() {
        return entityView;
    }

    public void setEntityView(EntityView entityView) {
        this.entityView = entityView;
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
}
