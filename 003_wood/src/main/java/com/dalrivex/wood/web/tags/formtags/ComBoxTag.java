/*
 * Renders an easyui-combobox input whose options load from a URL under the context path, or shows
 * the current value as escaped text when the permission check fails. doStartTag picks the branch,
 * runs appendScript on the result, writes it, and returns the parent's result so the body is still
 * evaluated. appendInput assembles the data-options attribute from the fields, the URL, extra
 * options or a default filter, and an initial value list built with quoteScriptString and
 * escapeHtml.
 */
package com.dalrivex.wood.web.tags.formtags;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class ComBoxTag extends BaseBodyTagSupport {

	private static final long serialVersionUID = -7123396399482194457L;
	protected String url;
	protected String valueField;
	protected String textField;
	protected String comboxAtts;
	protected String isQ;
	

	public String getUrl() {
		return url;
	}
	
	public String getIsQ() {
		return isQ;
	}

	public void setIsQ(String isQ) {
		this.isQ = isQ;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getValueField() {
		return valueField;
	}

	public void setValueField(String valueField) {
		this.valueField = valueField;
	}

	public String getTextField() {
		return textField;
	}

	public void setTextField(String textField) {
		this.textField = textField;
	}

	public String getComboxAtts() {
		return comboxAtts;
	}

	public void setComboxAtts(String comboxAtts) {
		this.comboxAtts = comboxAtts;
	}

	@Override
	public int doStartTag() throws JspException {
		JspWriter out=pageContext.getOut();
		StringBuffer input=new StringBuffer("");
		if (inpermissionkeys()) {
			appendInput(input);
		} else {
			printValue(input);
		}
		appendScript(input);
		try {
			out.write(input.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return super.doStartTag();
	}
	
	private StringBuffer appendInput(StringBuffer input) {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		input.append("<input class=\"easyui-combobox   ");
		// An isQ value of exactly true adds isQ as a second CSS class; the next append closes the
		// class attribute either way.
		if("true".equals(getIsQ())){
		   input.append(" isQ\" ");
		}else{
		  input.append(" \" ");
		}
		 input.append(" style=\"width:150px;\" ");
		appendName(input);
		appendId(input);
		input.append(" data-options=\"valueField:'"+valueField+"'");
		input.append(",textField:'"+textField+"'");
		input.append(",url :'"+request.getContextPath()+"/"+getUrl()+"'");
		if(getComboxAtts()!=null&&!"".equals(getComboxAtts())){
			// Extra options are joined with a leading comma unless they already start with one.
			// When none are given, the defaults are an auto panel height and a filter that keeps
			// options whose text starts with the typed query.
			if(getComboxAtts().trim().startsWith(",")){
				 input.append(getComboxAtts());
			}else{
				 input.append(","+getComboxAtts());
			}
		}else{
			input.append(",panelHeight:'auto',filter: function(q, row){ var opts = $(this).combobox('options'); return row[opts.textField].indexOf(q) == 0;  } ");
		}
		// getValue never returns null here, so the empty string is the only no-value case. For
		// each comma-separated entry, the quote is double when the whole value contains any single
		// quote. For example, value it's,x gives "it's","x", while a,b gives 'a','b'.
		if("".equals(getValue())){
			input.append(",value:['']");
		}else{
			String[] vs=getValue().split(",");
			String vv="";
			for(String v:vs){
				if(!"".equals(vv)){
					vv+=",";
				}
				if(getValue().indexOf("'")>=0){
					vv+=quoteScriptString(v, '"');
				}else{
					vv+=quoteScriptString(v, '\'');
				}
			}
			// HTML-escaped because the list sits inside the double-quoted data-options attribute.
			// The browser decodes &quot; back before the script reads it.
			input.append(",value:["+escapeHtml(vv)+"]");
		}
		input.append("\"");
		input.append("/>");
		return input;
	}
	
	private static String quoteScriptString(String s, char quote) {
		StringBuilder sb = new StringBuilder(s.length() + 2).append(quote);
		for (char c : s.toCharArray()) {
			if (c == '\\' || c == quote) {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.append(quote).toString();
	}
	
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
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
	
	
}
