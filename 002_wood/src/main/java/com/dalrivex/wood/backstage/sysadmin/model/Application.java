/*
 * Maps one system application record to table WOOD_BASE_T_APP with a name, a web key and a remark,
 * each a varchar2 of up to 200 or 500 characters. Its eliminate list also names state, which the
 * dictionary entities keep.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 系统应用
 * **/
@WoodTable(name="WOOD_BASE_T_APP",remark="系统应用管理表",eliminate="sec,secv,state,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class Application extends BasicEntity<String>{
	
	
	@WoodColumn(name="name",type="varchar2",length=200,comment="应用名称")
	private String name; 
	
	@WoodColumn(name="webkey",type="varchar2",length=200,comment="应用key")
	private String webKey; 
	
	@WoodColumn(name="rmark",type="varchar2",length=500,comment="备注说明")
	private String rmark; 
	
	@Override
	public String getId() {
		// The inherited id is cast to String to match the type argument given to BasicEntity.
		return (String)id;
	}
	
	@Override
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getWebKey() {
		return webKey;
	}
	public void setWebKey(String webKey) {
		this.webKey = webKey;
	}
	public String getRmark() {
		return rmark;
	}
	public void setRmark(String rmark) {
		this.rmark = rmark;
	}
	
}
