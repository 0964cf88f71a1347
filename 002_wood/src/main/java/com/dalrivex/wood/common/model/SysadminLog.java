/*
 * System-admin log record; both constructors delegate directly to SystemLog.
 */
package com.dalrivex.wood.common.model;

public class SysadminLog extends SystemLog {
    protected static final long serialVersionUID = 2150741035109210715L;

    public SysadminLog() {
    }

    public SysadminLog(CurrSessUser user) {
        super(user);
    }
}
