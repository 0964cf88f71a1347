/*
 * Stores one entry of a sub-form as a row of WOOD_DYN_T_UESUBFORMFIELDS, keyed by the String id
 * from BasicEntity, with each text column holding up to 255 characters. The formfield_id column
 * holds the id of the UeFormFileds row the entry belongs to, per its column comment. The int
 * order, stored in number column forder, drives compareTo, so a list of these sorts in stored
 * order.
 */
package com.dalrivex.wood.dynamic.formdesign.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * UE子表单字段
 */
@WoodTable(name = "WOOD_DYN_T_UESUBFORMFIELDS", remark = "UE表单管理子表单字段表", eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class UeSubFormFileds extends BasicEntity<String> implements Comparable<UeSubFormFileds> {
    private static final long serialVersionUID = 4388537840914886713L;
    //控件类型
    @WoodColumn(name = "data", comment = "控件类型", type = "varchar2", length = 255)
    private String data;
    //复选框信息
    @WoodColumn(name = "checks", comment = "复选框信息", type = "varchar2", length = 255)
    private String checks;
    //下拉框信息
    @WoodColumn(name = "selects", comment = "下拉框信息", type = "varchar2", length = 255)
    private String selects;
    //单选框信息
    @WoodColumn(name = "radio", comment = "单选框信息", type = "varchar2", length = 255)
    private String radio;

    //字段名称
    @WoodColumn(name = "title", comment = "字段名称", type = "varchar2", length = 255)
    private String title;
    //对象名称
    @WoodColumn(name = "onl", comment = "对象名称", type = "varchar2", length = 255)
    private String onl;

    @WoodColumn(name = "mid", comment = "对象名称", type = "varchar2", length = 255)
    private String mid;
    //字段
    @WoodColumn(name = "fields", comment = "字段", type = "varchar2", length = 255)
    private String fields;
    //控件次序
    @WoodColumn(name = "forder", comment = "控件次序", type = "number", length = 22)
    private int order;

    /**
     * Ties this row to a UeFormFileds row by its id; nothing in this class checks that the row
     * exists or that the id is set.
     */
    @WoodColumn(name = "formfield_id", comment = "表单字段ID", type = "varchar2", length = 255)
    private String formFieldId;

    public String getFormFieldId() {
        return formFieldId;
    }

    public String getSelects() {
        return selects;
    }

    public void setSelects(String selects) {
        this.selects = selects;
    }

    public void setFormFieldId(String formFieldId) {
        this.formFieldId = formFieldId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getChecks() {
        return checks;
    }

    public void setChecks(String checks) {
        this.checks = checks;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOnl() {
        return onl;
    }

    public void setOnl(String onl) {
        this.onl = onl;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    /**
     * Returns 0 when the order was never set, the int default, so such entries sort ahead of any
     * with a positive order.
     */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int compareTo(UeSubFormFileds o) {
        // Uses the same subtraction as UeFormFileds: orders 1 and 4 give -3, so the 1 comes first,
        // and equal orders give 0, so those entries rank as equal.
        return this.getOrder() - o.getOrder();
    }
}
