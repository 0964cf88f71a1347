/*
 * Organization record with its own orgid beside the id from BasicEntity<Integer>, a code and a
 * name, and parentorgid, which refers to another Org by that integer. orgseq, orglevel and
 * istoplevel are stored as given, and nothing here derives one from another or from parentorgid,
 * so the writer must keep them consistent.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;

import java.util.Date;

/**
 * 组织机构
 */
public class Org extends BasicEntity<Integer> {
	private static final long serialVersionUID = 1L;

	private Integer orgid;
	private String orgcode;
	private String orgname;
	private Integer parentorgid;
	private String orgseq;
	private Integer orglevel;
	private String istoplevel;
	/**
	 * belongorgcode and orgnamesp are further strings; Emp carries an orgnamesp field with the
	 * same name.
	 */
	private String belongorgcode;
	private String orgnamesp;
	/**
	 * createtime is a java.util.Date returned as stored, so changing the returned object changes
	 * this record.
	 */
	private Date createtime;

	public Integer getOrgid() {
		return orgid;
	}

	public void setOrgid(Integer orgid) {
		this.orgid = orgid;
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

	public Integer getParentorgid() {
		return parentorgid;
	}

	public void setParentorgid(Integer parentorgid) {
		this.parentorgid = parentorgid;
	}

	public String getOrgseq() {
		return orgseq;
	}

	public void setOrgseq(String orgseq) {
		this.orgseq = orgseq;
	}

	public Integer getOrglevel() {
		return orglevel;
	}

	public void setOrglevel(Integer orglevel) {
		this.orglevel = orglevel;
	}

	public String getIstoplevel() {
		return istoplevel;
	}

	public void setIstoplevel(String istoplevel) {
		this.istoplevel = istoplevel;
	}

	public String getBelongorgcode() {
		return belongorgcode;
	}

	public void setBelongorgcode(String belongorgcode) {
		this.belongorgcode = belongorgcode;
	}

	public String getOrgnamesp() {
		return orgnamesp;
	}

	public void setOrgnamesp(String orgnamesp) {
		this.orgnamesp = orgnamesp;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
}
