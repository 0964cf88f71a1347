/*
 * Renders, as a JSP tag, the advanced search panel and the client script that drive a Kendo grid
 * from the condition list held in pageConditions. doTag first walks the conditions once to build
 * JavaScript literals for query conditions, keyword conditions, list columns, visible columns and
 * data-source fields, rewriting each condition's JSON title through changeTitle and getTitle. It
 * then walks them again to write a Kendo template with a search form, where hidden inputs and
 * indexed conditions[i] fields carry each condition to the server, helped by getOpts, getOptsShow
 * and createSelectOrInput for operator and value controls. Finally it writes a script that
 * declares those literals and wires the panel's buttons and search box to the grid named by grid.
 * Labels come from resource keys looked up through RequestContext.
 */
package com.dalrivex.wood.web.tags.kendo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.tools.common.ObjectUtil;
import com.dalrivex.wood.web.tools.RequestContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * The tag attributes grid, queryuri and pageConditions reach the fields through the setters below,
 * which the JSP container calls before doTag runs.
 */
public class KendoConditionsTag extends SimpleTagSupport {

	/**
	 * These fields hold resource keys, not display text; each is passed to
	 * RequestContext.getWoodPropByKey when button labels, operator labels and the search box
	 * tooltip are written.
	 */
	private  String searchBt  = "wood.searchBt";
	
	private  String resetBt   = "wood.resetBt";

	private  String saveBt    = "wood.saveBt";

	private  String columnsetBt = "wood.columnsetBt";
	
	private  String eq    = "wood.eq";
	
	private  String like  = "wood.like";
	
	private  String noteq = "wood.noteq";
	
	private  String notlike = "wood.notlike";
	
	private  String font_in = "wood.font_in";
	
	private  String font_notin = "wood.font_notin";
	
	private  String ge    = "wood.ge";
	
	private  String gt    = "wood.gt";
	
	private  String lt    = "wood.lt";
	
	private  String le    = "wood.le";

	private  String querykeyWordTitle = "wood.querykeyWordTitle";
	
	/**  grid控件的名字  **/
	private String grid;

	/** 查询动作的url  **/
	private String queryuri;
	
	/**
	 * Supplies the condition list, the temp URI and the sort and order strings, and its properties
	 * are also posted back as hidden form inputs; it must be set before doTag, which reads its
	 * conditions unconditionally.
	 */
	private PageConditions<?> pageConditions;

	public PageConditions<?> getPageConditions() {
		return pageConditions;
	}

	public void setPageConditions(PageConditions<?> pageConditions) {
		this.pageConditions = pageConditions;
	}
	
	public String getGrid() {
		return grid;
	}

	public void setGrid(String grid) {
		this.grid = grid;
	}

	public String getQueryuri() {
		return queryuri;
	}

	public void setQueryuri(String queryuri) {
		this.queryuri = queryuri;
	}

	/**
	 * Prefers the localized text found under the condition's titleEn key and falls back to the
	 * plain title when titleEn is empty, when the lookup throws, or when it gives null or an empty
	 * string.
	 */
	private String getTitle(Conditions conditions){
		
		if ( (conditions.getTitleEn() != null) && (! "".equals(conditions.getTitleEn()))) {
			String retTitle = null;
			try {
				retTitle = RequestContext.getWoodPropByKey(conditions.getTitleEn());
			} catch (Exception ex) {
			}
			if ( (retTitle != null) &&  ( ! "".equals(retTitle))){
				return retTitle;
			}
		}		
		return conditions.getTitle();
	}
	
