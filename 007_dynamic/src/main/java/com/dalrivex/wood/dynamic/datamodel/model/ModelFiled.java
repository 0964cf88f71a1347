/*
 * Bean for one field row of the data model sub table WOOD_DYN_T_MODELFILED, tied to its model
 * through masterId, with the same annotated columns, constructors and argument order as
 * ModelDeFineSub. It adds two unannotated values, a display decimal length and a table name, that
 * declare no column. Instances are either built empty and filled through setters or created with
 * the nine-argument constructor, which assigns id from the inherited gotPK first.
 */
package com.dalrivex.wood.dynamic.datamodel.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.Date;

/**
 * 数据模型子表

 *
 */
@WoodTable(  name = "WOOD_DYN_T_MODELFILED", remark = "数据模型子表", eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class ModelFiled extends BasicEntity<String>{

	@WoodColumn(  name = "filed_en_name",comment = "表字段英文名称", type = "varchar2", length = 255)
	protected String filedEnName;
	@WoodColumn(  name = "filed_zn_name",comment = "表字段中文名称", type = "varchar2", length = 255)
	protected String filedZnName;
	@WoodColumn(  name = "filed_type", comment = "字段类型", type = "varchar2", length = 255)
	protected String filedType;
	/**
	 * Length and decimal places are varchar2 strings, so code doing arithmetic on them must parse
	 * the text and handle non-numeric values itself.
	 */
	@WoodColumn(  name = "filed_length", comment = "字段长度", type = "varchar2", length = 255)
	protected String filedLength;
	@WoodColumn(  name = "filed_decimal", comment = "小数长度", type = "varchar2", length = 255)
	protected String filedDecimal;
	@WoodColumn(  name = "filed_isnull",comment = "是否为空", type = "varchar2", length = 255)
	protected String filedIsnull;
	@WoodColumn(  name = "filed_must", comment = "是否必须包含", type = "varchar2", length = 255)
	protected String filedMust;
	@WoodColumn(  name = "filed_default", comment = "默认值", type = "varchar2", length = 255)
	protected String filedDefault;
	@WoodColumn(  name = "filed_pmk",comment = "主键", type = "varchar2", length = 255)
	protected String filedPmk;
	/**
	 * Id of the model row these fields belong to; it is not checked here, so a row can be built
	 * with a null or unknown master.
	 */
	@WoodColumn(  name = "master_id",comment = "模型表ID", type = "varchar2", length = 255)
	protected String masterId;
	/**
	 * A primitive int defaults to 0 on a new object, matching the column defaultValue 0 meaning
	 * unused; 1 means used, and no other value is rejected here.
	 */
	@WoodColumn(  name = "filed_isused", comment = "字段是否被使用0未使用，1已使用", defaultValue = "0", type = "number", length = 8)
	protected int filedIsUsed;
	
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
	

	private String layFiledDecimal; //列表显示小数长度
	/**
	 * Also unannotated; nothing in this class fills it, so it holds whatever a caller set, or
	 * null.
	 */
	private String tableName;
	/**
	 * Explicit because the nine-argument constructor below would otherwise remove Java's implicit
	 * no-argument constructor.
	 */
	public ModelFiled() {
	}
	
	public String getFiledEnName() {
		return filedEnName;
	}
	public String getLayFiledDecimal() {
		return layFiledDecimal;
	}
	public void setLayFiledDecimal(String layFiledDecimal) {
		this.layFiledDecimal = layFiledDecimal;
	}
	public void setFiledEnName(String filedEnName) {
		this.filedEnName = filedEnName;
	}
	public String getFiledZnName() {
		return filedZnName;
	}
	public void setFiledZnName(String filedZnName) {
		this.filedZnName = filedZnName;
	}
	public String getFiledType() {
		return filedType;
	}
	public void setFiledType(String filedType) {
		this.filedType = filedType;
	}
	public String getFiledMust() {
		return filedMust;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public void setFiledMust(String filedMust) {
		this.filedMust = filedMust;
	}
	public String getFiledLength() {
		return filedLength;
	}
	public void setFiledLength(String filedLength) {
		this.filedLength = filedLength;
	}
	public String getFiledDecimal() {
		return filedDecimal;
	}
	public void setFiledDecimal(String filedDecimal) {
		this.filedDecimal = filedDecimal;
	}
	public String getFiledIsnull() {
		return filedIsnull;
	}
	public void setFiledIsnull(String filedIsnull) {
		this.filedIsnull = filedIsnull;
	}

	public String getFiledPmk() {
		return filedPmk;
	}
	public void setFiledPmk(String filedPmk) {
		this.filedPmk = filedPmk;
	}
	public String getMasterId() {
		return masterId;
	}
	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}
	
	public int getFiledIsUsed() {
		return filedIsUsed;
	}
	public void setFiledIsUsed(int filedIsUsed) {
		this.filedIsUsed = filedIsUsed;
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
	public String getFiledDefault() {
		return filedDefault;
	}
	public void setFiledDefault(String filedDefault) {
		this.filedDefault = filedDefault;
	}
	/**
	 * All nine arguments are Strings, so a swapped pair such as length and decimal compiles and is
	 * stored silently; pass them as English name, Chinese name, type, length, decimal, null flag,
	 * must flag, key flag, master id. filedDefault, layFiledDecimal, tableName and the audit
	 * fields remain null and filedIsUsed remains 0.
	 */
	public ModelFiled(String filedEnName,String filedZnName,String filedType,
				String filedLength,String filedDecimal,String filedIsnull,
				String filedMust,String filedPmk,String masterId)
	{
			// id is set first from gotPK, so each row built here is keyed without a separate setId
			// call.
			this.id = gotPK();
			this.filedEnName = filedEnName;
			this.filedZnName = filedZnName;
			this.filedType = filedType;
			this.filedLength = filedLength;
			this.filedDecimal = filedDecimal;
			this.filedIsnull = filedIsnull;
			this.filedMust = filedMust;
			this.filedPmk = filedPmk;
			this.masterId = masterId;
	}
	
}
