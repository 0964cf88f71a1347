/*
 * Security-level field built on ComBoxTag. When obj is set, its getSec value becomes the tag
 * value. In read-only mode the tag writes a hidden input holding that value, an empty secview span
 * and a ready-time call to showSectitle, then skips its body. Otherwise it points the combobox at
 * securl with id and text fields and leaves rendering to ComBoxTag.doStartTag.
 */
package com.dalrivex.wood.web.tags;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.web.tags.formtags.ComBoxTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.springframework.web.util.HtmlUtils;
import org.springframework.web.util.JavaScriptUtils;

public class SecTag extends ComBoxTag{

	private String secname = "sec";  
	private String securl = "wood/common/formsecs";
	private String combText = "text";				// combox下拉列表值
	private String combId = "id";					// combox下拉列表id(与value不同)
	private BasicEntity obj;
	private String readonly = "false";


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
		return securl;
	}

	public void setSecurl(String securl) {
		this.securl = securl;
	}
	
	@Override
	public int doStartTag() throws JspException {

		if(obj!=null){
			// obj overrides any value given through the tag attribute.
			setValue(obj.getSec());
		}
		
		if("true".equals(readonly)){
			// 只读状态
			try {
				StringBuffer input = new StringBuffer("");
				// The value is HTML-escaped for the attribute and JavaScript-escaped for the
				// script call, since the same value lands in both places.
				input.append("<span id='secview'></span><input name='"+secname+"' type='hidden' value='"+HtmlUtils.htmlEscape(getValue())+"'>");
				String getsectitle = "showSectitle('"+JavaScriptUtils.javaScriptEscape(getValue())+"');";
				// The script variable name slot carries the call text, which appendScript below
				// wraps in a document-ready handler.
				setScriptVarName(getsectitle);
				appendScript(input);
				JspWriter out = pageContext.getOut();
				out.write(input.toString());
			} catch (IOException e) {
				throw new JspException(e.getMessage(), e);
			}
			// SKIP_BODY skips only the tag body; the rest of the page is still evaluated.
			return SKIP_BODY;
		}else{
			setName(getSecname());
			setUrl(getSecurl());
			setValueField(combId);
			setTextField(combText);
		}
		
		// 非只读状态，调用父方法进行处理
		return super.doStartTag();
	}
	
	 /**
	  * 拼装特定脚本（主要用来自定义初始化）
	  * @param input
	  */
	@Override
	protected void appendScript(StringBuffer input) {
		// Nothing is appended when no script text was set; with value 2, the output is a script
		// running showSectitle('2') once the document is ready.
		if(getScriptVarName()!=null && !"".equals(getScriptVarName())){
			StringBuffer scriptinput = new StringBuffer("<script type=\"text/javascript\">"
					).append("$(document).ready(function(){"
					).append(getScriptVarName()
					).append("}"
					).append(");"
					).append("</script>");
			input.append(scriptinput);
		}
	}
	
}
