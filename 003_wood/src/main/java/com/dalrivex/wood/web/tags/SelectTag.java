/*
 * Renders a JSP select list, or, when the page lacks the edit right, only the current value as
 * read-only text. Options come from the comma-separated opts and optVals strings when given,
 * otherwise from the optsA and optValsA arrays, and are paired by index. The edit check matches
 * pkey, read through getPkey, against the comma-separated permissions list.
 */
package com.dalrivex.wood.web.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class SelectTag extends SimpleTagSupport {
	private String viewdivStart = "<div class=\"show\"><pre>";
	private String viewdivEnd = "</pre></div>";
	private String name;
	private String value;
	private String opts;
	private String optVals;
	
	/**
	 * Used only when the matching comma-separated string is null or empty.
	 */
	private String [] optsA;
	private String [] optValsA;
	
	private String clazz;
	private String style;
	private String width;
	private String height;
	private String customAtts;
	
	protected String pkey;
	protected String permissions;
	

	
	public String getPkey() {
		// A set key, or an empty permissions list, returns pkey unchanged. Otherwise the
		// placeholder is stored in the field and kept for later calls, so editing then needs that
		// placeholder in permissions.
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

	public String getCustomAtts() {
		return customAtts;
	}

	public void setCustomAtts(String customAtts) {
		this.customAtts = customAtts;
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

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getClazz() {
		return clazz;
	}
	
	public void setClazz(String clazz) {
		this.clazz = clazz;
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

	public String getOpts() {
		return opts;
	}

	public void setOpts(String opts) {
		this.opts = opts;
	}

	public String getOptVals() {
		return optVals;
	}

	public void setOptVals(String optVals) {
		this.optVals = optVals;
	}

	public String[] getOptsA() {
		return optsA;
	}

	public void setOptsA(String[] optsA) {
		this.optsA = optsA;
	}

	public String[] getOptValsA() {
		return optValsA;
	}

	public void setOptValsA(String[] optValsA) {
		this.optValsA = optValsA;
	}
	

	@Override
	public void doTag() throws JspException, IOException {
		JspWriter out = this.getJspContext().getOut();
		if(!this.inpermissionkeys())
		{
			if(this.value!=null && !"".equals(this.value))
    		{
    			out.print(this.viewdivStart + escapeHtml(this.getValue()) + this.viewdivEnd);
    		}
		}else{
			String [] optss;
			if(this.opts!=null && !"".equals(this.opts))
			{
				// split drops trailing empty items, so "a,b," yields two entries, while "a,,b"
				// keeps an empty middle one.
				optss = this.opts.split(",");
			}else
			{
				optss = this.optsA;
			}
			
			
			String [] optValss;
			if(this.optVals!=null && !"".equals(this.optVals))
			{
				optValss = this.optVals.split(",");
			}else
			{
				optValss = this.optValsA; 
			}
			
			out.write("<select name='"+escapeHtml(this.name)+"'");
			out.write(this.style!=null && !"".equals(this.style)?" style='"+escapeHtml(this.style)+"'":"");
			out.write(this.clazz!=null && !"".equals(this.clazz)?" class='"+escapeHtml(this.clazz)+"'":"");
			out.write(this.width!=null && !"".equals(this.width)?" width='"+escapeHtml(this.width)+"'":"");
			out.write(this.height!=null && !"".equals(this.height)?" height='"+escapeHtml(this.height)+"'":"");
			// customAtts goes out unescaped after a single space, so it may hold several
			// attributes at once.
			out.write(this.customAtts!=null && !"".equals(this.customAtts)?" "+this.customAtts:"");
			out.write(this.value!=null && !"".equals(this.value)?" value='"+escapeHtml(this.value)+"'":"");
			
			out.write(">");
		
			// The values list drives the loop; a null list writes an empty select. Each label is
			// the entry at the same index of optss, or the value itself when optss is null or
			// shorter: opts "Yes,No" with optVals "1,0,2" labels the third option 2.
			for(int i = 0;optValss!=null && i<optValss.length;i++)
			{
				out.write("<option value='"+escapeHtml(optValss[i])+"'");
				
				// Exact, case-sensitive equality with value marks the chosen option; value "0"
				// selects the No option in the example above.
				if(optValss[i].equals(this.value))
				{
					out.write("selected='selected'");
				}
				
				out.write(">"+escapeHtml(optss!=null && i<optss.length?optss[i]:optValss[i])+"</option>");
			}
				
			out.write("</select>");
			
		}
	}
	
	
	private static String escapeHtml(String s)
	{
		// String.valueOf makes a null input the text null instead of failing.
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
	
	/**
	 * Empty effective key means editable; getPkey leaves it empty only when permissions is empty
	 * too. A key with no permissions list means read-only. Otherwise ",a,b," is searched for
	 * ",b,", so only a whole item matches and key "ab" does not.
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
