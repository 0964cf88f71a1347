/*
 * Renders one checkbox inside a div together with its label text. It is used alone through doTag,
 * or by CheckboxListTag through doPrefixTag. doPrefixTag builds the bare input first and then
 * wraps it. Without permission the box gets an onclick that returns false, so clicks do not change
 * it.
 */
package com.dalrivex.wood.web.tags.formtags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class CheckboxTag extends BaseSimpleTagSupport {
	/**
	 * Default attribute text for the wrapper div. A non-empty divClass replaces it and must itself
	 * be full attribute text, such as class="x". The replacement is stored in this field, so it
	 * persists for later calls.
	 */
	private String dclass="style=\"width: 25%;float: left;text-align:center;\"";
	private String text;
	private String divClass;
	private String key;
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

	public String getDivClass() {
		return divClass;
	}

	public void setDivClass(String divClass) {
		this.divClass = divClass;
	}

	@Override
	public void doTag() throws JspException, IOException {
		setType("checkbox");
		JspWriter out = getJspContext().getOut();
		StringBuffer input=new StringBuffer("");
		doPrefixTag(input);
		appendScript(input);
		out.write(input.toString());
	}

	public void doPrefixTag(StringBuffer input) {
		if (inpermissionkeys()) {
			StringBuffer inputm = new StringBuffer("");
			appendInput(inputm, "");
			appendInput(input, inputm);
		} else {
			StringBuffer inputm = new StringBuffer("");
			appendInput(inputm, " onclick=\"return false\" ");
			appendInput(input, inputm);
		}
	}
	
	
	protected StringBuffer appendInput(StringBuffer input,String readonly) {
		input.append("<input");
		if (readonly != null && !"".equals(readonly)) {
			input.append(readonly);
		}
		// The box is checked only when value equals key exactly.
		if (value != null&&!"".equals(value)) {
			if(value.equals(key)){
				input.append(" checked ");
			}
		}
		appendName(input);
		appendId(input);
		appendType(input);
		if (getKey() != null && !"".equals(getKey())) {
			input.append(" ").append("value='").append(getKey()).append("'");
		}
		
		appendCustomAtts(input);
		input.append("/>");
		return input;
	}
	private StringBuffer appendInput(StringBuffer input,StringBuffer inputm) {
		if(divClass!=null&&!"".equals(divClass)){
			dclass=divClass;
		}
		input.append("<div "+dclass+">");
		input.append(inputm);
		input.append(getText());
		input.append("</div>");
		return input;
	}
}
