/*
 * Holds one root project record as a String-keyed BasicEntity, described as table
 * WOOD_DYN_T_ROOTPROJECT through WoodTable and WoodColumn. It lists the same six eliminated names
 * as Project. The annotated fields give column name, varchar2 type and length, while pid, open,
 * children and name are unannotated. The children field lets one Rootproject hold a list of others
 * of the same type. RootprojectFacade declares its operations in terms of this type.
 */
package com.dalrivex.wood.dynamic.rootProject.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.List;

@WoodTable(name="WOOD_DYN_T_ROOTPROJECT",remark="根工程管理表",eliminate="wfstate,taskid,processinstid,activityid,activityname,workitem")
public class Rootproject extends BasicEntity<String>{
	/**
	 * Here proname is limited to 30 characters and proenname to 255, the reverse of the lengths
	 * declared for the same names in Project.
	 */
	@WoodColumn(name="proname",comment="工程编码",type="varchar2",length=30)
	private String proname;
	@WoodColumn(name="proenname",comment="工程名称",type="varchar2",length=255)
	private String proenname;
	@WoodColumn(name="prodesc",comment="工程描述",type="varchar2",length=255)
	private String prodesc;
	@WoodColumn(name="group_id",comment="基础包路径",type="varchar2",length=100)
	private String groupId;
	@WoodColumn(name="pro_prefix",comment="配置编码",type="varchar2",length=30)
	private String proPrefix;
	@WoodColumn(name="proworkspace",comment="工作空间",type="varchar2",length=255)
	private String proworkspace;
	@WoodColumn(name="proversion",comment="工程版本",type="varchar2",length=255)
	private String proversion;
	private String pid;
	/**
	 * Starts as the string "true", not a boolean, so callers must compare it as text.
	 */
	private String open="true";
	/**
	 * Stays null until setChildren is called, and getChildren returns the stored list itself
	 * rather than a copy, so changes to that list show up in this object.
	 */
	private List<Rootproject> children;
	private String name;
	@WoodColumn(name="flowId",comment="流程实例ID",type="varchar2",length=255)
	private String flowId;
	
	public String getFlowId() {
		return flowId;
	}
	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}
	public String getProversion() {
		return proversion;
	}
	public void setProversion(String proversion) {
		this.proversion = proversion;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getOpen() {
		return open;
	}
	public void setOpen(String open) {
		this.open = open;
	}
	public List<Rootproject> getChildren() {
		return children;
	}
	public void setChildren(List<Rootproject> children) {
		this.children = children;
	}
	public String getProenname() {
		return proenname;
	}
	public void setProenname(String proenname) {
		this.proenname = proenname;
	}
	public String getProworkspace() {
		return proworkspace;
	}
	public void setProworkspace(String proworkspace) {
		this.proworkspace = proworkspace;
	}
	public String getProname() {
		return proname;
	}
	public void setProname(String proname) {
		this.proname = proname;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getProdesc() {
		return prodesc;
	}
	public void setProdesc(String prodesc) {
		this.prodesc = prodesc;
	}
	public String getProPrefix() {
		return proPrefix;
	}
	public void setProPrefix(String proPrefix) {
		this.proPrefix = proPrefix;
	}	

}
