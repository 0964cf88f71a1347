/*
 * Renders a group of radio buttons from parallel comma-separated attribute strings: keys, display
 * texts, optional ids and the current value. doTag calls initInput to split those strings into
 * arrays, then checkInput to confirm that the arrays line up. Only then does it build one RadioTag
 * per non-empty key, copy the shared settings into it and let it append its markup to one buffer.
 * Script from appendScript is appended and written whether or not the list was rendered.
 */
package com.dalrivex.wood.web.tags.formtags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class RadioListTag extends BaseSimpleTagSupport {
	
	private String textarray;
	private String idarray;
	private String keyarray;
	private String divClass;
	/**
	 * Used only when splitting textarray; keyarray, value and idarray are always split on a comma.
	 */
	private String splitor = ",";
	private String[] keys;
	private String[] showTexts;
	private String[] savedValues;
	private String[] ids;

	public RadioListTag() {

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

	public String getDivClass() {
		return divClass;
	}

	public void setDivClass(String divClass) {
		this.divClass = divClass;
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
		// Must run before checkInput, because the array fields it fills are the ones checkInput
		// compares.
		initInput();
		// i advances only for non-empty keys, so with keyarray "a,,b" and three texts, key "b" is
		// paired with showTexts[1] rather than showTexts[2].
		int i = 0;
		if (checkInput()) {
			
			for (String key : keys) {
				if (key != null && !"".equals(key)) {
					RadioTag rtag = new RadioTag();
					rtag.setCustomAtts(getCustomAtts());
					rtag.setDivClass(divClass);
					rtag.setKey(key);
					rtag.setName(name);
					if (ids != null) {
						rtag.setId(ids[i]);
					}
					rtag.setPermissions(permissions);
					rtag.setPkey(pkey);
					// A key is checked when it equals any saved value, so value "a,b" marks two
					// radios; RadioTag checks the input by comparing this copied value with its
					// key.
					if (savedValues != null && savedValues.length > 0) {				
						for (String savedValue : savedValues) {
							if (key.equals(savedValue)) {
								rtag.setValue(savedValue);
								break;
							}
						}
					}
					rtag.setText(showTexts[i]);
					rtag.setType("radio");
					rtag.doPrefixTag(input);
					i++;
				}
			}
		
		}
		appendScript(input);
		out.write(input.toString());
	}

	
	/**
	 * Returns false when name is missing, when keys or texts are absent or differ in count, or
	 * when ids are given with a count unlike the keys.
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
