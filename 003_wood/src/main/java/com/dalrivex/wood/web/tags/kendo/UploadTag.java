/*
 * Renders a JSP tag that writes a file input, a hidden input for the stored file ids, four
 * placeholder divs and a script that calls woodKendo.WoodKendoUpload with the tag's settings. The
 * container sets the string attributes through the setters, then calls doTag once. doTag first
 * forces read-only mode when the page type is "view", then rewrites each flag field to "true" or
 * "false" and parses the open, display3DModel and customAction strings. The options object is
 * built by string concatenation from those fields. Because doTag overwrites the fields, the
 * normalised values stay on the instance afterwards.
 */
package com.dalrivex.wood.web.tags.kendo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.common.system.Logs;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.slf4j.Logger;

/**
 * @主要功能:自定义JSP标签，处理kendoUI中多文件上传、上传文件的展示
 */
public class UploadTag extends SimpleTagSupport {
	private Logger logger = Logs.getLogger(UploadTag.class);

	/**
	 * Generated once per tag instance, so two tags without an explicit id still get distinct
	 * element ids and placeholder div ids.
	 */
	private String id = UUID.randomUUID().toString(); // 页面上input元素的id
	private String fileIdEntity = "attachmentIds";
	private String fileIdELExp = "${obj.attachmentIds}"; // 文件关联id存储到实体字段的Expression Language表达式，例如${obj.id}
	private String readonly = "false"; // 是否只读
	private String allowedExtensions = ""; // 允许导入的文件后缀名类型，逗号分隔
	private String maxFileSize = "0";
	/**
	 * Both sizes go to the script as quoted strings and are not parsed or checked here.
	 */
	private String minFileSize = "0"; // 上传文件的最小和最大字节数
	private String displayImage; // 是否展示图片
	private String multiple; // 是否支持多选文件上传
	private String isPageOffice;//是否支持PageOffice
	private String suffix; // 是否展示后缀名
	private String crypt; // 是否加密文件 
	private String playerMedia; // 是否展示音视频播放器
	private String display3DModel; // 是否展示Unity3D模型
	private String download; // 是否下载文件
	private String open = ""; // 是否打开文件
	private String customAction = ""; // 自定义操作json属性值
	/**
	 * A fresh UUID per instance unless setZipFileName is called, so each tag gets its own default
	 * archive name.
	 */
	private String zipFileName = UUID.randomUUID().toString(); // 压缩文件名
	private String required; // 是否必须选择文件
	
	private String securl = "wood/common/filesecs"; //文件加密/解密URL
    /**
     * Sent to the script as a quoted string. It is separate from needSec, which keeps its false
     * default unless setSec or setNeedSec is called.
     */
    private String sec = "1";//是否需要加密，-1不加密，1加密
    private boolean needSec = false; //是否需要触发文件事件（加密/解密）
	
	public String getIsPageOffice() {
		return isPageOffice;
	}

	public void setIsPageOffice(String isPageOffice) {
		this.isPageOffice = isPageOffice;
	}

	public String getSecurl() {
		return securl;
	}

	public void setSecurl(String securl) {
		this.securl = securl;
	}

	public String getSec() {
		return sec;
	}

	/**
	 * Any value other than exactly "-1", including null, sets needSec to true. Whichever of setSec
	 * and setNeedSec runs last decides the flag.
	 */
	public void setSec(String sec) {
		if("-1".equals(sec)){
			this.needSec = false;
		}else{
			this.needSec = true;
		}
		this.sec = sec;
	}

	public boolean isNeedSec() {
		return needSec;
	}

	public void setNeedSec(boolean needSec) {
		this.needSec = needSec;
	}

