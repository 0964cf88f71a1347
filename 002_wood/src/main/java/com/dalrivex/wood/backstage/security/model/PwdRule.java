/*
 * Holds one password rule row as a mutable bean: the rule text in reg, its validation text, two
 * messages for a mismatch, two status flags and a creation timestamp. Every column gives an
 * explicit length. Nothing in this class applies, compiles or checks the rule text, so callers
 * read it through the getters and do that themselves.
 */
package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.sql.Timestamp;

@WoodTable(name="WOOD_BASE_T_PWDRULE",remark="密码规则表",eliminate="sec,secv,createdate,state,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class PwdRule extends BasicEntity<String>{
	/**
	 * Stored as free text of up to 10 characters. Nothing here limits it to the two values named
	 * in the column comment, so comparing the value is left to callers.
	 */
	@WoodColumn(name="IS_USED",type="varchar2",length=10 ,comment="是否启用[on:off]")
	private String isUsed;
	@WoodColumn(name="IS_OK",type="varchar2",length=10 ,comment="规则是否有效[有效:无效]")
	private String isOk;
	/**
	 * The only field that is not a String. It is a java.sql.Timestamp and stays null until a
	 * caller sets it.
	 */
	@WoodColumn(name="CREATE_TIME" ,comment="创建日期",type="timestamp",length=30)
	private Timestamp createTime;
	/**
	 * reg and regValid each allow 500 characters, twice the 255 given to the two tip columns.
	 */
	@WoodColumn(name="PWD_REG",type="varchar2",length=500 ,comment="密码规则")
	private String reg;
	@WoodColumn(name="REG_VALID",type="varchar2",length=500 ,comment="规则验证")
	private String regValid;
	@WoodColumn(name="TIPS",type="varchar2",length=255 ,comment="密码不匹配时提示信息")
	private String tips;
	@WoodColumn(name="TIPS1",type="varchar2",length=255 ,comment="密码不匹配时提示信息1")
	private String tips1;
	
	public String getTips1() {
		return tips1;
	}
	public void setTips1(String tips1) {
		this.tips1 = tips1;
	}
	public String getIsUsed() {
		return isUsed;
	}
	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}
	public String getReg() {
		return reg;
	}
	public void setReg(String reg) {
		this.reg = reg;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public String getIsOk() {
		return isOk;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public Timestamp getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}
	public String getRegValid() {
		return regValid;
	}
	public void setRegValid(String regValid) {
		this.regValid = regValid;
	}
	
	
	
}
