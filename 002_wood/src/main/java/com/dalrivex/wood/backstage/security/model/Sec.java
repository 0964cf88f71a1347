/*
 * Bean for one correspondence row that ties a user secrecy name to data secrecy names and
 * relations, on a front side and a back side, as five string columns. Three more fields carry the
 * temp prefix and have no @WoodColumn, so they declare no column. They are reached only through
 * their getters and setters.
 */
package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 密级对应关系实体类.
 * 
 */
@WoodTable(name="QMS_BASE_T_SEC",eliminate="sec,secv,createdate,state,wfstate,taskid,processinstid,activityid,activityname,workitem",remark="密码规则表")
public class Sec extends BasicEntity<String>{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Uses the same SEC_NAMEUSER column name and type as UserSec.
	 */
	@WoodColumn(name="SEC_NAMEUSER",type="varchar2",comment="密级名称用户")
	private String secNameuser;
	/**
	 * The front side and the back side each pair a data name with a relation value. The two pairs
	 * are independent fields, and nothing here keeps them consistent with each other.
	 */
	@WoodColumn(name="SEC_NAMEDATAFONT",type="varchar2",comment="前置密级名称数据")
	private String secNamedataFont;
	@WoodColumn(name="SEC_RELFONT",type="varchar2",comment="前置密级对应关系")
	private String secRelFont;
	@WoodColumn(name="SEC_NAMEDATABACK",type="varchar2",comment="后置密级名称数据")
	private String secNamedataBack;
	@WoodColumn(name="SEC_RELBACK",type="varchar2",comment="后置密级对应关系")
	private String secRelBack;
	private String tempSecUserId;
	private String tempSecDataIdFont;
	private String tempSecDataIdBack;
	
	public String getSecNameuser() {
		return secNameuser;
	}
	public void setSecNameuser(String secNameuser) {
		this.secNameuser = secNameuser;
	}
	public String getSecNamedataFont() {
		return secNamedataFont;
	}
	public void setSecNamedataFont(String secNamedataFont) {
		this.secNamedataFont = secNamedataFont;
	}
	public String getSecRelFont() {
		return secRelFont;
	}
	public void setSecRelFont(String secRelFont) {
		this.secRelFont = secRelFont;
	}
	public String getSecNamedataBack() {
		return secNamedataBack;
	}
	public void setSecNamedataBack(String secNamedataBack) {
		this.secNamedataBack = secNamedataBack;
	}
	public String getSecRelBack() {
		return secRelBack;
	}
	public void setSecRelBack(String secRelBack) {
		this.secRelBack = secRelBack;
	}
	public String getTempSecUserId() {
		return tempSecUserId;
	}
	public void setTempSecUserId(String tempSecUserId) {
		this.tempSecUserId = tempSecUserId;
	}
	public String getTempSecDataIdFont() {
		return tempSecDataIdFont;
	}
	public void setTempSecDataIdFont(String tempSecDataIdFont) {
		this.tempSecDataIdFont = tempSecDataIdFont;
	}
	public String getTempSecDataIdBack() {
		return tempSecDataIdBack;
	}
	public void setTempSecDataIdBack(String tempSecDataIdBack) {
		this.tempSecDataIdBack = tempSecDataIdBack;
	}

}
