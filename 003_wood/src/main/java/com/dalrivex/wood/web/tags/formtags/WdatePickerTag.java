/*
 * Extends the JSTL formatDate tag to emit a text input wired to the WdatePicker script, or a
 * read-only formatted date when the permission check fails. doEndTag defaults type to date and
 * pattern to yyyy-MM-dd. It then compares pkey against the comma-separated permissions list to
 * choose between appendInput and a view div. Both paths call the parent doEndTag to format value
 * into the scoped attribute named by var, falling back to name, and read it back with
 * findAttribute.
 */
package com.dalrivex.wood.web.tags.formtags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag;

public class WdatePickerTag extends FormatDateTag {
	
	/**
	 * These two strings wrap the formatted date when the field is shown read-only.
	 */
	protected String  viewdivStart="<div class=\"show\"><pre>";
    protected String  viewdivEnd ="</pre></div>";
	
	private static final long serialVersionUID = -9058901416040565167L;
	private String name;
	private String customAtts;
	private String inputType ="text";
	private  String id ;
	
	private String pkey;
	private String permissions;
	
	protected String scriptVarName;
	private String  var;
	private String  scope;

	public String getScriptVarName() {
		return scriptVarName;
	}

	public void setScriptVarName(String scriptVarName) {
		this.scriptVarName = scriptVarName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}
	
	

	public String getPkey() {
		 if(getPermissions() != null && ! "".equals(getPermissions())  
				 && (pkey == null || "".equals(pkey)) ){
			 // A placeholder key is filled in whenever permissions are given without a pkey, so
			 // doEndTag still takes the permission-check branch instead of the editable fallback.
			 pkey ="zltemp";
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

	public String getName() {
		return name;
	}

	/**
	 * Set name.
	 * 如果var属性为空，那么var属性跟name属性保持一致
	 */
	public void setName(String name) {
		if (var ==null || "".equals(var) ) {
			// Only the parent's var is set here, so getVar() still returns null and the lookups
			// fall back to getName(), which names the same attribute.
			super.setVar(name);
		}
		this.name = name;
	}
	
	
	public String getVar() {
		return var;
	}

	/**
	 * Set var.
	 */
	public void setVar(String var) {
		super.setVar(var);
		this.var = var;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		super.setScope(scope);
		this.scope = scope;
	}

	public String getCustomAtts() {
		return customAtts;
	}

	public void setCustomAtts(String customAtts) {
		this.customAtts = customAtts;
	}

	public WdatePickerTag() {
	}
	
	protected void appendName(JspWriter out) throws IOException
	{
		if(name != null && !"".equals(name))
			out.print(" name='"+name+"'");
	}
	
	protected void appendId(JspWriter out) throws IOException
	{
		if(id != null && !"".equals(id))
			out.print(" id='"+id+"'");
	}	
	
	protected void appendType(JspWriter out) throws IOException
	{
		if(inputType != null && !"".equals(inputType))
			out.print(" type='"+inputType+"'");
	}
	
	

	protected void appendCustomAtts(JspWriter out) throws IOException
	{
		if(customAtts != null && ! "".equals(customAtts))
			out.print(" "+customAtts);	
		// The default picker call is skipped when customAtts already contains wdatepicker( in any
		// letter case, so a caller's own call is not doubled. The picker's dateFmt uses the same
		// pattern the parent formats with.
		if (customAtts == null || !customAtts.toLowerCase().contains("wdatepicker(")) {
			out.print(" onClick=\"WdatePicker({skin:'whyGreen',dateFmt:'"+pattern+"'})\"");
		}
	}
	
	protected void appendValue(JspWriter out) throws IOException, JspException
	{
		if(value != null && !"".equals(value)){
			// With var set, the parent's doEndTag stores the formatted date as an attribute
			// instead of writing it, and the next line reads it back into the value attribute.
			super.doEndTag();
			String varName = (getVar() !=null && ! "".equals(getVar()))? getVar(): getName();
			out.print(" value='"+pageContext.findAttribute(varName) +"'");
		}
	}
	
	public int doEndTag() throws JspException {
		  JspWriter out = pageContext.getOut();
		  if (type == null || "".equals(type)) {
				setType("date");
			}
		  if (pattern == null || "".equals(pattern)) {
			  setPattern("yyyy-MM-dd");
		  }
		if (getPkey() != null && !"".equals(getPkey())) {
			if (getPermissions() != null && !"".equals(getPermissions())) {
				// Commas are added on both sides so that only whole list items match: permissions
				// "a,bc" with pkey "b" gives ",a,bc,", which does not contain ",b,".
				if (("," + getPermissions() + ",").indexOf("," + getPkey() + ",") >= 0) {
					try {
						appendInput(out);
					} catch (IOException e) {
						e.printStackTrace();					
					}
				} else {
					 super.doEndTag();
					 String varName = (getVar() !=null && ! "".equals(getVar()))? getVar(): getName();
					 try {
						   String tx = (String) pageContext.findAttribute(varName) ;
						   // A missing attribute, or the literal string null, shows as an empty
						   // view.
						   tx =  (tx !=null && ! tx.equalsIgnoreCase("null"))?tx: "";
						   out.print(viewdivStart + tx +viewdivEnd);
					 } catch (IOException e) {
						 e.printStackTrace();
					}
				}
			} else {
				 super.doEndTag();
				 String varName = (getVar() !=null && ! "".equals(getVar()))? getVar(): getName();
				try {
					out.print(viewdivStart + (pageContext.findAttribute(varName) != null ? pageContext.findAttribute(varName) : "") +viewdivEnd);
				} catch (IOException e) {
					 e.printStackTrace();
				}
			}
		} else {
			try {
				appendInput(out);
			} catch (IOException e) {
				 e.printStackTrace();
			}
		}	  
		  return EVAL_PAGE;
	}
	
	
	private void appendInput(JspWriter out) throws IOException, JspException {
		out.print("<input");
		appendName(out);
		appendId(out);
		appendValue(out);
		appendType(out);
		appendCustomAtts(out);
		out.print("/>");
	}
}
