/*
 * Emits one inline script that adds rows to a table body by cloning a hidden template row, renames
 * the cloned fields for indexed list binding, and supports selecting, deleting and renumbering
 * rows. The funcs attribute is compiled into a callFunc dispatcher, which runs per column on each
 * new row. The generated functions share the page-level variables nextRowLen and selectedRow, and
 * every id and name is inserted into the script as given.
 */
package com.dalrivex.wood.web.tags.kendo;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * 
 *td动态添加行
 */
public class TdRowScriptTag  extends SimpleTagSupport {
	
	//自定义功能清单,多个用分号分隔 例如 col_funcname;col_funcname;col_funcname...
	//col传递的参数是tdindex的列值 如是第一个th col=1
	//$c 传递当前的jquery对象
	private String funcs; 
	
	//tbody 的id
	private String mybodyid="mybody1";
	
	//需隐藏行
	private String trid="firstRow1";
	
	//表单元素前缀,主要用于列表页面多表单后台传值
	private String  prefixid="tempid";
	
	//前缀,主要用于列表页面多表单后台传值
	private String  firstname="exampleFk";
	

	public String getFuncs() {
		return funcs;
	}

	public void setFuncs(String funcs) {
		this.funcs = funcs;
	}
	

	public String getMybodyid() {
		return mybodyid;
	}

	public void setMybodyid(String mybodyid) {
		this.mybodyid = mybodyid;
	}

	
	public String getTrid() {
		return trid;
	}

	public void setTrid(String trid) {
		this.trid = trid;
	}

	public String getPrefixid() {
		return prefixid;
	}

