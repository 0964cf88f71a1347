/*
 * Entity for a demonstration table: eight @WoodColumn fields map onto WOOD_DYN_T_EXAMPLE, while a
 * list of DynamicSubExample children and two client contact strings sit alongside without column
 * annotations. Plain getter and setter pairs expose every field, with no logic or validation
 * between them.
 */
package com.dalrivex.wood.dynamic.example.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.Date;
import java.util.List;

/**
 * 示例表
 * 
 */
@WoodTable(name = "WOOD_DYN_T_EXAMPLE", remark = "示例表", eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class DynamicExample extends BasicEntity<String> {
	
	
	@WoodColumn(name = "example_field1", comment = "示例字段1", type = "varchar2", length = 255)
	private String exampleField1;
	
	@WoodColumn(name = "example_field2", comment = "示例字段2", type = "varchar2", length = 255)
	private String exampleField2;
	
	/**
	 * Both date fields hold java.util.Date, which is mutable, and the getters hand out the stored
	 * instance itself, so a caller that changes the returned Date changes this entity.
	 */
	@WoodColumn(name = "example_date1", comment = "示例日期1", type = "date")
	private Date exampleDate1;
	
	@WoodColumn(name = "example_date2", comment = "示例日期2", type = "date")
	private Date exampleDate2;
	
	/**
	 * Name is capped at length 100, shorter than the 255 used by the other varchar2 columns here.
	 */
	@WoodColumn(name = "name", comment = "示例名称", type = "varchar2", length = 100)
	private String name;
	
	/**
	 * Remark uses a clob column, so its annotation gives no length limit.
	 */
	@WoodColumn(name = "remark", comment = "备注", type = "clob")
	private String remark;
	
	@WoodColumn(name = "input", comment = "输入", type = "varchar2", length = 255)
	private String input;
	
	/**
	 * The field, the column name and the accessor pair all spell it ouput; keep them matched when
	 * changing any one.
	 */
	@WoodColumn(name = "ouput", comment = "输出", type = "varchar2", length = 255)
	private String ouput;

	private List<DynamicSubExample> grantrecords;
	
	private String clientTel;
	
	private String clientFax;
	
	
	
	public String getClientTel() {
		return clientTel;
	}

	public void setClientTel(String clientTel) {
		this.clientTel = clientTel;
	}

	public String getClientFax() {
		return clientFax;
	}

	public void setClientFax(String clientFax) {
		this.clientFax = clientFax;
	}

	public List<DynamicSubExample> getGrantrecords() {
		return grantrecords;
	}

	public void setGrantrecords(List<DynamicSubExample> grantrecords) {
		this.grantrecords = grantrecords;
	}

	public String getExampleField1() {
		return this.exampleField1;
	}
	
	public void setExampleField1(String exampleField1) {
		this.exampleField1 = exampleField1;
	}	
	public String getExampleField2() {
		return this.exampleField2;
	}
	
	public void setExampleField2(String exampleField2) {
		this.exampleField2 = exampleField2;
	}	
	public Date getExampleDate1() {
		return this.exampleDate1;
	}
	
	public void setExampleDate1(Date exampleDate1) {
		this.exampleDate1 = exampleDate1;
	}	
	public Date getExampleDate2() {
		return this.exampleDate2;
	}
	
	public void setExampleDate2(Date exampleDate2) {
		this.exampleDate2 = exampleDate2;
	}	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}	
	public String getRemark() {
		return this.remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}	
	public String getInput() {
		return this.input;
	}
	
	public void setInput(String input) {
		this.input = input;
	}	
	public String getOuput() {
		return this.ouput;
	}
	
	public void setOuput(String ouput) {
		this.ouput = ouput;
	}

	
}
