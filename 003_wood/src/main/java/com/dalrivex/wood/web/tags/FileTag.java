/*
 * Renders a JSP file-upload field, optionally preceded by a security-level selector, and for
 * multi-entry use also emits a script that clones the field row. doStartTag first builds the
 * selector through getFileSec. That gives nothing unless setSec was called, a plain select when
 * securl is null or empty, and an easyui combobox otherwise. appendScript then writes the selector
 * into a page variable named combox before any other output, because the generated addFileInput_
 * function reads it. The markup then splits by browser: a visible file input when the user agent
 * contains msie, and otherwise a hidden one behind a read-only text box and a browse button.
 */
package com.dalrivex.wood.web.tags;

import com.dalrivex.wood.web.tools.RequestContext;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class FileTag extends BodyTagSupport {
	private static final long serialVersionUID = 1293791863417894300L;
	private String belongTo;	// 属于集合
	private String name;		// 文件域属性name
	/**
	 * When true, doStartTag adds an add button and emits the addFileInput_ script, which appends a
	 * removable copy of the field.
	 */
	private boolean isMuli;		// 是否循环
	/**
	 * Non-empty by default, so getFileSec takes the combobox path unless a page sets this to null
	 * or empty.
	 */
	private String securl = "wood/common/filesecs";		// 下拉选择框url
	private String clazz;		// 文件域属性class
	private String sec = "1";		// 密级(展示值)
	private String secvs = "1,2,3,4";		// 密级(值)
	private String sectitles = "公开,内部,秘密,机密";		// 密级(实际意义值)
	private String secclazz;	// 密级属性class
	/**
	 * Turned on only by setSec; while it is false, getFileSec returns an empty buffer and the
	 * combox variable holds an empty string.
	 */
	private boolean needSec = false;	// 是否使用密级功能
	/**
	 * Set by setSectitles so that getSectitles stops rebuilding the titles from properties.
	 */
	private boolean sectitlesGiven = false;

	public String getSecurl() {
		return securl;
	}

	public void setSecurl(String securl) {
		this.securl = securl;
	}

	public String getSecclazz() {
		return secclazz;
	}

	public void setSecclazz(String secclazz) {
		this.secclazz = secclazz;
	}

	public String getSec() {
		return sec;
	}

	public void setSec(String sec) {
		// Giving any sec, even one equal to the default, switches the selector on.
		this.needSec = true;
		this.sec = sec;
	}

	public String getSecvs() {
		return secvs;
	}

	public void setSecvs(String secvs) {
		this.secvs = secvs;
	}

	public String getSectitles() {
		// Rebuilt from the four property keys on every call, unless a value was given through
		// setSectitles.
		if (sectitlesGiven) {
			return sectitles;
		}
		sectitles = RequestContext.getWoodPropByKey("wood.backstage.gongkai") + ","
                + RequestContext.getWoodPropByKey("wood.backstage.neibu") + ","
                + RequestContext.getWoodPropByKey("wood.backstage.mimi") + ","
                + RequestContext.getWoodPropByKey("wood.backstage.jimi");
		return sectitles;
	}

	public void setSectitles(String sectitles) {
		this.sectitlesGiven = true;
		this.sectitles = sectitles;
	}

	public String getBelongTo() {
		return belongTo;
	}

	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getIsMuli() {
		return isMuli;
	}

	public void setIsMuli(boolean isMuli) {
		this.isMuli = isMuli;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}
	
	private StringBuffer getDefaultFileSec() {
		
		// The selector name follows the file input's name: for name doc it is doc_sec, and with
		// belongTo item it is item_doc_sec, matching the file field item_doc.
		String secname = name+"_sec";
		if(belongTo!=null && !"".equals(belongTo)){
			secname = belongTo+"_"+name+"_sec";
		}
		
		StringBuffer fileSec = new StringBuffer("<select name=\""+secname+"\"   style=\"width:80px;\" ");
		// secclazz is copied as raw attribute text into the opening select tag.
		if(secclazz!=null && !"".equals(secclazz)){
			fileSec.append(" ").append(secclazz).append(" ");
		}
		fileSec.append(">");
		
		int sec_ = 0;
		// A sec that is not an integer counts as 0, so only option values of 0 or less would be
		// offered.
		try {
			sec_ = Integer.parseInt(getSec());
		} catch (Exception e) {
			sec_ = 0;
		}
		String []secvs_ = getSecvs().split(",");
		String []secvtitles_ = getSectitles().split(",");
		// Values and titles pair by position, and only levels up to sec are listed: with sec 2 and
		// the default lists, the options are 1 and 2 with the first two titles. A value that is
		// not an integer, or that has no title at its position, is left out after its stack trace
		// is printed.
		for (int i = 0; i < secvs_.length; i++) {
			String secv_ = secvs_[i];
			try {
				int secv = Integer.parseInt(secv_);
				if(sec_>=secv){
					fileSec.append("<option value=\""+secv+"\">"+secvtitles_[i]+"</option>");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		fileSec.append("</select>");
		return fileSec;
	}
	
	/**
	 * Chooses between no selector, the plain select and the combobox; doStartTag writes the result
	 * both into the combox script variable and before the file input.
	 */
	private StringBuffer getFileSec() {
		if(!needSec){
			return new StringBuffer("");
		}
		if(getSecurl()==null || "".equals(getSecurl())){
			return getDefaultFileSec();
		}else{
			return getComboxFileSec();
		}
	}
	
	private StringBuffer getComboxFileSec() {
		String secname = name+"_sec";		// 密级名name
		if(belongTo!=null && !"".equals(belongTo)){
			secname = belongTo+"_"+name+"_sec";
		}
		StringBuffer input = new StringBuffer("");
		
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		
		//拼装Combox的HTML代码
		input.append("<input class=\"easyui-combobox\"  style=\"width:150px;\" ");
		input.append(" ").append("name=\"").append(secname).append("\"");
		// data-options属性
		input.append(" data-options=\"valueField:'"+secname+"'");
		input.append(",textField:'"+secname+"_txt'");
		
		// The query string is joined with ? or & depending on whether securl already has one; with
		// the default securl, name doc and sec 1 the URL becomes
		// contextPath/wood/common/filesecs?valuefield=doc_sec&textfield=doc_sec_txt&sec=1.
		String tempsecUrl = getSecurl();
		if(tempsecUrl.indexOf("?")>=0){
			tempsecUrl +="&";
		}else{
			tempsecUrl +="?";
		}
		tempsecUrl += "valuefield="+secname+"&textfield="+secname+"_txt&sec="+getSec();
				// url属性
				input.append(",url :'"+request.getContextPath()+"/"+tempsecUrl+"'");
		// 其他属性
		if(getSecclazz()!=null && !"".equals(getSecclazz())){
			if(getSecclazz().trim().startsWith(",")){
				input.append(getSecclazz());
			}else{
				input.append(","+getSecclazz());
			}
		}else{
			input.append(","+"panelHeight:'auto',filter: function(q, row){ var opts = $(this).combobox('options'); return row[opts.textField].indexOf(q) == 0;  } ");
		}
		// 初始化默认值
		input.append(",value:['"+sec+"']");
		
		input.append("\"");// data-option 结束
		input.append("/>");
		
		return input;
	}
	
	
	@Override
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		StringBuffer html = new StringBuffer("");
		StringBuffer div = new StringBuffer("");
		
		StringBuffer fileSec = getFileSec(); // 获取文件密级

		// Must run before the multi-entry script below, whose addFileInput_ function appends the
		// combox variable to each new row.
		appendScript(fileSec,out);
		try {
			// In this branch the file input itself is visible and is named belongTo_name when
			// belongTo is set, else name.
			if(isIE()){
				div.append("<div class=\"fileDiv_NOH5_IE\">");
				if(belongTo!=null && !"".equals(belongTo)){
					html.append("<input type=\"file\" class=\"fileInput_"+(clazz!=null && !"".equals(clazz)?" "+clazz:"")+"\" style=\"margin-right:2px;border:1px dotted #ccc;height:22px;\" name=\""+belongTo+"_"+name+"\"/>");
				}else{
					html.append("<input type=\"file\" class=\"fileInput_"+(clazz!=null && !"".equals(clazz)?" "+clazz:"")+"\" style=\"margin-right:2px;border:1px dotted #ccc;height:22px;\" name=\""+name+"\"/>");
				}
				if(isMuli){
					html.append("<input type=\"button\" value=\""+RequestContext.getWoodPropByKey("wood.addRecord")+"\" onclick=\"addFileInput_"+name+"(this)\" class=\"addFile\" style=\"\"/>");
					// The row template is the markup built so far plus a delete button that
					// removes its own row. It is embedded in a single-quoted JavaScript string and
					// holds the file input but not the selector, which comes from combox.
					String script = html.toString()+"<input type=\"button\" value=\""+RequestContext.getWoodPropByKey("wood.delete")+"\" onclick=\"$(this).parent().remove();\" class=\"removeFile\" style=\"\"/>";
					out.write("<script type=\"text/javascript\">");
					out.write("var "+name+"_html"+" = '"+script+"';");
					out.write("function addFileInput_"+name+"(obj){");
					// Each call wraps a new div, appends combox and the template, inserts the
					// result after the clicked button's row, and reparses with easyui so the new
					// combobox is rendered.
					out.write("var $one =  $('"+div+"</div>').append(combox);");
					out.write("$one.append("+name+"_html);");
					out.write("$(obj).parent().after($one);");
					out.write("$.parser.parse($(\".fileDiv_NOH5_IE\").parent());");
					out.write("}");
					out.write("</script>");
				}
				// The first row is written as the div, then the selector, then the file markup.
				out.write(div.toString()+fileSec+html.toString()+"</div>");
			}else{
				// In this branch the file input is hidden. The browse button clicks it through
				// $(this).next(), and its onchange copies the chosen path two siblings back into
				// the read-only text box.
				div.append("<div class=\"fileDiv_NOH5\">");
				html.append("<input type=\"text\" size=\"200\" class=\"txt fileInput"+(clazz!=null && !"".equals(clazz)?" "+clazz:"")+"\" style=\"width:200px;border:1px dotted #ccc;\" readonly=\"readonly\"/>");
				html.append("<input type=\"button\" value=\""+RequestContext.getWoodPropByKey("wood.browse")+"\" onclick=\"$(this).next().click()\" class=\"fileButton\" style=\"\"/>");
				
				if(belongTo!=null && !"".equals(belongTo)){
					html.append("<input type=\"file\" name=\""+belongTo+"_"+name+"\" style=\"display:none\" onchange=\"$(this).prev().prev().val(this.value)\"/>");
				}else{
					html.append("<input type=\"file\" name=\""+name+"\" style=\"display:none\" onchange=\"$(this).prev().prev().val(this.value)\"/>");
				}
				if(isMuli){
					html.append("<input type=\"button\" value=\""+RequestContext.getWoodPropByKey("wood.addRecord")+"\" onclick=\"addFileInput_"+name+"(this)\" class=\"addFile\" style=\"\"/>");
					String script = html.toString()+"<input type=\"button\" value=\""+RequestContext.getWoodPropByKey("wood.delete")+"\" onclick=\"$(this).parent().remove();\" class=\"removeFile\" style=\"\"/>";
					out.write("<script type=\"text/javascript\">");
					out.write("var "+name+"_html"+" = '"+script+"';");
					out.write("function addFileInput_"+name+"(obj){");
					out.write("var $one =  $('"+div+"</div>').append(combox);");
					out.write("$one.append("+name+"_html);");
					out.write("$(obj).parent().after($one);");
					out.write("$.parser.parse($(\".fileDiv_NOH5\").parent());");
					out.write("}");
					out.write("</script>");
				}
				out.write(div.toString()+fileSec+html.toString()+"</div>");
			}
		} catch (IOException e) {
			throw new JspException(e);
		}
		// BodyTagSupport's doStartTag returns EVAL_BODY_BUFFERED, so the tag body is evaluated
		// into a buffer.
		return super.doStartTag();
	}
	
	/**
	 * 是否IE浏览器
	 * @return
	 */
	private boolean isIE(){
		// Reads the header through RequestContext rather than pageContext; a missing header counts
		// as not IE.
		String ua = RequestContext.getRequest().getHeader("USER-AGENT");
		if (ua == null) {
			return false;
		}
		// The index must be above 0, so msie at the very start of the header does not match.
		int i = ua.toLowerCase().indexOf("msie");
		return i>0;
	}

	/**
	 * 追加组合框的HTML到页面
	 * 
	 * @param input  组合框的Html代码
	 * @param out   输出流 
	 */
	protected void appendScript(StringBuffer input,JspWriter out) {
		// 双引号需要转义
		String tempinp = input.toString();
		// Each double quote gets a backslash in front of it, so the selector markup can sit inside
		// the double-quoted combox string.
		String tempinput = tempinp.replaceAll("\"", "\\\\\"");
		StringBuffer scriptinput = new StringBuffer("<script type=\"text/javascript\">").append(" var combox="
				).append("\"").append(tempinput).append("\""
				).append("</script>");
		try {
			out.write(scriptinput.toString());
		} catch (IOException e) {
			// A write failure is only printed, so doStartTag carries on with the rest of its
			// output.
			e.printStackTrace();
		}
	}
}
