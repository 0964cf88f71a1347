/*
 * Entity for one uploaded file record mapped onto WOOD_DYN_T_FILE, holding its name, paths, size,
 * type, uploader IP, area and the id of the owning entity. FormFileFacade is typed on
 * AttachmentEntity, not on this class.
 */
package com.dalrivex.wood.dynamic.formdesign.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.math.BigDecimal;

/**
 * 上传文件表
 * 
 */
@WoodTable(name = "WOOD_DYN_T_FILE", remark = "上传文件表", eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class FormFile extends BasicEntity<String> {
	
	/**
	 * Fixed serial id; changing it breaks deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = 5801414783541771670L;
	
	@WoodColumn(name = "filename", comment = "文件名", type = "varchar2", length = 255)
	private String filename;
	
	/**
	 * The column name fk_id matches the fk_id parameters of FormFileFacade's delete and select
	 * methods.
	 */
	@WoodColumn(name = "fk_id", comment = "实体ID", type = "varchar2", length = 255)
	private String fkId;
	
	@WoodColumn(name = "filepath", comment = "文件路径", type = "varchar2", length = 255)
	private String filepath;
	
	/**
	 * Size is a BigDecimal over a number column of length 30, so values beyond the range of a long
	 * still fit without overflow.
	 */
	@WoodColumn(name = "filesize", comment = "文件大小", type = "number", length = 30)
	private BigDecimal filesize;
	
	@WoodColumn(name = "filetype", comment = "文件类型", type = "varchar2", length = 255)
	private String filetype;
	
	@WoodColumn(name = "absolutepath", comment = "绝对路径", type = "varchar2", length = 255)
	private String absolutepath;
	
	@WoodColumn(name = "ip", comment = "上传IP", type = "varchar2", length = 255)
	private String ip;
	
	/**
	 * Area label stored as free text; nothing here restricts its values.
	 */
	@WoodColumn(name = "belongto", comment = "区域", type = "varchar2", length = 255)
	private String belongto;

	
	
	public String getFilename() {
		return this.filename;
	}
	
	public void setFilename(String filename) {
		this.filename = filename;
	}	
	public String getFkId() {
		return this.fkId;
	}
	
	public void setFkId(String fkId) {
		this.fkId = fkId;
	}	
	public String getFilepath() {
		return this.filepath;
	}
	
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}	
	public BigDecimal getFilesize() {
		return this.filesize;
	}
	
	public void setFilesize(BigDecimal filesize) {
		this.filesize = filesize;
	}	
	public String getFiletype() {
		return this.filetype;
	}
	
	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}	
	public String getAbsolutepath() {
		return this.absolutepath;
	}
	
	public void setAbsolutepath(String absolutepath) {
		this.absolutepath = absolutepath;
	}	
	public String getIp() {
		return this.ip;
	}
	
	public void setIp(String ip) {
		this.ip = ip;
	}	
	public String getBelongto() {
		return this.belongto;
	}
	
	public void setBelongto(String belongto) {
		this.belongto = belongto;
	}

	
}
