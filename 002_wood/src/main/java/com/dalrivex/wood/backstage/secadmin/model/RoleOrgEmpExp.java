/*
 * Flat export row for one role member, all strings: roleid and rolename name the role, code and
 * name describe the person, and orgcode and orgname describe the organization. Nothing links the
 * fields to each other, so whoever fills a row must take all six values from the same membership.
 */
package com.dalrivex.wood.backstage.secadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 角色、组织、人员导出对象：角色的一个成员及其主部门
 */
public class RoleOrgEmpExp extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String roleid;
	private String rolename;
	private String code;
	private String name;
	private String orgcode;
	private String orgname;

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
}
