/*
 * Renders one radio input followed by a clickable span and its label text. doTag works on its own,
 * while doPrefixTag lets RadioListTag append many buttons into one buffer. Without permission, the
 * same markup gets onclick return false so clicks do nothing.
 */
package com.dalrivex.wood.web.tags.kendo;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class RadioTag extends BaseSimpleTagSupport{
	/**
	 * spanClass replaces this whole attribute text, so it must include class= itself, e.g.
	 * class='my-radio'. Once replaced, it stays for later calls on the same instance.
	 */
	private String dclass="class='k-radio-label radio-span'";
	private String text;
	private String spanClass;
	private String key;
	
	public String getSpanClass() {
		return spanClass;
	}

	public void setSpanClass(String spanClass) {
		this.spanClass = spanClass;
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
	
	public void doTag() throws JspException, IOException {
		this.setType("radio");
		JspWriter out = this.getJspContext().getOut();
		StringBuffer input = new StringBuffer("");
		this.doPrefixTag(input);
		appendScript(input);
		out.write(input.toString());
	}

	public void doPrefixTag(StringBuffer input){
		//判断是否有权限，进行控制
		if(inpermissionkeys()){
			StringBuffer inputm = new StringBuffer("");
			appendInput(inputm, "");
			appendInput(input, inputm);
		}else{
			//无权限时点击无效
			StringBuffer inputm = new StringBuffer("");
			appendInput(inputm, " onclick=\"return false\" ");
			appendInput(input, inputm);
		}
	}

	protected StringBuffer appendInput(StringBuffer input,String readonly) {
		input.append("<input");
		if(readonly!=null&&!"".equals(readonly))
			input.append(readonly);
		if(value!=null&&!"".equals(value)&&value.equals(key)){
			input.append(" checked ");
		}
		appendName(input);
		appendId(input);
		appendType(input);
		appendKclass(input);
		if(this.getKey()!=null&&!"".equals(this.getKey()))
			input.append(" ").append("value='").append(this.getKey()).append("'");
		appendCustomAtts(input);
		input.append("/>");
		return input;
	}
	
	private StringBuffer appendInput(StringBuffer input,StringBuffer inputm) {
		if(spanClass!=null&&!"".equals(spanClass))
			dclass=spanClass;
		input.append(inputm);
		// The span's onclick clicks its previous sibling, the input appended just before, so
		// clicking the span selects the radio.
		input.append("<span "+dclass+" onclick=\" $(this).prev().click();\">"); 
		input.append("</span>");
		//add the show text
		input.append(this.getText());
		return input;
	}
}
