/*
 * Renders a group of radio buttons from comma lists of keys, ids and saved values, plus a
 * splitor-separated list of texts. It builds one RadioTag per non-empty key, and each one appends
 * its markup to a shared buffer. initInput must run before checkInput. If the arrays fail the
 * checks no buttons are written, but appendScript still runs.
 */
package com.dalrivex.wood.web.tags.kendo;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class RadioListTag extends BaseSimpleTagSupport{

	private String textarray;
	private String idarray;
	private String keyarray;
	private String spanClass;
	/**
	 * splitor is passed to String.split, so it is a regular expression, and a value like | must be
	 * escaped.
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
	public void doTag() throws JspException, IOException {
		JspWriter out = this.getJspContext().getOut();
		StringBuffer input = new StringBuffer("");
		
		//处理源数据
		initInput();
		//校验值是否有效
		if(checkInput()){
			// i advances only for non-empty keys and picks the text and id at that count; for keys
			// a,,b the texts at 0 and 1 go to a and b.
			int i=0;
			for(String key:keys){
				if(key!=null&&!"".equals(key)){
					RadioTag rtag=new RadioTag();
					rtag.setCustomAtts(getCustomAtts());
					//单个标签的样式
					rtag.setSpanClass(getSpanClass());
					rtag.setKey(key);
					rtag.setName(getName());
					//单个的class
					rtag.setKclass(getKclass());
					//单个的数据项目
					rtag.setKdata_isQ(getKdata_isQ());
					if(ids!=null)
						rtag.setId(ids[i]);
					rtag.setPermissions(permissions);
					rtag.setPkey(pkey);
					
					//判断是否选中
					if(this.savedValues!=null&&this.savedValues.length>0){
						for(String savedVa:savedValues){
							if(key.equals(savedVa)){
								rtag.setValue(savedVa);
								break;
							}
						}
					}
					rtag.setText(this.showTexts[i]);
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
	 * 处理源数据后的验证，如校验合法性
	 * 
	 * @return
	 */
	public boolean checkInput() {
		//名字
		if(name==null||keys==null||showTexts==null)
			return false;
		//值个数和文本个数
		if(keys.length!=showTexts.length)
			return false;
		
		//有id时，id个数需和值个数一致
		if(ids!=null&&ids.length!=keys.length)
			return false;
		else
			return true;
	}

	/**
	 * 处理源数据，如分割
	 */
	public void initInput() {
		// Arrays are replaced only when their source string is non-empty, so arrays set directly
		// through setKeys and similar setters stay in use otherwise. String.split drops trailing
		// empty parts, so keyarray a,b, gives two keys, which then need exactly two texts.
		if(this.keyarray!=null&&!"".equals(this.keyarray))
		keys=keyarray.split(",");
		if(this.textarray!=null&&!"".equals(this.textarray))
			showTexts=textarray.split(this.getSplitor());
		//check 是否被选中
		if(this.value!=null&&!"".equals(this.value)){
			savedValues=value.split(",");
		}
		if(this.idarray!=null&&!"".equals(this.idarray)){
			ids=idarray.split(",");
		}
	}
}
