/*
 * Renders a sec field bound to obj. Read-only mode writes a hidden input, an empty span and a
 * script that fills in the sec title, then skips the body. Otherwise the field becomes a named
 * input turned into a woodKendo dropdown loaded from securl, and the rest is left to
 * InputTag.doStartTag.
 */
package com.dalrivex.wood.web.tags.kendo;

import com.dalrivex.wood.common.model.BasicEntity;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class SecTag extends InputTag {
    private String secname="sec";
    private String securl="wood/common/formsecs";
    private String combText="text";
    private String combId="id";
    private String readonly="false";
    private BasicEntity obj;
    
    
	public BasicEntity getObj() {
		return obj;
	}

	public void setObj(BasicEntity obj) {
		this.obj = obj;
	}

	public String getReadonly() {
		return readonly;
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}

	public String getSecname() {
		return secname;
	}

	public void setSecname(String secname) {
		this.secname = secname;
	}

	public String getSecurl() {
		// Prefixes the request's context path: with context /app the default gives
		// /app/wood/common/formsecs, and under the root context it is /wood/common/formsecs.
		HttpServletRequest request =  (HttpServletRequest) pageContext.getRequest();
		return request.getContextPath()+"/"+securl;
	}

	public void setSecurl(String securl) {
		this.securl = securl;
	}
	
			
	@Override
	public int doStartTag() throws JspException {
		// A set obj overrides any value given to the tag.
		if(obj!=null)
			this.setValue(obj.getSec());
		// Only the exact string true turns on read-only mode; any other value leads to the
		// editable dropdown.
		if("true".equals(readonly)){
			//只读时显示sec的标题
			try {
				StringBuffer input = new StringBuffer("");
				input.append("<span id='secview'></span><input name='"+this.secname+"' type='hidden' value='"+escapeHtml(this.getValue())+"'>");
				String getsectitle = "woodKendo.kendoShowSectitle('"+escapeJs(this.getValue())+"');";
				this.setScriptVarName(getsectitle);
				appendScript(input);
				JspWriter out= this.pageContext.getOut();
				out.write(input.toString());
			} catch (IOException e) {
				throw new JspException(e.getMessage(), e);
			}
			return SKIP_BODY;//不继续往下面执行
		}
		//获取需要使用的依赖数据
		this.setName(this.getSecname());
		String kendoDropDownList = "woodKendo.kendoDropDownList($(\"input[name='"+ this.getSecname() +"']\"),'"+ this.getSecurl()+"','"+combText+"','"+combId+"');";
		this.setScriptVarName(kendoDropDownList);
		return super.doStartTag();
	}

	private static String escapeJs(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				case '&': sb.append("\\u0026"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
    
}