	/**
	 * The page-type check must run before readonly is normalised, so that a "view" page overrides
	 * whatever readonly attribute was given.
	 */
	public void doTag() throws IOException {
		logger.info("文件上传标签");

		JspContext jspContext = getJspContext();
		HttpServletRequest request = (HttpServletRequest) jspContext.getAttribute("javax.servlet.jsp.jspRequest");
		String pagetype = request.getParameter("pagetype");
		if ("view".equalsIgnoreCase(pagetype)) {
			readonly = "true";
		} else {
			// The request parameter wins. Only when it is not "view" is the "pagetype" attribute
			// read from request scope (scope 2). That value may be null, and the log line below
			// then prints null.
			pagetype = (String)jspContext.getAttribute("pagetype", 2);
			if ("view".equalsIgnoreCase(pagetype)) {
				readonly = "true";
			}
		}
		logger.info("页面类型：pagetype=" + pagetype);

		// 页面HTML渲染
		JspWriter out = jspContext.getOut();
		// The same id is the input's name and id and the suffix of every placeholder div, and it
		// is passed to the script, so these must stay in step.
		out.print("<input name=\"" + id + "\" id=\"" + id + "\" type=\"file\" />");
		out.print("<input id=\""+ fileIdEntity + "\" name=\"" + fileIdEntity + "\" value=\"" + fileIdELExp + "\" type=\"hidden\" ");
		// 如果加了required代表必须上传
		if (null != required && !required.isEmpty()) {
			// Only written when required is non-empty. The value is copied through unchanged, for
			// example required="1" gives data-isq="1".
			out.print("data-isq=\"" + required + "\" "); 
		}
		out.print("></input>");
		// 占位div
		out.print("<div id=\"uploadInfo_" + id + "\" style=\"display: block;\"></div>");
		out.print("<div id=\"uploadMediaPlayer_" + id + "\" style=\"display: block; max-width: 500px;\"></div>");
		out.print("<div id=\"upload3DDisplay_" + id + "\" style=\"display: block;\"></div>");
		out.print("<div id=\"uploadImagesDisplay_" + id + "\"></div>");

		// 处理控件属性值
		out.print("<script>");

		// Default-off flags: null, empty or "false" give "false", and any other text, for example
		// "yes", gives "true". displayImage, suffix, crypt and playerMedia below follow the same
		// rule.
		if (null != readonly && !readonly.isEmpty() && !"false".equals(readonly)) {
			readonly = "true";
		} else {
			readonly = "false";
		}

		if (null != displayImage && !displayImage.isEmpty() && !"false".equals(displayImage)) {
			displayImage = "true";
		} else {
			displayImage = "false";
		}

		// Default-on flags: only the exact text "false" disables them, and null or empty give
		// "true". download below follows the same rule.
		if (null != multiple && !multiple.isEmpty() && "false".equals(multiple)) {
			multiple = "false";
		} else {
			multiple = "true";
		}
		
		if (null != isPageOffice && !isPageOffice.isEmpty() && "false".equals(isPageOffice)) {
			isPageOffice = "false";
		} else {
			isPageOffice = "true";
		}

		if (null != suffix && !suffix.isEmpty() && !"false".equals(suffix)) {
			suffix = "true";
		} else {
			suffix = "false";
		}

		if (null != crypt && !crypt.isEmpty() && !"false".equals(crypt)) {
			crypt = "true";
		} else {
			crypt = "false";
		}

		if (null != playerMedia && !playerMedia.isEmpty() && !"false".equals(playerMedia)) {
			playerMedia = "true";
		} else {
			playerMedia = "false";
		}

		if (null != download && !download.isEmpty() && "false".equals(download)) {
			download = "false";
		} else {
			download = "true";
		}

		boolean isDisplay3DModel = false;
		String display3DModelRegion = "n";
		// Format is "flag[,region]". For example, "true,1" gives display true and region "1".
		// "false" gives false and "n". "x,2" gives true and "n", because only a second part of
		// exactly "1" changes the region.
		if (null != display3DModel && !display3DModel.isEmpty()) {
			String[] display3DModelArgs = display3DModel.split(",");

			if (!"false".equals(display3DModelArgs[0])) {
				isDisplay3DModel = true;
			}

			if (display3DModelArgs.length == 2 && "1".equals(display3DModelArgs[1])) {
				display3DModelRegion = "1";
			}
		}

		boolean isopen = false;
		String openwith = "";
		// Format is "openwith[,flag]". "pdf" alone gives openwith "pdf" and isopen true.
		// "pdf,false" keeps openwith "pdf" but leaves isopen false. Only the first two parts are
		// read.
		if (null != open && !open.isEmpty()) {
			String[] previewStrs = open.split(",");

			if (previewStrs.length == 1) {
				openwith = open;
				isopen = true;
			} else {
				openwith = previewStrs[0];

				if ("true".equals(previewStrs[1])) {
					isopen = true;
				}
			}
		}

		JSONArray jsonArray;		
		try{
			// Any parse error, or a JSON object instead of an array (the cast throws), is caught.
			// The error is logged and an empty array is used, so the script always receives an
			// array literal.
			jsonArray = (JSONArray)JSONObject.parse(customAction);
		}catch(Exception e){
			logger.error("自定义操作属性值不是JSON格式字符串："+customAction);
			jsonArray = new JSONArray();
		}
		//sec="-1" 时不加密，sec="1" 加密
		out.print("woodKendo.WoodKendoUpload({" 
								// 对标签属性值赋值
								+ "id: \"" + id + "\","
								+ "fileIdEntity: \"" + fileIdEntity + "\","
								+ "fileIdELExp: \"" + fileIdELExp + "\"," 
								+ "allowedExtensions: \"" + allowedExtensions + "\","
								+ "maxFileSize: \"" + maxFileSize + "\"," 
								+ "minFileSize: \"" + minFileSize + "\","
								// 布尔值属性的赋值
								+ "displayImage: " + Boolean.valueOf(displayImage) + "," 
								+ "download: " + Boolean.valueOf(download) + ","
								+ "multiple: " + Boolean.valueOf(multiple) + "," 
								+ "suffix: " + Boolean.valueOf(suffix) + ","
								+ "crypt: " + Boolean.valueOf(crypt) + "," 
								+ "readonly: " + Boolean.valueOf(readonly) + ","
								+ "playerMedia: " + Boolean.valueOf(playerMedia) + "," 
								+ "display3DModel: " + isDisplay3DModel + ","
								+ "display3DModelRegion: " + "\"" + display3DModelRegion + "\"," 
								+ "openwith: \"" + openwith + "\","
								+ "isopen: " + isopen + "," 
								+ "customAction: " + jsonArray + ","
								+ "securl: " + "\"" + securl + "\","
								+ "sec: " + "\"" + sec + "\","
								+ "needSec: " + needSec + ","
								+ "zipFileName: \"" + zipFileName + "\""
								+ "});");

		// Closes the single script block. The script runs where the tag is placed, after the input
		// and divs it refers to have been written.
		out.print("</script>");
	}

