/*
 * Bean for one row of the model definition master table, mapped by @WoodTable and per-field
 * @WoodColumn annotations, extending BasicEntity with a String key. It carries the model's code
 * and names, flags for table creation, occupancy and origin, and last-update audit columns, all
 * exposed as unchecked getters and setters. Two fields, projectName and fields, have no column
 * annotation and so declare no column.
 */
package com.dalrivex.wood.dynamic.datamodel.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.Date;

/**
 * 模型定义主表
 *
 */
@WoodTable(  name = "WOOD_DYN_T_MODELDEFINE", remark = "模型定义主表", eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class ModelDeFine extends BasicEntity<String>{
	

	@WoodColumn(  name = "model_code",comment = "模型编码", type = "varchar2", length = 255)
	protected String modelcode;
	
	@WoodColumn(  name = "model_name", comment = "模型名称", type = "varchar2", length = 255)
	protected String modelName;
	
	@WoodColumn(  name = "model_en_name", comment = "表英文名称", type = "varchar2", length = 255)
	protected String modelEnName;

	
	@WoodColumn(  name = "model_zn_name", comment = "表中文名称", type = "varchar2", length = 255)
	protected String  modelZnName;
	
	/**
	 * Stored as varchar2 text rather than a boolean, so any check on it is a string comparison;
	 * the values used are chosen by callers, not here.
	 */
	@WoodColumn(  name = "iscreate", comment = "是否已创建表", type = "varchar2", length = 255)
	protected String  iscreate;
	
	@WoodColumn(  name = "model_id", comment = "分类ID", type = "varchar2", length = 255)
	protected String modelId;
	
	protected String  projectName;
	

	
	/**
	 * These five audit columns reuse the column names of the matching fields in BasicModel, so the
	 * names LAST_UPDATED_BY_ID, ORG_IDENTITY and VERSION appear in both mappings.
	 */
	@WoodColumn(  name = "LAST_UPDATED_BY_ID", comment = "最后更新人ID", type = "varchar2", length = 255)
	protected String  lastupdateid;
	
	@WoodColumn(  name = "LAST_UPDATED_BY_NAME", comment = "最后更新人", type = "varchar2", length = 255)
	protected String  lastupdate;
	
	@WoodColumn(  name = "LAST_UPDATE_DATE", comment = "最后更新人日期", type = "date", length = 30)
	protected Date lastupdatedate;
	
	@WoodColumn(  name = "ORG_IDENTITY", comment = "机构ID", type = "varchar2", length = 255)
	protected String  orgid;
	
	@WoodColumn(  name = "VERSION", comment = "版本号", type = "varchar2", length = 255)
	protected String  version;
	
	/**
	 * Held as a String here, while the filed_isused column of ModelFiled and ModelDeFineSub is an
	 * int number column, so the two flags cannot be compared without conversion.
	 */
	@WoodColumn(  name = "FILED_ISUSED", comment = "表是否占用", type = "varchar2", length = 255)
	protected String filedIsused;
	
	@WoodColumn(  name = "MODEL_FLAG", comment = "标记是否dynamic创建工程", type = "varchar2", length = 255)
	protected String modelFlag;

	protected String fields;

	
	public String getModelFlag() {
		return modelFlag;
	}
	public void setModelFlag(String modelFlag) {
		this.modelFlag = modelFlag;
	}
	public String getFields() {
		return fields;
	}
	public void setFields(String fields) {
		this.fields = fields;
	}	

	public String getModelEnName() {
		return modelEnName;
	}
	public void setModelEnName(String modelEnName) {
		this.modelEnName = modelEnName;
	}
	public String getModelZnName() {
		return modelZnName;
	}
	public void setModelZnName(String modelZnName) {
		this.modelZnName = modelZnName;
	}

	
	public String getModelId() {
		return modelId;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public String getIscreate() {
		return iscreate;
	}
	public void setIscreate(String iscreate) {
		this.iscreate = iscreate;
	}
	
	public String getLastupdateid() {
		return lastupdateid;
	}
	public void setLastupdateid(String lastupdateid) {
		this.lastupdateid = lastupdateid;
	}
	public String getLastupdate() {
		return lastupdate;
	}
	public void setLastupdate(String lastupdate) {
		this.lastupdate = lastupdate;
	}
	public Date getLastupdatedate() {
		return lastupdatedate;
	}
	public void setLastupdatedate(Date lastupdatedate) {
		this.lastupdatedate = lastupdatedate;
	}
	public String getOrgid() {
		return orgid;
	}
	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getFiledIsused() {
		return filedIsused;
	}
	public void setFiledIsused(String filedIsused) {
		this.filedIsused = filedIsused;
	}
	public String getModelcode() {
		return modelcode;
	}
	public void setModelcode(String modelcode) {
		this.modelcode = modelcode;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	

}