	/**
	 * Appends one Kendo column object literal to the running list, comma-separated from earlier
	 * ones. Parts are joined only when present: field from the name, then the title escaped for a
	 * single-quoted JS string, then the other text. Example: name age, title Age, other width:80
	 * adds {field:'age',title:'Age',width:80}; a condition with no name or title yields just
	 * {width:80}.
	 */
	private void setShowUsedColumnsJson(StringBuffer showUsedColumnsJson, Conditions conditions) {
		StringBuffer tempShowUsedColumnsJson = new StringBuffer("");
		if (conditions.getName() != null && !"".equals(conditions.getName())) {
			tempShowUsedColumnsJson.append("field:'" + conditions.getName() + "'");
		}
		if (getTitle(conditions) != null && !"".equals(getTitle(conditions))) {
			if (! "".equals(tempShowUsedColumnsJson.toString())) {
				tempShowUsedColumnsJson.append(",");
			}
			tempShowUsedColumnsJson.append("title:'" + escapeJs(getTitle(conditions)) + "'");
		}
		if (conditions.getOther() != null && !"".equals(conditions.getOther())) {
			if (! "".equals(tempShowUsedColumnsJson.toString())) {
				tempShowUsedColumnsJson.append(",");
			}
			// The other text is inserted unescaped, so it must already be valid object-literal
			// members.
			tempShowUsedColumnsJson.append(conditions.getOther());
		}
		if (! "".equals(showUsedColumnsJson.toString()))
			showUsedColumnsJson.append(",");
		showUsedColumnsJson.append("{");
		showUsedColumnsJson.append(tempShowUsedColumnsJson);
		showUsedColumnsJson.append("}");
	}

