/*
 * Renders one radio input wrapped in a div followed by its label text. It works either as a
 * standalone tag through doTag or as a building block that RadioListTag fills in and drives
 * through doPrefixTag. The input is checked when value equals key. When inpermissionkeys() returns
 * false, the input gets an onclick that returns false, so the user cannot change it.
 */
package com.dalrivex.wood.web.tags.formtags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class RadioTag extends BaseSimpleTagSupport {
	
	/**
	 * Default inline style for the wrapper div. It is replaced by divClass when that is non-empty,
	 * and the replacement stays in this field for the rest of the object's life.
	 */
	private String dclass = "style=\"width: 25%;float: left;text-align:center;\"" ;
	private String text;
	private String divClass;
	private String key ;

	public String getDivClass() {
		return divClass;
	}


	public void setDivClass(String divClass) {
		this.divClass = divClass;
	}


	public String getText() {
		return text;
	}


	public void setText(String text) {
		this.text = text;
	}


	public String getKey() {
		return key;
	}


	public void setKey(String key) {
		this.key = key;
	}


	public RadioTag() {
	}
	
	
	public void doTag() throws JspException, IOException  {
		setType("radio");
		JspWriter out= getJspContext().getOut();
		StringBuffer input= new StringBuffer("");
		 doPrefixTag(input);
		 appendScript(input);
		out.write(input.toString());
	}
	
	public void doPrefixTag(StringBuffer input) {
		if (inpermissionkeys()) {
			StringBuffer inputm =new StringBuffer("");
			appendInput(inputm, "");
			appendInput(input, inputm);
		} else {
			StringBuffer inputm =new StringBuffer("");
			appendInput(inputm, " onclick=\"return false\" ");
			appendInput(input, inputm);
		}
	}
	
	
	
	protected  StringBuffer appendInput(StringBuffer input, String readonly ) {
		input.append("<input");
		if (readonly != null && ! "".equals(readonly)) {input.append(readonly);}
		// value and key must match exactly; a null or empty value leaves the input unchecked.
		if (value != null && ! "".equals(value) && value.equals(key)) {input.append(" checked ");}
		appendName(input);
		appendId(input);
		appendType(input);
		if (getKey() != null && ! "".equals(getKey())) {
			input.append(" ").append("value='").append(escapeHtml(getKey())).append("'");
		}
		appendCustomAtts(input);
		input.append("/>");
		return input;
	}
	
	private  StringBuffer appendInput(StringBuffer input, StringBuffer inputm){
		if (divClass != null && !"".equals(divClass) ) {
			dclass = divClass ;
		}
		input.append("<div "+ dclass +">");
		input.append(inputm);
		// A null text makes escapeHtml return null, which StringBuffer.append writes as the word
		// null.
		input.append(escapeHtml(getText()));
		input.append("</div>");
		return input;
	}

	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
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
