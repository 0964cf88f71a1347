/*
 * Business-user log record. It extends SystemLog with an organisation name and an int count.
 */
package com.dalrivex.wood.common.model;

public class UserLog extends SystemLog {
    protected static final long serialVersionUID = 6540899389924169816L;

    private String orgname;

    /**
     * This is a primitive int, so a new instance starts at 0 rather than null.
     */
    private int cou;

    public int getCou() {
        return cou;
    }

    public void setCou(int cou) {
        this.cou = cou;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public UserLog() {
    }

    public UserLog(CurrSessUser user) {
        super(user);
    }
}
