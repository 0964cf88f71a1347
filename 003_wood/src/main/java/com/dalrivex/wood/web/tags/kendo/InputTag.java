/*
 * Renders a single input element at tag start and skips the tag body. With the permission, an
 * editable input and the optional ready script are written. Without it, a hidden input still
 * renders so its value is kept, while any other type shows only the value as read-only text.
 */
package com.dalrivex.wood.web.tags.kendo;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class InputTag  extends BaseBodyTagSupport{

	@Override
	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			StringBuffer input=new StringBuffer("");
			if(type==null || "".equals(type))
			{
				setType("text");
			}
			if(inpermissionkeys()){
				appendInput(input);
				appendScript(input);
			}else{
				if("hidden".equalsIgnoreCase(getType()))
				{
					appendInput(input);
				}else
				{
					printValue(input);
				}				
			}
					
			out.write(input.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return SKIP_BODY;
	}	
	
	/**
	 * Attributes are written in a fixed order, and each helper skips empty values, so custom
	 * attributes always come last.
	 */
	protected StringBuffer appendInput(StringBuffer input){
		input.append("<input");
		appendName(input);
		appendId(input);
		appendType(input);
		appendKclass(input);
		appendKdata_isQ(input);
		appendValue(input);
		appendCustomAtts(input);
        input.append("/>");		
		return input;
	}
}
