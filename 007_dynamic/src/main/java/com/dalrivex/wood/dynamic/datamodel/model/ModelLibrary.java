/*
 * Holds one node of a category tree for data models, mapped to a database table through the
 * WoodTable and WoodColumn annotations. Each node names its parent by pid, and its sub-nodes can
 * be attached in children, a list of the same type with no column mapping, so any nesting exists
 * only in memory. A node also stores application details, a type flag, a deletion flag and who
 * last updated it and when. Two expand flags sit side by side: open is an unmapped boolean and
 * spread is a mapped text column, and neither setter changes the other.
 */
package com.dalrivex.wood.dynamic.datamodel.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.Date;
import java.util.List;

/**
 * Binds this entity to its table; the column types below use Oracle type names such as varchar2
 * and date.
 */
@WoodTable(name = "WOOD_DYN_T_MODELLIBRARY",remark = "数据模型分类表",eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class ModelLibrary extends BasicEntity<String> {
	private static final long serialVersionUID = -7271713514628848409L;

	/**
	 * Parent node's ID, kept as text; nothing here checks that the parent exists or that a node is
	 * not its own ancestor.
	 */
	@WoodColumn(name = "parentId", comment = "父节点", type = "varchar2", length = 255)
	private String pid;
	@WoodColumn(name = "model_name", comment = "分类名称", type = "varchar2", length = 255)
	private String name;
	/**
	 * Sort key held as text, so any ordering done on it as a string puts "10" before "2".
	 */
	@WoodColumn(name = "model_sort", comment = "排序", type = "varchar2", length = 255)
	private String modelSort;
	@WoodColumn(name = "model_remark", comment = "备注", type = "varchar2", length = 255)
	private String modelRemark;
	@WoodColumn(name = "LAST_UPDATED_BY_ID", comment = "最后更新人ID", type = "varchar2", length = 255)
	protected String lastupdateid;
	/**
	 * Starts as true for every new instance and has no column mapping, unlike spread below.
	 */
	private boolean open = true;

	@WoodColumn(name = "LAST_UPDATED_BY_NAME", comment = "最后更新人", type = "varchar2", length = 255)
	protected String lastupdate;
	@WoodColumn(name = "LAST_UPDATE_DATE", comment = "最后更新人日期", type = "date", length = 30)
	protected Date lastupdatedate;
	@WoodColumn(name = "ORG_IDENTITY", comment = "机构ID", type = "varchar2", length = 255)
	protected String orgid;
	@WoodColumn(name = "VERSION", comment = "版本号", type = "varchar2", length = 255)
	protected String version;
	/**
	 * appid 应用id（系统标识）
	 */
	@WoodColumn(name = "APPID", comment = "APPID", type = "varchar2", length = 255)
	private String appid;
	/**
	 * appname 应用名称（系统名称）
	 */
	@WoodColumn(name = "APPNAME", comment = "APPNAME", type = "varchar2", length = 255)
	private String appname;
	/**
	 * appKey 应用密钥
	 */
	@WoodColumn(name = "APPKEY", comment = "APPKEY", type = "varchar2", length = 255)
	private String appkey;
	/**
	 * hostname ip地址
	 */
	@WoodColumn(name = "HOSTNAME", comment = "HOSTNAME", type = "varchar2", length = 255)
	private String hostname;
	/**
	 * appPort 应用端口号
	 */
	@WoodColumn(name = "APPPORT", comment = "APPPORT", type = "varchar2", length = 255)
	private String appport;

	/**
	 * mtype 分类标识1表示应用2表示模块
	 */
	@WoodColumn(name = "MTYPE", comment = "分类标识1表示应用2表示模块", type = "varchar2", length = 255)
	private String mtype;

	/**
	 * isdel 删除标识0表示后台系统中存在1表示后台系统中已删除
	 */
	@WoodColumn(name = "ISDEL", comment = "删除标识0表示后台系统中存在1表示后台系统中已删除", type = "varchar2", length = 255)
	private String isdel;

	/**
	 * Text rather than boolean, defaulting to the string "true"; the column allows 10 characters,
	 * so only short values fit.
	 */
	@WoodColumn(name = "SPREAD", comment = "节点是否展开", type = "varchar2", length = 10)
	private String spread = "true";
	/**
	 * Null until setChildren is called; it carries no column mapping.
	 */
	private List<ModelLibrary> children;

	public String getSpread() {
		return spread;
	}

	public void setSpread(String spread) {
		this.spread = spread;
	}

	public String getIsdel() {
		return isdel;
	}

	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}

	/**
	 * Reads only the boolean open flag; the mapped spread text is separate.
	 */
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModelSort() {
		return modelSort;
	}

	public void setModelSort(String modelSort) {
		this.modelSort = modelSort;
	}

	public String getModelRemark() {
		return modelRemark;
	}

	public void setModelRemark(String modelRemark) {
		this.modelRemark = modelRemark;
	}

	/**
	 * Returns the stored list itself, or null if none was set, so changes a caller makes to it
	 * show up in this node.
	 */
	public List<ModelLibrary> getChildren() {
		return children;
	}

	public void setChildren(List<ModelLibrary> children) {
		this.children = children;
	}

	/**
	 * Static accessor for the class's serialization constant; it reads no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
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
	 * Returns the stored Date object itself, so a caller that changes it also changes this entity.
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

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getAppport() {
		return appport;
	}

	public void setAppport(String appport) {
		this.appport = appport;
	}

	public String getMtype() {
		return mtype;
	}

	/**
	 * Takes any string; nothing here limits the value to the two codes named in the field comment.
	 */
	public void setMtype(String mtype) {
		this.mtype = mtype;
	}

}
