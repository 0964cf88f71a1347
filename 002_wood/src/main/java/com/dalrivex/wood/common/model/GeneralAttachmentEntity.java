/*
 * Attachment record mapped through WoodTable and WoodColumn onto the QMS_BASE_T_ATTACHMENT table.
 * Each annotated field gives its column name, SQL type, length and comment. The class holds the
 * file's name, relative and absolute path, size, type, upload IP, creation time and security-level
 * title. It inherits its String-typed id support from BasicEntity. The last two fields, fkId and
 * belongto, carry no column annotation.
 */
package com.dalrivex.wood.common.model;

import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * The eliminate attribute lists names that are to be left out of this table's mapping. They are
 * not fields declared here.
 */
@WoodTable(name = "QMS_BASE_T_ATTACHMENT", remark = "附件表",
        eliminate = "createdate,state,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class GeneralAttachmentEntity extends BasicEntity<String> {

    private static final long serialVersionUID = 3964811589236443992L;

    /**
     * 文件名
     */
    @WoodColumn(name = "FILE_NAME", type = "varchar2", length = 255, comment = "附件名称")
    private String filename;

    /**
     * 文件路径
     */
    @WoodColumn(name = "FILE_PATH", type = "varchar2", length = 255, comment = "附件路径")
    private String filepath;

    /**
     * 文件大小
     */
    @WoodColumn(name = "FILE_SIZE", type = "number", length = 22, comment = "附件大小")
    private BigDecimal filesize;

    /**
     * 文件类型
     */
    @WoodColumn(name = "FILE_TYPE", type = "varchar2", length = 255, comment = "附件绝对路径")
    private String filetype;

    /**
     * 附件绝对路径
     */
    @WoodColumn(name = "ABSOLUTE_PATH", type = "varchar2", length = 255, comment = "附件名称")
    private String absolutepath;

    /**
     * 上传ip
     */
    @WoodColumn(name = "IP", type = "varchar2", length = 255, comment = "上传IP")
    private String ip;

    /**
     * 创建时间
     */
    @WoodColumn(name = "CREATED_TIME", type = "timestamp", comment = "创建时间")
    private Timestamp createdTime;
    /**
     * 密级名称
     */
    @WoodColumn(name = "sectitle", type = "varchar2", length = 255, comment = "密级名称")
    private String sectitle;
    
    
    /**
     * Unlike the fields above, this has no WoodColumn annotation, so no column name or type is
     * declared for it here.
     */
    private String fkId;
    
    /**
     * This also has no WoodColumn annotation; it is only a plain property with a getter and
     * setter.
     */
    private String belongto;
    
    
    
    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public BigDecimal getFilesize() {
        return filesize;
    }

    public void setFilesize(BigDecimal filesize) {
        this.filesize = filesize;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getAbsolutepath() {
        return absolutepath;
    }

    public void setAbsolutepath(String absolutepath) {
        this.absolutepath = absolutepath;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * A java.sql.Timestamp is used so that the value matches the CREATED_TIME timestamp column.
     */
    public Timestamp getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Timestamp createdTime) {
        this.createdTime = createdTime;
    }

    public String getSectitle() {
        return sectitle;
    }

    public void setSectitle(String sectitle) {
        this.sectitle = sectitle;
    }


	public String getFkId() {
		return fkId;
	}

	public void setFkId(String fkId) {
		this.fkId = fkId;
	}

	public String getBelongto() {
		return belongto;
	}

	public void setBelongto(String belongto) {
		this.belongto = belongto;
	}

	
}
