/*
 * A plain serializable record that ties an organization id to an employee id and carries a
 * part-time flag and the employee code. It inherits its key handling from BasicEntity with an
 * Integer key and adds only getters and setters.
 */
package com.dalrivex.wood.backstage.outer.model;

import com.dalrivex.wood.common.model.BasicEntity;

import java.io.Serializable;

public class OrgEmp  extends BasicEntity<Integer> implements Serializable {

	private static final long serialVersionUID = 4334764607836761441L;
	private Integer orgid;//组织机构ID
	private Integer empid;//人员ID
	/**
	 * Held as a String rather than a boolean, so nothing here checks which flag values are valid.
	 */
	private String iskeepparttime;//是否兼职
	private String code;//人员CODE

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getOrgid() {
		return orgid;
	}

	public void setOrgid(Integer orgid) {
		this.orgid = orgid;
	}

	public Integer getEmpid() {
		return empid;
	}

	public void setEmpid(Integer empid) {
		this.empid = empid;
	}

	public String getIskeepparttime() {
		return iskeepparttime;
	}

	public void setIskeepparttime(String iskeepparttime) {
		this.iskeepparttime = iskeepparttime;
	}
	
	
}
