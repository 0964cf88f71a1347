/*
 * Renders a JSP tag's list of attachments as HTML links, each file shown or replaced by a notice
 * depending on a numeric security level. doTag walks the files list once and, for each file,
 * parses its level, applies an optional belongTo filter and writes a div holding a preview link, a
 * download link or both, chosen by the three link flags. When isDel is set, each div also carries
 * the delete URL, id and encrypted table name and path that a client-side delFile handler reads on
 * double-click. Every file name that reaches markup passes through escapeHtml first.
 */
package com.dalrivex.wood.web.tags;

import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.web.tools.RequestContext;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * Attributes are set through the bean setters before the container calls doTag, so every flag must
 * be in place by then; the tag holds no state between renders beyond these fields.
 */
public class FileOutTag extends SimpleTagSupport implements DynamicAttributes {

	/**
	 * Collects any tag attribute that has no setter, keyed by local name; a later value for the
	 * same name replaces the earlier one.
	 */
	private Map<String, Object> objAttrs = new HashMap<String, Object>();

	/**
	 * Rendered in list order; null or empty makes doTag write nothing at all, not even the wrapper
	 * div.
	 */
	private List<AttachmentEntity> files;

	/**
	 * Written only in delete mode, encrypted, as the tName attribute of each file div.
	 */
	private String dbTableName;

	/**
	 * Chooses between the delete-capable markup and the plain markup; both apply the same level,
	 * filter and link rules.
	 */
	private boolean isDel;

	/**
	 * When non-null and non-empty, only files whose belongto equals this value exactly are
	 * rendered; others are skipped with no markup at all.
	 */
	private String belongTo;
	
	/**
	 * The viewer's level as text; doTag parses it and falls back to 0 when it is null or not an
	 * integer, so the default shows only files of level 0 or below.
	 */
	private String sec = "0";
	
	/**
	 * Used only when isDownloadAndPreview is false: true wraps the name in a download link, false
	 * in a preview link.
	 */
	private boolean isDownload = true;
	
	/**
	 * Takes priority over isDownload: the name becomes a preview link and a separate download link
	 * is added beside it.
	 */
	private boolean isDownloadAndPreview = false;
	
	/**
	 * Picks the preview target: true opens /wood/file/views through POBrowser.openWindow, false
	 * opens /wood/file/openOfficeViews through window.open.
	 */
	private boolean isPageOffice = true;

	public String getSec() {
		return sec;
	}

	public void setSec(String sec) {
		this.sec = sec;
	}

