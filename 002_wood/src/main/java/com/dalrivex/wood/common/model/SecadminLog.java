/*
 * Security-admin log record; both constructors delegate directly to SystemLog.
 */
package com.dalrivex.wood.common.model;

public class SecadminLog extends SystemLog {
    protected static final long serialVersionUID = -6669929507486578105L;

    public SecadminLog() {
    }

    public SecadminLog(CurrSessUser user) {
        super(user);
    }
}
