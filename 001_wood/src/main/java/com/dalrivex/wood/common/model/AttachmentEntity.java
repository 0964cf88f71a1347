/*
 * Holds the metadata of a stored file attachment on top of the audit, security-level and workflow
 * fields inherited from BasicEntity with a String id. Every member is a field with a pass-through
 * getter and setter, so nothing is validated, derived or defaulted here and all values start as
 * null.
 */
package com.dalrivex.wood.common.model;

import java.math.BigDecimal;

public class AttachmentEntity extends BasicEntity<String> {
    private static final long serialVersionUID = 6979736275248469385L;
    /**
     * Fields are protected, so subclasses can bypass the accessors; BasicEntity.putMap reads them
     * by reflection and uses these field names as map keys.
     */
    protected String filename;

    protected String fkId;

    protected String filepath;

    /**
     * BigDecimal is not one of the types BasicEntity.putM copies, so the size never appears in the
     * map that putMap builds.
     */
    protected BigDecimal filesize;

    protected String filetype;

    protected String absolutepath;
    
    protected String ip;
    
    protected String belongto;
    
    protected String sectitle;


    
    public String getSectitle() {
        return sectitle;
    }

    public void setSectitle(String sectitle) {
        this.sectitle = sectitle;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFkId() {
        return fkId;
    }

    public void setFkId(String fkId) {
        this.fkId = fkId;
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

    public String getBelongto() {
        return belongto;
    }

    public void setBelongto(String belongto) {
        this.belongto = belongto;
    }

}
