/*
 * Writes a textarea holding the HTML-escaped current value when inpermissionkeys() returns true,
 * or the value through printValue otherwise, followed by any script from appendScript.
 */
package com.dalrivex.wood.web.tags.formtags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class TextareaTag extends BaseBodyTagSupport    
{
	
	private static final long serialVersionUID = -3617700159072619440L;
	public TextareaTag() {
	}

	public int doEndTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			StringBuffer input= new StringBuffer("");
			if (inpermissionkeys()) {
				appendInput(input);
			} else {
				printValue(input);
			}
			appendScript(input);
			out.write(input.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return EVAL_PAGE;
	}
	
	
	protected StringBuffer appendInput(StringBuffer input) {
		
		input.append("<textarea");
		appendName(input);
		appendId(input);
		appendCustomAtts(input);
		input.append(">");
		// This null and empty check is what keeps escapeHtml, which does not test for null itself,
		// from being called with null.
		if (getValue() != null && !"".equals(getValue())) {
			input.append(escapeHtml(String.valueOf(getValue())));
		}
		input.append("</textarea>");
		return input;
		
	}

	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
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
}