	/**
	 * Writes nothing when the condition list is null or empty; otherwise it writes two Kendo
	 * templates and one script block. The buffers below collect JS literal fragments during the
	 * first pass and are written only at the end of the script.
	 */
	@Override
	public void doTag() throws JspException, IOException {
		JspWriter out = getJspContext().getOut();
		StringBuffer queryConditionsJson = new StringBuffer("");
		StringBuffer keyConditionsJson = new StringBuffer("");
		StringBuffer showUsedColumnsJson = new StringBuffer("");
		StringBuffer columnsJson = new StringBuffer("");
		StringBuffer keyWordTitle = new StringBuffer("");
		StringBuffer fields = new StringBuffer("");
		List<Conditions> values = pageConditions.getConditions();
		if (values != null && !values.isEmpty()) {
			// First pass: builds the JS literals. A condition can be a query, a keyword and a list
			// column at once, and it is added to each literal that matches.
			for (Conditions conds : values) {
				String title = getTitle(conds);
				if(conds.getIsquery()){
					// This continue also skips the keyword and list checks, so an unnamed query
					// condition contributes to no literal at all.
					if((null==conds.getName())||"".equals(conds.getName()))
						continue;
					// Hidden query conditions are left out of queryconditions; the second pass
					// sends them only as hidden inputs.
					if(!conds.getIsHide()){
						if(! "".equals(queryConditionsJson.toString()))
							queryConditionsJson.append(",");
						// changeTitle rewrites the condition's stored JSON in place, so the title
						// set here also shows when the same condition is appended to keyconditions
						// or listcolumns.
						changeTitle(conds,title); 
						queryConditionsJson.append(conds.getConditionsJson());						
					}
				}
				if (conds.getIskeyword()) {
					if ((null == conds.getName()) || "".equals(conds.getName()))
						continue;
					
					if ((!"".equals(keyConditionsJson.toString())))
						keyConditionsJson.append(",");
					
					changeTitle(conds, title);
					String tempJson = conds.getConditionsJson();
					keyConditionsJson.append(tempJson);
					
					// Only an explicit true adds the title to the search box tooltip; here null
					// counts as unused, unlike in the second pass.
					Boolean isUse=conds.getIsuse();
					if ((isUse != null) && isUse){
						if ((!"".equals(keyWordTitle.toString()))) 
							keyWordTitle.append(",");
						keyWordTitle.append(title);
					}
				}
				// Named list columns always go into listcolumns, and only those whose isuse is
				// exactly TRUE also become visible columns and data-source fields. An unnamed list
				// condition still gets a visible column object, one without a field.
				if (conds.getIslist()) {
					if ((null != conds.getName()) && !"".equals(conds.getName())) {
						if (Boolean.TRUE.equals(conds.getIsuse())) {
							setShowUsedColumnsJson(showUsedColumnsJson, conds);
							if (!"".equals(fields.toString()))
								fields.append(",");
							// The kendo type text is inserted raw between braces, forming a schema
							// field entry such as age:{ ... } keyed by the condition name.
							fields.append(conds.getName() + ":{ " + conds.getKendoType() + " }");
						}

						if (!"".equals(columnsJson.toString()))
							columnsJson.append(",");
						changeTitle(conds, title);
						columnsJson.append(conds.getConditionsJson());

					} else {
						setShowUsedColumnsJson(showUsedColumnsJson, conds);
					}
				}
			}
		}
		if(values!=null&&values.size()>0){
			// i numbers the conditions[i] form fields and advances twice for range types; keyindex
			// and listindex number the keyword and list hidden inputs; queryindex counts visible
			// query cells to lay them out three per row.
			int i = 0;
			int keyindex=0;
			int listindex=0;
			int queryindex=0;
			// Template holding the export button; its click calls exportExcel, which the page must
			// define.
			out.write("<script type='text/x-kendo-template' id='export-template'>");
			out.write("<button  class='k-button k-button-icontext' onclick='exportExcel()' type='button' >"+RequestContext.getWoodPropByKey("wood.kendo.exportExcel")+"</button>");
			out.write("</script>");
			// The search panel is written as a Kendo template and starts hidden; the filter icon
			// handler below toggles it.
			out.write("<script type='text/x-kendo-template' id='main-template'>");
			out.write("<div style='float: right; padding: 0; display:none;width: 100%' id='querydiv'>");
			// The form action is the servlet context path followed by queryuri, for example /app
			// and /user/query give /app/user/query.
			out.write("<form id='searchForm' action='"+RequestContext.getRequest().getContextPath()+getQueryuri()+"'>");
			out.write("<table  style='width:99.8%;'>");
			out.write("<thead>");
			out.write("<tr>");
			// The header row fixes three label and value column pairs: 3 × (8% + 21%) = 87% of the
			// table width.
			int cols = 3;
			for (int k = 0; k < cols; k++){
				out.write("\t<th width='8%'></th>");
				out.write("\t<th width='21%'></th>");
			}
			out.write("</tr>");
			out.write("</thead>");
			out.write("<tbody>");
			List<String> dates = new ArrayList<String>();
			List<String> selects = new ArrayList<String>();
		    // Second pass: writes the hidden inputs and visible fields that the server binds by
		    // index.
		    for(Conditions conditions:values){
		    	if((conditions.getName()!=null)&&!"".equals(conditions.getName())){
					// A keyword condition with isuse null or true is posted by name and colname;
					// with isuse false, continue skips its list and query output as well.
					if (conditions.getIskeyword()) {
						if ((conditions.getIsuse() == null) || conditions.getIsuse()){
							String name = conditions.getName();
							// For DATE keywords the column becomes a date string. Example: colname
							// t.created gives " to_char(t.created,'yyyy-mm-dd') ", while a colname
							// already starting with to_char( is kept as it is. Such conditions
							// need a colname, because trim is called on it.
							if ("DATE".equalsIgnoreCase(conditions.getType())) {
								name = conditions.getColname();
								if (!name.trim().toLowerCase().startsWith("to_char(")) {
									name = " to_char(" + name + ",'yyyy-mm-dd') ";
								}
							}
							out.write("<input type='hidden' name='keyWordConditions[" + keyindex + "].name' value=\"" + name + "\"/>");
							out.write("<input type='hidden' name='keyWordConditions[" + keyindex + "].colname' value=\"" + conditions.getColname() + "\"/>");
							keyindex++;
						} else {
							continue;
						}
					}
		    		// A list condition is posted only when isuse is exactly TRUE; null or false
		    		// skips the rest of this condition, including any query field.
		    		if(conditions.getIslist()){
						if (Boolean.TRUE.equals(conditions.getIsuse())) {
							String field = conditions.getName();
							
							out.write("<input type='hidden' name='listColumnConditions[" + listindex + "].name' value=\"" + field + "\"/>");
							out.write("<input type='hidden' name='listColumnConditions[" + listindex + "].colname' value=\"" + conditions.getColname() + "\"/>");
							listindex++;
						} else {
							continue;
						}
		    		}
		    		
					// Query fields need isuse null or true. A hidden one posts its stored
					// operator, value and inValue as hidden inputs, uses one index and takes no
					// table cell.
					if ((conditions.getIsquery())&&(conditions.getIsuse()==null||conditions.getIsuse())){
						String[] conditionss=conditions.getMyConditions();
						if(conditions.getIsHide()){
							out.write("<input type='hidden' name='conditions["+i+"].type' value='"+conditions.getType()+"'/>");
							out.write("<input type='hidden' name='conditions["+i+"].name' value='"+conditions.getName()+"'/>");
							out.write("<input type='hidden' name='conditions["+i+"].colname' value=\""+conditions.getColname()+"\"/>");
							out.write("<input type='hidden' name='conditions["+i+"].title' value='"+getTitle(conditions)+"'/>");
							out.write("<input type='hidden' name='conditions["+i+"].isHide' value='"+conditions.getIsHide()+"'/>");
							out.write("<input type='hidden' name='conditions["+i+"].condition' value='"+conditions.getCondition()+"'/>");
							
							// Values are HTML-escaped because they sit inside double-quoted
							// attributes; String.valueOf turns a null value into the text null.
							String invalue = "<input type=\"hidden\" name=\"conditions["+i+"].inValue\" value=\""+escapeHtml(String.valueOf(conditions.getInValue()))+"\"/>";
							String value  = "<input type=\"hidden\" name=\"conditions["+i+"].value\" value=\""+escapeHtml(String.valueOf(conditions.getValue()))+"\"/>";
							
							out.write(value);
							out.write(invalue);	
							
							i++;
							continue;
						}
						// A row opens at each third visible field (queryindex 0, 3, 6) and closes
						// after positions 2, 5, 8.
						if(queryindex%cols==0)					
							out.write("<tr>");
						
						out.write("<td class='right' style='word-break: break-all;border:none;'>");
						out.write(getTitle(conditions)+"："); 
						out.write("</td>");
						
						out.write("<td  style='border:none;'>");
						if("VARCHAR".equals(conditions.getType())){
							out.write("<select name='conditions["+i+"].condition'  style='width:93px' value=''>");
							selects.add("$(\"select[name='conditions["+i+"].condition']\").kendoDropDownList();");
						}else{
							out.write("<select name='conditions["+i+"].condition'  style='width:93px' value=''>");
							selects.add("$(\"select[name='conditions["+i+"].condition']\").kendoDropDownList();");
						}
						// VARCHAR fields list the condition's own operators with the default
						// first; other types get the fixed comparison set ordered for the start of
						// a range.
						out.write(getOpts(conditionss,conditions.getDefaultConditon(),"VARCHAR".equals(conditions.getType()),false));
						out.write("</select>");
						
						out.write("<input type='hidden' name='conditions["+i+"].type' value='"+conditions.getType()+"'/>");
						out.write("<input type='hidden' name='conditions["+i+"].name' value='"+conditions.getName()+"'/>");
						out.write("<input type='hidden' name='conditions["+i+"].colname' value=\""+conditions.getColname()+"\"/>");
						out.write("<input type='hidden' name='conditions["+i+"].title' value='"+getTitle(conditions)+"'/>");
						
						// VARCHAR uses a text box or a dropdown built from its stored value, DATE
						// a date picker, and any other type a picker with a time format. Picker
						// setup code is queued in dates and runs in the document-ready handler.
						if("VARCHAR".equals(conditions.getType())){
						    String currValue = conditions.getValue();
						    createSelectOrInput(out,i,currValue,selects);
						}else if("DATE".equals(conditions.getType())){
							out.write("<input type='text' id='datev_"+i+"' pattern='yyyy-MM-dd' style='width:98px;' name='conditions["+i+"].value' value=''/>");
							dates.add("$('#datev_"+i+"').kendoDatePicker({format: 'yyyy-MM-dd'});");
							dates.add("$('#datev_"+i+"').attr('readonly', true);");
						}else{
							out.write("<input type='text' id='datev_"+i+"' pattern='yyyy-MM-dd HH:mm:ss' style='width:135px;' name='conditions["+i+"].value' value=''/>");
							dates.add("$('#datev_"+i+"').kendoDatePicker({format: 'yyyy-MM-dd HH:mm:ss'});");
							dates.add("$('#datev_"+i+"').attr('readonly', true);");
						}
						// Non-VARCHAR fields take a second slot for the end of the range, so a
						// DATE condition at i=0 posts conditions[0] and conditions[1] with the
						// same name and colname and leaves i at 2.
						i++;
						if(! "VARCHAR".equals(conditions.getType())){
							out.write(" - <select name='conditions["+i+"].condition'  style='width:93px' value=''>");
							selects.add("$(\"select[name='conditions["+i+"].condition']\").kendoDropDownList();");
							// isEndDate true puts <= first, so the end control defaults to an
							// upper bound while the start control defaults to >=.
							out.write(getOpts(conditionss,conditions.getDefaultConditon(),false,true));
							out.write("</select>");
							out.write("<input type='hidden' name='conditions["+i+"].type' value='"+conditions.getType()+"'/>");
							out.write("<input type='hidden' name='conditions["+i+"].name' value='"+conditions.getName()+"'/>");
							out.write("<input type='hidden' name='conditions["+i+"].colname' value=\""+conditions.getColname()+"\"/>");
							out.write("<input type='hidden' name='conditions["+i+"].title' value='"+getTitle(conditions)+"'/>");
							if("DATE".equals(conditions.getType())){
								out.write("<input type='text' id='datev_"+i+"' pattern='yyyy-MM-dd' style='width:98px;' name='conditions["+i+"].value' value=''/>");
								dates.add("$('#datev_"+i+"').kendoDatePicker({format: 'yyyy-MM-dd'});");
								dates.add("$('#datev_"+i+"').attr('readonly', true);");
							}else {
								out.write("<input type='text' id='datev_"+i+"' pattern='yyyy-MM-dd HH:mm:ss' style='width:135px;' name='conditions["+i+"].value' value=''/>");
								dates.add("$('#datev_"+i+"').kendoDatePicker({format: 'yyyy-MM-dd HH:mm:ss'});");
								dates.add("$('#datev_"+i+"').attr('readonly', true);");
							}
							i++;
						}
						out.write("</td>");
						if(queryindex%cols==cols-1)
						out.write("</tr>");
						queryindex++;
					}
				}
		    }//for
			// Pads the last row with empty cell pairs. Example: 4 visible fields give 4%3=1 used
			// slot, so 2 pairs are added before the row closes.
			if(queryindex%cols!=0){
				for(int in=0;in<(cols-queryindex%cols);in++){
					out.write("<td class='right' style='word-break: break-all;border:none;'></td>");
					out.write("<td  style='border:none;'></td>");
				}
				out.write("</tr>");
			}
			try {
				// Each entry of the map ObjectUtil builds from pageConditions is posted back as a
				// hidden input with its value HTML-escaped; reflection failures are printed and
				// the rest of the tag still renders.
				Map<String,Object> props = ObjectUtil.convertObjToMap(this.pageConditions);
				if ((null != props) && (!props.isEmpty())){
					for (Map.Entry<String,Object> entry : props.entrySet()){
						out.write("<input type='hidden' name='"+entry.getKey()+"' value=\""+escapeHtml(String.valueOf(entry.getValue()))+"\"/>");
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

			// Button row: a blank half-width cell, then the search, reset and column-settings
			// buttons whose ids the script below binds.
			out.write("<tr><td colspan='2' border='0' width='50%'></td>\r\n");
			out.write("<td colspan='2'  border='0' align='center' nowrap='nowrap'>\r\n");
			out.write("<table  width='150px'>\r\n");
			out.write("<tr>\r\n");
			out.write("<td style='border: hidden;width:20px;'><input type='button' id='kendoSearchButton' class='k-button k-button-icontext' value='"
					+ RequestContext.getWoodPropByKey(searchBt) + "'></td>\r\n");
			out.write("<td style='border: hidden;width:20px;'><input type='button' id='cancelQueryButton'  class='k-button k-button-icontext'  value='"
					+ RequestContext.getWoodPropByKey(resetBt) + "'></td>\r\n");
			out.write("<td style='border: hidden;width:20px;'><input type='button' id='kendoConditions'  class='k-button k-button-icontext'  value='"
					+ RequestContext.getWoodPropByKey(columnsetBt) + "'></td>\r\n");
			out.write("</tr>\r\n");
			out.write("</table>\r\n");
			out.write("</td>\r\n");
			out.write("<td colspan='2' border='0' width='40%'></td></tr>\r\n");
			out.write("</tbody>");			 
			out.write("</table>\r\n");
			out.write("</form>\r\n");
			out.write("</div>\r\n");
			out.write("</script>\r\n");
			
			
			
			//js代码
			out.write("<script type=\"text/javascript\">\r\n");
			// A null temp URI becomes an empty string, so the JS variable is always a string
			// literal.
			String requestURI  = pageConditions.getTempURI();
			requestURI = ((requestURI==null)?"":requestURI);
			out.write("var requestURI = '"+escapeJs(requestURI)+"';\r\n");
			// These arrays come from the first pass and are inserted raw; their entries are each
			// condition's JSON or the object literals assembled above.
			out.write("var queryconditions = ["+queryConditionsJson.toString()+"];\r\n");
			out.write("var keyconditions = ["+keyConditionsJson.toString()+"];\r\n");
			out.write("var listcolumns= "+"["+columnsJson.toString()+"];\r\n");
			out.write("var columns = "+"["+showUsedColumnsJson.toString()+"];\r\n");
			// Pairs sort fields with directions by position and defaults to asc. Example: sort
			// name,,age with order desc gives [{ field: 'name' , dir:'desc'},{ field: 'age' , dir:
			// 'asc'}]; the empty entry is skipped but still uses up its position in order.
			StringBuffer sortb = new StringBuffer("");
			String sort1=  pageConditions.getSort();
			if(sort1!=null&&!"".equals(sort1)){
				String sorts[]=sort1.split(",");
				String dirs[]=null;
				String dir=pageConditions.getOrder();
				if(dir!=null&&!"".equals(dir)){
					dirs=dir.split(",");
				}
				if(sorts!=null){
					for(int i0=0;i0<sorts.length;i0++){
						if(sorts[i0]!=null&&!"".equals(sorts[i0])){
							if(!"".equals(sortb.toString())){
								sortb.append(",");
							}
							sortb.append("{ field: '"+escapeJs(sorts[i0])+"'");
							if(dirs!=null&&i0<dirs.length){
								sortb.append(" , dir:'"+escapeJs(dirs[i0])+"'}");
							}else{
								sortb.append(" , dir: 'asc'}");
							}
						}
					}
				}
			}
			out.write(" var sort=["+sortb.toString()+"];\r\n");
			out.write("var fields = {"+fields+"};\r\n");
			out.write("$(document).ready(function(){\r\n");
			// The tooltip is the localized prefix followed by the comma-joined titles of keyword
			// conditions whose isuse is true.
			out.write("$(\"#searchbox\").attr(\"title\",\""+RequestContext.getWoodPropByKey(querykeyWordTitle)+keyWordTitle.toString()+" \");\r\n");
			// Widget initializers queued during the second pass run here, inside the
			// document-ready handler.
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
			
			//高级查询弹出查询条件框
			out.write("$(\".k-icon.k-i-filter\").click(function () {\r\n");
			// Toggling switches between the advanced panel and the quick search box. Opening the
			// panel clears both searchbox and the keyWord input, so only one mode carries
			// criteria, and either way the grid is refreshed.
			out.write("\tif($(\"#querydiv\").is(\":hidden\")){\r\n");
			out.write("\t$(\"#querydiv\").show();\r\n");
			out.write("\t$(\"#example-search-wrapper\").hide();\r\n");
			out.write("\t$(\"input[name='keyWord']\").val(\"\");\r\n");
			out.write("\t$(\"#searchbox\").val(\"\");\r\n");
			out.write("}else{\r\n");
			out.write("\t$(\"#querydiv\").hide();\r\n");
			out.write("\t$(\"#example-search-wrapper\").show();\r\n");
			out.write("\tconsole.log($(\"input[type='text'][name^='conditions['][name$='.value']\"));\r\n");
			out.write("}\r\n");
			// The filter call with an empty filter is used throughout this script to make the
			// grid's data source refresh.
			out.write("$(\"#"+grid+"\").data(\"kendoGrid\").dataSource.filter({});\r\n");
			out.write("});\r\n");
			
			//条件查询
			out.write("$(\"#kendoSearchButton\").click(function () {\r\n");
			out.write("$(\"#"+grid+"\").data(\"kendoGrid\").dataSource.filter({});\r\n");
			out.write("}); \r\n ");
			//快速查询
			out.write("$(\"#searchbox\").keyup(function (event) {\r\n");
			// Each keystroke copies the search text into the keyWord input and refreshes the grid.
			out.write(" var val = $('#searchbox').val();\r\n");
			out.write(" var grid = $(\"#"+grid+"\").data(\"kendoGrid\");\r\n");
			out.write("$(\"input[name='keyWord']\").val(val);\r\n");
			out.write("$(\"#"+grid+"\").data(\"kendoGrid\").dataSource.filter({});\r\n");
			out.write("});\r\n");
			//回车查询
			out.write("$(\"#searchForm\").submit(function (e) {\r\n");
			out.write("e.preventDefault();\r\n");
			out.write("$(\"#"+grid+"\").data(\"kendoGrid\").dataSource.filter({});\r\n");
			out.write("});\r\n");
			
			//列显示
			out.write("$(\"#kendoConditions\").click(function () {\r\n");
			// The window's button list is passed as a JSON string, together with the
			// /condition/kendo/myConfig URL and the localized title, to woodKendo.doCreateWindow.
			out.write(" var botton = '[{id : \"buttons1\", class:\"k-button btn-primary\", clickjs: \"save\", text: \""+RequestContext.getWoodPropByKey(saveBt)+"\"}]';\r\n");
			out.write(" woodKendo.doCreateWindow(\"/condition/kendo/myConfig\",\""+RequestContext.getWoodPropByKey(columnsetBt)+"\",botton);\r\n");
			out.write("});\r\n");
			//重置输入条件
			out.write("$(\"#cancelQueryButton\").click(function(){\r\n");
			// Reset clears text inputs named conditions[...].value and moves each such dropdown
			// back to its first option; operator dropdowns are left as they are.
			out.write("$(\"input[type='text'][name^='conditions['][name$='.value']\").val(\"\");\r\n");
			out.write("$(\"select[name^='conditions['][name$='.value']\").each(function(i,k) { \r\n");
			out.write("$(\"select[name^='conditions['][name$='.value']\").eq(i).data(\"kendoDropDownList\").select(0); \r\n");
			out.write("}); \r\n");
			out.write("}); \r\n");
			// Opens the advanced panel at load when any query condition's JSON marks isuse true.
			// Spaced, unspaced and quoted-key forms are all checked because JSON rewritten by
			// changeTitle is fastjson output while other entries keep their original text.
			if(queryConditionsJson.indexOf("isuse:true")>0||queryConditionsJson.indexOf("isuse: true")>0||queryConditionsJson.indexOf("\"isuse\":true")>0){
				out.write("$(\".k-icon.k-i-filter\").click();");
			}
			//清空快速查询框中的值
			out.write("$(\"#clearSearchValueButton\").click(function() {\r\n");
			out.write(" $(\"#searchbox\").val(\"\");\r\n");
			out.write("$(\"input[name='keyWord']\").val('');");
			out.write("$(\"#"+grid+"\").data(\"kendoGrid\").dataSource.filter({});\r\n");
			out.write("}); \r\n");
			out.write("});\r\n");
			out.write("</script>");
		}//if
	}

	/**
	 * 值形如 "值1,值2_select_显示1,显示2" 时输出下拉列表,
	 * 否则输出文本框
	 * */
	private void createSelectOrInput(JspWriter out, int i, String currValue,List<String> selects) throws JspException, IOException {
		// Single quotes are stripped first; the text before _select_ gives option values and the
		// text after gives labels, paired by position. Example: '1','2'_select_Yes,No yields
		// options 1/Yes and 2/No. There must be at least as many labels as values, and a null or
		// empty value gives an empty text box.
		String	xxCurrVal = currValue;
		if((xxCurrVal!=null)&&!"".equals(xxCurrVal)){
			if(xxCurrVal.indexOf("_select_") != -1){
				String tempCurrVal = xxCurrVal.replaceAll("'", "");
				String[] tempCurrVals = tempCurrVal.split("_select_");
				String[] selValues = tempCurrVals[0].split(",");
				String[] options = tempCurrVals[1].split(",");
				out.write("<select name='conditions["+i+"].value'  style='width:122px' value=''>");
				selects.add("$(\"select[name='conditions["+i+"].value']\").kendoDropDownList();");
				for (int index = 0; index < selValues.length; index++) {
					out.write("<option value='" + escapeHtml(selValues[index]) + "'>"
							+ escapeHtml(options[index]) + "</option>");
				}						
				out.write("</select>");
			} else {
				out.write("<input type='text' style='width:133px;' name='conditions["+i+"].value' value='"+escapeHtml(currValue)+"' class='k-textbox'/>");
			}
		}else{
			out.write("<input type='text' style='width:133px;' name='conditions["+i+"].value' value='' class='k-textbox'/>");
		}
	}
	
	/**
	 * Replaces the five HTML-significant characters and # with entities, so the text fits in
	 * attributes quoted either way. Example: a"b becomes a&quot;b. The argument must be non-null.
	 */
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				case '#': sb.append("&num;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String escapeJs(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The buffer starts partway into <option value=' so the first option completes it, and that
	 * first option is the one the dropdown shows by default. For strings, defaultConditon comes
	 * first, followed by each other non-null operator in conditionss, which must be non-null. For
	 * other types defaultConditon is ignored and a fixed five-operator list is written, >= first
	 * for the start of a range and <= first for its end.
	 */
	private  String getOpts(String[] conditionss,String defaultConditon,boolean isStr,boolean isEndDate){
		StringBuffer opts=new StringBuffer("<option value='");
		if(isStr){
			opts.append(defaultConditon+"'>"+getOptsShow(defaultConditon)+"</option>");
			for(String cond:conditionss){
				if(cond!=null&&(!cond.equals(defaultConditon))){
					opts.append("<option value='"+cond+"'>"+getOptsShow(cond)+"</option>");
				}
			}
		}else{
			if(!isEndDate){
				opts.append(">='>"+RequestContext.getWoodPropByKey(ge)+" </option>");
				opts.append("<option value='>'>"+RequestContext.getWoodPropByKey(gt)+"</option>");
				opts.append("<option value='='>"+RequestContext.getWoodPropByKey(eq)+"</option>");
				opts.append("<option value='<'>"+RequestContext.getWoodPropByKey(lt)+"</option>");
				opts.append("<option value='<='>"+RequestContext.getWoodPropByKey(le)+"</option>");	
			}else{
				opts.append("<='>"+RequestContext.getWoodPropByKey(le)+"</option>");
				opts.append("<option value='<'>"+RequestContext.getWoodPropByKey(lt)+"</option>");
				opts.append("<option value='='>"+RequestContext.getWoodPropByKey(eq)+"</option>");
				opts.append("<option value='>'>"+RequestContext.getWoodPropByKey(gt)+"</option>");
				opts.append("<option value='>='>"+RequestContext.getWoodPropByKey(ge)+"</option>");
			}
		}
		return opts.toString();
	}
	
	
	
	/**
	 * Maps an operator code to its localized label; unknown codes give an empty label, so that
	 * option shows no text.
	 */
	private  String getOptsShow(String val){
		if("=".equals(val)){
			return RequestContext.getWoodPropByKey(eq);
		}else if("like".equals(val)){
			return RequestContext.getWoodPropByKey(like);
		}else if(">".equals(val)){
			return RequestContext.getWoodPropByKey(gt);
		}else if(">=".equals(val)){
			return RequestContext.getWoodPropByKey(ge);
		}else if("<".equals(val)){
			return RequestContext.getWoodPropByKey(lt);
		}else if("<=".equals(val)){
			return RequestContext.getWoodPropByKey(le);
		}else if("!=".equals(val)){
			return RequestContext.getWoodPropByKey(noteq);
		}else if("not like".equals(val)){
			return RequestContext.getWoodPropByKey(notlike);
		}else if("font_in".equals(val)){
			return RequestContext.getWoodPropByKey(font_in);
		}else if("font_notin".equals(val)){
			return RequestContext.getWoodPropByKey(font_notin);
		}else{
			return "";
		}
	}
	
	/**
	 * 修改title
	 * @param conds
	 * @param title
	 */
	private void changeTitle(Conditions conds, String title) {
		System.out.println(conds.getConditionsJson()+"-----------------------"+title);
		// Replaces the title member of the condition's stored JSON and stores the re-serialized
		// JSON back on the condition, so later reads of getConditionsJson see it. An empty JSON or
		// title leaves it untouched, and a parse failure is printed with the JSON kept as it was.
		try {
			if ((conds.getConditionsJson() != null)
					&& (!"".equals(conds.getConditionsJson()))
					&& (title != null && !"".equals(title))) {
				JSONObject jsonObject = JSON.parseObject(conds
						.getConditionsJson());
				jsonObject.put("title", title);
				conds.setConditionsJson(JSON.toJSONString(jsonObject));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
