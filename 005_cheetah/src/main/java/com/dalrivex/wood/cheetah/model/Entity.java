/*
 * Entity definition row mapped to WOOD_T_CHEETAH_ENTITY. It holds a name and display name, a
 * category and a data source reference, a table name, an ordering number, two integer flags, a
 * base id and a model code. All are plain fields with getters and setters and no validation.
 * EntityFacade serves this type.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 实体
 */
@WoodTable(name = "WOOD_T_CHEETAH_ENTITY",
           eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state", remark = "实体")
public class Entity extends BasicEntity<String> {

    private static final long serialVersionUID = -7574855950047086992L;
    @WoodColumn(name = "entityName", comment = "实体名称",
                type = "varchar2", length = 255)
    private String entityName;

    @WoodColumn(name = "entityCategoryId", comment = "实体分类Id",
                type = "varchar2", length = 38)
    private String entityCategoryId;

    /**
     * The table name is stored only as text; nothing in this class checks that such a table
     * exists.
     */
    @WoodColumn(name = "tableName", comment = "数据库表",
                type = "varchar2", length = 255)
    private String tableName;

    /**
     * Kept as an int from a number column, so it is 0 until set. Nothing here limits it to 0 or 1,
     * and isGenerated works the same way.
     */
    @WoodColumn(name = "isBased", comment = "是否基类",
                type = "number")
    private int isBased;

    @WoodColumn(name = "dataSourceId", comment = "数据源Id",
                type = "varchar2", length = 38)
    private String dataSourceId;

    /**
     * orderNum is a primitive int, so rows built without it all share the default 0 and cannot be
     * told apart by order.
     */
    @WoodColumn(name = "orderNum", comment = "顺序",
                type = "number")
    private int orderNum;

    @WoodColumn(name = "isGenerated", comment = "是否已生成",
                type = "number")
    private int isGenerated;

    /**
     * displayName allows only 50 characters, much shorter than entityName at 255.
     */
    @WoodColumn(name = "displayName", comment = "显示名称",
                type = "varchar2", length = 50)
    private String displayName;

    @WoodColumn(name = "baseId", comment = "baseId",
                type = "varchar2", length = 38)
    private String baseId;

    /**
     * modelCode is capped at 38 characters, the same width as the id columns, so longer codes will
     * not fit.
     */
    @WoodColumn(name = "modelCode", comment = "modelCode",
                type = "varchar2", length = 38)
    private String modelCode;

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityCategoryId() {
        return entityCategoryId;
    }

    public void setEntityCategoryId(String entityCategoryId) {
        this.entityCategoryId = entityCategoryId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getIsBased() {
        return isBased;
    }

    public void setIsBased(int isBased) {
        this.isBased = isBased;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getIsGenerated() {
        return isGenerated;
    }

    public void setIsGenerated(int isGenerated) {
        this.isGenerated = isGenerated;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }
}