	public void setPrefixid(String prefixid) {
		this.prefixid = prefixid;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	@Override
	public void doTag() throws JspException, IOException {
		JspWriter out =  this.getJspContext().getOut();
		StringBuffer input = new StringBuffer("<script type=\"text/javascript\">\r\n");
		
		input.append("function callFunc(col,$c){\r\n");
		// Each non-empty entry must contain an underscore, or substring throws
		// StringIndexOutOfBoundsException. The text before the first underscore is the column, the
		// rest is the function name. For example "2_initDate;3_initSel" yields
		// if(col==2){initDate($c);} and if(col==3){initSel($c);}.
		if(this.getFuncs() != null){
			String[] funcl = this.getFuncs().split(";");
			if (funcl != null && funcl.length > 0) {
				for (String func : funcl) {
					if (func != null && !"".equals(func)) {
						String cfunc = func.substring(0, func.indexOf("_"));
						String ffunc = func.substring(func.indexOf("_") + 1, func.length());

						// Entries such as "_f" or "2_" have an empty part and are skipped.
						if (cfunc != null && !"".equals(cfunc) && ffunc != null && !"".equals(ffunc)) {
							input.append("if(col==" + cfunc + "){\r\n");
							input.append(ffunc + "($c);\r\n");
							input.append("}\r\n");
						}
					}
				}
			}
		}
		
		
		input.append("}\r\n");
		input.append("var prefixid='"+prefixid+"';  //控件id前部\r\n");
		input.append("var firstname='"+firstname+"';//控件名称前部}\r\n");
		input.append("var nextRowLen=0;\r\n");
		input.append("function addRowone(){\r\n");
		input.append("var mybody = $(\"#"+mybodyid+"\")\r\n");
		input.append("//获取要隐藏行的trid\r\n");
		input.append("var obj = $(\"#"+trid+"\");\r\n");
		// Taking the larger of the live row count and nextRowLen keeps indexes growing after
		// deletions. For example, 3 rows with nextRowLen 5 give len 5, row id row4 and names
		// firstname[4].
		input.append("var len=Math.max(mybody.find(\"tr\").length,nextRowLen);\r\n");
		input.append("//克隆隐藏行\r\n");
		// clone(true) copies bound events and data. The copy is made visible and inserted before
		// the template, so the hidden template stays last.
		input.append("var newRow = obj.clone(true);\r\n");
		input.append("newRow.attr(\"id\", \"row\"+(len-1)); //设置行ID 每次都不一样\r\n");
		input.append("newRow.css(\"display\",\"\");\r\n");
		input.append("newRow.insertBefore(obj);//插入新的节点\r\n");
		input.append("newRow.find('td').each(function(i){\r\n");
		input.append(" switch(i){\r\n");
		input.append("case 0:\r\n");
		input.append("$(this).find('input').each(function(ii){\r\n");
		// In the first cell, the tdindex input gets the row count minus one, leaving out the
		// template; other inputs there are renamed.
		input.append("if($(this).attr('name')=='tdindex'){\r\n");
		input.append("var rows=mybody.find(\"tr\").length;\r\n");
		input.append("$(this).val(rows-1);\r\n");
		input.append("}else{//设置id值\r\n");
		input.append("setName($(this),len,i+\"_\"+ii);\r\n");
		input.append("}\r\n");
		input.append("});\r\n");
		input.append("break;\r\n");
		input.append("default://input 输入框\r\n");
		input.append("$(this).find('input').each(function(ii){\r\n");
		input.append("setName($(this),len,i+\"_\"+ii);\r\n");
		// callFunc runs only for non-hidden inputs; selects and textareas always get it.
		input.append("if($(this).attr('type')!='hidden'){\r\n");
		input.append("callFunc(i,$(this)); \r\n");
		input.append("} \r\n");
		input.append("}); \r\n");
		input.append("$(this).find('select').each(function(ii){\r\n");
		input.append("setName($(this),len,i+\"_\"+ii);\r\n");
		input.append("callFunc(i,$(this)); \r\n");
		input.append("}); \r\n");
		input.append("$(this).find('textarea').each(function(ii){\r\n");
		input.append("setName($(this),len,i+\"_\"+ii);\r\n");
		input.append("callFunc(i,$(this)); \r\n");
		input.append("}); \r\n");
		input.append("break;\r\n");
		input.append("} \r\n");
		input.append("}); \r\n");
	  
	    // The incremented len is remembered in nextRowLen for the next call.
	    input.append(" len++;\r\n");
	    input.append(" nextRowLen=len;\r\n");
		input.append("}\r\n");
		input.append("//-----动态增加行操作-----\r\n");
		input.append("var selectedRow;\r\n");
 				
 		// Clears the class of every body row, then marks the given row active and remembers it for
 		// delRow.
 		input.append("function selectedRowFunc(selectedR){\r\n");
		input.append("var tb = document.getElementById(\""+mybodyid+"\");  \r\n");
		input.append("var rnum=tb.rows.length; \r\n"); 
		input.append("if (rnum==0){   \r\n");
		input.append("return null;   \r\n");
		input.append("} \r\n");
		input.append("for(var i=0;i<rnum;i++){ \r\n");
		input.append("tb.rows[i].className=\"\"; \r\n");
		input.append("} \r\n");
		input.append("selectedRow=selectedR; \r\n");
		input.append("selectedR.className=\"active\"; \r\n");
		input.append("} \r\n");
		input.append("//删除预警信息列表 \r\n");
		input.append("function delRow(){   \r\n");
		input.append("var tb = document.getElementById(\""+mybodyid+"\");  \r\n");
		input.append("var rnum=tb.rows.length;   \r\n");
		input.append("if (rnum==0){   \r\n");
		input.append("alert(\"没有删除的行\");   \r\n");
		input.append("return null; \r\n");
		input.append("}   \r\n");
		// Nothing is removed until a row was chosen through selectedRowFunc; after removal the
		// remaining rows are renumbered.
		input.append("if(selectedRow==null)return ;  \r\n");
		input.append("tb.removeChild(selectedRow); \r\n");
		input.append("selectedRow=null; \r\n");
		input.append("reloadRowNum(); \r\n");
		input.append("}  \r\n");
		input.append("function reloadRowNum(){ \r\n");
		input.append("$(\"input[name='tdindex']\").each(function(i){ \r\n");
		// The last tdindex input belongs to the hidden template, so it is skipped; the others
		// become 1, 2, 3 and so on.
		input.append("if(i<$(\"input[name='tdindex']\").length-1){ \r\n");
		input.append("$(this).val(i+1); \r\n");
		input.append("} \r\n");
		input.append("}); \r\n");
		input.append("} \r\n");
		input.append("function setName($this,row,colAndindex){ \r\n");
		input.append("var tempName=$this.attr(\"name\"); \r\n");
		// The suffix starts after the last dot; in a name with no dot, lastIndexOf gives -1, so
		// substring starts at 0 and the whole name is kept.
		input.append("var endfixName=tempName.substring(tempName.lastIndexOf(\".\")+1,tempName.length); \r\n");
		// Example: a field named exampleFk[0].amount in the third row becomes exampleFk[2].amount,
		// and its id becomes tempid_2_1_0 for column 1, index 0.
		input.append("$this.attr(\"name\",firstname+\"[\"+(row-1)+\"].\"+endfixName); \r\n");
		input.append("$this.attr(\"id\",prefixid+\"_\"+(row-1)+\"_\"+colAndindex); \r\n");
		input.append("} \r\n");
	
		input.append("//-----动态增加行操作结束----- \r\n");
		input.append("</script>\r\n");
		out.write(input.toString());
		
		
	}
	

}
