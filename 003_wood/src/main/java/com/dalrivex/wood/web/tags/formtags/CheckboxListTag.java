/*
 * Renders a group of checkboxes from comma-separated attribute strings, creating one CheckboxTag
 * per key and writing all of them into a single buffer. doTag first runs initInput to split the
 * strings into arrays, then checkInput to confirm the arrays line up. If they do not line up, no
 * checkbox is rendered. A box is marked checked when its key appears among the comma-separated
 * values, and appendScript runs once on the combined markup.
 */
package com.dalrivex.wood.web.tags.formtags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class CheckboxListTag extends BaseSimpleTagSupport {
	private String textarray;
	private String idarray;
	private String keyarray;
	private String divClass;
	/**
	 * This separator applies only to textarray; keys, values and ids always split on a comma.
	 * String.split treats it as a regular expression, so a splitor such as | must be escaped.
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
	@Override
		public void doTag() throws JspException, IOException {
			JspWriter out=getJspContext().getOut();
			StringBuffer input=new StringBuffer("");
			initInput();
			if(checkInput()){
				int i=0;
				for(String key:getKeys()){
					CheckboxTag rtag=new CheckboxTag();
					rtag.setCustomAtts(getCustomAtts());
					rtag.setDivClass(getDivClass());
					rtag.setKey(key);
					rtag.setName(getName());
					if(ids!=null){rtag.setId(ids[i]);}
					rtag.setPermissions(getPermissions());
					rtag.setPkey(getPkey());
					// Passing the matched key as the child's value makes the child emit checked,
					// because CheckboxTag compares value to key. For example, keyarray 1,2,3 with
					// value 2,3 checks the second and third boxes.
					if(savedValues!=null&&savedValues.length>0){
						for(String savedVa:savedValues){
							if(key.equals(savedVa)){
								rtag.setValue(savedVa);
								break;
							}
						}
					}
					rtag.setText(showTexts[i]);
					rtag.setType("checkbox");
					// doPrefixTag appends straight into the shared buffer, so the child's own
					// appendScript never runs.
					rtag.doPrefixTag(input);
					i++;
				}
			}
			appendScript(input);
			out.write(input.toString());
		}
	
	
	public boolean checkInput(){
		if(name==null||keys==null||showTexts==null||keys.length!=showTexts.length){
			return false;
		}
		if(ids!=null&&ids.length!=keys.length){
			return false;
		}
		return true;
	}
	
	public void initInput(){
		if(keyarray!=null&&!"".equals(keyarray)){
			keys=keyarray.split(",");
		}
		if(textarray!=null&&!"".equals(textarray)){
			showTexts=textarray.split(getSplitor());
		}
		if(value!=null&&!"".equals(value)){
			savedValues=value.split(",");
		}
		if(idarray!=null&&!"".equals(idarray)){
			ids=idarray.split(",");
		}
	}
}
