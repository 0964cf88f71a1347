/*
 * Serializable base holding a string key plus creator, last-updater, organisation and version
 * audit values, each field annotated with @WoodColumn giving its column name, SQL type and length.
 * Every field is a plain get/set pair with no checks, and gotPK supplies fresh key strings that
 * callers must store through setId themselves.
 */
package com.dalrivex.wood.dynamic.datamodel.model;

import com.dalrivex.wood.db.build.annotation.WoodColumn;

import java.io.Serializable;
import java.util.Date;

public class BasicModel implements Serializable{

	/**
	 * A fixed serialVersionUID keeps Java serialization treating instances as the same class after
	 * edits; change it only when old serialized forms must be rejected.
	 */
	private static final long serialVersionUID = -7340187101020355919L;
	
	
	/**
	 * The only column marked isKey and isNull = false, so a row needs id set before it is written;
	 * it is private, so subclasses reach it only through getId and setId.
	 */
	@WoodColumn(  name = "id", type = "varchar2", isNull = false, isKey = true, comment = "主键ID", length = 255) 
	 private String id;
	
	@WoodColumn(  name = "CREATED_BY_ID", comment =  "创建人ID", type = "varchar2", length = 255)
	 protected String  creatorid;
	
	@WoodColumn(  name = "CREATOR_BY_NAME",  comment = "创建人", type = "varchar2", length = 255)
	protected String  creator;
	
	@WoodColumn(  name = "CREATION_DATE",  comment = "创建日期", type = "date", length = 30)
	protected Date createdate;
	
	@WoodColumn(  name = "LAST_UPDATED_BY_ID",  comment = "最后更新人ID", type = "varchar2", length = 255)
	protected String  lastupdateid;
	
	@WoodColumn(  name = "LAST_UPDATED_BY_NAME",  comment = "最后更新人", type = "varchar2", length = 255)
	protected String  lastupdate;
	
	@WoodColumn(  name = "LAST_UPDATE_DATE",  comment = "最后更新人日期", type = "date", length = 30)
	protected Date lastupdatedate;
	
	@WoodColumn(  name = "ORG_IDENTITY", comment = "机构ID", type = "varchar2", length = 255)
	protected String  orgid;
	
	@WoodColumn(  name = "VERSION", comment = "版本号", type = "varchar2", length = 255)
	protected String  version;
	
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCreatorid() {
		return creatorid;
	}
	public void setCreatorid(String creatorid) {
		this.creatorid = creatorid;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public Date getCreatedate() {
		return createdate;
	}
	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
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
	/**
	 * Returns a new random UUID string on every call, 36 characters in 8-4-4-4-12 hex groups,
	 * which fits the 255 length of the id column; it does not assign id itself.
	 */
	public String gotPK() {
		return java.util.UUID.randomUUID().toString();
	}

}
