/*
 * Bean mapped by @WoodTable and @WoodColumn to one row of the data secrecy level table. It holds a
 * level identifier and a display name as plain strings, with no checks on either.
 */
package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 数据安全级别实体类.
 * 
 */
@WoodTable(name = "QMS_BASE_T_DATASEC",remark="数据密级表",eliminate="sec,secv,createdate,state,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class DataSec extends BasicEntity<String>{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Same SEC_ID name and varchar2 type as in UserSec, and declared with no length, unlike every
	 * column in PwdRule.
	 */
	@WoodColumn(name="SEC_ID",type="varchar2",comment="密级sec标识号")
	private String secId;
	@WoodColumn(name="SEC_NAMEDATA",type="varchar2",comment="密级数据名称")
	private String secNamedata;
	
	public String getSecId() {
		return secId;
	}
	public void setSecId(String secId) {
		this.secId = secId;
	}
	public String getSecNamedata() {
		return secNamedata;
	}
	public void setSecNamedata(String secNamedata) {
		this.secNamedata = secNamedata;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	 
}
