/*
 * Renders, as a JSP simple tag, a layui query form and data table from a list of Conditions. doTag
 * walks the conditions once to build four comma-joined script fragments: query conditions, keyword
 * conditions, all list columns and shown columns. When conditions exist, it then writes the form:
 * keyword box, custom buttons, hidden keyword and list-column inputs, and per-condition widgets
 * through writeQueryConditions, createSelectOrInput and getOpts. Next come the table element and
 * an optional row-button template. Last is a script that exposes the fragments and URLs as
 * variables and initialises the table on document ready. All attributes must be set before doTag,
 * which reads the fields directly.
 */
package com.dalrivex.wood.web.tags.layui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.web.tags.layui.model.Button;
import com.dalrivex.wood.web.tags.layui.model.RowButton;
import com.dalrivex.wood.web.tags.layui.model.ScriptTemplate;
import com.dalrivex.wood.web.tools.RequestContext;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * Attributes default to an empty string or true. An omitted string attribute switches its feature
 * off through the isNotBlank checks, while an omitted needNO or basicEntity leaves the feature on.
 */
public class OperateConditionsTag extends SimpleTagSupport{
    /**
     * Source of every column and condition. A null or empty list skips the form body, yet the
     * table and script are still written, with empty arrays.
     */
    private List<Conditions> values;
    /**
     * Raw column-definition text inserted verbatim into the shown columns, after a comma.
     */
    private String rowOperateExtends="";
    /**
     * JSON object converted to ScriptTemplate: its scriptId names a text/html template, and its
     * rowButtons become links carrying lay-event names.
     */
    private String rowOperateButtons="";
    /**
     * Field for a checkbox column fixed on the left and placed first among the shown columns;
     * blank means no checkbox column.
     */
    private String checkBoxField="";
    private Boolean needNO=true;//是否需要序号列
    private Boolean basicEntity=true;//是否是标准的基本属性名称，如创建时间、创建人等
    /**
     * JSON array of objects, each converted to Button and written as a small toolbar link with its
     * click handler, title and icon.
     */
    private String buttons="";
    /**
     * Prefixed with the context path for both the form action and the queryUrl script variable.
     */
    private String queryUrl="";
    private String inputUrl="";//编辑保存信息url
    private String delUrl="";
    /**
     * Id of the generated table; also the prefix for the form and table lay-filter names and for
     * the search and configuration button ids.
     */
    private String tableId="";
    private String dataTable="";//数据表名，加密后作为隐藏字段提交
    private String tableHeight="";//表格高度，为空时使用wood-full

    public List<Conditions> getValues() {
        return values;
    }
    public void setValues(List<Conditions> values) {
        this.values = values;
    }
    public String getCheckBoxField() {
        return checkBoxField;
    }
    public void setCheckBoxField(String checkBoxField) {
        this.checkBoxField = checkBoxField;
    }
    
      public String getButtons() {
        return buttons;
    }
    public void setButtons(String buttons) {
        this.buttons = buttons;
    }
    public Boolean getNeedNO() {
        return needNO;
    }
    public void setNeedNO(Boolean needNO) {
        this.needNO = needNO;
    }
      public Boolean getBasicEntity() {
        return basicEntity;
    }
    public void setBasicEntity(Boolean basicEntity) {
        this.basicEntity = basicEntity;
    }
      public String getRowOperateExtends() {
        return rowOperateExtends;
    }
    public void setRowOperateExtends(String rowOperateExtends) {
        this.rowOperateExtends = rowOperateExtends;
    }
    
    public String getQueryUrl() {
        return queryUrl;
    }
    public void setQueryUrl(String queryUrl) {
        this.queryUrl = queryUrl;
    }
    
   public String getRowOperateButtons() {
        return rowOperateButtons;
    }
    public void setRowOperateButtons(String rowOperateButtons) {
        this.rowOperateButtons = rowOperateButtons;
    }
    
