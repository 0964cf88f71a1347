/*
 * Maps a dictionary category to WOOD_BASE_T_DICTCLASS: a name, a code, an order number and the id
 * of a parent category. Categories can nest by pointing pclassid at another row's id. Two list
 * fields are held in memory only, without column mappings.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性类别对象
 */
@WoodTable(name = "WOOD_BASE_T_DICTCLASS", remark = "属性类别表", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class DictClass extends BasicEntity<String> {
	private static final long serialVersionUID = 7736298572326210047L;

	/**
	 * 类别父类的ID值
	 */
	@WoodColumn(name = "PCLASSID", type = "varchar2", length = 255, comment = "类别父类的ID值")
	private String pclassid;

	@WoodColumn(name = "clasname", type = "varchar2", length = 255, comment = "类别名称")
	private String clasname;

	@WoodColumn(name = "clascode", type = "varchar2", length = 255, comment = "类别编号")
	private String clascode;

	@WoodColumn(name = "classindex", type = "number", length = 19, comment = "顺序号")
	private Integer classindex;

	/** 所属的字典项 */
	private List<DictClass> items = new ArrayList<DictClass>();

	/** 包含的字典属性 */
	private List<DictClass> props = new ArrayList<DictClass>();

	/**
	 * Returns the live list, not a copy, so adding to it changes this object. It starts empty, so
	 * it stays non-null unless setItems is passed null.
	 */
	public List<DictClass> getItems() {
		return items;
	}

	public void setItems(List<DictClass> items) {
		this.items = items;
	}

	/**
	 * Like items, props holds DictClass objects, has no WoodColumn annotation and starts as an
	 * empty list.
	 */
	public List<DictClass> getProps() {
		return props;
	}

	public void setProps(List<DictClass> props) {
		this.props = props;
	}


	public String getPclassid() {
		return pclassid;
	}

	public void setPclassid(String pclassid) {
		this.pclassid = pclassid;
	}

	public String getClasname() {
		return clasname;
	}

	public void setClasname(String clasname) {
		this.clasname = clasname;
	}

	public String getClascode() {
		return clascode;
	}

	public void setClascode(String clascode) {
		this.clascode = clascode;
	}

	public Integer getClassindex() {
		return classindex;
	}

	public void setClassindex(Integer classindex) {
		this.classindex = classindex;
	}


}
