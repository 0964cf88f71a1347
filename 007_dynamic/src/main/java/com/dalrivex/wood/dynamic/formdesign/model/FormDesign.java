/*
 * Entity describing one designed form, mapped through @WoodTable and @WoodColumn onto
 * WOOD_DYN_T_FORMDESIGN, where names, layout settings, sub-table linkage, editor source and a flow
 * definition id are all stored as strings. Alongside the mapped columns it carries three
 * unannotated lists (main-table components, fields and attachments) plus an unannotated model
 * name. The element types of those lists match what FormMainFieldsFacade, FormFiledsFacade and
 * FormFileFacade return. Accessors are plain pass-throughs with no checks, so nulls and empty
 * lists are stored exactly as given.
 */
package com.dalrivex.wood.dynamic.formdesign.model;

import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.List;

/**
 * 表单管理表
 * 
 */
@WoodTable(name = "WOOD_DYN_T_FORMDESIGN", remark = "表单管理表", eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class FormDesign extends BasicEntity<String> {
	
	/**
	 * Fixed serial id: changing it makes previously serialized FormDesign instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -8936920556589743665L;
	
	@WoodColumn(name = "model_master_id", comment = "模型实体ID", type = "varchar2", length = 255)
	private String modelMasterId;
		
	@WoodColumn(name = "model_id", comment = "应用ID", type = "varchar2", length = 255)
	private String modelId;//应用id
	
	@WoodColumn(name = "frmnm", comment = "表单名称", type = "varchar2", length = 255)
	private String frmnm;
	
	/**
	 * The Java field desc maps to the column fdesc, so the column name differs from the getDesc
	 * and setDesc accessors.
	 */
	@WoodColumn(name = "fdesc", comment = "表单描述", type = "varchar2", length = 255)
	private String desc;
	
	@WoodColumn(name = "menuUrl", comment = "菜单URL", type = "varchar2", length = 255)
	private String menuUrl;
	
	@WoodColumn(name = "formstyle", comment = "表单样式", type = "varchar2", length = 255)
	private String formstyle;//表单样式
	
	@WoodColumn(name = "lang", comment = "语言", type = "varchar2", length = 255)
	private String lang;
	
	/**
	 * The column comment lists L, T and R as alignment values, but the field is a free String and
	 * nothing here enforces that set.
	 */
	@WoodColumn(name = "lblal", comment = "表单对齐方式L||T||R", type = "varchar2", length = 255)
	private String lblal;
	
	@WoodColumn(name = "cfmtyp", comment = "显示文本", type = "varchar2", length = 255)
	private String cfmtyp;
	
	@WoodColumn(name = "cfmmsg", comment = "MSG提示内容", type = "varchar2", length = 255)
	private String cfmmsg;
	
	@WoodColumn(name = "sdmail", comment = "校验邮箱", type = "varchar2", length = 255)
	private String sdmail;
	
	@WoodColumn(name = "captcha", comment = "验证码", type = "varchar2", length = 255)
	private String captcha;
	
	@WoodColumn(name = "iplmt", comment = "IP限制", type = "varchar2", length = 255)
	private String iplmt;
	
	/**
	 * schact, instr and ispub carry empty column comments, so the annotations record no meaning
	 * for them.
	 */
	@WoodColumn(name = "schact", comment = "", type = "varchar2", length = 255)
	private String schact;
	
	@WoodColumn(name = "instr", comment = "", type = "varchar2", length = 255)
	private String instr;
	
	@WoodColumn(name = "ispub", comment = "", type = "varchar2", length = 255)
	private String ispub;
	
	@WoodColumn(name = "gid", comment = "表单key", type = "varchar2", length = 255)
	private String gid;
	
	/**
	 * Sub-table information gets length 2000, far wider than the 255 of the neighbouring columns,
	 * so more content fits here than in assoSubFileds or subTableName.
	 */
	@WoodColumn(name = "sub_model_masters", comment = "子表信息", type = "varchar2", length = 2000)
	private String subModelMasters;
	
	
	/**
	 * assoSubFileds and assoFileds form a pair, naming the linking field on the sub-table and the
	 * one on the main table, going by their column comments.
	 */
	@WoodColumn(name = "asso_sub_fileds", comment = "子表关联字段", type = "varchar2", length = 255)
	private String assoSubFileds;
	
	@WoodColumn(name = "asso_fileds", comment = "主表关联字段", type = "varchar2", length = 255)
	private String assoFileds;
	
	@WoodColumn(name = "sub_tablename", comment = "子表表名", type = "varchar2", length = 255)
	private String subTableName;
	
	/**
	 * Holds the highest upload-control number as a varchar2 String, so callers must parse it
	 * before any arithmetic; a text comparison would put "10" before "9".
	 */
	@WoodColumn(name = "fileupload_index", comment = "上传文件控件最大编号", type = "varchar2", length = 255)
	private String fileuploadindex;
	
	/**
	 * Protected rather than private, so subclasses can read it directly; its column name is the
	 * upper-case FORM_FLAG, unlike the lower-case names around it.
	 */
	@WoodColumn(name = "FORM_FLAG", comment = "标记是否dynamic创建工程", type = "varchar2", length = 255)
	protected String formFlag ;
	
	/**
	 * Editor source is stored in a varchar2 of length 4000, the widest column here; markup longer
	 * than that does not fit the declared column.
	 */
	@WoodColumn(name = "htmlstr", comment = "ueditor源码", type = "varchar2", length = 4000)
	private String htmlStr;
	
	@WoodColumn(name = "flow_id", comment = "流程定义ID", type = "varchar2", length = 255)
	private String flowId;
	
	
	
	
	
	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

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

	public String getFileuploadindex() {
		return fileuploadindex;
	}

	public void setFileuploadindex(String fileuploadindex) {
		this.fileuploadindex = fileuploadindex;
	}

	
	private List<AttachmentEntity> files;

	public List<AttachmentEntity> getFiles() {
		return files;
	}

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

	/**
	 * Component list without a column annotation; its type matches what
	 * FormMainFieldsFacade.selectFormMainFieldsByFormId returns.
	 */
	private List<FormMainFields> formMainFields ;
	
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

	private String modelName; //应用名
	
	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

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

	/**
	 * Package-private and unannotated; it holds the same FormFileds type that
	 * FormFiledsFacade.selectDatasByParentId returns.
	 */
	List<FormFileds> filedsList;

	public List<FormFileds> getFiledsList() {
		return filedsList;
	}

	public void setFiledsList(List<FormFileds> filedsList) {
		this.filedsList = filedsList;
	}


	public String getFrmnm() {
		return frmnm;
	}

	public void setFrmnm(String frmnm) {
		this.frmnm = frmnm;
	}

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
