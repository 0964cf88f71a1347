/*
 * Groups eleven String values into one plain object. It carries no @WoodTable or @WoodColumn
 * annotations, so unlike the entities beside it, nothing here maps to a table. Each field is
 * package-private, is null until its setter runs, and is reached through a getter and setter with
 * no validation.
 */
package com.dalrivex.wood.dynamic.formdesign.model;

public class GenerateFile {
	String htmlStr;
	String xmlpath;
	String prokey;
	String className;
	String tablists;
	String tagTabList;
	public String getFormStyle() {
		return formStyle;
	}

	public void setFormStyle(String formStyle) {
		this.formStyle = formStyle;
	}

	public String getTagTabList() {
		return tagTabList;
	}

	public void setTagTabList(String tagTabList) {
		this.tagTabList = tagTabList;
	}

	/**
	 * The accessors for fValue and mValue are named getfValue/setfValue and getmValue/setmValue,
	 * keeping the lowercase letter after get and set. Any code that looks up these accessors by
	 * name must match that spelling.
	 */
	String fValue;
	String mValue;
	String formStyle;
	public String getfValue() {
		return fValue;
	}

	public void setfValue(String fValue) {
		this.fValue = fValue;
	}

	public String getmValue() {
		return mValue;
	}

	public void setmValue(String mValue) {
		this.mValue = mValue;
	}

	/**
	 * The column-free fields formStyle, cerateData and moduleCode are declared among the accessors
	 * rather than at the top of the class.
	 */
	String cerateData;

	public String getCerateData() {
		return cerateData;
	}

	public void setCerateData(String cerateData) {
		this.cerateData = cerateData;
	}

	public String getTablists() {
		return tablists;
	}

	public void setTablists(String tablists) {
		this.tablists = tablists;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	String moduleCode;

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getHtmlStr() {
		return htmlStr;
	}

	public void setHtmlStr(String htmlStr) {
		this.htmlStr = htmlStr;
	}

	public String getXmlpath() {
		return xmlpath;
	}

	public void setXmlpath(String xmlpath) {
		this.xmlpath = xmlpath;
	}

	public String getProkey() {
		return prokey;
	}

	public void setProkey(String prokey) {
		this.prokey = prokey;
	}

}
