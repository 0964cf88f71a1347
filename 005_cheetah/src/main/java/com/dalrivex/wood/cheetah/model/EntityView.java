/*
 * Entity view row mapped to WOOD_T_CHEETAH_ENTITYVIEW. It holds an entity id, a page URL, a
 * template file location, a page title and a view type id, all as strings. BillType and
 * BillItemType hold entityViewId strings, and BillType can also hold an EntityView object
 * directly. EntityViewFacade serves this type.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 实体视图
 */
@WoodTable(name = "WOOD_T_CHEETAH_ENTITYVIEW",
           eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state", remark = "实体视图")
public class EntityView extends BasicEntity<String> {

    private static final long serialVersionUID = -8861022206859201085L;

    @WoodColumn(name = "entityId", comment = "实体id",
                type = "varchar2", length = 38)
    private String entityId;
    /**
     * url and temFileUrl are both limited to 500 characters. They are stored exactly as given,
     * with no format check.
     */
    @WoodColumn(name = "url", comment = "路径",
                type = "varchar2", length = 500)
    private String url;
    @WoodColumn(name = "temFileUrl", comment = "模板文件地址",
                type = "varchar2", length = 500)
    private String temFileUrl;
    /**
     * pageTitle allows 100 characters; longer titles will not fit the column.
     */
    @WoodColumn(name = "pageTitle", comment = "标题",
                type = "varchar2", length = 100)
    private String pageTitle;
    @WoodColumn(name = "viewTypeId", comment = "视图类型Id",
                type = "varchar2", length = 38)
    private String viewTypeId;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTemFileUrl() {
        return temFileUrl;
    }

    public void setTemFileUrl(String temFileUrl) {
        this.temFileUrl = temFileUrl;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getViewTypeId() {
        return viewTypeId;
    }

    public void setViewTypeId(String viewTypeId) {
        this.viewTypeId = viewTypeId;
    }
}
