/*
 * Writes a permission-gated function control chosen by scope: a Kendo button with its init script,
 * an anchor for use inside a Kendo template, or a command object for a Kendo grid toolbar. doTag
 * writes nothing if the current session user lacks the right for funcID or if enable is hidden.
 * The label comes from the function facade or from locale properties and falls back to a fixed
 * text. displayFuncName and clickJsFunction are normalised, which changes those fields, before the
 * output for the scope is built.
 */
package com.dalrivex.wood.web.tags.kendo;

import com.dalrivex.wood.backstage.security.facade.FuncFacade;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.web.tools.ConfigUtil;
import com.dalrivex.wood.web.tools.FuncPermissionUtil;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.slf4j.Logger;

public class FuncPermissionTag extends SimpleTagSupport {
	
	private Logger logger = Logs.getLogger(FuncPermissionTag.class);
	
	private String funcID;
	
	private String scope;
	
	private String icon;
	
	private String cssClass;
	
	private String clickJsFunction;
	
	private String displayFuncName;
	
	private String kcommand;
	
	private String enable;

	public void doTag()throws IOException {
		logger.info("通过标签生成页面功能按钮：funcID="+funcID);
		logger.info("作用域："+scope);
		//功能接口
		FuncFacade funcFacade = (FuncFacade)ApplicationContextHolder.getBean("funcSubstance");
		//获取当前用户信息
		CurrSessUser user = SessionUtil.getCurrSessUser();
		
		JspWriter out = getJspContext().getOut();
		
		// Everything below runs only for a user who holds funcID; otherwise the tag outputs
		// nothing.
		if(FuncPermissionUtil.isOwnFuncRight(user, funcID)){
			if("hidden".equals(enable)) {
				return;
			}
			String funcName ="无此功能";
			String funcNameTemp;
			// With no configuration entry for funcID, the name is queried from the facade;
			// otherwise the locale property for funcID is used. A null or empty result from either
			// lookup keeps the default text.
			if(null==ConfigUtil.getValueByKey(funcID) || ConfigUtil.getValueByKey(funcID).isEmpty()){
				//获取功能名称
				funcNameTemp = funcFacade.selectfuncName(funcID);
			}else{
				funcNameTemp = ConfigUtil.getWoodLocalePropByKey(funcID);
			}
			if(null!=funcNameTemp && !funcNameTemp.isEmpty()){
				funcName = funcNameTemp;
			}
			
			// Any value other than exactly false becomes true, so the label is shown unless it is
			// explicitly turned off.
			if(null==displayFuncName || displayFuncName.isEmpty() 
					|| !("false".equals(displayFuncName))){
				displayFuncName = "true";
			}else{
				displayFuncName = "false";
			}
			
			//JS方法未带参数时，默认追加(e, this)
			if(null!=clickJsFunction && !clickJsFunction.contains("(") && !"kcommand".equals(scope)){
				clickJsFunction += "(e, this)";
			}
			
			// Closes the opening tag. With an icon, the title sits on an icon span placed after
			// the >; without one, it becomes a title attribute before the >.
			StringBuilder iconHtmlStr = new StringBuilder();
			if(null!=icon && !icon.isEmpty()){
				iconHtmlStr.append(">");
				iconHtmlStr.append("<span class=\"k-icon k-i-")
					.append(icon)
					.append("\" style=\"pointer-events: auto;\" title=\"")
					.append(funcName)
					.append("\"></span>");
			}else{
				iconHtmlStr.append("title=\"")
					.append(funcName)
					.append("\" ");
				iconHtmlStr.append(">");
			}
			
			// Default scope: a button named by funcID, then a script that turns it into a Kendo
			// button bound to the click handler and the enabled state.
			if(null==scope || "page".equals(scope)){//作用于普通页面功能
				out.print("<button name=\""+funcID+"\" type=\"button\" ");
				if(null!=cssClass){
					out.print("class=\""+cssClass+"\" ");
				}
				out.print(iconHtmlStr.toString());
				if(Boolean.valueOf(displayFuncName)){
					out.print(funcName);
				}
				out.print("</button>");
				
				out.print("<script>$(\"button[name='"+funcID+"']\").kendoButton({");
				if(null!=clickJsFunction){
					out.print("click: function (e) {"+clickJsFunction+"},");
				}
				if("disabled".equals(enable)){
					out.print("enable: false");
				}else{
					out.print("enable: true");
				}
				out.print("});</script>");
			}else if("ktemplate".equals(scope)){//作用于在kendo中使用显示的功能链接
				out.print("<a name=\""+funcID+"\" role=\"button\" data-role=\"button\" ");
				if("disabled".equals(enable)){
					out.print("aria-disabled=\"true\" ");
					out.print("disabled=\"disabled\" ");
				}else{
					out.print("aria-disabled=\"false\" ");
					// The hash is escaped so a Kendo template does not read it as a template
					// delimiter.
					out.println("href=\"\\#\" ");
					if(null!=clickJsFunction){
						out.print("onclick=\""+clickJsFunction+"\" ");
					}
				}
				
				if(null!=cssClass){
					out.print("class=\""+cssClass+"\" ");
				}
				out.print(iconHtmlStr.toString());
				if(Boolean.valueOf(displayFuncName)){
					out.print(funcName);
				}
				out.print("</a>");
			}else if("kcommand".equals(scope)){//作用于kendo grid的权限工具栏命令按钮
				StringBuilder outStr = new StringBuilder();
				outStr.append("{");
				if(null!=kcommand){
					outStr.append("name: \"").append(kcommand).append("\", ");
				}else{
					outStr.append("name: \"").append(funcID).append("\", ");
				}
				if("disabled".equals(enable)){
					outStr.append("template: \"<a role=\\\"button\\\" disabled=\\\"disabled\\\" ");
					outStr.append("class=\\\"k-button k-state-disabled ");
					if(null!=cssClass){
						outStr.append(cssClass);
					}
					outStr.append("\\\" ");
					outStr.append("> ");
					
					if(Boolean.valueOf(displayFuncName)){
						outStr.append("<span class=\\\"")
							.append(icon)
							.append("\\\" title=\\\"");
						outStr.append(funcName)
						.append("\\\"></span>")
						.append(funcName);
					}else{
						outStr.append("<span class=\\\"")
							.append(icon)
							.append("\\\" title=\\\"");
						outStr.append(funcName)
						.append("\\\"></span>");
					}
					
					outStr.append("</a>\", ");
				}else{
					if(null!=cssClass){
						outStr.append("className: \"").append(cssClass).append("\", ");
					}
					if(Boolean.valueOf(displayFuncName)){
						outStr.append("text: \"<span class=\\\"")
							.append(icon)
							.append("\\\" title=\\\"");
						outStr.append(funcName).append("\\\"></span>")
						.append(funcName).append("\", ");
					}else{
						outStr.append("text: \"<span class=\\\"")
							.append(icon)
							.append("\\\" title=\\\"");
						outStr.append(funcName).append("\\\"></span>").append("\", ");
					}
				}
				if(null!=clickJsFunction && !clickJsFunction.isEmpty()){
					// The first comma-separated part is the click function and the second a
					// visible expression; empty parts and any later parts are skipped. For example
					// save,canEdit yields click: function(e) {save(e, this)}, visible: canEdit,
					// followed by a trailing separator.
					String[] jsStrs = clickJsFunction.split(",");
					//固定顺序：先写clickJsFunction，再写visible
					//eg. [modifyValue],$("#allAppModel").data("kendoWindow").visible
					for(int i = 0; i < jsStrs.length; i++){
						String jsStr = jsStrs[i];
						if(!jsStr.isEmpty()){
							//第1个元素，是该权限按钮关联的click操作函数
							if(i == 0){
								outStr.append("click: function(e) {")
								.append(jsStr)
								.append("(e, this)}, ");
							}
							//第2个元素，为该权限按钮绑定visible属性：form().visible
							if(i == 1){
								outStr.append("visible: ").append(jsStr).append(", ");
							}
						}
					}
				}
				
				// Every entry above ends with a comma and space, and the name entry is always
				// present, so this cut always removes the trailing separator. For example {name:
				// "add", className: "x", becomes {name: "add", className: "x" and then gains the
				// closing },
				outStr = new StringBuilder(outStr.substring(0, outStr.lastIndexOf(",")));
				outStr.append("},");
				
				out.print(outStr.toString());
			}else {
				out.print("无效作用域["+scope+"]");
			}
		}
	}

	public String getFuncID() {
		return funcID;
	}



	public void setFuncID(String funcID) {
		this.funcID = funcID;
	}



	public String getScope() {
		return scope;
	}



	public void setScope(String scope) {
		this.scope = scope;
	}



	public String getIcon() {
		return icon;
	}



	public void setIcon(String icon) {
		this.icon = icon;
	}



	public String getCssClass() {
		return cssClass;
	}



	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}



	public String getClickJsFunction() {
		return clickJsFunction;
	}



	public void setClickJsFunction(String clickJsFunction) {
		this.clickJsFunction = clickJsFunction;
	}



	public String getDisplayFuncName() {
		return displayFuncName;
	}



	public void setDisplayFuncName(String displayFuncName) {
		this.displayFuncName = displayFuncName;
	}


	public String getKcommand() {
		return kcommand;
	}

	public void setKcommand(String kcommand) {
		this.kcommand = kcommand;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

}
