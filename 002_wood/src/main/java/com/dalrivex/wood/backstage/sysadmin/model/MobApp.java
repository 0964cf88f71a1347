/*
 * Maps a mobile application's menu entry to QMS_BASE_T_MOBAPP: its name, its identifying sign, its
 * menu name and the paths of its main list page and its input page.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.io.Serializable;

/**
 * Unlike the other entities, no column here sets a length, so each one takes the WoodColumn
 * default. Column names are given in mixed case, such as mob_Name.
 */
@WoodTable(eliminate="sec,secv,state,wfstate,taskid,processinstid,activityid,activityname,workitem",
		name="QMS_BASE_T_MOBAPP",remark="移动应用路径管理")
public class MobApp  extends BasicEntity<String> implements Serializable{
	
	/**
	 * Fixed at 1L, so serialized forms stay compatible as long as this value is not changed.
	 */
	private static final long serialVersionUID = 1L;
	
	@WoodColumn(name="mob_Name",type="varchar2",comment="应用名称")
	private String mobName;
	
	@WoodColumn(name="mob_Sign",type="varchar2",comment="应用标识")
	private String  mobSign;
	
	@WoodColumn(name="menu_Name",type="varchar2",comment="菜单名称")
	private String menuName;
	
	@WoodColumn(name="main_Path",type="varchar2",comment="主页面台账路径")
	private String  mainPath;
	
	@WoodColumn(name="input_Path",type="varchar2",comment="录入路径")
	private String  inputPath;

	public String getMobName() {
		return mobName;
	}
	public void setMobName(String mobName) {
		this.mobName = mobName;
	}
	public String getMobSign() {
		return mobSign;
	}
	public void setMobSign(String mobSign) {
		this.mobSign = mobSign;
	}
	public String getMenuName() {
		return menuName;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public String getMainPath() {
		return mainPath;
	}
	public void setMainPath(String mainPath) {
		this.mainPath = mainPath;
	}
	public String getInputPath() {
		return inputPath;
	}
	public void setInputPath(String inputPath) {
		this.inputPath = inputPath;
	}
	
	
	
}
