/*
 * Usage count for one user and one person: userid and empid form the pair and cou holds its count.
 * empid is a String here, unlike the Integer empid of Emp.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 常用人员（按用户计数）；empid 为人员工号
 */
public class MyUsualEmp extends BasicEntity<Integer> {
	private static final long serialVersionUID = 1L;

	private String userid;
	private String empid;
	private Integer cou;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getEmpid() {
		return empid;
	}

	public void setEmpid(String empid) {
		this.empid = empid;
	}

	public Integer getCou() {
		return cou;
	}

	public void setCou(Integer cou) {
		this.cou = cou;
	}
}
