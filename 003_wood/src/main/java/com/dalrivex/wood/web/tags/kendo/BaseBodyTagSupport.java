/*
 * Provides the shared attribute storage and HTML-fragment helpers for body tags that render
 * Kendo-styled form inputs. Subclasses set attributes through the setters, then call the append
 * helpers in turn on one StringBuffer while an element is open. Each helper writes a leading space
 * plus a single-quoted, HTML-escaped attribute, and only when its value is non-empty, so the
 * helpers can be chained in any order. inpermissionkeys decides between an editable control and
 * the read-only printValue block, and appendScript adds a jQuery ready block after the markup.
 */
package com.dalrivex.wood.web.tags.kendo;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class BaseBodyTagSupport extends BodyTagSupport{
	private static final long serialVersionUID = -1187389253828956714L;

	/**
	 * Opens the wrapper that printValue puts around the escaped value when the control is shown
	 * read-only; viewdivEnd must close what this opens.
	 */
	protected String viewdivStart = "<div class=\"show\"><pre>";

	protected String viewdivEnd = "</pre></div>";

	protected String id;

	protected String name;

	protected String value;

	protected String customAtts;

	protected String type;

	protected String kclass;

	protected String kdata_isQ;

	protected String scriptVarName;

	/**
	 * permissionkeys授权某个功能权限
	 * permissions具有授权标准，拥有的功能权限
	 */
	protected String pkey;

	/**
	 * Comma-separated list of granted keys; inpermissionkeys tests pkey against it as whole
	 * entries.
	 */
	protected String permissions;

	public String getKclass() {
		return kclass;
	}

	public void setKclass(String kclass) {
		this.kclass = kclass;
	}

	public String getKdata_isQ() {
		return kdata_isQ;
	}

	public void setKdata_isQ(String kdata_isQ) {
		this.kdata_isQ = kdata_isQ;
	}

	public String getScriptVarName() {
		return scriptVarName;
	}

	public void setScriptVarName(String scriptVarName) {
		this.scriptVarName = scriptVarName;
	}

	/**
	 * When a permissions list is present but no key is set, a fixed fallback key is stored into
	 * pkey itself. Later calls and inpermissionkeys then test that fallback against the list
	 * instead of treating the control as unrestricted.
	 */
	public String getPkey() {
		if (getPermissions() != null && !"".equals(getPermissions())) {
			if (pkey == null || "".equals(pkey)) {
				pkey = "zltemp";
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

	public String getCustomAtts() {
		return customAtts;
	}

	public void setCustomAtts(String customAtts) {
		this.customAtts = customAtts;
	}

	/**
	 * An unset id yields the digits of a new random double, generated on every call, so two calls
	 * with no id set return different strings.
	 */
	public String getId() {
		if (id == null) {
			return String.valueOf(Math.random()).replace(".", "");
		}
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
	 * Maps null to the empty string, so subclasses can compare or escape the result without a null
	 * check.
	 */
	public String getValue() {
		return value == null ? "" : value;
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

	protected StringBuffer appendId(StringBuffer input) {
		if (getId() != null && !"".equals(getId())) {
			input.append(" ").append("id='").append(escapeHtml(getId())).append("'");
		}
		return input;
	}

	protected StringBuffer appendName(StringBuffer input) {
		if (getName() != null && !"".equals(getName())) {
			input.append(" ").append("name='").append(escapeHtml(getName())).append("'");
		}
		return input;
	}

	protected StringBuffer appendType(StringBuffer input) {
		if (getType() != null && !"".equals(getType())) {
			input.append(" ").append("type='").append(escapeHtml(getType())).append("'");
		}
		return input;
	}

	/**
	 * Custom attributes are appended as given, without escaping, so callers supply complete
	 * attribute text such as key='value' pairs.
	 */
	protected StringBuffer appendCustomAtts(StringBuffer input) {
		if (getCustomAtts() != null && !"".equals(getCustomAtts())) {
			input.append(" ").append(getCustomAtts());
		}
		return input;
	}

	protected StringBuffer appendValue(StringBuffer input) {
		if (getValue() != null && !"".equals(getValue())) {
			input.append(" ").append("value='").append(escapeHtml(getValue())).append("'");
		}
		return input;
	}

	protected StringBuffer printValue(StringBuffer input) {
		if (getValue() != null && !"".equals(getValue())) {
			input.append(viewdivStart + escapeHtml(getValue()) + viewdivEnd);
		}
		return input;
	}

	protected StringBuffer appendKclass(StringBuffer input) {
		if (getKclass() != null && !"".equals(getKclass())) {
			input.append(" ").append("class='").append(escapeHtml(getKclass())).append("'");
		}
		return input;

	}

	protected StringBuffer appendKdata_isQ(StringBuffer input) {
		if (getKdata_isQ() != null && !"".equals(getKdata_isQ())) {
			input.append(" ").append("data-isQ='").append(escapeHtml(getKdata_isQ())).append("'");
		}
		return input;
	}

	/**
	 * Returns true when no key is set, false when a key is set but the permissions list is empty,
	 * and otherwise whether the key is one comma-delimited entry of the list. Both sides are
	 * padded with commas so only whole entries match: permissions a,b,c becomes ,a,b,c, and pkey c
	 * becomes ,c, which is found, while pkey bc gives ,bc, which is not.
	 */
	protected boolean inpermissionkeys() {
		/*
		 * 表示无此功能权限逻辑 sb=[a,b,c] sa=[c] ## sb.indexOf(sa)
		 */
		String sa = "";
		String sb = "";
		if (getPkey() == null || "".equals(getPkey())) {
			return true;
		}
		if (getPermissions() == null || "".equals(getPermissions())) {
			return false;
		} else {
			sb = "," + getPermissions() + ",";
		}
		sa = "," + getPkey() + ",";
		if (sb.indexOf(sa) < 0) {
			return false;
		}
		return true;
	}

	/**
	 * The script variable is placed unchanged as the body of a jQuery document-ready callback, so
	 * it must hold JavaScript statements; nothing is written when it is empty.
	 */
	protected void appendScript(StringBuffer input) {
		if (getScriptVarName() != null && !"".equals(getScriptVarName())) {
			StringBuffer scriptinput = new StringBuffer("<script type=\"text/javascript\">");
			scriptinput.append("$(document).ready(function()").append("{").append(getScriptVarName()).append("});")
					.append("</script>");
			input.append(scriptinput);
		}
	}

	/**
	 * Replaces the five HTML-special characters with entities, so it's <b> becomes it&#39;s
	 * &lt;b&gt;. The text must not be null, because length() is called on it first.
	 */
	protected static String escapeHtml(String text) {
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
