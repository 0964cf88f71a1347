/*
 * Groups the row action buttons rendered by one script template, named by its script id; the list
 * is held as given, with no copy or null check.
 */
package com.dalrivex.wood.web.tags.layui.model;

import java.util.List;

/**
 * 表格行操作按钮的模板（由OperateConditionsTag的rowOperateButtons属性JSON映射而来）
 */
public class ScriptTemplate {

    /** 模板script的id */
    private String scriptId;
    /** 行操作按钮 */
    private List<RowButton> rowButtons;

    public String getScriptId() {
        return scriptId;
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }

    public List<RowButton> getRowButtons() {
        return rowButtons;
    }

    public void setRowButtons(List<RowButton> rowButtons) {
        this.rowButtons = rowButtons;
    }
}
