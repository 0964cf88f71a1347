/*
 * Holds one sub-project record as a String-keyed BasicEntity, described as rows of table
 * WOOD_DYN_T_PROJECT through the WoodTable and WoodColumn annotations. Each WoodColumn gives a
 * column name, a varchar2 type and a length. The pid, open and name fields carry no such
 * annotation. ProjectFacade declares its operations in terms of this type. Every member past the
 * fields is a plain getter or setter with no checks, so any value, including null, is stored as
 * given.
 */
package com.dalrivex.wood.dynamic.project.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

@WoodTable(name="WOOD_DYN_T_PROJECT",remark="子工程管理表",eliminate="wfstate,taskid,processinstid,activityid,activityname,workitem")
public class Project extends BasicEntity<String>{
	/**
	 * This fixed serialization id must stay the same, or instances serialized before a change will
	 * fail to deserialize after it.
	 */
	private static final long serialVersionUID = -9080716226786815847L;
	/**
	 * The declared lengths, such as 18 here, are not checked by any setter in this class, so
	 * callers must keep values within them themselves.
	 */
	@WoodColumn(name="hostip",comment="主机地址",type="varchar2",length=18)
	private String hostip;
	@WoodColumn(name="proname",comment="子工程描述",type="varchar2",length=255)
	private String proname;
	@WoodColumn(name="proenname",comment="子工程名称",type="varchar2",length=50)
	private String proenname;
	@WoodColumn(name="prokey",comment="应用key",type="varchar2",length=30)
	private String prokey;
	@WoodColumn(name="xmlpath",comment="父pom路径",type="varchar2",length=255)
	private String xmlpath;
	/**
	 * The port is kept as text of up to 8 characters, not as a number, matching the String
	 * argument of ProjectFacade.selectProListByport.
	 */
	@WoodColumn(name="port",comment="端口号",type="varchar2",length=8)
	private String port;
	@WoodColumn(name="procode",comment="子工程编码",type="varchar2",length=30)
	private String procode;
	@WoodColumn(name="proworkspace",comment="工作空间",type="varchar2",length=255)
	private String proworkspace;
	@WoodColumn(name="propackage",comment="包路径",type="varchar2",length=255)
	private String propackage;
	/**
	 * For the four jdbc fields the column name differs from the Java field name, so renaming a
	 * field leaves its declared column name unchanged.
	 */
	@WoodColumn(name="jdbc_driver",comment="jdbc驱动",type="varchar2",length=100)
	private String jdbcDriver;
	@WoodColumn(name="jdbc_url",comment="jdbc连接路径",type="varchar2",length=255)
	private String jdbcUrl;
	@WoodColumn(name="jdbc_username",comment="jdbc用户名",type="varchar2",length=255)
	private String jdbcUsername;
	@WoodColumn(name="jdbc_password",comment="jdbc密码",type="varchar2",length=255)
	private String jdbcPassword;
	@WoodColumn(name="dubboport",comment="dubbo端口",type="varchar2",length=20)
	private String dubboport;
	/**
	 * Holds a root project id as text, and ProjectFacade declares getProjectsByRootId and
	 * deleteByRootProId with String ids.
	 */
	@WoodColumn(name="rootProId",comment="父工程id",type="varchar2",length=255)
	private String rootProId;
	@WoodColumn(name="frontFreme",comment="前端框架",type="varchar2",length=255)
	private String frontFreme;
	/**
	 * These last three fields have no WoodColumn annotation, and open starts as the string "true"
	 * rather than a boolean.
	 */
	private String pid;
	private String open="true";
	private String name;
	
	public String getPid() {
		return pid;
	}
	
	public String getFrontFreme() {
		return frontFreme;
	}

	public void setFrontFreme(String frontFreme) {
		this.frontFreme = frontFreme;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getProenname() {
		return proenname;
	}
	public void setProenname(String proenname) {
		this.proenname = proenname;
	}
	public String getRootProId() {
		return rootProId;
	}
	public void setRootProId(String rootProId) {
		this.rootProId = rootProId;
	}
	public String getJdbcDriver() {
		return jdbcDriver;
	}
	public void setJdbcDriver(String jdbcDriver) {
		this.jdbcDriver = jdbcDriver;
	}
	public String getJdbcUrl() {
		return jdbcUrl;
	}
	public void setJdbcUrl(String jdbcUrl) {
		this.jdbcUrl = jdbcUrl;
	}
	public String getJdbcUsername() {
		return jdbcUsername;
	}
	public void setJdbcUsername(String jdbcUsername) {
		this.jdbcUsername = jdbcUsername;
	}
	public String getDubboport() {
		return dubboport;
	}
	public void setDubboport(String dubboport) {
		this.dubboport = dubboport;
	}
	public String getJdbcPassword() {
		return jdbcPassword;
	}
	public void setJdbcPassword(String jdbcPassword) {
		this.jdbcPassword = jdbcPassword;
	}
	public void setHostip(String hostip) {
		this.hostip = hostip;
	}
	public String getHostip() {
		return hostip;
	}
	public void setProname(String proname) {
		this.proname = proname;
	}
	public String getProname() {
		return proname;
	}
	public void setProkey(String prokey) {
		this.prokey = prokey;
	}
	public String getProkey() {
		return prokey;
	}
	public void setXmlpath(String xmlpath) {
		this.xmlpath = xmlpath;
	}
	public String getXmlpath() {
		return xmlpath;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getPort() {
		return port;
	}
	public void setProcode(String procode) {
		this.procode = procode;
	}
	public String getProcode() {
		return procode;
	}
	public void setProworkspace(String proworkspace) {
		this.proworkspace = proworkspace;
	}
	public String getProworkspace() {
		return proworkspace;
	}
	public void setPropackage(String propackage) {
		this.propackage = propackage;
	}
	public String getPropackage() {
		return propackage;
	}
}
