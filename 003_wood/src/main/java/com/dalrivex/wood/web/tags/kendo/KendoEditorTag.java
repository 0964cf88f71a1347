/*
 * Renders a rich-text editor field at the end tag. When inpermissionkeys() passes, it writes a
 * textarea holding the HTML-escaped value, followed by an init script. Otherwise printValue fills
 * the buffer instead. The buffer is written to the page once, at the end.
 */
package com.dalrivex.wood.web.tags.kendo;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * 
 * @Description:  编辑器标签
 *   
 */
public class KendoEditorTag extends BaseBodyTagSupport{
 
	private static final long serialVersionUID = -3617700159072619440L;

	@Override
	public int doEndTag() throws JspException {
		try {
			JspWriter out = this.pageContext.getOut();
			StringBuffer input = new StringBuffer("");
			if (inpermissionkeys()) {//如果有权限
				appendInput(input);
				// With no script given, the default calls woodKendo.kendoEditor on $("#" + id), so
				// a null id yields the selector #null.
				if(this.getScriptVarName()==null||"".equals(this.getScriptVarName())){
					this.setScriptVarName("woodKendo.kendoEditor($(\"#"+this.getId()+"\")); ");
				}
				appendScript(input);
			}else{
				printValue(input);
			}
			out.write(input.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return EVAL_PAGE;
	}
	
	protected StringBuffer appendInput(StringBuffer input) {
		input.append("<textarea");
		appendName(input);
		input.append(" func='ssss'");
		appendId(input);
		appendKclass(input);
		appendKdata_isQ(input);
		appendCustomAtts(input);
		input.append(">");
		if(this.getValue()!=null&&!"".equals(this.getValue())){
			input.append(escapeTextareaContent(String.valueOf(this.getValue())));
		}
		input.append("</textarea>");
		return input;
	}

	/**
	 * Replaces the five HTML-special characters with entities and passes every other character
	 * through, e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escapeTextareaContent(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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
