/*
 * Turns a PageConditions list into one inline script for a Kendo list page. doTag walks the
 * conditions twice. The first pass builds comma-joined JSON text for the query conditions, keyword
 * conditions, downloadable columns, shown columns and grid field types. The second pass numbers
 * the visible query inputs, writes an operator select for each text condition, and queues dropdown
 * and date-picker init scripts. It then writes everything as global variables, plus a sort array
 * and jQuery handlers that refresh the grid whose element id is in grid; a null or empty condition
 * list writes nothing.
 */
package com.dalrivex.wood.web.tags.kendo;

import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.web.tags.ConditionsTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * 
 * @Description:列表页面查询条件定义标签
 */
public class KendoVarTag extends SimpleTagSupport {
    //查询条件参数列表
    private PageConditions<?> pageConditions;
   
    //保存数据列表的grid变量名字
    private String grid;

	/**
	 * 获取查询条件参数列表
	 * @return the pageConditions
	 */
	public PageConditions<?> getPageConditions() {
		return pageConditions;
	}

	/** 设置查询条件参数列表
	 * @param pageConditions the pageConditions to set
	 */
	public void setPageConditions(PageConditions<?> pageConditions) {
		this.pageConditions = pageConditions;
	}

	/**
	 * 这两种方法是表示标签的属性的get与set
	 */
	public String getGrid() {
		return grid;
	}
	public void setGrid(String grid) {
		this.grid = grid;
	}
	
	/**
	 * 拼接显示列的json，根据字段名name、标题title以及其他属性
	 * 
	 * @param showUsedColumnsJson
	 * @param conditions
	 */
	private void setShowUsedColumnsJson(StringBuffer showUsedColumnsJson, Conditions conditions) {
    	// Builds one column object from the non-empty parts in the fixed order field, title,
    	// other, joined by commas. The object is appended to the shared buffer, with a leading
    	// comma when the buffer already holds a column. Only the title goes through
    	// ConditionsTag.escapeJs; other is copied as raw object text. Example: name age, title
    	// Age, other width:80 gives {field:'age',title:'Age',width:80}, and with all three empty
    	// the column is {}.
    	StringBuffer tempShowUsedColumnsJson = new StringBuffer("");/**字符缓冲*/
    	
		if(conditions.getName()!=null && !"".equals(conditions.getName())){/**如果名字不为空*/
			tempShowUsedColumnsJson.append("field:'" + conditions.getName() +"'");
		}
		if(conditions.getTitle()!=null && !"".equals(conditions.getTitle())){
			if(!"".equals(tempShowUsedColumnsJson.toString())){
				tempShowUsedColumnsJson.append(",");
			}
			tempShowUsedColumnsJson.append("title:'"+ConditionsTag.escapeJs(conditions.getTitle())+"'");
		}
		if(conditions.getOther()!=null && !"".equals(conditions.getOther())){
			if(!"".equals(tempShowUsedColumnsJson.toString())){
				tempShowUsedColumnsJson.append(",");
			}
			tempShowUsedColumnsJson.append(conditions.getOther());
		}
		if(!"".equals(showUsedColumnsJson.toString())){
			showUsedColumnsJson.append(",");
		}
		showUsedColumnsJson.append("{");
		showUsedColumnsJson.append(tempShowUsedColumnsJson);
		showUsedColumnsJson.append("}");
	}
	
