/*
 * Renders a select element whose options come from comma-separated keys and texts, marking as
 * selected each option whose key appears in the comma-separated current value. When
 * inpermissionkeys() returns true, initInput splits the attribute strings, and checkInput must
 * pass before any markup is built; if it fails, only the script is written. When
 * inpermissionkeys() returns false, printValue writes the value in place of the control. Keys and
 * texts are HTML-escaped before output.
 */
package com.dalrivex.wood.web.tags.formtags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class Select2Tag extends BaseSimpleTagSupport {
	
	private String textarray;
	private String idarray;
	private String keyarray;
	/**
	 * Applies only to textarray; the other strings are split on a comma.
	 */
	private String splitor = ",";
	private String[] keys;
	private String[] showTexts;
	private String[] savedValues;
	private String[] ids;

	public Select2Tag() {

	}

	public String getTextarray() {
		return textarray;
	}

	public void setTextarray(String textarray) {
		this.textarray = textarray;
	}

	public String getKeyarray() {
		return keyarray;
	}

	public void setKeyarray(String keyarray) {
		this.keyarray = keyarray;
	}


	public String getSplitor() {
		return splitor;
	}

	public void setSplitor(String splitor) {
		this.splitor = splitor;
	}

	public String[] getKeys() {
		return keys;
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	public String[] getShowTexts() {
		return showTexts;
	}

	public void setShowTexts(String[] showTexts) {
		this.showTexts = showTexts;
	}

	public String[] getSavedValues() {
		return savedValues;
	}

	public void setSavedValues(String[] savedValues) {
		this.savedValues = savedValues;
	}

	public String getIdarray() {
		return idarray;
	}

	public void setIdarray(String idarray) {
		this.idarray = idarray;
	}

	public String[] getIds() {
		return ids;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}

	public void doTag() throws JspException, IOException  {
		JspWriter out= getJspContext().getOut();
		StringBuffer input= new StringBuffer("");
		if (inpermissionkeys()) {
			 initInput();
			int i = 0;
			if (checkInput()) {
				 input.append("<select ");
				 appendName(input);
				 appendId(input);
				 appendCustomAtts(input);
				 input.append(">");
				// Loops over the keys array that initInput filled, and option i takes
				// showTexts[i]. With keyarray "a,b", textarray "Apple,Banana" and value "b", the
				// output is two options with Banana selected.
				for (String key : getKeys()) {
					input.append("<option value='" + escapeHtml(key) +"'");
					if (savedValues != null && savedValues.length > 0) {
										 
						for (String svalue : savedValues) {
							if (key.equals(svalue)) {
								input.append("selected='selected'");
								break;
							}
						}
					}
					 
					input.append(">" + escapeHtml(showTexts[i]) +"</option>");
					i++;
				}
				input.append("</select>");
			}
		} else {
			printValue(input);
		}
		appendScript(input);
		out.write(input.toString());
	}

	
	/**
	 * A given idarray whose count differs from the keys also blocks rendering, as does a missing
	 * name or a key and text count mismatch.
	 */
	public boolean checkInput() {
		if (name == null || keys == null || showTexts == null || keys.length != showTexts.length ) {
			return false;
		} 
		if (ids != null && ids.length != keys.length ) {
			return false ;
		}
		return true;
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

	/**
	 * Arrays set directly through setKeys and the other array setters are kept when the matching
	 * string attribute is null or empty.
	 */
	public void initInput() {
		if (keyarray != null && !"".equals(keyarray)) {
			keys = keyarray.split(",");
		}
		if (textarray != null && !"".equals(textarray)) {
			showTexts = textarray.split(getSplitor());
		}
		if (value != null && !"".equals(value)) {
			savedValues = value.split(",");
		}
		if (idarray != null && !"".equals(idarray)) {
			ids = idarray.split(",");
		}
	}

}
