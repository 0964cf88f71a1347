/*
 * Persists one column of a generated table in WOOD_DYN_T_FORMMAINFIELDS. According to the column
 * comments, it records the table name, the field name, the field's display name, whether it shows
 * in the list, whether it shows as a query condition, and the id of its form. Every field is a
 * varchar2 column of length 255, and the accessors pass values through unchanged.
 */
package com.dalrivex.wood.dynamic.formdesign.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

@WoodTable(name = "WOOD_DYN_T_FORMMAINFIELDS", remark = "代码生成台账页面字段信息表",eliminate="wfstate,taskid,processinstid,activityid,activityname,workitem")
public class FormMainFields  extends BasicEntity<String>{

	private static final long serialVersionUID = 5525881497491668715L;
	@WoodColumn(name = "tablename",comment="表名",type="varchar2",length=255)
	private String tableName;
	/**
	 * The field filedEnName is stored in column filed_name and filedZnName in filed_zn_name, so
	 * SQL must use the column names.
	 */
	@WoodColumn(name = "filed_name",comment="字段名称",type="varchar2",length=255)
	private String filedEnName;
	@WoodColumn(name = "filed_zn_name",comment="表字段中文名称",type="varchar2",length=255)
	private String filedZnName;
	/**
	 * listShow and conditionShow are plain strings, not booleans, so whatever flag values callers
	 * write are stored as given.
	 */
	@WoodColumn(name = "list_show",comment="列表显示",type="varchar2",length=255)
	private String listShow;
	@WoodColumn(name = "condition_show",comment="条件显示",type="varchar2",length=255)
	private String conditionShow;
	@WoodColumn(name = "form_id",comment="表单ID",type="varchar2",length=255)
	private String formId;
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getFiledEnName() {
		return filedEnName;
	}
	public void setFiledEnName(String filedEnName) {
		this.filedEnName = filedEnName;
	}
	public String getFiledZnName() {
		return filedZnName;
	}
	public void setFiledZnName(String filedZnName) {
		this.filedZnName = filedZnName;
	}
	public String getListShow() {
		return listShow;
	}
	public void setListShow(String listShow) {
		this.listShow = listShow;
	}
	public String getConditionShow() {
		return conditionShow;
	}
	public void setConditionShow(String conditionShow) {
		this.conditionShow = conditionShow;
	}
	public String getFormId() {
		return formId;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
}
