/*
 * List view settings row. It holds edit and search view references, three show flags and a page
 * size. Its @WoodTable names WOOD_T_CHEETAH_ENTITY, the same table name Entity uses, so both
 * classes describe columns under one table name.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 实体列表视图
 */
@WoodTable(name = "WOOD_T_CHEETAH_ENTITY",
           eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state", remark = "实体")
public class EntiListView extends BasicEntity<String> {

    private static final long serialVersionUID = -7574855950047086978L;

    @WoodColumn(name = "editViewId", comment = "编辑页面",
                type = "varchar2", length = 38)
    private String editViewId;
    @WoodColumn(name = "searchViewId", comment = "查询页面",
                type = "varchar2", length = 38)
    private String searchViewId;
    /**
     * Stored as a number column but held as a Java boolean that defaults to false. The accessors
     * isShowNew and setShowNew make the JavaBeans property name showNew, not isShowNew. isShowEdit
     * and isShowDelete follow the same pattern.
     */
    @WoodColumn(name = "isShowNew", comment = "是否显示新建",
                type = "number")
    private boolean isShowNew;
    @WoodColumn(name = "isShowEdit", comment = "是否显示编辑",
                type = "number")
    private boolean isShowEdit;
    @WoodColumn(name = "isShowDelete", comment = "是否显示删除",
                type = "number")
    private boolean isShowDelete;
    /**
     * Integer rather than int, so it stays null until set, unlike the boolean flags, which start
     * as false. Callers that unbox it must check for null first.
     */
    @WoodColumn(name = "pageSize", comment = "每页条数",
                type = "number")
    private Integer pageSize;

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getEditViewId() {
        return editViewId;
    }

    public void setEditViewId(String editViewId) {
        this.editViewId = editViewId;
    }

    public String getSearchViewId() {
        return searchViewId;
    }

    public void setSearchViewId(String searchViewId) {
        this.searchViewId = searchViewId;
    }

    public boolean isShowNew() {
        return isShowNew;
    }

    public void setShowNew(boolean showNew) {
        isShowNew = showNew;
    }

    public boolean isShowEdit() {
        return isShowEdit;
    }

    public void setShowEdit(boolean showEdit) {
        isShowEdit = showEdit;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }
}