	// -----------------------------------------
	// 属性的getter和setter方法
	// -----------------------------------------

	public String getId() {
		return id;
	}

	public void setId(String id) {
		// Changing the id after construction also changes the ids of the placeholder divs, since
		// all of them are derived from this field.
		this.id = id;
	}

	public String getFileIdEntity() {
		return fileIdEntity;
	}

	public void setFileIdEntity(String fileIdEntity) {
		this.fileIdEntity = fileIdEntity;
	}

	public String getFileIdELExp() {
		return fileIdELExp;
	}

	public void setFileIdELExp(String fileIdELExp) {
		this.fileIdELExp = fileIdELExp;
	}

	public String getReadonly() {
		return readonly;
	}

	public void setReadonly(String readonly) {
		// Any value given here is overridden to "true" on "view" pages, and is otherwise reduced
		// to "true" or "false" by the default-off rule.
		this.readonly = readonly;
	}

	public String getAllowedExtensions() {
		return allowedExtensions;
	}

	public void setAllowedExtensions(String allowedExtensions) {
		this.allowedExtensions = allowedExtensions;
	}

	public String getMaxFileSize() {
		return maxFileSize;
	}

	public void setMaxFileSize(String maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	public String getMinFileSize() {
		return minFileSize;
	}

	public void setMinFileSize(String minFileSize) {
		this.minFileSize = minFileSize;
	}

	public String getDisplayImage() {
		return displayImage;
	}

	public void setDisplayImage(String displayImage) {
		this.displayImage = displayImage;
	}

	public String getMultiple() {
		return multiple;
	}

	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getCrypt() {
		return crypt;
	}

	public void setCrypt(String crypt) {
		this.crypt = crypt;
	}

	public String getPlayerMedia() {
		return playerMedia;
	}

	public void setPlayerMedia(String playerMedia) {
		this.playerMedia = playerMedia;
	}

	public String getDisplay3DModel() {
		return display3DModel;
	}

	public void setDisplay3DModel(String display3dModel) {
		// The parameter name differs from the field only in case, so the unqualified assignment
		// targets the field.
		display3DModel = display3dModel;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		// Takes the "openwith[,flag]" text parsed in doTag. With the empty default, openwith stays
		// empty and isopen stays false.
		this.open = open;
	}

	public String getCustomAction() {
		return customAction;
	}

	public void setCustomAction(String customAction) {
		// Must be a JSON array string, because any other value is replaced by an empty array in
		// doTag.
		this.customAction = customAction;
	}

	public String getZipFileName() {
		return zipFileName;
	}

	public void setZipFileName(String zipFileName) {
		this.zipFileName = zipFileName;
	}
}
