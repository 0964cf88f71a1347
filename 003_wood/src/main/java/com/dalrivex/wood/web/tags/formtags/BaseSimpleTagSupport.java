/*
 * Holds the shared attributes and markup helpers for simple tags that render form fields;
 * CheckboxTag, CheckboxListTag and InputTag in this package extend it. A subclass's doTag uses
 * inpermissionkeys to choose between the append helpers and printValue, fills one StringBuffer,
 * and finishes with appendScript before writing the buffer. Unlike the body-tag base, getValue
 * here returns null when no value is set, and the helpers check for that themselves.
 */
package com.dalrivex.wood.web.tags.formtags;

import javax.servlet.jsp.tagext.SimpleTagSupport;

public class BaseSimpleTagSupport extends SimpleTagSupport {
	protected String viewdivStart="<div class=\"show\"><pre>";
	protected String viewdivEnd="</pre></div>";
	protected String id;
	protected String name;
	protected String value;
	protected String customAtts;
	protected String type;
	protected String scriptVarName;
	protected String pkey;
	protected String permissions;

	public String getScriptVarName() {
		return scriptVarName;
	}

	public void setScriptVarName(String scriptVarName) {
		this.scriptVarName = scriptVarName;
	}

	public String getCustomAtts() {
		return customAtts;
	}

	public void setCustomAtts(String customAtts) {
		this.customAtts = customAtts;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * This may return null, and callers in this package check for null before using the value.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * With a non-empty permissions list and no pkey, this sets pkey to the literal zltemp. A list
	 * tag that copies getPkey into its children therefore hands them that same key.
	 */
	public String getPkey() {
		if(getPermissions()!=null&&!"".equals(getPermissions())){
			if(pkey==null||"".equals(pkey)){
				pkey="zltemp";
			}
		}
		return pkey;
	}

	public void setPkey(String pkey) {
		this.pkey = pkey;
	}

	public String getPermissions() {
		return permissions;
	}

	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}

	protected StringBuffer appendId(StringBuffer input) {
		if (getId() != null && !"".equals(getId())) {
			input.append(" ").append("id='").append(getId()).append("'");
		}
		return input;
	}

	protected StringBuffer appendName(StringBuffer input) {
		if (getName() != null && !"".equals(getName())) {
			input.append(" ").append("name='").append(getName()).append("'");
		}
		return input;
	}

	protected StringBuffer appendType(StringBuffer input) {
		if (getType() != null && !"".equals(getType())) {
			input.append(" ").append("type='").append(getType()).append("'");
		}
		return input;
	}

	protected StringBuffer appendCustomAtts(StringBuffer input) {
		if (getCustomAtts() != null && !"".equals(getCustomAtts())) {
			input.append(" ").append(getCustomAtts());
		}
		return input;
	}

	/**
	 * An empty or null value writes no value attribute at all. Otherwise the value is escaped so
	 * its quotes cannot end the single-quoted attribute.
	 */
	protected StringBuffer appendValue(StringBuffer input) {
		if (getValue() != null && !"".equals(getValue())) {
			input.append(" ").append("value='").append(escapeHtml(getValue())).append("'");
		}
		return input;
	}
	
	protected StringBuffer printValue(StringBuffer input){
		if(getValue()!=null&&!"".equals(getValue())){
			input.append(viewdivStart+escapeHtml(getValue())+viewdivEnd);
		}
		return input;
	}
	
	/**
	 * Replaces the five characters that carry meaning in HTML text and attributes; for example a<b
	 * & 'c' becomes a&lt;b &amp; &#39;c&#39;.
	 */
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
	
	/**
	 * Matches whole comma-separated entries: permissions view,edit with pkey edit searches
	 * ,view,edit, for ,edit, and returns true. The final true is reached only when pkey is empty,
	 * which getPkey allows only when permissions is empty as well.
	 */
	protected boolean inpermissionkeys() {
		if (getPkey() != null && !"".equals(getPkey())) {
			if (getPermissions() == null || "".equals(getPermissions())) {
				return false;
			}
			if (("," + getPermissions() + ",").indexOf("," + getPkey() + ",") >= 0) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}
	/**
	 * Replaces the buffer with a script that assigns the markup, with backslashes, double quotes and line breaks escaped, to
	 * scriptVarName. Run it after everything else is appended.
	 */
	protected void appendScript(StringBuffer input){
		if(getScriptVarName()!=null){
			String tempinp=input.toString();
			String tempinput=tempinp.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
			StringBuffer scriptinput=new StringBuffer("<script type=\"text/javascript\">")
			.append(" var "+getScriptVarName()).append("=").append("\"").append(tempinput).append("\"")
			.append("</script>");
			input.setLength(0);
			input.append(scriptinput);
		}
	}
}
