/*
 * Defines the stored record for one code-generation function. It extends BasicEntity<String> and
 * is mapped by @WoodTable to WOOD_DYN_T_FUNC. Each annotated String field maps through @WoodColumn
 * to a varchar2 column, and two lists carry the master and sub-table field descriptions beside the
 * record. All state lives in private fields behind plain getters and setters, so no call order is
 * needed. Every annotated column is declared 255 long except prokey, which is 30.
 */
package com.dalrivex.wood.dynamic.codefunc.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.List;

/**
 * The eliminate attribute lists wfstate, taskid, processinstid, activityid, activityname and
 * workitem. Column names do not always match field names: moduleCode is stored in model_code,
 * module in model and moduleName in module_name, so hand-written SQL must use the column names.
 */
@WoodTable(name = "WOOD_DYN_T_FUNC", remark = "代码生成表", eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class WoodFunc extends BasicEntity<String> {
    /**
     * Fixed serialization id. WorkFlowApproval declares the same number, which Java allows because
     * the id is checked per class.
     */
    private static final long serialVersionUID = -5634544503423523070L;

    /**
     * 模块编码
     */
    @WoodColumn(name = "model_code", comment = "模块编码", type = "varchar2", length = 255)
    private String moduleCode;

    /**
     * 模块名称
     */
    @WoodColumn(name = "model", comment = "模块名称", type = "varchar2", length = 255)
    private String module;

    /**
     * 存储模型
     */
    @WoodColumn(name = "module_name", comment = "存储模型", type = "varchar2", length = 255)
    private String moduleName;

    /**
     * 应用key
     */
    @WoodColumn(name = "appKey", comment = "应用key", type = "varchar2", length = 255)
    private String appKey;

    /**
     * 模块ID
     */
    @WoodColumn(name = "module_id", comment = "模块ID", type = "varchar2", length = 255)
    private String moduleId;

    /**
     * 菜单URL
     */
    @WoodColumn(name = "menu_url", comment = "菜单URL", type = "varchar2", length = 255)
    private String menuUrl;
    /**
     * 主表名
     */
    @WoodColumn(name = "tablename", comment = "主表名", type = "varchar2", length = 255)
    private String tableName;

    /**
     * 子表名
     */
    @WoodColumn(name = "sub_tablename", comment = "子表名", type = "varchar2", length = 255)
    private String subTableName;

    /**
     * 备注
     */
    @WoodColumn(name = "remark", comment = "备注", type = "varchar2", length = 255)
    private String remark;

    /**
     * 代码生成类型
     */
    @WoodColumn(name = "generatetype", comment = "模式类型", type = "varchar2", length = 255)
    private String generatetype;
    /**
     *存储流程定义ID
     */
    @WoodColumn(name = "flow_id", comment = "流程定义ID", type = "varchar2", length = 255)
    private String flowId;
    /**
     *存储通用审批页面URL地址
     */
    @WoodColumn(name = "approval_path", comment = "通用审批页面地址", type = "varchar2", length = 255)
    private String approvalPath;
    /**
     * 包路径
     */
    @WoodColumn(name = "propackage", comment = "包路径", type = "varchar2", length = 255)
    private String propackage;
    /**
     * 工程pom路径
     */
    @WoodColumn(name = "xmlpath", comment = "工程pom路径", type = "varchar2", length = 255)
    private String xmlpath;
    /**
     * 模块编码
     */
    @WoodColumn(name = "prokey", comment = "模块编码", type = "varchar2", length = 30)
    private String prokey;
    /**
     * 前端框架
     */
    @WoodColumn(name = "frontFreme", comment = "前端框架", type = "varchar2", length = 255)
    private String frontFreme;
    /**
     * 是否选项卡方式
     */
    @WoodColumn(name = "isTabFunc", comment = "选项卡", type = "varchar2", length = 255)
    private String isTabFunc;
    /**
     * 字段
     */
    private List<MasterFiledsInfo> filedsInfoList;

    private List<SubTableFileds> subFiledsList;

    /**
     * The generation type is a free-form string; no set of allowed values is checked here, and it
     * stays null until set.
     */
    public String getGeneratetype() {
        return generatetype;
    }

    public void setGeneratetype(String generatetype) {
        this.generatetype = generatetype;
    }

    public String getFrontFreme() {
        return frontFreme;
    }

    public void setFrontFreme(String frontFreme) {
        this.frontFreme = frontFreme;
    }

    public String getPropackage() {
        return propackage;
    }

    public void setPropackage(String propackage) {
        this.propackage = propackage;
    }

    public String getXmlpath() {
        return xmlpath;
    }

    public void setXmlpath(String xmlpath) {
        this.xmlpath = xmlpath;
    }

    /**
     * Unlike every other column in this class, prokey is declared with length 30, so longer module
     * codes exceed the declared column size.
     */
    public String getProkey() {
        return prokey;
    }

    public void setProkey(String prokey) {
        this.prokey = prokey;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    /**
     * The column is named appKey in mixed case, unlike the lower-case, underscore style of the
     * other columns.
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * The tab flag is kept as a string rather than a boolean, so callers must compare text values;
     * null means it was never set.
     */
    public String getIsTabFunc() {
        return isTabFunc;
    }

    public void setIsTabFunc(String isTabFunc) {
        this.isTabFunc = isTabFunc;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getApprovalPath() {
        return approvalPath;
    }

    public void setApprovalPath(String approvalPath) {
        this.approvalPath = approvalPath;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that changes it changes this entity;
     * null until setSubFiledsList is called.
     */
    public List<SubTableFileds> getSubFiledsList() {
        return subFiledsList;
    }

    /**
     * Stores the given reference directly, so later changes the caller makes to that list show up
     * here.
     */
    public void setSubFiledsList(List<SubTableFileds> subFiledsList) {
        this.subFiledsList = subFiledsList;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getSubTableName() {
        return subTableName;
    }

    public void setSubTableName(String subTableName) {
        this.subTableName = subTableName;
    }

    /**
     * Returns the same list instance given to setFiledsInfoList, or null if none was set.
     */
    public List<MasterFiledsInfo> getFiledsInfoList() {
        return filedsInfoList;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setFiledsInfoList(List<MasterFiledsInfo> filedsInfoList) {
        this.filedsInfoList = filedsInfoList;
    }

    /**
     * Static accessor that returns the fixed serialization id; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
