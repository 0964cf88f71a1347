/*
 * Prints the display title of a security level and flags a mismatch with the level stored in the
 * database. Values and titles are two parallel arrays that default to SecConstants; setSecvs and
 * setSectitles replace them by splitting comma lists. getSecShowValue maps a value to the title at
 * the same index. When sec and secv_ differ, the current title is wrapped in a red span whose
 * tooltip names the stored one.
 */
package com.dalrivex.wood.web.tags;

import com.dalrivex.wood.tools.other.SecConstants;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SecOutTag extends BodyTagSupport{

	private static final long serialVersionUID = 3246325168731164966L;
	private String []secs =  SecConstants.SEC_VALUES;
	private String []secShows =  SecConstants.SEC_SHOWS;
	private String sectitles;
	private String secvs;
	private String sec;
	private String secv_;	// 数据库密级

	
	public String getSec() {
		return sec;
	}

	public String getSectitles() {
		return sectitles;
	}

	public void setSectitles(String sectitles) {
		this.sectitles = sectitles;
		if(this.sectitles!=null){
			secShows = this.sectitles.split(",");
		}
	}

	public String getSecvs() {
		return secvs;
	}

	public void setSecvs(String secvs) {
		this.secvs = secvs;
		if(this.secvs!=null){
			secs = this.secvs.split(",");
		}
	}

	public void setSec(String sec) {
		this.sec = sec;
	}

	public String getSecv_() {
		return secv_;
	}

	public void setSecv_(String secv_) {
		this.secv_ = secv_;
	}

	@Override
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		try {
			// Two nulls count as equal, so a missing level prints an empty string without the
			// warning.
			if(sec == null ? secv_ == null : sec.equals(secv_)){
				out.print(getSecShowValue(sec));
			}else{
				out.print("<span style='color:red' ");
				out.print("title='密级被篡改，篡改前为["+getSecShowValue(secv_)+"]！'"+">"+getSecShowValue(sec)+"</span>" );
			}
		} catch (IOException e) {
			throw new JspException(e.getMessage(), e);
		}
		// The tag body is never evaluated.
		return SKIP_BODY;
	}
	
	private String getSecShowValue(String sec){
		if(sec==null){
			return "";
		}
		// Returns an empty string for null or for a value not in secs; with values 1,2 and titles
		// A,B, the value 2 gives B.
		for (int i = 0; i < secs.length; i++) {
			if(sec.equals(secs[i])){
				return secShows[i];
			}
		}
		return "";
	}
}
