/*
 * Field definition row mapped to WOOD_T_CHEETAH_FIELD. It holds an entity id, a database column
 * name and an entity property name, a format, a default value, a length, a type id and two integer
 * flags. FieldFacade returns lists of these, and BusiDataOpFacade.queryPageList takes such a list,
 * so this class is the shape that field lookup and paged queries share.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 字段
 */
@WoodTable(name = "WOOD_T_CHEETAH_FIELD",
           eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state", remark = "字段")
public class Field extends BasicEntity<String> {

    private static final long serialVersionUID = 1688577721861278390L;

    @WoodColumn(name = "entityId", comment = "实体id",
                type = "varchar2", length = 38)
    private String entityId;
    /**
     * dataBaseField (255 characters) and entityField (200 characters) are stored separately, so a
     * column name and a property name may differ. Nothing here keeps the two in step.
     */
    @WoodColumn(name = "dataBaseField", comment = "数据库字段",
                type = "varchar2", length = 255)
    private String dataBaseField;
    @WoodColumn(name = "entityField", comment = "实体属性",
                type = "varchar2", length = 200)
    private String entityField;
    /**
     * isGenerated and isUnique are int flags from number columns and default to 0. No range check
     * stops values other than 0 and 1.
     */
    @WoodColumn(name = "isGenerated", comment = "是否已生成",
                type = "number")
    private int isGenerated;
    @WoodColumn(name = "fieldFormat", comment = "字段格式",
                type = "varchar2", length = 500)
    private String fieldFormat;
    /**
     * defaultValue is always a string of up to 500 characters, whatever the field's type, so
     * callers must convert it themselves.
     */
    @WoodColumn(name = "defaultValue", comment = "默认值",
                type = "varchar2", length = 500)
    private String defaultValue;
    /**
     * fieldLength is a primitive int, so an unset length reads as 0 rather than null.
     */
    @WoodColumn(name = "fieldLength", comment = "字段长度",
                type = "number")
    private int fieldLength;
    @WoodColumn(name = "isUnique", comment = "是否唯一",
                type = "number")
    private int isUnique;
    /**
     * fieldTypeId is a 38-character string, matching the width of the other id columns.
     */
    @WoodColumn(name = "fieldTypeId", comment = "字段类型Id",
                type = "varchar2", length = 38)
    private String fieldTypeId;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getDataBaseField() {
        return dataBaseField;
    }

    public void setDataBaseField(String dataBaseField) {
        this.dataBaseField = dataBaseField;
    }

    public String getEntityField() {
        return entityField;
    }

    public void setEntityField(String entityField) {
        this.entityField = entityField;
    }

    public int getIsGenerated() {
        return isGenerated;
    }

    public void setIsGenerated(int isGenerated) {
        this.isGenerated = isGenerated;
    }

    public String getFieldFormat() {
        return fieldFormat;
    }

    public void setFieldFormat(String fieldFormat) {
        this.fieldFormat = fieldFormat;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getFieldLength() {
        return fieldLength;
    }

    public void setFieldLength(int fieldLength) {
        this.fieldLength = fieldLength;
    }

    public int getIsUnique() {
        return isUnique;
    }

    public void setIsUnique(int isUnique) {
        this.isUnique = isUnique;
    }

    public String getFieldTypeId() {
        return fieldTypeId;
    }

    public void setFieldTypeId(String fieldTypeId) {
        this.fieldTypeId = fieldTypeId;
    }
}
