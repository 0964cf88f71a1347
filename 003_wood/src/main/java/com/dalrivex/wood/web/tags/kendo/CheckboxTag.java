/*
 * Renders one checkbox input followed by a clickable label span and its text. doTag forces the
 * type to checkbox and writes through doPrefixTag, which CheckboxListTag also calls directly to
 * add each box to a shared buffer. The input is built into its own buffer first and then wrapped
 * with the span by the private appendInput overload.
 */
package com.dalrivex.wood.web.tags.kendo;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class CheckboxTag extends BaseSimpleTagSupport {

	/**
	 * Replaced entirely by spanClass when that is set, so spanClass must carry the complete
	 * attribute text, such as class='my-span'.
	 */
	private String dclass = "class='k-checkbox-label checkbox-span'";

	private String text;

	private String spanClass;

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

	public String getSpanClass() {
		return spanClass;
	}

	public void setSpanClass(String spanClass) {
		this.spanClass = spanClass;
	}

	@Override
	public void doTag() throws JspException, IOException {
		setType("checkbox");
		JspWriter out = getJspContext().getOut();
		StringBuffer input = new StringBuffer("");
		doPrefixTag(input);
		appendScript(input);
		out.write(input.toString());
	}

	/**
	 * Without the permission, the input gets an onclick that returns false, so the box keeps its
	 * checked state but cannot be toggled.
	 */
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

	protected StringBuffer appendInput(StringBuffer input, String readonly) {
		input.append("<input");
		if (readonly != null && !"".equals(readonly)) {
			input.append(readonly);
		}
		// The box is checked only when value equals key exactly.
		if (value != null && !"".equals(value)) {
			if (value.equals(key)) {
				input.append(" checked ");
			}
		}

		appendName(input);
		appendId(input);
		appendType(input);
		appendKclass(input);

		if (getKey() != null && !"".equals(getKey())) {
			input.append(" ").append("value='").append(escapeHtml(getKey())).append("'");
		}

		appendCustomAtts(input);
		input.append("/>");
		return input;
	}

	private StringBuffer appendInput(StringBuffer input, StringBuffer inputm) {
		if ((spanClass != null) && !"".equals(spanClass)) {
			this.dclass = spanClass;
		}
		input.append(inputm);
		// The span's onclick forwards the click to the preceding element, the input, so clicking
		// the label toggles the box.
		input.append("<span " + dclass + "  onclick=\" $(this).prev().click();\">");
		input.append("</span>");
		input.append(getText());
		return input;
	}

	/**
	 * Own copy of the escaping routine, because the base class version is private.
	 */
	private static String escapeHtml(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

}
