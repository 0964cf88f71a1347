/*
 * Renders one JSP tag either as a read-only block showing its value or as a read-only text input
 * that opens a client-side picker when focused. doTag first calls inpermissionkeys, which reads
 * pkey via getPkey and checks it as a whole item of the comma-separated permissions list. For the
 * editable form, type selects the CSS suffix added by getClazz and the picker function the onfocus
 * handler calls. The user picker also receives assval, and the roleuser picker receives isOrg.
 */
package com.dalrivex.wood.web.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class SelSubjObjTag extends SimpleTagSupport{
	private String viewdivStart = "<div class=\"show\"><pre>";
	private String viewdivEnd = "</pre></div>";
	
	
	private String name;
	private String value;
	
	private String type;
	private String style;
	private String clazz;
	private boolean isMuli;
	private String isOrg;
	private String windowTitle;
	private String callback;
	
	private String width;
	private String height;
	protected String pkey;
	protected String permissions;
	private String param;
	/**
	 * Appended unquoted as the last argument of the user picker call, so the script reads it as an
	 * expression and a null value prints as null.
	 */
	private String assval;

	

	public String getParam() {
		return param;
	}
	public String getAssval() {
		return assval;
	}
	public void setAssval(String assval) {
		this.assval = assval;
	}
	public void setParam(String param) {
		this.param = param;
	}
	public String getPkey() {
		// A key that is already set, or a null or empty permissions list, returns pkey as it is.
		// Otherwise the placeholder is stored in the field, so every later call sees it, and the
		// edit check then succeeds only if permissions lists that placeholder.
		if(getPermissions()==null || "".equals(getPermissions()) || (pkey!=null && !"".equals(pkey)))
		{
			return pkey;
		}else{
			pkey = "zltemp";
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
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getClazz() {
		String txttubiao = " txtgroup";
		if("user".equals(this.getType()))
		{
			txttubiao = " txtperson";
		}else
		if("org".equals(this.getType()))
		{
			txttubiao = " txtgroup";
		}else
		if("role".equals(this.getType()))
		{
			txttubiao = " txtrole";
		}else
		if("roleuser".equals(this.getType()))
		{
			txttubiao = " txtroleuser";
		}
		
		// Clazz "wide" with type "org" gives "wide txtgroup". A null clazz leaves only the
		// space-led suffix, and a null or unknown type falls back to " txtgroup", so the result is
		// never empty.
		return (clazz==null?"":clazz)+txttubiao;
	}
	public void setClazz(String clazz) {
		this.clazz = clazz;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public boolean getIsMuli() {
		return isMuli;
	}
	public void setIsMuli(boolean isMuli) {
		this.isMuli = isMuli;
	}
	public String getIsOrg() {
		return isOrg;
	}
	public void setIsOrg(String isOrg) {
		this.isOrg = isOrg;
	}
	public String getWindowTitle() {
		return windowTitle;
	}
	public void setWindowTitle(String windowTitle) {
		this.windowTitle = windowTitle;
	}
	public String getCallback() {
		return callback;
	}
	public void setCallback(String callback) {
		this.callback = callback;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public void doTag() throws JspException, IOException {
		JspWriter out = this.getJspContext().getOut();
		
	    if(!this.inpermissionkeys())
		{
	    	// In read-only mode a null or empty value produces no output.
	    	if(this.value!=null && !"".equals(this.value))
    		{
    			out.print(this.viewdivStart + escapeHtml(this.getValue()) + this.viewdivEnd);
    		}
			
		}else
		{
			System.out.println(param);
			out.write("<input type='text' name='"+escapeHtml(this.name)+"' value='"+escapeHtml(this.value==null?"":this.value)+"'");
			if(this.style!=null && !"".equals(this.style))
			{
				out.write("style='"+escapeHtml(this.style)+"' ");
			}
			// Always true, since getClazz returns at least a suffix.
			if(this.getClazz()!=null && !"".equals(this.getClazz()))
			{
			 	out.write("class='"+escapeHtml(this.getClazz())+"' ");
			}
			// Arguments: this, isMuli as true or false, the quoted title, then callback, width and
			// height inserted unquoted as script expressions. Param follows for every type except
			// role. A type not matched here gets no onfocus handler.
			if("user".equals(this.type))
			{
				// Title and param are JavaScript-escaped before HTML-escaped because the browser
				// undoes the HTML entities in the attribute first and only then parses the script.
				out.write("onfocus=\"selectEmps(this,"
						+this.isMuli
						+",'"
						+escapeHtml(escapeJs(this.windowTitle!=null && !"".equals(this.windowTitle)?this.windowTitle:""))
						+"',"
						+this.callback
						+","+ this.width + "," + this.height + ",'"+escapeHtml(escapeJs(this.param!=null?this.param:""))+"',"+this.assval+")\" ");
			}else
				if("org".equals(this.type))
				{
					out.write("onfocus=\"selectOrgs(this,"
							+this.isMuli
							+",'"
							+escapeHtml(escapeJs(this.windowTitle!=null && !"".equals(this.windowTitle)?this.windowTitle:""))
							+"',"
							+this.callback
							+","+ this.width + "," + this.height + ",'"+escapeHtml(escapeJs(this.param!=null?this.param:""))+"')\" ");
				}else if("role".equals(this.type))
				{
					out.write("onfocus=\"selectRoles(this,"
							+this.isMuli
							+",'"
							+escapeHtml(escapeJs(this.windowTitle!=null && !"".equals(this.windowTitle)?this.windowTitle:""))
							+"',"
							+this.callback
							+","+ this.width + "," + this.height + ")\" ");
				}else if("roleuser".equals(this.type)){
					// isOrg is added after param as a quoted string; null becomes an empty string
					// rather than the word null.
					out.write("onfocus=\"selectRoleUsers(this,"
							+this.isMuli
							+",'"
							+escapeHtml(escapeJs(this.windowTitle!=null && !"".equals(this.windowTitle)?this.windowTitle:""))
							+"',"
							+this.callback
							+","+ this.width + "," + this.height + ",'"+escapeHtml(escapeJs(this.param!=null?this.param:""))+"','"+escapeHtml(escapeJs(this.isOrg!=null?this.isOrg:""))+"')\" ");
				}
			// readonly stops the user typing into the field; its value can still be set by script.
			out.write("readonly />");
		}
		
		
		
		
	}
	
	private static String escapeHtml(String s)
	{
		// A null input turns into the text null through String.valueOf.
		String str = String.valueOf(s);
		StringBuilder sb = new StringBuilder(str.length());
		for(int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			switch(c)
			{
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
	
	private static String escapeJs(String s)
	{
		String str = String.valueOf(s);
		StringBuilder sb = new StringBuilder(str.length());
		for(int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			// Every character is handled once, so inserted backslashes are not doubled again; line
			// breaks become \n and \r so the literal stays on one line.
			switch(c)
			{
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * An empty effective key means editable, and getPkey yields that only when permissions is
	 * empty as well. A key without a permissions list means read-only. Otherwise commas around
	 * both sides force whole-item matching: ",x,y," contains ",y," but not ",xy,".
	 */
	protected boolean inpermissionkeys()
	{
		if(this.getPkey()==null || "".equals(this.getPkey()))
		{
			return true;
		}else{
				if(this.getPermissions()==null || "".equals(this.getPermissions()))
				{
					return false;
				}else{
					if(("," + this.getPermissions() + ",").indexOf("," + this.getPkey() + ",")>=0)
					{
						return true;
					}else{
						return false;
					}
				}
		     }		
	}

}
