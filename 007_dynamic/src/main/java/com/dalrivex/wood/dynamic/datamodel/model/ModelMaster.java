/*
 * Describes one data model and the table built from it, mapped to a database table through the
 * WoodTable and WoodColumn annotations. It holds the model's code and names, its project, the
 * table's full and unprefixed English names, its Chinese name, a link to a category, text flags
 * for whether the table exists and is in use, and audit fields. Two fields, projectName and
 * fields, carry no column mapping and so only travel with the object. Every flag is a String, so
 * callers must compare it as text, and no setter derives one field from another.
 */
package com.dalrivex.wood.dynamic.datamodel.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.Date;

/**
 * Binds this entity to its table; model_name is also a column name in ModelLibrary's table, but
 * the two columns live in different tables.
 */
@WoodTable(name = "WOOD_DYN_T_MODELMASTER",remark = "数据模型主表",eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class ModelMaster extends BasicEntity<String> {
	/**
	 * modelcode模型编码
	 */
	@WoodColumn(name = "model_code", comment = "模型编码", type = "varchar2", length = 255)
	protected String modelcode;
	/**
	 * 模型名称
	 */
	@WoodColumn(name = "model_name", comment = "模型名称", type = "varchar2", length = 255)
	protected String modelName;
	/**
	 * 工程ID
	 */
	@WoodColumn(name = "projectcode", comment = "工程ID", type = "varchar2", length = 255)
	protected String projectcode;
	/**
	 * 模型定义ID
	 */
	@WoodColumn(name = "modelDefineID", comment = "模型定义ID", type = "varchar2", length = 255)
	protected String modelDefineID;
	/**
	 * modelEnName表英文名称不带前缀
	 */
	@WoodColumn(name = "model_en_name", comment = "表英文名称不带前缀", type = "varchar2", length = 255)
	protected String modelEnName;
	/**
	 * modelTableName表英文名称
	 */
	@WoodColumn(name = "model_table_name", comment = "表英文名称", type = "varchar2", length = 255)
	protected String modelTableName;

	/**
	 * modelZnName模型中文
	 */
	@WoodColumn(name = "model_zn_name", comment = "表中文名称", type = "varchar2", length = 255)
	protected String modelZnName;
	/**
	 * iscreate是否创建表
	 */
	@WoodColumn(name = "iscreate", comment = "是否已创建表", type = "varchar2", length = 255)
	protected String iscreate;
	/**
	 * modelId
	 */
	@WoodColumn(name = "model_id", comment = "分类ID", type = "varchar2", length = 255)
	protected String modelId;
	/**
	 * 最后更新人ID
	 */
	@WoodColumn(name = "LAST_UPDATED_BY_ID", comment = "最后更新人ID", type = "varchar2", length = 255)
	protected String lastupdateid;
	/**
	 * 最后更新人
	 */
	@WoodColumn(name = "LAST_UPDATED_BY_NAME", comment = "最后更新人", type = "varchar2", length = 255)
	protected String lastupdate;
	/**
	 * 最后更新人日期
	 */
	@WoodColumn(name = "LAST_UPDATE_DATE", comment = "最后更新人日期", type = "date", length = 30)
	protected Date lastupdatedate;
	/**
	 * 机构ID
	 */
	@WoodColumn(name = "ORG_IDENTITY", comment = "机构ID", type = "varchar2", length = 255)
	protected String orgid;
	/**
	 * 版本号
	 */
	@WoodColumn(name = "VERSION", comment = "版本号", type = "varchar2", length = 255)
	protected String version;
	/**
	 * 表是否占用
	 */
	@WoodColumn(name = "FILED_ISUSED", comment = "表是否占用", type = "varchar2", length = 255)
	protected String filedIsused;

	/**
	 * 所属工程名称
	 */
	protected String projectName;

	/**
	 * 建表的字段
	 */
	protected String fields;
	
	/**
	 * 标记是否dynamic创建工程
	 */
	@WoodColumn(name = "MODEL_FLAG", comment = "标记是否dynamic创建工程", type = "varchar2", length = 255)
	protected String modelFlag;
	

	/**
	 * Returns the MODEL_FLAG text as stored; no allowed values are fixed here.
	 */
	public String getModelFlag() {
		return modelFlag;
	}

	public void setModelFlag(String modelFlag) {
		this.modelFlag = modelFlag;
	}

	/**
	 * Returns the unmapped text of columns to build the table from; it is null unless setFields
	 * was called on this instance.
	 */
	public String getFields() {
		return fields;
	}

	public void setFields(String fields) {
		this.fields = fields;
	}

	public String getModelEnName() {
		return modelEnName;
	}

	/**
	 * Sets only the unprefixed name; modelTableName is not updated from it, so both must be set
	 * together.
	 */
	public void setModelEnName(String modelEnName) {
		this.modelEnName = modelEnName;
	}

	public String getModelZnName() {
		return modelZnName;
	}

	public void setModelZnName(String modelZnName) {
		this.modelZnName = modelZnName;
	}

	/**
	 * Returns the ID of the category the model belongs to, stored in the model_id column.
	 */
	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	/**
	 * Returns the table-created flag as text, or null if it was never set.
	 */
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

	/**
	 * Returns the stored Date object itself, so changing it changes this entity too.
	 */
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

	/**
	 * Returns the in-use flag as stored text; nothing here checks it before a change is made.
	 */
	public String getFiledIsused() {
		return filedIsused;
	}

	public void setFiledIsused(String filedIsused) {
		this.filedIsused = filedIsused;
	}

	/**
	 * Returns the model definition ID, a separate value from the entity's own key inherited from
	 * BasicEntity.
	 */
	public String getModelDefineID() {
		return modelDefineID;
	}

	public void setModelDefineID(String modelDefineID) {
		this.modelDefineID = modelDefineID;
	}

	public String getModelcode() {
		return modelcode;
	}

	public void setModelcode(String modelcode) {
		this.modelcode = modelcode;
	}

	/**
	 * Returns the model_name column value; modelZnName is held in its own column and is not kept
	 * in step with it.
	 */
	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getProjectcode() {
		return projectcode;
	}

	public void setProjectcode(String projectcode) {
		this.projectcode = projectcode;
	}

	public String getModelTableName() {
		return modelTableName;
	}

	/**
	 * Sets the full table name on its own; no prefix is added and modelEnName is left as it was.
	 */
	public void setModelTableName(String modelTableName) {
		this.modelTableName = modelTableName;
	}

	/**
	 * Returns the unmapped project name, which is null unless a caller filled it in.
	 */
	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

}