    public String getTableId() {
        return tableId;
    }
    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
    public String getDataTable() {
        return dataTable;
    }
    public void setDataTable(String dataTable) {
        this.dataTable = dataTable;
    }
    public String getInputUrl() {
        return inputUrl;
    }
    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }
    public String getDelUrl() {
        return delUrl;
    }
    public String getTableHeight() {
        return tableHeight;
    }
    public void setTableHeight(String tableHeight) {
        this.tableHeight = tableHeight;
    }
    public void setDelUrl(String delUrl) {
        this.delUrl = delUrl;
    }
    public void doTag() throws JspException, IOException {  
        
        
        JspWriter out = getJspContext().getOut();
        
        // Each buffer holds items separated by commas, with no brackets. The script wraps the
        // first three in [ ] and the shown columns in [[ ]], since layui table columns are a list
        // of header rows.
        StringBuffer queryConditionsJson = new StringBuffer("");
        StringBuffer keyConditionsJson = new StringBuffer("");
        StringBuffer showUsedColumnsJson = new StringBuffer("");
        StringBuffer  columnsJson = new StringBuffer("");
        
        //判断是否设置了复选框
        if(StringUtils.isNotBlank(checkBoxField)){
            // Written first, so the checkbox column stays leftmost, ahead of the numbering column
            // and the used list columns.
            showUsedColumnsJson.append("{field:\""+checkBoxField+"\",type:'checkbox',fixed:'left'}");
        }
        //判断是否需要序号列
        if(needNO){
            // A separator is added only when the checkbox column already wrote text, so the list
            // never starts with a comma here.
            if(!"".equals(showUsedColumnsJson.toString())){
                showUsedColumnsJson.append(",");
            }
            showUsedColumnsJson.append("{type:'numbers',title:'序号',fixed:'left'}");
        }
        //关键字查询描述
        StringBuffer keyWordTitle=new StringBuffer("");
        //需要生成四类json对象，分别是
        //查询条件queryConditionsJson、关键字条件keyConditionsJson、字段列表columnsJson、显示字段列表showUsedColumnsJson
        if(null!= values && !values.isEmpty()){
            for(Conditions conditions:values){
                // Hidden query conditions stay out of the script's queryconditions, but the second
                // loop still posts them as hidden inputs.
                if(conditions.getIsquery() && !conditions.getIsHide()){
                    //判断queryConditionsJson是否有值，如果没有值，就不要加逗号了
                    if(!"".equals(queryConditionsJson.toString())){
                        queryConditionsJson.append(",");
                    }
                    queryConditionsJson.append(conditions.getConditionsJson());
                }
                // Every keyword condition enters keyConditionsJson, whether or not it is used.
                if(conditions.getIskeyword()){
                    if(!"".equals(keyConditionsJson.toString())){
                        keyConditionsJson.append(",");
                    }
                    String tempJson = conditions.getConditionsJson();
                    keyConditionsJson.append(tempJson);
                    //关键字描述
                    Boolean isUse = conditions.getIsuse();
                    String title = conditions.getTitle();
                    // Boolean.TRUE.equals treats a null isuse as false, so only used keyword
                    // conditions add their title to the tooltip text shown on the keyword box.
                    if(Boolean.TRUE.equals(isUse)){
                        if(!"".equals(keyWordTitle.toString())){
                            keyWordTitle.append(",");
                        }
                        keyWordTitle.append(title);
                    }
                }
                // Every list condition goes to listcolumns; only used ones also become shown
                // columns. Example: name age, title Age, other width:80 gives
                // {field:'age',title:'Age',width:80}.
                if(conditions.getIslist()){
                     if(!"".equals(columnsJson.toString())){
                         columnsJson.append(",");
                     }
                     columnsJson.append(conditions.getConditionsJson());
                     
                     if(Boolean.TRUE.equals(conditions.getIsuse())){
                         if(!"".equals(showUsedColumnsJson.toString())){
                             showUsedColumnsJson.append(",");
                         }
                         showUsedColumnsJson.append("{field:'"+conditions.getName()+"'");
                         if(conditions.getTitle()!=null && !"".equals(conditions.getTitle())){
                             showUsedColumnsJson.append(",title:'"+escapeJs(conditions.getTitle())+"'");
                         }
                         if(conditions.getOther()!=null){
                             // other is appended raw, so it must already be valid column-option
                             // text such as key:value pairs.
                             showUsedColumnsJson.append(","+conditions.getOther());
                         }
                         showUsedColumnsJson.append("}");
                     }
                }
            }
        }
        
        //行操作
        if(StringUtils.isNotBlank(rowOperateExtends)){
            // Appended after a comma as further column definitions, so it follows the checkbox,
            // number and used list columns.
            showUsedColumnsJson.append(","+rowOperateExtends);
        }
        
        if(null!= values && values.size()>0){
            
            // i numbers the conditions[] entries, keyindex numbers keyWordConditions[] and
            // listindex numbers listColumnConditions[]. Each counts on its own, so each posted
            // list runs from zero without gaps.
            int i=0;
            int keyindex=0;
            int listindex=0;
            out.write("<div class=\"layui-container\">\r\n" );
            // The form posts to the context path plus queryUrl. Its lay-filter is built from
            // tableId, but its id is fixed as queryForm.
            out.write("\t<form class=\"layui-form\" action=\""+RequestContext.getContextPath()+queryUrl+"\" lay-filter=\""+tableId+"Form\" id=\"queryForm\">\r\n" +
                    "\t\t<div class=\"layui-collapse\" lay-accordion=\"\" >\r\n");
            
            //工具栏
            out.write("\t\t\t<div class=\"selectLs\" lay-filter=\""+tableId+"SelectLs\">\r\n" +
            		"\t\t\t\t<div class=\"toolDv\">\r\n"+
            		"\t\t\t\t<input type=\"text\" class=\"seachG\" name=\"keyWord\" placeholder=\"关键字搜索\" />\r\n");
            
            		if(StringUtils.isNotBlank(dataTable)){
            		    
            		    // The table name is written only in the form returned by
            		    // CryptoUtil.encryptString.
            		    out.write("\t\t\t\t<input type='hidden' name='table' value='"+CryptoUtil.encryptString(dataTable)+"'/>\r\n");
            		}
            		//需要渲染自定义按钮
            		if(StringUtils.isNotBlank(buttons)){
            		    
            		    // Each element is cast to JSONObject before conversion, so the array must
            		    // contain objects only.
            		    JSONArray jsonArray = JSON.parseArray(buttons);
            		    int index=0;
            		    for(Object obj:jsonArray){
            		        JSONObject jsonObject =  (JSONObject) obj;
            		        Button button = jsonObject.toJavaObject(Button.class);
                            out.write("\t\t\t\t<a class=\"layui-btn layui-btn-sm demo\" onclick='"+button.getClick()+"' title=\""+button.getTitle()+"\">\r\n");
                            out.write("\t\t\t\t\t<i class=\"layui-icon\">"+button.getIcon()+"</i>\r\n");
                            out.write("\t\t\t\t</a>\r\n");
                            index++;
                        }
            		}
                out.write("\t\t\t\t</div>\r\n" +
                        "\t\t\t\t<div class=\"showBtn\">\r\n"+
                        "\t\t\t\t\t<i class=\"iG\"></i>\r\n"+
                        "\t\t\t\t</div>\r\n"+
                    "\t\t\t</div>\r\n");
                out.write("\t\t\t<div class=\"toolList\">\r\n" +
                        "\t\t\t\t<div class=\"layui-form-item\">\r\n");
            

            // Second pass over the same list; it emits form inputs in list order, in contrast to
            // the first pass, which built script text.
            for(Conditions conditions:values){
                //只有有查询条件并且勾选了使用才能生效，否则跳过该条件；列表与查询部分照常输出
                if(conditions.getIskeyword() && Boolean.TRUE.equals(conditions.getIsuse())){
                    String name=conditions.getName();
                    // This match ignores case, unlike the exact DATE and VARCHAR checks in
                    // writeQueryConditions. The name is wrapped in to_char so that a date column
                    // is searched as its yyyy-mm-dd text.
                    if("DATE".equalsIgnoreCase(conditions.getType())){
                        name="to_char("+name+",'yyyy-mm-dd')";
                    }
                    out.write("\t\t\t\t\t<input type='hidden' name='keyWordConditions["+keyindex+"].name' value=\""+escapeHtml(name)+"\"/>\r\n");
                    keyindex++;
                }
                if(conditions.getIslist()){
                    //只有有查询条件并且勾选了使用才能生效，否则跳过该条件
                    if(Boolean.TRUE.equals(conditions.getIsuse())){
                        // Only used list conditions are sent as list columns; the query block below still runs.
                        String field=conditions.getName();
                        out.write("\t\t\t\t\t<input type='hidden' name='listColumnConditions["+listindex+"].name' value=\""+escapeHtml(field)+"\"/>\r\n");
                        listindex++;
                    }
                }
                if(conditions.getIsquery()){
                    String[] conditionss = conditions.getMyConditions();
                    // A hidden query condition takes one conditions[] slot holding all its fixed
                    // fields, value and inValue included, and shows no widget; continue skips the
                    // visible rendering.
                    if(conditions.getIsHide()){
                        out.write("\t\t\t\t\t<input type='hidden' name='conditions["+i+"].type' value='"+escapeHtml(conditions.getType())+"'/>\r\n");
                        out.write("\t\t\t\t\t<input type='hidden' name='conditions["+i+"].name' value='"+escapeHtml(conditions.getName())+"'/>\r\n");
                        out.write("\t\t\t\t\t<input type='hidden' name='conditions["+i+"].colname' value='"+escapeHtml(conditions.getColname())+"'/>\r\n");
                        out.write("\t\t\t\t\t<input type='hidden' name='conditions["+i+"].title' value='"+escapeHtml(conditions.getTitle())+"'/>\r\n");
                        // escapeHtml takes an Object, so the Boolean is posted as the text true or
                        // false.
                        out.write("\t\t\t\t\t<input type='hidden' name='conditions["+i+"].isHide' value='"+escapeHtml(conditions.getIsHide())+"'/>\r\n");
                        out.write("\t\t\t\t\t<input type='hidden' name='conditions["+i+"].condition' value='"+escapeHtml(conditions.getCondition())+"'/>\r\n");
                        String invalue="\t\t\t\t\t<input type=\"hidden\" name=\"conditions["+i+"].inValue\" value=\""+escapeHtml(conditions.getInValue())+"\"/>\r\n";
                        String value="\t\t\t\t\t<input type=\"hidden\" name=\"conditions["+i+"].value\" value=\""+escapeHtml(conditions.getValue())+"\"/>\r\n";
                        out.write(value);
                        out.write(invalue);
                        i++;
                        continue;
                    }
                    // Returns the next free index: one slot for VARCHAR, two for other types.
                    // Example: a hidden condition, then a VARCHAR one, then a DATE one use index
                    // 0, index 1, then indexes 2 and 3.
                    i = writeQueryConditions(out, conditions, conditionss, i);
                }
            }
            out.write("\t\t\t\t</div>\r\n");
            out.write("\t\t\t\t<div class=\"layui-form-item\" style=\"text-align: center;\">\r\n");
            // These ids are the ones the script's ready handler binds the search and configuration
            // clicks to.
            out.write("\t\t\t\t\t<a href='javascript:void(0);' class=\"layui-btn layui-btn-sm\" id='"+tableId+"SearchButton'>搜索</a>\r\n");
            out.write("\t\t\t\t\t<a href='javascript:void(0);' class=\"layui-btn layui-btn-sm layui-btn-normal\" id='"+tableId+"MyConfigButton'>配置</a>\r\n");
            out.write("\t\t\t\t\t<button type=\"reset\" class=\"layui-btn layui-btn-sm layui-btn-warm\">重置</button>\r\n"); //注意type=reset为重置按钮
            out.write("\t\t\t\t</div>\r\n");
            out.write("\t\t\t</div>\r\n");
        }
        
        
        
        out.write("\t\t</div>\r\n" +
                "\t</form>\r\n");
        out.write("\t<div class=\"layui-tab-item layui-show\" style=\"clear:both;\">\r\n"
                + "\t\t<table id=\""+tableId+"\" lay-filter=\""+tableId+"Filter\"></table>\r\n");
                if(StringUtils.isNotBlank(rowOperateButtons)){
                    JSONObject jsonObject = JSONObject.parseObject(rowOperateButtons);
                    ScriptTemplate scriptTemplate = jsonObject.toJavaObject(ScriptTemplate.class);
                    // The template id comes from the JSON. Each RowButton becomes a link whose
                    // class is its styleClass and whose lay-event is its click value, followed by
                    // its text.
                    out.write("\t\t<script type=\"text/html\" id=\""+scriptTemplate.getScriptId()+"\">\r\n");
                    List<RowButton> rowButtons = scriptTemplate.getRowButtons();
                    for(RowButton rowButton:rowButtons){
                        out.write("\t\t\t<a class=\""+rowButton.getStyleClass()+"\" lay-event='"+rowButton.getClick()+"'>");
                        out.write(rowButton.getText());
                        out.write("</a>\r\n");
                    }
                    out.write("\t\t</script>\r\n");
                }
                out.write("\t</div>\r\n" +
                "</div>\r\n");
        
        // The four buffers are inserted as they are; only the request URI and the keyword titles
        // pass through escapeJs.
        out.write("<script type=\"text/javascript\">\r\n" +
                "\tvar requestURI = '"+escapeJs(RequestContext.getRequest().getRequestURI())+"';\r\n" +
                "\tvar queryconditions = ["+queryConditionsJson.toString()+"];\r\n" +
                "\tvar keyconditions = ["+keyConditionsJson.toString()+"];\r\n" +
                "\tvar listcolumns= ["+columnsJson.toString()+"];\r\n" +
                "\tvar columns = [["+showUsedColumnsJson.toString()+"]];\r\n" +
                "\tvar queryUrl='"+RequestContext.getContextPath()+queryUrl+"';\r\n"+
                "\tvar inputUrl=");
                // A blank inputUrl becomes JavaScript undefined, which the initTable call turns
                // into an empty string through inputUrl?inputUrl:''; delUrl below is handled the
                // same way.
                if(StringUtils.isNotBlank(inputUrl)){
                    out.write("'"+RequestContext.getContextPath()+inputUrl+"';\r\n");
                }else{
                    out.write("undefined;\r\n");
                }
                out.write("\tvar delUrl=");
                if(StringUtils.isNotBlank(delUrl)){
                    out.write("'"+RequestContext.getContextPath()+delUrl+"';\r\n");
                }else{
                    out.write("undefined;\r\n");
                }
                // basicEntity is printed as a JavaScript literal, and columns[0] passes the single
                // header row built from showUsedColumnsJson. The keyword box's focus handler
                // clears both its value and its placeholder.
                out.write("\t$(document).ready(function() {\r\n" +
                "\t\t//表格初始化\r\n" +
                        "\t\t$(\"#"+tableId+"\").initTable({queryURL:queryUrl,inputURL:inputUrl?inputUrl:'',delURL:delUrl?delUrl:'',columns:columns[0],isBasicEntity:"+basicEntity+",elemHeight:'"+(StringUtils.isNotBlank(tableHeight)?tableHeight:"wood-full")+"'});\r\n" +
                "\t\t//绑定搜索按钮事件\r\n" +
                "\t\t$('#"+tableId+"SearchButton').click(function(){tableObject.reloadTable()});\r\n" +
                "\t\t//绑定自定义查询配置按钮\r\n" +
                "\t\t$('#"+tableId+"MyConfigButton').click(function(){\r\n" +
                "\t\t\twindowOpener.openWindow({title:'自定义配置',width:'900px',height:'500px',content:'"+RequestContext.getContextPath()+"/condition/lay/myConfig',maxmin:true});\r\n" +
                "\t\t});\r\n" +
                "\t\t//绑定关键字查询\r\n" +
                "\t\t$(\"input[name='keyWord']\").attr(\"title\",\"输入提示->查询字段涉及如下列："+escapeJs(keyWordTitle.toString())+"的查询条件\");\r\n" +
                "\t\t$(\"input[name='keyWord']\").focus(function(){this.value='';$(this).attr('placeholder','')});\r\n" +
                "\t});\r\n" +
                "</script>");
    }
    /**
     * Writes one inline block for a visible query condition, starting at form index i. VARCHAR
     * gets an operator select plus a text box or select and uses one index. Any other type gets a
     * lower-bound operator and value, the separator 至, then an upper-bound operator and value,
     * using two indexes. Returns the first unused index.
     */
    private int writeQueryConditions(JspWriter out, Conditions conditions,
            String[] conditionss,int i) throws JspException, IOException {
        int index=i;
        out.write("\t\t\t\t\t<div class=\"layui-inline\">\r\n");
        out.write("\t\t\t\t\t\t<label class=\"layui-form-label\">"+escapeHtml(conditions.getTitle())+":</label>\r\n");
        // The operator select is 70px wide for VARCHAR and 100px for other types.
        out.write("\t\t\t\t\t\t<div class=\"layui-input-inline\" style=\"width:"+(!"VARCHAR".equals(conditions.getType())?"100px":"70px")+";\">\r\n" +
                "\t\t\t\t\t\t\t<select name=\"conditions["+index+"].condition\" value=''>\r\n");
                                // For VARCHAR the default operator is listed first. For other
                                // types, isEndDate false yields the lower-bound list, which begins
                                // with >=.
                                out.write(getOpts(conditionss, conditions.getDefaultConditon(), "VARCHAR".equals(conditions.getType()),false,"\t\t\t\t\t\t\t\t"));
                out.write( "\t\t\t\t\t\t\t</select>\r\n" +
                   "\t\t\t\t\t\t</div>\r\n" +
                   "\t\t\t\t\t\t<div class=\"layui-input-inline\" style=\"width: 95px;\">\r\n");
                if("VARCHAR".equals(conditions.getType())){
                    // The stored value decides between a free text box and a fixed select.
                    String xCurrValue = conditions.getValue();
                    createSelectOrInput(out, index, xCurrValue);
                }else{
                //格式化特殊字段的显示
                    if("DATE".equals(conditions.getType())){
                        out.write("\t\t\t\t\t\t\t<input type=\"text\" name=\"conditions["+index+"].value\"  placeholder=\"yyyy-MM-dd\" autocomplete=\"off\" class=\"layui-input layui-icon-date\">\r\n");
                    }else{
                        out.write("\t\t\t\t\t\t\t<input type=\"text\" name=\"conditions["+index+"].value\"   placeholder=\"yyyy-MM-dd\" autocomplete=\"off\" class=\"layui-input layui-icon-date\">\r\n");
                    }
                }
                out.write(  "\t\t\t\t\t\t</div>\r\n" );
                // Type, name, colname and title are repeated as hidden inputs for each index, so
                // each posted entry is complete on its own.
                out.write("\t\t\t\t\t\t<input type='hidden' name='conditions["+index+"].type' value='"+escapeHtml(conditions.getType())+"'/>\r\n");
                out.write("\t\t\t\t\t\t<input type='hidden' name='conditions["+index+"].name' value='"+escapeHtml(conditions.getName())+"'/>\r\n");
                out.write("\t\t\t\t\t\t<input type='hidden' name='conditions["+index+"].colname' value='"+escapeHtml(conditions.getColname())+"'/>\r\n");
                out.write("\t\t\t\t\t\t<input type='hidden' name='conditions["+index+"].title' value='"+escapeHtml(conditions.getTitle())+"'/>\r\n");
                // Moves past the first entry; for non-VARCHAR types, the upper bound takes the
                // next index.
                index++;
                if(!"VARCHAR".equals(conditions.getType())){
                    out.write("\t\t\t\t\t\t<div class=\"layui-input-inline\" style=\"width: 10px;margin:3px 3px 0 0;\">至</div>\r\n");
                    out.write("\t\t\t\t\t\t<div class=\"layui-input-inline\" style=\"width: 100px;\">\r\n");
                    out.write("\t\t\t\t\t\t\t<select name='conditions["+index+"].condition'>\r\n");
                    // isEndDate true starts the list with <=, so a range defaults to from >= to
                    // <=. defaultConditon has no effect when isStr is false.
                    out.write(getOpts(conditionss, conditions.getDefaultConditon(), false,true,"\t\t\t\t\t\t"));
                    out.write("\t\t\t\t\t\t\t</select>\r\n" +
                    "\t\t\t\t\t\t</div>\r\n" +
                    "\t\t\t\t\t\t<div class=\"layui-input-inline\" style=\"width: 95px;\">\r\n");
                    //格式化特殊字段的显示
                    if("DATE".equals(conditions.getType())){
                        out.write("\t\t\t\t\t\t\t<input type=\"text\" name=\"conditions["+index+"].value\"   placeholder=\"yyyy-MM-dd\" autocomplete=\"off\" class=\"layui-input layui-icon-date\">\r\n");
                    }else{
                        out.write("\t\t\t\t\t\t\t<input type=\"text\" name=\"conditions["+index+"].value\"   placeholder=\"yyyy-MM-dd\" autocomplete=\"off\" class=\"layui-input layui-icon-date\">\r\n");
                    }
                   out.write( "\t\t\t\t\t\t</div>\r\n" );
                    out.write("\t\t\t\t\t\t<input type='hidden' name='conditions["+index+"].type' value='"+escapeHtml(conditions.getType())+"'/>\r\n");
                    out.write("\t\t\t\t\t\t<input type='hidden' name='conditions["+index+"].name' value='"+escapeHtml(conditions.getName())+"'/>\r\n");
                    out.write("\t\t\t\t\t\t<input type='hidden' name='conditions["+index+"].colname' value='"+escapeHtml(conditions.getColname())+"'/>\r\n");
                    out.write("\t\t\t\t\t\t<input type='hidden' name='conditions["+index+"].title' value='"+escapeHtml(conditions.getTitle())+"'/>\r\n");
                    index++;
                }
             out.write("\t\t\t\t\t</div>\r\n"); 
             return index;
    }

    /**
     * Writes the value control for a VARCHAR condition at index i. A null or empty current value
     * gives an empty text box. A value containing _select_ gives a select whose option values come
     * before the marker and whose labels come after it. Any other value pre-fills the text box.
     */
    private void createSelectOrInput(JspWriter out, int i, String currValue) throws JspException, IOException {
        String xxCurrVal = currValue;
                if(xxCurrVal==null || "".equals(xxCurrVal)){
                    out.write("\t\t\t\t\t\t\t<input type=\"text\" name='conditions["+i+"].value' class=\"layui-input layui-input-sm searchVal\" value=''/>\r\n" );
                }else{
                    if(xxCurrVal.indexOf("_select_") != -1){
                        //处理可选值，如：'0,1,3_select_生效,不生效,安全有隐患'
                        String tempCurrVal = xxCurrVal.replaceAll("'", "");
                        String tempCurrVals[] = tempCurrVal.split("_select_");
                        String selValues[] = tempCurrVals[0].split(",");
                        String options[] = tempCurrVals[1].split(",");
                        out.write("\t\t\t\t\t\t\t<select name='conditions["+i+"].value' value=''>\r\n");
                        // Values and labels pair by position: each value takes the label at the
                        // same index in options.
                        for(int index=0;index<selValues.length;index++){
                            out.write("\t\t\t\t\t\t\t\t<option value='"+escapeHtml(selValues[index])+"'>"+escapeHtml(options[index])+"</option>\r\n");
                        }
                        out.write("\t\t\t\t\t\t\t</select>\r\n");
                    }else{
                //处理可输入内容
                        out.write("\t\t\t\t\t\t\t<input type=\"text\" name='conditions["+i+"].value' class=\"layui-input layui-input-sm searchVal\" value='"+escapeHtml(currValue)+"'/>\r\n" );
                    }
                }
        
    }
    /**
     * The buffer opens an option tag with its value attribute left open, and each branch closes it
     * with its first operator. Example: the lower-bound branch appends >='>大于等于</option>, which
     * completes <option value='>='>. formatStr is the indentation put before each option.
     */
    private String getOpts(String[] conditionss,String defaultConditon,boolean isStr,boolean isEndDate,String formatStr){
        StringBuffer opts = new StringBuffer(formatStr+"<option value='");
        if(isStr){
            opts.append(escapeHtml(defaultConditon)+"'>"+getOptsShow(defaultConditon)+"</option>\r\n");
            // The second option offers the other text operator: = when the default is like, and
            // like otherwise.
            if("like".equals(defaultConditon)){
                opts.append(formatStr+"<option value='='>等于</option>\r\n");
            }else{
                opts.append(formatStr+"<option value='like'>模糊</option>\r\n");
            }
        }else if(!isEndDate){
            opts.append(">='>大于等于</option>\r\n");
            opts.append(formatStr+"<option value='>'>大于</option>\r\n");
            opts.append(formatStr+"<option value='='>等于</option>\r\n");
            opts.append(formatStr+"<option value='<'>小于</option>\r\n");
            opts.append(formatStr+"<option value='<='>小于等于</option>\r\n");
        }else{
            opts.append("<='>小于等于</option>");
            opts.append(formatStr+"<option value='<'>小于</option>\r\n");
            opts.append(formatStr+"<option value='='>等于</option>\r\n");
            opts.append(formatStr+"<option value='>'>大于</option>\r\n");
            opts.append(formatStr+"<option value='>='>大于等于</option>\r\n");

        }
        return opts.toString();
    }
    /**
     * Maps an operator to its Chinese label; any other value, null included, gives an empty label.
     */
    private String getOptsShow(String val) {
        if("=".equals(val)){
            return "等于";
        }else if("like".equals(val)){
            return "模糊";
        }else if(">".equals(val)){
            return "大于";
        }else if(">=".equals(val)){
            return "大于等于";
        }else if("<".equals(val)){
            return "小于";
        }else if("<=".equals(val)){
            return "小于等于";
        }
        return "";
    }
    /**
     * Replaces the five HTML-special characters with entities, so the result can sit in element
     * text or in an attribute quoted with either quote character. String.valueOf turns null into
     * the text null.
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    /**
     * Rewrites backslash, both quotes, <, >, &, control characters below 0x20, and the Unicode
     * line and paragraph separators as a backslash-u escape with four hex digits. Example: <
     * becomes backslash u003c. The result can then sit inside a quoted string within a script
     * element.
     */
    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                // Four hex digits suffice because each char is a single UTF-16 unit no larger than
                // 0xffff.
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
