/*
 * Adds a KindEditor rich-text editor to the textarea produced by the parent TextareaTag. doEndTag
 * writes the textarea markup unless onlyScript is set and passes that markup through appendScript.
 * It then appends a script that either calls a caller-named function with the textarea selector
 * and a read-only flag, or defines and runs initKindEditor. The editor is read-only when the
 * permission check fails. Otherwise it receives the CSS, upload and file-manager paths, whose
 * getters fall back to paths under the context path and store them.
 */
package com.dalrivex.wood.web.tags.formtags;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class KindEditorTag extends TextareaTag {
	private static final long serialVersionUID = -8412193814748050283L;
	private String cssPath;
	private String uploadJson;
	private String fileManagerJson;
	private String textAreaCite;
	private String kindEditorAtts;
	private String kindEditorFunc;
	private boolean onlyScript;
	private String editorName;

	public boolean isOnlyScript() {
		return onlyScript;
	}

	public void setOnlyScript(boolean onlyScript) {
		this.onlyScript = onlyScript;
	}

	/**
	 * The generated name is stored, so both uses in the read-only script, the var declaration and
	 * the readonly() call, refer to the same variable.
	 */
	public String getEditorName() {
		if (editorName == null || "".equals(editorName)) {
			editorName = "editor" + System.currentTimeMillis();
		}
		return editorName;
	}

	public void setEditorName(String editorName) {
		// The timestamp default applies when the name is empty or never set. It
		// keeps editor variables distinct across pages built at different times.
		if (editorName == null || "".equals(editorName)) {
			editorName = "editor" + System.currentTimeMillis();
		}
		this.editorName = editorName;
	}

	public String getCssPath() {
		if (cssPath == null || "".equals(cssPath)) {
			cssPath = ((HttpServletRequest) (pageContext.getRequest())).getContextPath()
					+ "/common/kindeditor/plugins/code/prettify.css";
		}
		return cssPath;
	}

	public void setCssPath(String cssPath) {
		this.cssPath = cssPath;
	}

	public String getUploadJson() {
		if (uploadJson == null || "".equals(uploadJson)) {
			uploadJson = ((HttpServletRequest) (pageContext.getRequest())).getContextPath()
					+ "/common/kindeditor/jsp/upload_json.jsp";
		}
		return uploadJson;
	}

	public void setUploadJson(String uploadJson) {
		this.uploadJson = uploadJson;
	}

	public String getFileManagerJson() {
		if (fileManagerJson == null || "".equals(fileManagerJson)) {
			fileManagerJson = ((HttpServletRequest) (pageContext.getRequest())).getContextPath()
					+ "/common/kindeditor/jsp/file_manager_json.jsp";
		}
		return fileManagerJson;
	}

	public void setFileManagerJson(String fileManagerJson) {
		this.fileManagerJson = fileManagerJson;
	}

	public String getTextAreaCite() {
		return textAreaCite;
	}

	public void setTextAreaCite(String textAreaCite) {
		// The selector is embedded in a single-quoted script string, so its single quotes become
		// double quotes: textarea[name='body'] becomes textarea[name="body"].
		if (textAreaCite != null && !"".equals(textAreaCite) && textAreaCite.indexOf("'") >= 0) {
			textAreaCite = textAreaCite.replaceAll("'", "\"");
		}
		this.textAreaCite = textAreaCite;
	}

	public String getKindEditorAtts() {
		return kindEditorAtts;
	}

	public void setKindEditorAtts(String kindEditorAtts) {
		// Trims the options and adds a trailing comma so they join the fixed allowFileManager
		// entry that follows; for example, width:'100%' becomes width:'100%',.
		if (kindEditorAtts != null && !"".equals(kindEditorAtts)) {
			kindEditorAtts = kindEditorAtts.trim();
			if (!"".equals(kindEditorAtts) && !kindEditorAtts.endsWith(",")) {
				kindEditorAtts += ",";
			}
		}
		this.kindEditorAtts = kindEditorAtts;
	}

	public String getKindEditorFunc() {
		return kindEditorFunc;
	}

	public void setKindEditorFunc(String kindEditorFunc) {
		this.kindEditorFunc = kindEditorFunc;
	}

	@Override
	public int doEndTag() throws JspException {
		try{
		JspWriter out = pageContext.getOut();
		StringBuffer input = new StringBuffer("");
		boolean readonly = !super.inpermissionkeys();
		if (!isOnlyScript()) {
			appendInput(input);
		}
		// appendScript runs before the editor script is added. When scriptVarName is set, only the
		// textarea markup goes into the variable, and the editor script still runs directly.
		appendScript(input);
		appendKindEditorScript(input, readonly);
		out.write(input.toString());
		}catch (IOException e) {
			e.printStackTrace();
		}
		// Returns EVAL_PAGE so the rest of the page is still processed.
		return EVAL_PAGE;
	}

	private StringBuffer appendKindEditorScript(StringBuffer input, boolean readonly) {
		input.append("<script>");
		if (getKindEditorFunc() != null && !"".equals(getKindEditorFunc())) {
			// The custom function is called as name('selector', true|false), where the boolean is
			// the read-only flag.
			input.append(getKindEditorFunc()).append("(").append("'").append(getTextAreaCite()).append("',"+ readonly + ");");
		} else {
			input.append(" function initKindEditor(textareaCite){");
			input.append("KindEditor.ready(function(K) {").append("var " + getEditorName() + " = K.create(textareaCite, {");
			if (readonly) {
				input.append("readonlyMode : true,").append("allowFileManager: true").append("});");
				input.append(getEditorName()+".readonly();");
				
			} else {
				input.append("cssPath : '" + getCssPath() + "',").append("uploadJson : '" + getUploadJson() + "',")
				.append("fileManagerJson : '" + getFileManagerJson() + "',");
				if (getKindEditorAtts() != null && !"".equals(getKindEditorAtts())) {
					input.append(getKindEditorAtts());
				}
				input.append("allowFileManager : true");
				input.append("});");
				input.append(" prettyPrint(); ");
			}
			input.append(" });").append("}");
			input.append(" initKindEditor('" + getTextAreaCite() + "'); ");
		}
		input.append("</script>");
		return input;
	}

}
