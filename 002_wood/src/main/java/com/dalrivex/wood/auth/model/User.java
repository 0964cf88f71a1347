/*
 * Extends Emp with three strings set at login. orgseq differs in case from CurrSessUser's orgSeq,
 * so the two property names do not line up when values are copied between these beans by name.
 */
package com.dalrivex.wood.auth.model;

import com.dalrivex.wood.backstage.sysadmin.model.Emp;

/**
 * 登录用户：人员信息加上其主机构的序列、所属组织编码及用户语言。
 */
public class User extends Emp {
	private static final long serialVersionUID = 1L;

	/** 主机构序列 */
	private String orgseq;
	/** 所属组织编码 */
	private String belongorgcode;
	/** 用户语言 */
	private String language;

	public String getOrgseq() {
		return orgseq;
	}

	public void setOrgseq(String orgseq) {
		this.orgseq = orgseq;
	}

	public String getBelongorgcode() {
		return belongorgcode;
	}

	public void setBelongorgcode(String belongorgcode) {
		this.belongorgcode = belongorgcode;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