	/**
	 *  
	 * @Description:标签执行方法 
	 * @see javax.servlet.jsp.tagext.SimpleTagSupport#doTag()
	 */
	public void doTag() throws JspException, IOException {
		JspWriter out = this.getJspContext().getOut();
        StringBuffer queryConditionsJson = new StringBuffer("");        
        StringBuffer keyConditionsJson = new StringBuffer("");
        
        StringBuffer showUsedColumnsJson = new StringBuffer(""); /**显示列*/
        //可已下载的字段
        StringBuffer columnsJson = new StringBuffer("");//下载列
        StringBuffer keyWordTitle = new StringBuffer("");//关键字提示
        StringBuffer fields = new StringBuffer("");
        // pageConditions must be set by the page; it is read here without a null check.
        List<Conditions> values=this.pageConditions.getConditions();
        if(values!=null&&!values.isEmpty()){//处理条件信息init queryconditions
        	for(Conditions conds : values){
        		// A query condition without a name is skipped by continue, which also skips its
        		// keyword and list handling below, so such a condition never becomes a column.
        		if(conds.getIsquery()){/**如果是查询的，名字为空时跳过该条件*/
        			if(conds.getName()==null || "".equals(conds.getName())){
        				continue;
        			}
        			if(!conds.getIsHide()){/**如果不隐藏*/
        				if(!"".equals(queryConditionsJson.toString())){/**追加分隔符*/
                			queryConditionsJson.append(",");
                		}
                		queryConditionsJson.append(conds.getConditionsJson());
        			}
        		}
        		
        		if(conds.getIskeyword()){/**如果是关键字搜索的，名字为空时跳过该条件*/
        			if(conds.getName()==null || "".equals(conds.getName())){
        				continue;
        			}
        			// Keyword conditions join keyconditions whether or not they are in use. Only
        			// those whose isuse is exactly TRUE add their title to the search-box hint,
        			// and a null isuse counts as not used.
        			if(!"".equals(keyConditionsJson.toString())){
            			keyConditionsJson.append(",");
            		}
            		String tempJson = conds.getConditionsJson();
            		keyConditionsJson.append(tempJson);
            		//keywords title
            		Boolean isUse = conds.getIsuse();
            		String title = conds.getTitle();
            		if(Boolean.TRUE.equals(isUse)){/**是否是被使用的*/
            			if(!"".equals(keyWordTitle.toString())){//keyWordTitle--本质上是提示信息
            				keyWordTitle.append(",");
            			}
            			keyWordTitle.append(title);
            		}
        		}
        		/**
        		 * 列表界面上的列
        		 */
        		if(conds.getIslist()){/**是否是列表界面上的数据*/
        			// Named list conditions always go into the downloadable columns, but only
        			// enabled ones are shown and get a fields entry of the form name:{ kendoType
        			// }. Unnamed list conditions still become a shown column built from title and
        			// other alone.
        			if(conds.getName()!=null && !"".equals(conds.getName())){/**名字非空*/
        				if(Boolean.TRUE.equals(conds.getIsuse())){/**如果有启用*/
                			setShowUsedColumnsJson(showUsedColumnsJson, conds);/**展示使用的列*/
                			if(!"".equals(fields.toString())){
                				fields.append(",");
                			}
                			fields.append(conds.getName()+":{ "+conds.getKendoType()+" }");/**字段及其kendo类型*/
                		}
                		if(!"".equals(columnsJson.toString())){/**下载的列*/
                			columnsJson.append(",");
                		}
                		columnsJson.append(conds.getConditionsJson());/**可下载的列*/
        			}else{
        				setShowUsedColumnsJson(showUsedColumnsJson, conds);
        			}
        		}
        	}//end for list
        }  
        
        //init querydiv details and out
        if(values!=null&&values.size()>0){
        	// i numbers the condition inputs: a visible VARCHAR query condition uses one index,
        	// and any other type uses two consecutive ones. Example: visible conditions [VARCHAR,
        	// DATE] give 0 to the text one and 1 and 2 to the date one, so the scripts target
        	// conditions[1].condition, conditions[2].condition, #datev_1 and #datev_2. Only
        	// in-use, non-hidden query conditions advance i.
        	int i = 0;
        	
        	// These scripts run later inside $(document).ready, the date pickers first and the
        	// dropdowns after.
        	List<String> dates = new ArrayList<String>();
        	List<String> selects = new ArrayList<String>();
        	
	        for(Conditions conditions : values){
        		String currValue = "";
	        	if(conditions.getName()!=null &&!"".equals(conditions.getName())){
	        		// A keyword condition that is not in use is skipped entirely, even when it is
	        		// also a query condition.
	        		if(conditions.getIskeyword()){//是关键字查询
	        			if(Boolean.TRUE.equals(conditions.getIsuse())){//是否启用，未启用则跳过
		        			String name=conditions.getName();/**获取列名*/
		        			
		        			if("DATE".equalsIgnoreCase(conditions.getType())){//日期类型转换为字符串
		        				name = " to_char("+name+",'yyyy-mm-dd') ";
		        			}
	        			}else{
	        				continue;
	        			}
        			}
	        		if(conditions.getIsquery()&&Boolean.TRUE.equals(conditions.getIsuse())){/**如果是查询的，并且是使用的*/
        				//处理已经回显条件
        				conditions.getMyConditions();
        				if(!conditions.getIsHide()){//是否在条件区域显示
        					//first td,table
        					if("VARCHAR".equals(conditions.getType())){/**如果是文本格式*/
	        					out.write("<select name='conditions["+i+"].condition'  style='width:65px' value=''></select>");
	        					selects.add("$(\"select[name='conditions["+i+"].condition']\").kendoDropDownList();");
	        				}else{
	        					selects.add("$(\"select[name='conditions["+i+"].condition']\").kendoDropDownList();");
	        				}
        					
        					//td
        					if("VARCHAR".equals(conditions.getType())){/**如果是文本类型*/
        						currValue = conditions.getValue();
        						createSelectOrInput(out, i, currValue, selects);
        					}else if("DATE".equals(conditions.getType())){/**如果是日期类型*/
        						// DATE uses a date-only picker, while every other non-VARCHAR type
        						// falls to the date-time picker below; each picker input is also
        						// marked read-only.
        						dates.add("$('#datev_"+i+"').kendoDatePicker({format: 'yyyy-MM-dd'});");
        						dates.add("$('#datev_"+i+"').attr('readonly', true);");
	        				}else{
	        					dates.add("$('#datev_"+i+"').kendoDatePicker({format: 'yyyy-MM-dd HH:mm:ss'});");
	        					dates.add("$('#datev_"+i+"').attr('readonly', true);");
	        				}
        					i++;
	        				//second td,table  place here for deal every condition as a tr
	        				if(!"VARCHAR".equals(conditions.getType())){//非文本类型的第二个条件
		        				selects.add("$(\"select[name='conditions["+i+"].condition']\").kendoDropDownList();");
		    					if("DATE".equals(conditions.getType())){
		    						dates.add("$('#datev_"+i+"').kendoDatePicker({format: 'yyyy-MM-dd'});");
			        				dates.add("$('#datev_"+i+"').attr('readonly', true);");
			        			}else{
			        				dates.add("$('#datev_"+i+"').kendoDatePicker({format: 'yyyy-MM-dd HH:mm:ss'});");
			        				dates.add("$('#datev_"+i+"').attr('readonly', true);");
			        			}
		        				i++;
	        				}
        				}
	        		}
	        	}
        	}
        	out.write("<script type=\"text/javascript\">\r\n");
        	// A null temp URI becomes an empty string, and the value is escaped before going into
        	// the single-quoted JS string.
        	String requestURI = pageConditions.getTempURI();/**页面标识*/
        	requestURI = requestURI==null?"":requestURI;
        	out.write("var requestURI = '"+ConditionsTag.escapeJs(requestURI)+"';\r\n");
        	out.write("var queryconditions = ["+queryConditionsJson.toString()+"];\r\n");/**查询条件*/
        	out.write("var keyconditions = ["+keyConditionsJson.toString()+"];\r\n");/**关键字条件*/
        	out.write("var listcolumns= ["+columnsJson.toString()+"];\r\n");/**列表列*/
        	out.write("var columns = ["+showUsedColumnsJson.toString()+"];\r\n");/**显示列*/
        	//sort
        	StringBuffer sortb = new StringBuffer("");
        	
        	// sort and order are comma lists paired by position, and a field without a matching
        	// direction defaults to asc. Example: sort name,age with order desc gives [{ field:
        	// 'name' , dir:'desc'},{ field: 'age' , dir: 'asc'}]. Empty sort entries are skipped
        	// but still hold their position, so sort a,,b with order desc,x,asc gives b the
        	// direction asc.
        	String sort = pageConditions.getSort();
        	if(sort!=null && !"".equals(sort)){
        		String[] sorts = sort.split(",");
        		String[] dirs = null;
        		String dir = pageConditions.getOrder();
        		if(dir!=null&& !"".equals(dir)){
        			dirs = dir.split(",");
        		}
        		if(sorts!=null){
        			for(int i0 = 0;i0<sorts.length;i0++){
            			if(sorts[i0]!=null && !"".equals(sorts[i0])){
            				if(!"".equals(sortb.toString())){
            					sortb.append(",");
            				}
            				sortb.append("{ field: '"+sorts[i0]+"'");
            				if(dirs != null && i0<dirs.length){/**如果所有内容在合法长度内*/
            					sortb.append(" , dir:'"+dirs[i0]+"'}");
            				}else{/**默认使用升序排序*/
            					sortb.append(" , dir: 'asc'}");
            				}
            			}
            		}
        		}
        	}
        	out.write(" var sort=["+sortb.toString()+"];\r\n");/**初始化排序用变量*/
     	   out.write("var fields = {"+fields+"};\r\n");
            // The ready handler first sets the search-box hint from the collected keyword titles
            // and clears the box on focus, then runs the queued picker and dropdown scripts.
            out.write("$(document).ready(function(){\r\n");
        	out.write("$(\"#searchbox\").attr(\"title\",\"输入提示->查询字段涉及如下列："+keyWordTitle.toString()+"的查询条件\");\r\n");
        	out.write("$(\"#searchbox\").focus(function(){this.value='';});\r\n");
        	if(!dates.isEmpty()){
        		for(String scr:dates){
        			out.write(scr+"\r\n");
        		}
        	}
        	if(!selects.isEmpty()){
        		for(String select:selects){
        			out.write(select+"\r\n");
        		}
        	}
        	//common start
        	out.write("$(\".k-icon.k-i-filter\").click(function () {\r\n");
            out.write("\tif($(\"#querydiv\").is(\":hidden\")){\r\n"); 
            out.write("\t$(\"#querydiv\").show();\r\n");
            out.write("\t$(\"#example-search-wrapper\").hide();\r\n");
            out.write("\t$(\"input[name='keyWord']\").val(\"\");\r\n");
            out.write("}else{\r\n");
            out.write("\t$(\"#querydiv\").hide();\r\n");
            out.write("\t$(\"#example-search-wrapper\").show();\r\n");
            out.write("$(\"input[type='text'][name^='conditions['][name$='.value']\").val(\"\");\r\n");/**清空查询条件值*/
            out.write("}\r\n");
            out.write("$(\"#"+grid+"\").data(\"kendoGrid\").dataSource.filter({});\r\n");
            out.write("});\r\n");
            out.write("$(\"#kendoSearchButton\").click(function () {\r\n");
            out.write("$(\"#"+grid+"\").data(\"kendoGrid\").dataSource.filter({});\r\n");
            out.write("}); \r\n ");
            // Every search action ends with dataSource.filter({}) on the element named by grid, so
            // grid must hold the id of that Kendo grid. The typed key word is handed over through
            // the keyWord input.
            out.write("$(\"#searchbox\").keyup(function () {\r\n"); 
            out.write("  var val = $('#searchbox').val();\r\n");
            out.write(" var grid = $(\"#"+grid+"\").data(\"kendoGrid\");\r\n");
            out.write("$(\"input[name='keyWord']\").val(val);\r\n");
            out.write("$(\"#"+grid+"\").data(\"kendoGrid\").dataSource.filter({});\r\n");
            out.write("});\r\n");
            // Opens the personal configuration window, passing one save button described as a JSON
            // string to woodKendo.doCreateWindow.
            out.write("$(\"#kendoConditions\").click(function () {\r\n");
            out.write(" var botton = '[{id : \"buttons1\", class:\"k-button btn-success\", clickjs: \"save\", text: \"保存\"}]';\r\n");
            out.write(" woodKendo.doCreateWindow(\"/wood/kendo/extcomponent/common/myConfig\",\""+"我的配置"+"\",botton);\r\n");
            out.write("});\r\n");
            out.write("$(\"#cancelQueryButton\").click(function(){\r\n"); 
            out.write("$(\"input[type='text'][name^='conditions['][name$='.value']\").val(\"\");\r\n");/**清空查询条件值*/
            out.write("}); \r\n");
            out.write("$(\"#clearSearchValueButton\").click(function() {\r\n");
            out.write(" $(\"#searchbox\").val(\"\");\r\n");
            out.write("$(\"input[name='keyWord']\").val('');");
            out.write("$(\"#"+grid+"\").data(\"kendoGrid\").dataSource.filter({});\r\n");
            out.write("}); \r\n");
            //common end
            out.write("});\r\n");
        	out.write("</script>");
        }  
	}
	
	/**
	 * Queues a dropdown init for the value input only when currValue contains _select_. For
	 * example, x_select_y at index 3 adds the script for conditions[3].value, while null or empty
	 * values add nothing.
	 */
	private void createSelectOrInput(JspWriter out, int i, String currValue, List<String> selects) throws JspException, IOException{
        String xxCurrVal = currValue;
        
        if(xxCurrVal!=null&&!"".equals(xxCurrVal)&&xxCurrVal.indexOf("_select_")!=-1){/**select标记*/
			selects.add("$(\"select[name='conditions["+i+"].value']\").kendoDropDownList();");
        }
	}
}
