/*
 * Links one role to one person and carries the role name and the person's code and name. Identity
 * for equals and hashCode is the pair of roleid and empid alone, so two links that differ only in
 * those three descriptive fields are equal.
 */
package com.dalrivex.wood.backstage.secadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;

import java.util.Objects;

/**
 * 角色与人员的关系，带角色名称及人员姓名、编码。
 */
public class RoleEmp extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String roleid;
	private String rolename;
	private Integer empid;
	private String code;
	private String name;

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

	public Integer getEmpid() {
		return empid;
	}

	public void setEmpid(Integer empid) {
		this.empid = empid;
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

	/**
	 * Equal when roleid and empid match (RoleServiceImpl filters existing links with a HashSet).
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof RoleEmp)) {
			return false;
		}
		RoleEmp other = (RoleEmp) obj;
		// Objects.equals treats two nulls as equal, so links with both ids null compare equal; the
		// Integer empid is compared by value.
		return Objects.equals(roleid, other.getRoleid()) && Objects.equals(empid, other.getEmpid());
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, which keeps the equals and hashCode contract;
		// a field added to one must be added to the other.
		return Objects.hash(roleid, empid);
	}
}
