/*
 * Holds one designed form as a persistent entity. The @WoodTable annotation maps it to
 * WOOD_DYN_T_UEFORMDESIGN, each @WoodColumn field becomes one column, and the String key comes
 * from BasicEntity. Design settings, the editor markup in htmlStr, and the table names and link
 * columns for a main table and a sub table are all kept as strings. The fields after the marker
 * comment carry no column and only travel with the object in memory. filedsList carries
 * UeFormFileds rows, and all three entity tables in this package repeat the same eliminate list of
 * six names.
 */
package com.dalrivex.wood.dynamic.formdesign.model;

import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.List;

/**
 * 模型数据表单
 */
@WoodTable(name = "WOOD_DYN_T_UEFORMDESIGN", remark = "UE表单管理表", eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class UeFormDesign extends BasicEntity<String> {
    /**
     * Fixed serialization id, so instances serialized before a compatible field change can still
     * be read back; changing it makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = -8936920556589743665L;
    //模型实体ID
    @WoodColumn(name = "model_master_id", comment = "模型实体ID", type = "varchar2", length = 255)
    private String modelMasterId;
    // 应用ID
    @WoodColumn(name = "model_id", comment = "应用ID", type = "varchar2", length = 255)
    private String modelId;
    //表单名称
    @WoodColumn(name = "frmnm", comment = "表单名称", type = "varchar2", length = 255)
    private String frmnm;
    //表单描述
    @WoodColumn(name = "fdesc", comment = "表单描述", type = "varchar2", length = 255)
    private String desc;
    //菜单URL
    @WoodColumn(name = "menuUrl", comment = "菜单URL", type = "varchar2", length = 255)
    private String menuUrl;

    //表单样式
    @WoodColumn(name = "formstyle", comment = "表单样式", type = "varchar2", length = 255)
    private String formstyle;
    //语言
    @WoodColumn(name = "lang", comment = "语言", type = "varchar2", length = 255)
    private String lang;
    //表单对齐方式
    @WoodColumn(name = "lblal", comment = "表单对齐方式L||T||R", type = "varchar2", length = 255)
    private String lblal;
    //显示文本
    @WoodColumn(name = "cfmtyp", comment = "显示文本", type = "varchar2", length = 255)
    private String cfmtyp;
    //MSG提示内容
    @WoodColumn(name = "cfmmsg", comment = "MSG提示内容", type = "varchar2", length = 255)
    private String cfmmsg;
    //校验邮箱
    @WoodColumn(name = "sdmail", comment = "校验邮箱", type = "varchar2", length = 255)
    private String sdmail;
    //验证码
    @WoodColumn(name = "captcha", comment = "验证码", type = "varchar2", length = 255)
    private String captcha;
    //IP限制
    @WoodColumn(name = "iplmt", comment = "IP限制", type = "varchar2", length = 255)
    private String iplmt;
    /**
     * Stored in column schact as varchar2 of up to 255 characters. Like instr and ispub below, its
     * column comment is empty, so its meaning comes only from the code that reads it.
     */
    @WoodColumn(name = "schact", comment = "", type = "varchar2", length = 255)
    private String schact;
    /**
     * UeFormFileds also has an instr column, but in a different table, so the two values are
     * stored apart and nothing here keeps them in step.
     */
    @WoodColumn(name = "instr", comment = "", type = "varchar2", length = 255)
    private String instr;
    /**
     * Kept as a string rather than a boolean, so callers decide what text counts as set; nothing
     * in this class checks the value.
     */
    @WoodColumn(name = "ispub", comment = "", type = "varchar2", length = 255)
    private String ispub;
    //表单key
    @WoodColumn(name = "gid", comment = "表单key", type = "varchar2", length = 255)
    private String gid;
    //子表信息
    @WoodColumn(name = "sub_model_masters", comment = "子表信息", type = "varchar2", length = 2000)
    private String subModelMasters;
    //子表关联字段
    @WoodColumn(name = "asso_sub_fileds", comment = "子表关联字段", type = "varchar2", length = 255)
    private String assoSubFileds;
    //主表关联字段
    @WoodColumn(name = "asso_fileds", comment = "主表关联字段", type = "varchar2", length = 255)
    private String assoFileds;
    //子表表名
    @WoodColumn(name = "sub_tablename", comment = "子表表名", type = "varchar2", length = 255)
    private String subTableName;
    //上传文件控件最大编号
    @WoodColumn(name = "fileupload_index", comment = "上传文件控件最大编号", type = "varchar2", length = 255)
    private String fileuploadindex;
    //标记是否dynamic创建工程
    @WoodColumn(name = "FORM_FLAG", comment = "标记是否dynamic创建工程", type = "varchar2", length = 255)
    protected String formFlag;
    //ueditor源码
    @WoodColumn(name = "htmlstr", comment = "ueditor源码", type = "blob")
    private String htmlStr;
    //流程定义ID
    @WoodColumn(name = "flow_id", comment = "流程定义ID", type = "varchar2", length = 255)
    private String flowId;
    //主表表名
    @WoodColumn(name = "TABLENAME", comment = "", type = "varchar2", length = 255)
    protected String tablename;

    /************************************非持久字段****************************************/
    private List<AttachmentEntity> files;
    private List<FormMainFields> formMainFields;
    /**
     * Also without a column; it starts null and changes only through setModelName.
     */
    private String modelName;
    /**
     * Package-private, unlike the other fields, so code in this package can read or replace the
     * list without going through the accessors.
     */
    List<UeFormFileds> filedsList;

    /**
     * tablename and formFlag are protected rather than private, so subclasses can read and change
     * them directly and bypass these accessors.
     */
    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    /**
     * The column is declared as blob while the value is held as a String; this class does no
     * conversion, so any encoding between the two happens outside it.
     */
    public String getHtmlStr() {
        return htmlStr;
    }

    public void setHtmlStr(String htmlStr) {
        this.htmlStr = htmlStr;
    }

    public String getFormFlag() {
        return formFlag;
    }

    public void setFormFlag(String formFlag) {
        this.formFlag = formFlag;
    }

    /**
     * Kept as text even though its column comment describes a maximum number, so code that raises
     * it must parse and format the value itself; null means it was never set.
     */
    public String getFileuploadindex() {
        return fileuploadindex;
    }

    public void setFileuploadindex(String fileuploadindex) {
        this.fileuploadindex = fileuploadindex;
    }

    public List<AttachmentEntity> getFiles() {
        return files;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list are seen through
     * getFiles; the other list setters here work the same way.
     */
    public void setFiles(List<AttachmentEntity> files) {
        this.files = files;
    }

    public String getAssoSubFileds() {
        return assoSubFileds;
    }

    public void setAssoSubFileds(String assoSubFileds) {
        this.assoSubFileds = assoSubFileds;
    }

    public String getAssoFileds() {
        return assoFileds;
    }

    public void setAssoFileds(String assoFileds) {
        this.assoFileds = assoFileds;
    }

    public String getSubTableName() {
        return subTableName;
    }

    public void setSubTableName(String subTableName) {
        this.subTableName = subTableName;
    }

    public List<FormMainFields> getFormMainFields() {
        return formMainFields;
    }

    public void setFormMainFields(List<FormMainFields> formMainFields) {
        this.formMainFields = formMainFields;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getFormstyle() {
        return formstyle;
    }

    public void setFormstyle(String formstyle) {
        this.formstyle = formstyle;
    }


    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * The only varchar2 column in this table sized 2000 instead of 255, so it can hold a longer
     * string than any other text field here.
     */
    public String getSubModelMasters() {
        return subModelMasters;
    }

    public void setSubModelMasters(String subModelMasters) {
        this.subModelMasters = subModelMasters;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }



    public List<UeFormFileds> getFiledsList() {
        return filedsList;
    }

    public void setFiledsList(List<UeFormFileds> filedsList) {
        this.filedsList = filedsList;
    }

    public String getFrmnm() {
        return frmnm;
    }

    public void setFrmnm(String frmnm) {
        this.frmnm = frmnm;
    }

    /**
     * The value lives in column fdesc, not desc, so queries or mappings written against the table
     * must use the column name.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Free text: the column takes any string up to 255 characters, and nothing here limits it to
     * the letters named in the column comment.
     */
    public String getLblal() {
        return lblal;
    }

    public void setLblal(String lblal) {
        this.lblal = lblal;
    }

    public String getCfmtyp() {
        return cfmtyp;
    }

    public void setCfmtyp(String cfmtyp) {
        this.cfmtyp = cfmtyp;
    }

    public String getCfmmsg() {
        return cfmmsg;
    }

    public void setCfmmsg(String cfmmsg) {
        this.cfmmsg = cfmmsg;
    }

    public String getSdmail() {
        return sdmail;
    }

    public void setSdmail(String sdmail) {
        this.sdmail = sdmail;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getIplmt() {
        return iplmt;
    }

    public void setIplmt(String iplmt) {
        this.iplmt = iplmt;
    }

    public String getSchact() {
        return schact;
    }

    public void setSchact(String schact) {
        this.schact = schact;
    }

    public String getInstr() {
        return instr;
    }

    public void setInstr(String instr) {
        this.instr = instr;
    }

    public String getIspub() {
        return ispub;
    }

    public void setIspub(String ispub) {
        this.ispub = ispub;
    }

    /**
     * UeFormFileds declares a gid column with the same 表单key comment, so a field row can store the
     * same key as its design; nothing here checks that the two match.
     */
    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }


    public String getModelMasterId() {
        return modelMasterId;
    }

    public void setModelMasterId(String modelMasterId) {
        this.modelMasterId = modelMasterId;
    }
}
