/*
 * JSP simple tag that turns a list of Conditions definitions into the scripts and form fields of a
 * search page. setValues stores the list and records the first non-empty secfilter. doTag then
 * makes two passes over the list. The first pass builds JavaScript array literals for the query,
 * keyword, list-column and visible-column definitions, plus a keyword tooltip. The second pass
 * writes hidden inputs and select/input controls whose indexed names (conditions[i].x,
 * keyWordConditions[k].x, listColumnConditions[l].x) bind back into request objects. Labels come
 * from wood.properties through RequestContext.getWoodPropByKey, and getTitle prefers a localized
 * title when one resolves.
 */
package com.dalrivex.wood.web.tags;

import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.web.tools.RequestContext;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/** 
 * <h2>条件查询解析</h2>
 * <p>
 * <table border="1" cellpadding="1" cellspacing="1">
 * <caption><h1>功能介绍</h1></caption>
 * <caption><h2>方法</h2></caption>
 * <tr>
 *  <td><li>doTag</li></td>
 *  <td>
 * 		<li>此方法为解析查询条件标签，类似listTag用于解析页面生成列表标签</li>
 *  </td>
 * </tr>
 * </table>
 * <h2>前台jsp</h2>
 * <p>
 * <table border="1" cellpadding="1" cellspacing="1">
 * 		<caption><h1>使用语法介绍</h1></caption>
 * 		<tr>
 * 			<td>	 属性：	values   </td>
 * 			<td><li>一组Conditions定义对象集合</td>
 * 		</tr>
 * 		<tr>
 * 			<td> 值引入： ${ } </td>
 * 			<td><li>${ } 路径为values的路径</td>
 * 		</tr>
 * 		<tr>
 * 			<td> 引入方式 :</td>
 *      	<td>
 *      		<li>&lt;tags:conditionsTag 				</li>
 *      		<li>&nbsp;&nbsp;&nbsp;values="${转换为列表的Conditions集合}" 				</li>
 *      		<li>/&gt;								</li>
 *     		</td>
 *     	</tr>
 *     	<tr>
 *     		<td rowspan="2"> 例</td><br>
 *     		<td>
 *     			<li>&lt;tags:conditionsTag</li>
 *     			<li>&nbsp;&nbsp;&nbsp;values="${beConditions }"</li>
 *     			<li>/&gt;</li>
 *     		</td>
 *   		</tr>
 * </table>
 * 
 * <h2>Diy</h2>
 * <p>
 * <table border="1" cellpadding="1" cellspacing="1">
 * <caption><h1>配置说明</h1></caption>
 * <tr>
 *  <td><li>conditionsTag.tld</li></td>
 *  <td>
 * 		<li>可以向这个文件里面定义的标签类型不可重复</li>
 * 		<li>类别：多行文本条件标签（仿列表）</li>
 *  </td>
 * </tr>
 * <tr>
 *  <td><li>wood.properties</li></td>
 *  <td>
 * 		<li>多语言文件</li>
 * 		<li>当定义的标签有多语言使用时，在此文件内做定义</li>
 *  </td>
 * </tr>
 * </table>
 * </p>
 * 
 * @see Conditions
 * 
 *  
 */
public class ConditionsTag extends SimpleTagSupport {