	public String getBelongTo() {
		return belongTo;
	}

	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}

	public String getDbTableName() {
		return dbTableName;
	}
	
	public void setDbTableName(String dbTableName) {
		this.dbTableName = dbTableName;
	}

	public List<AttachmentEntity> getFiles() {
		return files;
	}

	public void setFiles(List<AttachmentEntity> files) {
		this.files = files;
	}

	/**
	 * The get/set pair follows JavaBeans naming, so the tag attribute is written as isDel.
	 */
	public boolean getIsDel() {
		return isDel;
	}

	public void setIsDel(boolean isDel) {
		this.isDel = isDel;
	}

	public boolean getIsDownload() {
		return isDownload;
	}

	public void setIsDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public boolean getIsDownloadAndPreview() {
		return isDownloadAndPreview;
	}

	public void setIsDownloadAndPreview(boolean isDownloadAndPreview) {
		this.isDownloadAndPreview = isDownloadAndPreview;
	}

	public boolean getIsPageOffice() {
		return isPageOffice;
	}

	public void setIsPageOffice(boolean pageOffice) {
		isPageOffice = pageOffice;
	}

	@Override
	public void setDynamicAttribute(String uri, String name, Object value) throws JspException {
		objAttrs.put(name, value);
	}

	@Override
	public void doTag() throws JspException, IOException {

		JspWriter out = this.getJspContext().getOut();
		// Returning here before the opening div keeps the markup balanced, since the closing div
		// is written only at the end of the method.
		if (files == null || files.isEmpty())
			return;

		out.write("<div>");
		
		int secLevel = 0;
		// Parsed once per render and compared against each file's own level below.
		try {
			secLevel = Integer.parseInt(this.getSec());
		}catch(Exception ex) {
			secLevel = 0;
		}
		
		if (isDel) {
			// The current request supplies both the page URI for the delete URL and the context
			// path for every link.
			HttpServletRequest request = RequestContext.getRequest();
			String url = request.getRequestURI();
			for (AttachmentEntity file : files) {
				// The delete URL is rebuilt from the page's own directory for each file; for a URI
				// of /app/wood/list and file id 42 it becomes /app/wood/file/del/42/ followed by
				// the encrypted path.
				String delUrl = url.substring(0, url.lastIndexOf("/"));
				delUrl += "/file/del/" + file.getId();
				delUrl += "/" + CryptoUtil.encryptString(file.getFilepath());
				
				int fileSec = 0;
				// A null or non-numeric file level becomes 0, so such files are visible at any
				// viewer level that is zero or more.
				try {
					fileSec = Integer.parseInt(file.getSec());
				}catch(Exception ex) {
					fileSec = 0;
				}
				// Equal levels pass: a viewer at 2 sees files at 0, 1 and 2, and a file at 3 gets
				// the placeholder instead.
				if (secLevel >= fileSec) {
					if (belongTo != null && !"".equals(belongTo)) {
						// An exact, case-sensitive match; a file with a null belongto never
						// matches a non-empty filter.
						if (belongTo.equals(file.getBelongto())) {
							// The title and delPath go through escapeHtml because they sit inside
							// single-quoted attributes; the id and the encrypted values are
							// written as they are.
							out.write(
									"<div class='fileUpload_' title='" + escapeHtml(file.getFilename()) + "' ondblclick='delFile(this);' delPath='" + escapeHtml(delUrl)
											+ "' fileid='" + file.getId() + "' tName='"
											+ CryptoUtil.encryptString(dbTableName) + "' filePath='"
											+ CryptoUtil.encryptString(file.getFilepath()) + "'>");
							String fileUrl = file.getFilepath();
							// The viewer links receive the path as transformed by
							// CryptoUtil.getByteString, while the download links below carry the
							// raw path.
							fileUrl = CryptoUtil.getByteString(fileUrl);
							
							String fileName = file.getFilename();
							// only the extension is passed on to the viewer
							fileName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
							// Three outcomes: preview plus download, download only, or preview
							// only; each anchor opened in this block is closed after the file
							// name.
							if(isDownloadAndPreview) {
								// Both viewer targets take the same two URL-encoded parameters,
								// the transformed path and the extension, so only the endpoint and
								// the opener differ.
								if(isPageOffice) {
									out.write("<a onclick=\"javascript:POBrowser.openWindow('"
											+ request.getContextPath()
											+ "/wood/file/views?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
											+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
								}else {
									out.write("<a onclick=\"javascript:window.open('"
											+ request.getContextPath()
											+ "/wood/file/openOfficeViews?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
											+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
								}
								out.write("<span class='span'>");
								// Names longer than 10 characters show their first 11 followed by
								// an ellipsis, so abcdefghijklm.pdf (17 characters) displays as
								// abcdefghijk...; shorter names show in full.
								out.write(escapeHtml(file.getFilename().length() > 10
										? file.getFilename().substring(0, 11) + "..."
										: file.getFilename()));
								out.write("</span>");
								out.write("</a>");
								// The download link sits outside the preview anchor, floated
								// right, and passes the raw path as fileId with the full file name
								// for the response.
								out.write("<a style='float: right;' href='"
										+ request.getContextPath()
										+ "/wood/file/download?fileId="+ URLEncoder.encode(file.getFilepath(), "UTF-8") + "&fileName="+ URLEncoder.encode(file.getFilename(), "UTF-8") +"'>"
										+ "下载</a>");
								
							}else {
								// The anchor is left open here so the shared span and closing tag
								// at the end of this branch work for either link type.
								if(isDownload) {
									out.write("<a href='"
											+ request.getContextPath()
											+ "/wood/file/download?fileId="+ URLEncoder.encode(file.getFilepath(), "UTF-8") + "&fileName="+ URLEncoder.encode(file.getFilename(), "UTF-8") + "'>");
								}else{
									if(isPageOffice) {
										out.write("<a onclick=\"javascript:POBrowser.openWindow('"
												+ request.getContextPath()
												+ "/wood/file/views?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
												+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
									}else {
										out.write("<a onclick=\"javascript:window.open('"
												+ request.getContextPath()
												+ "/wood/file/openOfficeViews?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
												+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
									}
								}
								out.write("<span class='span'>");
								out.write(escapeHtml(file.getFilename().length() > 10
										? file.getFilename().substring(0, 11) + "..."
										: file.getFilename()));
								out.write("</span>");
								out.write("</a>");
							}
							
							// Closes the per-file div that was opened only when the file passed
							// both the level check and the filter.
							out.write("</div>");
						}
					} else {
						// Same markup as the filtered case, written for every file that passes the
						// level check because no belongTo filter is set.
						out.write(
								"<div class='fileUpload_' title='" + escapeHtml(file.getFilename()) + "' ondblclick='delFile(this);' delPath='" + escapeHtml(delUrl)
										+ "' fileid='" + file.getId() + "' tName='" + CryptoUtil.encryptString(dbTableName)
										+ "' filePath='" + CryptoUtil.encryptString(file.getFilepath()) + "'>");
						String fileUrl = file.getFilepath();
						fileUrl = CryptoUtil.getByteString(fileUrl);
						
						String fileName = file.getFilename();
						// only the extension is passed on to the viewer
						fileName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
						if(isDownloadAndPreview) {
							if(isPageOffice) {
								out.write("<a onclick=\"javascript:POBrowser.openWindow('"
										+ request.getContextPath()
										+ "/wood/file/views?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
										+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
							}else {
								out.write("<a onclick=\"javascript:window.open('"
										+ request.getContextPath()
										+ "/wood/file/openOfficeViews?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
										+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
							}
							
							out.write("<span class='span'>");
							out.write(escapeHtml(file.getFilename().length() > 10
									? file.getFilename().substring(0, 11) + "..."
									: file.getFilename()));
							out.write("</span>");
							out.write("</a>");
							out.write("<a style='float: right;' href='"
									+ request.getContextPath()
									+ "/wood/file/download?fileId="+ URLEncoder.encode(file.getFilepath(), "UTF-8") + "&fileName="+ URLEncoder.encode(file.getFilename(), "UTF-8") +"'>"
									+ "下载</a>");
							
						}else {
							if(isDownload) {
								out.write("<a href='"
										+ request.getContextPath()
										+ "/wood/file/download?fileId="+ URLEncoder.encode(file.getFilepath(), "UTF-8") + "&fileName="+ URLEncoder.encode(file.getFilename(), "UTF-8") + "'>");
							}else{
								if(isPageOffice) {
									out.write("<a onclick=\"javascript:POBrowser.openWindow('"
											+ request.getContextPath()
											+ "/wood/file/views?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
											+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
								}else {
									out.write("<a onclick=\"javascript:window.open('"
											+ request.getContextPath()
											+ "/wood/file/openOfficeViews?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
											+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
								}
							}
							out.write("<span class='span'>");
							out.write(escapeHtml(file.getFilename().length() > 10
									? file.getFilename().substring(0, 11) + "..."
									: file.getFilename()));
							out.write("</span>");
							out.write("</a>");
						}
						
						out.write("</div>");
					}
				}else {
					// Below-level files still take up a slot and show their full name as a
					// tooltip, but their content is the configured wood.fileviewright text and
					// they get no links or delete attributes.
					out.write("<div class='fileUpload_' title='" + escapeHtml(file.getFilename()) + "' >");
					out.write(RequestContext.getWoodPropByKey("wood.fileviewright"));
					out.write("</div>");
				}
				
			}
		} else {
			// Applies the same level, filter and link rules as delete mode, but each div lacks the
			// delPath, fileid and tName attributes and the double-click handler.
			for (AttachmentEntity file : files) {
				int fileSec = 0;
				try {
					fileSec = Integer.parseInt(file.getSec());
				}catch(Exception ex) {
					fileSec = 0;
				}
				if (secLevel >= fileSec) {
					if (belongTo != null && !"".equals(belongTo)) {
						if (belongTo.equals(file.getBelongto())) {
							// The request is looked up for each rendered file here, only for its
							// context path, since no delete URL is needed.
							HttpServletRequest request = RequestContext.getRequest();
							// Only the escaped title and the encrypted path are written as
							// attributes.
							out.write("<div class='fileUpload_' title='" + escapeHtml(file.getFilename()) + "' filePath='"
									+ CryptoUtil.encryptString(file.getFilepath()) + "'>");
							String fileUrl = file.getFilepath();
							fileUrl = CryptoUtil.getByteString(fileUrl);
							
							String fileName = file.getFilename();
							// only the extension is passed on to the viewer
							fileName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
							if(isDownloadAndPreview) {
								if(isPageOffice) {
									out.write("<a onclick=\"javascript:POBrowser.openWindow('"
											+ request.getContextPath()
											+ "/wood/file/views?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
											+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
								}else {
									out.write("<a onclick=\"javascript:window.open('"
											+ request.getContextPath()
											+ "/wood/file/openOfficeViews?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
											+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
								}
								out.write("<span class='span'>");
								out.write(escapeHtml(file.getFilename().length() > 10
										? file.getFilename().substring(0, 11) + "..."
										: file.getFilename()));
								out.write("</span>");
								out.write("</a>");
								out.write("<a style='float: right;' href='"
										+ request.getContextPath()
										+ "/wood/file/download?fileId="+ URLEncoder.encode(file.getFilepath(), "UTF-8") + "&fileName="+ URLEncoder.encode(file.getFilename(), "UTF-8") +"'>"
										+ "下载</a>");
								
							}else {
								if(isDownload) {
									out.write("<a href='"
											+ request.getContextPath()
											+ "/wood/file/download?fileId="+ URLEncoder.encode(file.getFilepath(), "UTF-8") + "&fileName="+ URLEncoder.encode(file.getFilename(), "UTF-8") + "'>");
								}else{
									if(isPageOffice) {
										out.write("<a onclick=\"javascript:POBrowser.openWindow('"
												+ request.getContextPath()
												+ "/wood/file/views?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
												+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
									}else {
										out.write("<a onclick=\"javascript:window.open('"
												+ request.getContextPath()
												+ "/wood/file/openOfficeViews?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
												+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
									}
								}
								out.write("<span class='span'>");
								out.write(escapeHtml(file.getFilename().length() > 10
										? file.getFilename().substring(0, 11) + "..."
										: file.getFilename()));
								out.write("</span>");
								out.write("</a>");
							}
							
							out.write("</div>");
						}
					} else {
						// Same rendering as the filtered case above, applied to every file that
						// passes the level check.
						HttpServletRequest request = RequestContext.getRequest();

						out.write("<div class='fileUpload_' title='" + escapeHtml(file.getFilename()) + "' filePath='"
								+ CryptoUtil.encryptString(file.getFilepath()) + "'>");
						String fileUrl = file.getFilepath();
						fileUrl = CryptoUtil.getByteString(fileUrl);
						
						String fileName = file.getFilename();
						// only the extension is passed on to the viewer
						fileName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
						if(isDownloadAndPreview) {
							if(isPageOffice) {
								out.write("<a onclick=\"javascript:POBrowser.openWindow('"
										+ request.getContextPath()
										+ "/wood/file/views?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
										+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
							}else {
								out.write("<a onclick=\"javascript:window.open('"
										+ request.getContextPath()
										+ "/wood/file/openOfficeViews?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
										+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
							}
							out.write("<span class='span'>");
							out.write(escapeHtml(file.getFilename().length() > 10
									? file.getFilename().substring(0, 11) + "..."
									: file.getFilename()));
							out.write("</span>");
							out.write("</a>");
							out.write("<a style='float: right;' href='"
									+ request.getContextPath()
									+ "/wood/file/download?fileId="+ URLEncoder.encode(file.getFilepath(), "UTF-8") + "&fileName="+ URLEncoder.encode(file.getFilename(), "UTF-8") +"'>"
									+ "下载</a>");
							
						}else {
							if(isDownload) {
								out.write("<a href='"
										+ request.getContextPath()
										+ "/wood/file/download?fileId="+ URLEncoder.encode(file.getFilepath(), "UTF-8") + "&fileName="+ URLEncoder.encode(file.getFilename(), "UTF-8") + "'>");
							}else{
								if(isPageOffice) {
									out.write("<a onclick=\"javascript:POBrowser.openWindow('"
											+ request.getContextPath()
											+ "/wood/file/views?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
											+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
								}else {
									out.write("<a onclick=\"javascript:window.open('"
											+ request.getContextPath()
											+ "/wood/file/openOfficeViews?fileUrl=" + URLEncoder.encode(fileUrl, "UTF-8")
											+ "&fileName="+URLEncoder.encode(fileName, "UTF-8")+"','left=20px;top=10px;width=100%;height=100%;frame=yes;fullscreen=yes;')\">");
								}
							}
							out.write("<span class='span'>");
							out.write(escapeHtml(file.getFilename().length() > 10
									? file.getFilename().substring(0, 11) + "..."
									: file.getFilename()));
							out.write("</span>");
							out.write("</a>");
						}
						
						out.write("</div>");
					}
				}else {
					// Same placeholder as in delete mode, so hidden files look alike in both
					// modes.
					out.write("<div class='fileUpload_' title='" + escapeHtml(file.getFilename()) + "' >");
					out.write(RequestContext.getWoodPropByKey("wood.fileviewright"));
					out.write("</div>");
				}
			}
		}
		// Reached only for a non-empty list, closing the wrapper opened before the loop.
		out.write("</div>");
	}

	/**
	 * Replaces the five characters that can break HTML text or attributes with entity references
	 * and copies all others unchanged; a null input returns null.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			// Escaping the single quote matters here because every attribute this tag writes is
			// delimited by single quotes.
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
