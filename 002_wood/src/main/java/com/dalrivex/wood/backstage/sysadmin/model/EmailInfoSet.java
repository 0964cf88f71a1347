/*
 * Holds the shared settings for outgoing email in WOOD_BASE_T_EMAILINfOSET: a subject, a body, the
 * greeting used for the recipient and the name the sender signs with, plus three spare text
 * columns. It is a plain bean whose annotated fields map one-to-one to columns. The eliminate list
 * drops the inherited columns it names but keeps state.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 用于设置邮件发送的公共信息
 */
@WoodTable(name = "WOOD_BASE_T_EMAILINfOSET", remark = "邮件内容设置表", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class EmailInfoSet extends BasicEntity<String> {
	private static final long serialVersionUID = 3625790242346632638L;

	// 邮件主题
	@WoodColumn(name = "SUBJECT", type = "varchar2", length = 255, comment = "主题")
	private String subject;

	// 邮件内容
	@WoodColumn(name = "CONTENT", type = "varchar2", length = 4000, comment = "邮件内容")
	private String content;

	// 尊称
	@WoodColumn(name = "APPELLATION", type = "varchar2", length = 255, comment = "称谓")
	private String appellation;

	// 自称
	@WoodColumn(name = "DECLARATION", type = "varchar2", length = 255, comment = "自称")
	private String declaration;

	/**
	 * attr1 to attr3 are spare columns. Nothing in this class gives them a meaning, so how they
	 * are used is up to callers.
	 */
	@WoodColumn(name = "attr1", type = "varchar2", length = 255, comment = "备用")
	private String attr1;

	@WoodColumn(name = "attr2", type = "varchar2", length = 255, comment = "备用")
	private String attr2;

	@WoodColumn(name = "attr3", type = "varchar2", length = 255, comment = "备用")
	private String attr3;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAppellation() {
		return appellation;
	}

	public void setAppellation(String appellation) {
		this.appellation = appellation;
	}

	public String getDeclaration() {
		return declaration;
	}

	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}

	public String getAttr1() {
		return attr1;
	}

	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}

	public String getAttr3() {
		return attr3;
	}

	public void setAttr3(String attr3) {
		this.attr3 = attr3;
	}

}
