/*
 * Maps one stored property value to WOOD_BASE_T_DICTVALUE. It is tied to its category through
 * classid and to its DictProps row through propsid.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * 字典属性值对象
 */
@WoodTable(name = "WOOD_BASE_T_DICTVALUE", remark = "数据字典属性值", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class DictValue extends BasicEntity<String> {
	private static final long serialVersionUID = 2137735690550195939L;

	@WoodColumn(name = "classid", type = "varchar2", length = 255, comment = "类别ID值")
	private String classid;

	/**
	 * Holds a DictProps id, while classid holds a category id directly, so both links are stored
	 * on each value row.
	 */
	@WoodColumn(name = "propsid", type = "varchar2", length = 255, comment = "属性值所对应的属性ID")
	private String propsid;

	@WoodColumn(name = "provalue", type = "varchar2", length = 255, comment = "属性值")
	private String provalue;

	/**
	 * For example, values for two properties of the same category stored with groupindex 1 read as
	 * one entry, and those with groupindex 2 read as the next.
	 */
	@WoodColumn(name = "groupindex", type = "number", length = 19, comment = "属性值所在的属性组，值相同的值为一组数据 ，不同属性的groupindex不相同")
	private Integer groupindex;

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getPropsid() {
		return propsid;
	}

	public void setPropsid(String propsid) {
		this.propsid = propsid;
	}

	public String getProvalue() {
		return provalue;
	}

	public void setProvalue(String provalue) {
		this.provalue = provalue;
	}

	public Integer getGroupindex() {
		return groupindex;
	}

	public void setGroupindex(Integer groupindex) {
		this.groupindex = groupindex;
	}
}
