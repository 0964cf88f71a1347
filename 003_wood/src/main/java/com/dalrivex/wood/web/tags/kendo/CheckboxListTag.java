/*
 * Renders a group of checkboxes from comma-separated attribute strings. doTag first runs initInput
 * to split the key, text, id and selected-value strings into arrays, then checkInput validates
 * them. Only when that passes is one CheckboxTag built per key, given this tag's shared
 * attributes, and asked to write into a single buffer, with two non-breaking spaces after each.
 * The optional ready script is appended whether or not the checkboxes were rendered.
 */
package com.dalrivex.wood.web.tags.kendo;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class CheckboxListTag extends BaseSimpleTagSupport {
	private String textarray; //显示文本数组 	
	private String idarray; // id数组
	private String keyarray; //实际保存值 	
	private String spanClass;
	/**
	 * Delimiter for textarray only, read as a regular expression by String.split; keyarray, value
	 * and idarray always split on commas.
	 */
	private String splitor=",";
	
	
	private String[] keys;
	private String[] showTexts;
	private String[] savedValues;
	private String[] ids;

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

	public String getSpanClass() {
		return spanClass;
	}

	public void setSpanClass(String spanClass) {
		this.spanClass = spanClass;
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

	public void doTag() throws JspException, IOException {
		JspWriter out = getJspContext().getOut();
		StringBuffer input = new StringBuffer("");		
		initInput();
		if (checkInput()) {
			int i = 0;
			CheckboxTag rtag;
			// The index i walks keys, showTexts and ids in step, and checkInput has already
			// ensured their lengths match.
			for (String key : getKeys()) {
				rtag = new CheckboxTag();
				rtag.setCustomAtts(getCustomAtts());
				rtag.setSpanClass(getSpanClass());
				rtag.setKey(key);
				rtag.setName(getName());
				rtag.setKclass(getKclass());
				rtag.setKdata_isQ(getKdata_isQ());
				if(ids!=null)
				{
				  rtag.setId(ids[i]);
				}
				rtag.setPermissions(getPermissions());
				rtag.setPkey(getPkey());
				// A key is marked by passing the matching saved value to the child, which checks
				// the box when value equals key; value b,c with keys a,b,c checks b and c.
				if(savedValues!=null && savedValues.length>0)
				{
					for (String savedVa : savedValues) {						
						if (key.equals(savedVa)) {
							rtag.setValue(savedVa);
							break;
						}
					}
				}
				
				rtag.setText(showTexts[i]);
				rtag.setType("checkbox");
				rtag.doPrefixTag(input);
				input.append("&nbsp;&nbsp;");
				i++;
			}

		} 
		appendScript(input);
		out.write(input.toString());
	}

	/**
	 * Requires a name, plus key and text arrays of equal length, and an id array, when given, must
	 * match too. For example keyarray a,b with textarray A fails, and no checkbox is written.
	 */
	public boolean checkInput() {

		if (name != null && keys != null && showTexts != null && (keys.length == showTexts.length)) {
			if(ids!=null && ids.length!=keys.length)
			{
				return false;
			}
			return true;
		}

		return false;
	}

	/**
	 * A null or empty source string leaves the matching array as it was.
	 */
	public void initInput() {

		if (keyarray != null && !"".equals(keyarray)) {
			keys = keyarray.split(",");
		}

		if (textarray != null && !"".equals(textarray)) {
			showTexts = textarray.split(this.getSplitor());
		}
		if (value != null && !"".equals(value)) {
			savedValues = value.split(",");
		}
		if(idarray!=null && !"".equals(idarray))
		{
			ids=idarray.split(",");
		}

	}

}
