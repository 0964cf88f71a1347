/*
 * Audit-admin log record; both constructors delegate directly to SystemLog.
 */
package com.dalrivex.wood.common.model;

public class AuditadminLog extends SystemLog {
    protected static final long serialVersionUID = 3102835908134836906L;

    public AuditadminLog() {
    }

    public AuditadminLog(CurrSessUser user) {
        super(user);
    }
}
