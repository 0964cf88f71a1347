/*
 * Bean for one user secrecy level row: an identifier and a level name, both strings mapped through
 * @WoodColumn with no length and no checks.
 */
package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * <p>描述：用户密级实体类 </p>
 */
@WoodTable(name = "QMS_BASE_T_USERSEC",remark="用户密级表",eliminate="sec,secv,createdate,state,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class UserSec extends BasicEntity<String>{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Same SEC_ID name and type as in DataSec, so user levels and data levels share the
	 * identifier's shape.
	 */
	@WoodColumn(name="SEC_ID",type="varchar2",comment="密级sec标识号")
	private String secId;
	/**
	 * Same SEC_NAMEUSER column name as the user side of Sec.
	 */
	@WoodColumn(name="SEC_NAMEUSER",type="varchar2",comment="密级用户名称")
	private String secNameuser;
	public String getSecId() {
		return secId;
	}
	public void setSecId(String secId) {
		this.secId = secId;
	}
	public String getSecNameuser() {
		return secNameuser;
	}
	public void setSecNameuser(String secNameuser) {
		this.secNameuser = secNameuser;
	}
	
}
