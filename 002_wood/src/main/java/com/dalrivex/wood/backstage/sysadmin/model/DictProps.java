/*
 * Maps one property of a dictionary category to WOOD_BASE_T_DICTPROPS. classid holds the owning
 * category's id, and propcode, proptype and propindex give the property's code, type and ordering.
 * The DictValue entries for the property are kept in an in-memory list that has no column mapping.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典属性对象
 */
@WoodTable(name = "WOOD_BASE_T_DICTPROPS", remark = "字典属性字典维护表", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class DictProps extends BasicEntity<String> {
	private static final long serialVersionUID = -5142614646610457078L;

	@WoodColumn(name = "classid", type = "varchar2", length = 255, comment = "类别ID值")
	private String classid;

	@WoodColumn(name = "propname", type = "varchar2", length = 255, comment = "属性名称")
	private String propname;

	@WoodColumn(name = "propcode", type = "varchar2", length = 255, comment = "属性code")
	private String propcode;

	@WoodColumn(name = "proptype", type = "varchar2", length = 255, comment = "属性类型")
	private String proptype;

	/**
	 * This is a boxed Integer, so it stays null until set, unlike an int, which would default to
	 * 0.
	 */
	@WoodColumn(name = "propindex", type = "number", length = 19, comment = "顺序号")
	private Integer propindex;

	/** 包含的字典属性值 */
	private List<DictValue> values = new ArrayList<DictValue>();

	public String getProptype() {
		return proptype;
	}

	public void setProptype(String proptype) {
		this.proptype = proptype;
	}

	/**
	 * Returns the live list, so callers can fill it directly. It is non-null unless setValues is
	 * given null.
	 */
	public List<DictValue> getValues() {
		return values;
	}

	public void setValues(List<DictValue> values) {
		this.values = values;
	}
	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getPropname() {
		return propname;
	}

	public void setPropname(String propname) {
		this.propname = propname;
	}

	public String getPropcode() {
		return propcode;
	}

	public void setPropcode(String propcode) {
		this.propcode = propcode;
	}

	public Integer getPropindex() {
		return propindex;
	}

	public void setPropindex(Integer propindex) {
		this.propindex = propindex;
	}
}
