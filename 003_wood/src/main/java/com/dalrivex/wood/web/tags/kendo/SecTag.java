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
		HttpServletRequest request =  (HttpServletRequest) pageContext.getRequest();
		return request.getContextPath()+"/"+securl;
	}

	public void setSecurl(String securl) {
		this.securl = securl;
	}
	
			
	@Override
	public int doStartTag() throws JspException {
		if(obj!=null)
			this.setValue(obj.getSec());
		if("true".equals(readonly)){
			//只读时显示sec的标题
			try {
				StringBuffer input = new StringBuffer("");
				input.append("<span id='secview'></span><input name='"+this.secname+"' type='hidden' value='"+this.getValue()+"'>");
				String getsectitle = "woodKendo.kendoShowSectitle('"+this.getValue()+"');";
				this.setScriptVarName(getsectitle);
				appendScript(input);
				JspWriter out= this.pageContext.getOut();
				out.write(input.toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
			return SKIP_PAGE;//不继续往下面执行
		}
		//获取需要使用的依赖数据
		this.setName(this.getSecname());
		String kendoDropDownList = "woodKendo.kendoDropDownList($(\"input[name='"+ this.getSecname() +"']\"),'"+ this.getSecurl()+"','"+combText+"','"+combId+"');";
		this.setScriptVarName(kendoDropDownList);
		return super.doStartTag();
	}
    
}