	/** Wood 多语言使用定义， =参数，wood.eq 在wood.properties文件中定义 */
	private String eq		 		 		= "wood.eq";
	/** Wood 多语言使用定义， like参数，wood.like 在wood.properties文件中定义  */
	private String like		 		 		= "wood.like";
	/** Wood 多语言使用定义， >=参数 ，wood.ge 在wood.properties文件中定义  */
	private String ge		 		 		= "wood.ge";
	/** Wood 多语言使用定义， >参数 ，wood.gt 在wood.properties文件中定义  */
	private String gt		 		 		= "wood.gt";
	/** Wood 多语言使用定义， <参数，wood.lt 在wood.properties文件中定义   */
	private String lt		 		 		= "wood.lt";
	/** Wood 多语言使用定义， <=参数 ，wood.le 在wood.properties文件中定义  */
	private String le		 		 		= "wood.le";
	/** Wood 多语言使用定义， keyword查询默认显示串 ，wood.querykeyWordTitle 在wood.properties文件中定义  */
	private String querykeyWordTitle		= "wood.querykeyWordTitle";
		/** secfilter二次过滤条件 */
	protected String secfilter				= "";
	/** 保存Conditions对象集合 */
	private List<Conditions> values;
	/**
	 * 获取 secfilter二次过滤条件 方法
	 * @return secfilter二次过滤条件
	 */
	public String getSecfilter() {
		return secfilter;
	}
	/**
	 * 设置 secfilter二次过滤条件 方法
	 * @param secfilter secfilter二次过滤条件
	 */
	public void setSecfilter(String secfilter) {
		this.secfilter = secfilter;
	}
	/**
	 * 获取JSTL页面中定义的values属性
	 * @see values values列表
	 * 
	 * @return List<Conditions> 属性
	 */
	public List<Conditions> getValues() {
		return values;
	}
	/**
	 * 设置JSTL页面中定义的values属性 方法，并取第一个非空的secfilter
	 * 
	 * @param values　EL 中定义的Conditions对象集合
	 */
	public void setValues(List<Conditions> values) {
		// Scans in list order and skips null elements; the first non-empty secfilter wins, so
		// [null, "", "a", "b"] yields "a". If none is found, the earlier value (initially "") is
		// kept.
		if(values!=null){
			Iterator<Conditions> iterator = values.iterator();
			while(iterator.hasNext()){
				Conditions cond = iterator.next();
				if(cond!=null&&cond.getSecfilter()!=null&&!"".equals(cond.getSecfilter())){
					this.setSecfilter(cond.getSecfilter());
					break;
				}
			}
		}
		// The list is stored as given, even when null; doTag checks for null and empty before
		// iterating.
		this.values = values;
	}
	/**
	 * 获取Bean注解定义的标题（本地化处理）
	 * 
	 * @param cond(Conditions) Bean
	 * @return 标题
	 */
	private String getTitle(Conditions cond){
		// titleEn is used as a property key. If the lookup throws, the exception is ignored; if it
		// throws or returns empty, the plain title is used.
		if(cond.getTitleEn()!=null&&!"".equals(cond.getTitleEn())){
			String retTitle = null;
			try{
				retTitle = RequestContext.getWoodPropByKey(cond.getTitleEn()); 
			}catch(Exception e){};
			if(retTitle!=null&&!"".equals(retTitle))
				return retTitle;
		}
		return cond.getTitle();
	}
	/**
	 * 转换为可放入js字符串的文本
	 * 
	 * @param s 原文本
	 * @return 转换后的文本
	 */
	public static String escapeJs(String s){
		if(s==null){
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for(char c : s.toCharArray()){
			switch(c){
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				case '\r': sb.append("\\r"); break;
				case '\n': sb.append("\\n"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * 解析请求中values属性，转换为js定义语句
	 * 
	 * @see queryConditionsJson	 页面通用查询条件定义语句
	 * @see keyWordTitle 		 页面通用关键字Title定义语句
	 * @see keyConditionsJson 	 页面通用关键字定义语句
	 * @see columnsJson			 页面通用list列表定义语句
	 * @see showUsedColumnsJson  页面通用easyui list列表定义语句
	 * @throws JspException 
	 * @throws IOException
	 */
	public void doTag() throws JspException, IOException {
		// First pass: the buffers hold only the comma-joined items, and the brackets are added
		// after the loop.
		JspWriter out = this.getJspContext().getOut();
		StringBuffer queryConditionsJson = new StringBuffer("");		//查询条件定义信息：isquery为true且非隐藏
		StringBuffer keyConditionsJson = new StringBuffer("");			//关键字定义信息：iskeyword为true
		StringBuffer showUsedColumnsJson = new StringBuffer("");		//显示列定义信息：islist与isuse为true
		StringBuffer columnsJson = new StringBuffer("");				//列定义信息：islist为true
		StringBuffer keyWordTitle = new StringBuffer("");				//页面通用关键字Title定义语句
		if(values != null && !values.isEmpty()){
			for(Conditions conditions : values){
				// Hidden query conditions are left out of the JavaScript array, but the second
				// pass still writes them as hidden inputs.
				if(conditions.getIsquery()&&!conditions.getIsHide()){
					// A comma is added only when the buffer already has content, so N items
					// produce N-1 commas.
					if(!"".equals(queryConditionsJson.toString())){
						queryConditionsJson.append(",");
					}
					queryConditionsJson.append(conditions.getConditionsJson());
				}
				if(conditions.getIskeyword()){
					if(!"".equals(keyConditionsJson.toString())){
						keyConditionsJson.append(",");
					}
					String tempJson = conditions.getConditionsJson();
					keyConditionsJson.append(tempJson);
					Boolean isUse = conditions.getIsuse();
					String title = getTitle(conditions);
					// A keyword condition always enters keyconditions, but its title joins the
					// tooltip only when isuse is TRUE; null counts as false.
					if(Boolean.TRUE.equals(isUse)){
						if(!"".equals(keyWordTitle.toString())){
							keyWordTitle.append(",");
						}
						keyWordTitle.append(title);
					}
				}
				if(conditions.getIslist()){
					if(!"".equals(columnsJson.toString())){
						columnsJson.append(",");
					}
					columnsJson.append(conditions.getConditionsJson());
					if(Boolean.TRUE.equals(conditions.getIsuse())){
						if(!"".equals(showUsedColumnsJson.toString())){
							showUsedColumnsJson.append(",");
						}
						// The name and the other fragment are written raw, and only the title is
						// escaped; for example, name age, title Age and other width:80 give
						// {field:'age',title:'Age',width:80}.
						showUsedColumnsJson.append("{field:'"+conditions.getName()+"'");
						if(getTitle(conditions)!=null&&!"".equals(getTitle(conditions))){
							showUsedColumnsJson.append(",title:'"+escapeJs(getTitle(conditions))+"'");
						}
						if(conditions.getOther()!=null){
							showUsedColumnsJson.append(","+conditions.getOther());
						}
						showUsedColumnsJson.append("}");
					}
				}
			}
		}
		//条件语句拼接
		queryConditionsJson.append("];");
		keyConditionsJson.append("];");
		columnsJson.append("];");
		// The columns variable is an array of rows, hence the double brackets, as in
		// [[{...},{...}]].
		showUsedColumnsJson.append("]];");
		out.write("<script type=\"text/javascript\">\r\n");
		// The URI is escaped because it sits inside a single-quoted JavaScript string.
		out.write("var requestURI = '"+escapeJs(RequestContext.getRequest().getRequestURI())+"';\r\n");
		out.write("var queryconditions = ["+queryConditionsJson.toString()+"\r\n");
		out.write("var keyconditions = ["+keyConditionsJson.toString()+"\r\n");
		out.write("var listcolumns= ["+columnsJson.toString()+"\r\n");
		out.write("var columns = [[" +showUsedColumnsJson.toString()+"\r\n");
		// The tooltip is the localized prefix followed by the comma-joined titles of the keyword
		// conditions in use, and then a space.
		out.write("$(\"input[name='keyWord']\").attr(\"title\",\""+RequestContext.getWoodPropByKey(querykeyWordTitle)+keyWordTitle.toString()+" \");");
		out.write("$(\"input[name='keyWord']\").focus(function(){this.value='';});");
		out.write("</script>");
		// Second pass: three independent counters number the keyword, list and query field groups
		// separately.
		if(values!=null && values.size()>0){
			int i = 0; 
			int keyindex = 0;//单独使用索引，keyword字段使用
			int listindex = 0;//单独使用索引,列表字段使用
			for(Conditions conditions : values){
				if(conditions.getIskeyword()){
					// This continue moves on to the next condition, so an unused keyword condition
					// also gets no list or query fields in this pass.
					if(!Boolean.TRUE.equals(conditions.getIsuse())){
						continue;
					}
					String name = conditions.getName();
					// DATE keyword columns are compared as text; for example, name birth becomes "
					// to_char(birth,'yyyy-mm-dd') ".
					if("DATE".equalsIgnoreCase(conditions.getType())){
						 name = " to_char("+name+",'yyyy-mm-dd') ";
					}
					out.write("<input type='hidden' name='keyWordConditions["+keyindex+"].name' value=\""+name+"\"/>");
					out.write("<input type='hidden' name='keyWordConditions["+keyindex+"].colname' value=\""+conditions.getColname()+"\"/>");
					keyindex++;
				}
				if(conditions.getIslist()){
					// Likewise, an unused list condition skips its query fields.
					if(!Boolean.TRUE.equals(conditions.getIsuse())){
						continue;
					}
					String field = conditions.getName();
					out.write("<input type='hidden' name='listColumnConditions["+listindex+"].name' value=\""+field+"\"/>");
					out.write("<input type='hidden' name='listColumnConditions["+listindex+"].colname' value=\""+conditions.getColname()+"\"/>");
					listindex++;
				}
				// Hidden query conditions are written entirely as hidden inputs and use one index.
				if(conditions.getIsquery()&&Boolean.TRUE.equals(conditions.getIsuse())){
					String[] conditionss = conditions.getMyConditions();
					if(conditions.getIsHide()){
						out.write("<input type='hidden' name='conditions["+i+"].type' value='"+conditions.getType()+"'/>");
						out.write("<input type='hidden' name='conditions["+i+"].name' value='"+conditions.getName()+"'/>");
						out.write("<input type='hidden' name='conditions["+i+"].colname' value='"+conditions.getColname()+"'/>");
						out.write("<input type='hidden' name='conditions["+i+"].title' value='"+getTitle(conditions)+"'/>");
						out.write("<input type='hidden' name='conditions["+i+"].isHide' value='"+conditions.getIsHide()+"'/>");
						out.write("<input type='hidden' name='conditions["+i+"].condition' value='"+conditions.getCondition()+"'/>");
						String invalue = "<input type=\"hidden\" name=\"conditions["+i+"].inValue\" value=\""+conditions.getInValue()+"\"/>";
						String value = "<input type=\"hidden\" name=\"conditions["+i+"].value\" value=\""+conditions.getValue()+"\"/>";
						out.write(value);
						out.write(invalue);
						i++;
						continue;
					}
						// A VARCHAR condition uses one index. Any other type writes a range: the
						// start fields at i and the end fields at i+1, using two indices. For
						// example, [VARCHAR name, DATE created] gives name conditions[0] and
						// created conditions[1] and conditions[2].
						out.write("<samp "+("VARCHAR".equals(conditions.getType())?"":"style='width:540px;'")+"><span class=\"name\">");
						out.write(getTitle(conditions)+"：");
						out.write("</span>");
						if("VARCHAR".equals(conditions.getType())){
							out.write("<select name='conditions["+i+"].condition' class='easyui-combobo' style='width:50px' value=''>");
						}else{
							out.write("<select name='conditions["+i+"].condition' class='easyui-combobo' style='width:73px' value=''>");
						}
						// The isStr flag is true only for VARCHAR, which selects the like/= option
						// list.
						out.write(getOpts(conditionss,conditions.getDefaultConditon(),"VARCHAR".equals(conditions.getType()),false));
						out.write("</select>");
						out.write("<input type='hidden' name='conditions["+i+"].type' value='"+conditions.getType()+"'/>");
						out.write("<input type='hidden' name='conditions["+i+"].name' value='"+conditions.getName()+"'/>");
						out.write("<input type='hidden' name='conditions["+i+"].colname' value='"+conditions.getColname()+"'/>");
						out.write("<input type='hidden' name='conditions["+i+"].title' value='"+getTitle(conditions)+"'/>");
						if("VARCHAR".equals(conditions.getType())){
							String currValue = conditions.getValue();
							createSelectOrInput(out,i,currValue);
						}else{
							// DATE gets a date picker; every other non-VARCHAR type gets a
							// date-time picker.
							if("DATE".equals(conditions.getType())){
								out.write("<input type='text' id='datev_"+i+"' class='easyui-datebox' data-options='editable:false' style='width:98px;' name='conditions["+i+"].value' value=''/>");
							}else{
								out.write("<input type='text' id='datev_"+i+"' class='easyui-datetimebox' data-options='editable:false' style='width:135px;' name='conditions["+i+"].value' value=''/>");
							}
						}
						i++;
						if(!"VARCHAR".equals(conditions.getType())){
							// The end half lists its operators starting from <=, so that operator
							// is the first, preselected option.
							out.write(" - <select name='conditions["+i+"].condition' class='easyui-combobo' style='width:73px' value=''>");
							out.write(getOpts(conditionss,conditions.getDefaultConditon(),false,true));
							out.write("</select>");
							out.write("<input type='hidden' name='conditions["+i+"].type' value='"+conditions.getType()+"'/>");
							out.write("<input type='hidden' name='conditions["+i+"].name' value='"+conditions.getName()+"'/>");
							out.write("<input type='hidden' name='conditions["+i+"].colname' value='"+conditions.getColname()+"'/>");
							out.write("<input type='hidden' name='conditions["+i+"].title' value='"+getTitle(conditions)+"'/>");
							if("DATE".equals(conditions.getType())){
								out.write("<input type='text' id='datev_"+i+"' class='easyui-datebox' data-options='editable:false' style='width:98px;' name='conditions["+i+"].value' value=''/>");
							}else{
								out.write("<input type='text' id='datev_"+i+"' class='easyui-datetimebox' data-options='editable:false' style='width:135px;' name='conditions["+i+"].value' value=''/>");
							}
							i++;
						}
					out.write("</samp>");
				}
			}
		}
		//Kendo 默认排序方式
		out.write("<input type='hidden' name='kendosort' id='kendosort' value=\"\"/>");
		out.write("<input type='hidden' name='secfilter' id='secfilter' value=\""+this.getSecfilter()+"\"/>");

	}
	/**
	 * 拼装下拉框或输入框html代码
	 * 
	 * @param out htmlJSP的输出流
	 * @param i 条件索引
	 * @param currValue 当前值，含"_select_"时生成下拉框
	 * @throws JspException
	 * @throws IOException
	 */
	private void createSelectOrInput(JspWriter out,int i,String currValue) throws JspException,IOException{
		String xxCurrVal = currValue;
		if(xxCurrVal!=null&&!"".equals(xxCurrVal)){
			// The format is values, then _select_, then labels, each part comma-separated, with
			// quotes stripped; for example, '1,2_select_Yes,No' gives the options 1/Yes and 2/No.
			// The labels are paired to the values by index, so there must be at least as many
			// labels as values.
			if(xxCurrVal.indexOf("_select_")!=-1){
				String tempCurrVal = xxCurrVal.replaceAll("'", "");
				String[] tempCurrVals = tempCurrVal.split("_select_");
				String[] selValues = tempCurrVals[0].split(",");
				String[] options = tempCurrVals[1].split(",");
				out.write("<select name='conditions["+i+"].value' class='easyui-combobo' style='width:122px' value=''>");
				for(int index=0;index<selValues.length;index++){
					out.write("<option value='"+selValues[index]+"'>"+options[index]+"</option>");
				}
				out.write("</select>");
			}else{
				// A value without the marker prefills a plain text box.
				out.write("<input type='text' style='width:113px;' name='conditions["+i+"].value' value='"+currValue+"' class='txt'/>");
			}
		}else{
			out.write("<input type='text' style='width:113px;' name='conditions["+i+"].value' value='' class='txt'/>");
		}
	}
	/**
	 * 获取条件下拉框数据
	 * 
	 * @param conditionss（条件集合）
	 * @param defaultConditon（默认选中条件）
	 * @param isStr（是否为字符串类型）
	 * @param isEndDate（是否为结束值）
	 * @return
	 */
	private String getOpts(String[] conditionss,String defaultConditon,boolean isStr,boolean isEndDate){
		// The buffer starts mid-tag, so the first appended piece completes the first option;
		// whichever option comes first is the one shown as the default.
		StringBuffer opts = new StringBuffer("<option value='");
		if(isStr){
			opts.append(defaultConditon+"'>"+this.getOptsShow(defaultConditon)+"</option>");
			// For strings, the default comes first, followed by the other of like and =; a default
			// that is neither of these is followed by like.
			if("like".equals(defaultConditon)){
				opts.append("<option value='='>"+RequestContext.getWoodPropByKey(eq)+"</option>");
			}else{
				opts.append("<option value='like'>"+RequestContext.getWoodPropByKey(like)+"</option>");
			}
		}else{
			if(!isEndDate){
				// A start value lists >= first; an end value (below) lists <= first.
				opts.append(">='>"+RequestContext.getWoodPropByKey(ge)+" </option>");
				opts.append("<option value='>'>" +RequestContext.getWoodPropByKey(gt)+"</option>");
				opts.append("<option value='='>" +RequestContext.getWoodPropByKey(eq)+"</option>");
				opts.append("<option value='<'>"  +RequestContext.getWoodPropByKey(lt)+"</option>");
				opts.append("<option value='<='>" +RequestContext.getWoodPropByKey(le)+"</option>");
			}else{
				opts.append("<='>"  +RequestContext.getWoodPropByKey(le)+"</option>");
				opts.append("<option value='<'>"  +RequestContext.getWoodPropByKey(lt)+"</option>");
				opts.append("<option value='='>"  +RequestContext.getWoodPropByKey(eq)+"</option>");
				opts.append("<option value='>'>"  +RequestContext.getWoodPropByKey(gt)+"</option>");
				opts.append("<option value='>='>" +RequestContext.getWoodPropByKey(ge)+"</option>");
			}
		}
		return opts.toString();
	}
	/**
	 * 获取条件书面信息
	 * @param val
	 * @return
	 */
	private String getOptsShow(String val){
		// Maps an operator to its localized label; any other value gives "".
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
		}
		return "";
	}
}
