/*
 * Renders an input field of the given type, text by default, when permitted, and otherwise shows
 * the value as escaped read-only text. Hidden inputs are always rendered as inputs, so their value
 * is still submitted even without permission.
 */
package com.dalrivex.wood.web.tags.formtags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class InputTag extends BaseSimpleTagSupport {

	@Override
	public void doTag() throws JspException, IOException {
		JspWriter out=getJspContext().getOut();
		StringBuffer input=new StringBuffer("");
		if(type==null||"".equals(type)){
			setType("text");
		}
		if(inpermissionkeys()){
			appendInput(input);
		}else if("hidden".equalsIgnoreCase(getType())){
			appendInput(input);
		}else {
			printValue(input);
		}
		appendScript(input);
		out.write(input.toString());
	}
	
	
	protected StringBuffer appendInput(StringBuffer input){
		input.append("<input");
		appendName(input);
		appendId(input);
		appendType(input);
		appendValue(input);
		appendCustomAtts(input);
		input.append("/>");
		return input;
	}
	
}
