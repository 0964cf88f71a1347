/*
 * The one stored addition is orgcode. empcode has no field of its own and reads and writes the
 * parent class's code, so setting either name changes both.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

/**
 * 人员与组织机构的关系，在 outer.model.OrgEmp 之上加机构编码；empcode 即其人员CODE。
 */
public class OrgEmp extends com.dalrivex.wood.backstage.outer.model.OrgEmp {
	private static final long serialVersionUID = 1L;

	private String orgcode;

	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}

	public String getEmpcode() {
		return getCode();
	}

	public void setEmpcode(String empcode) {
		setCode(empcode);
	}
}
