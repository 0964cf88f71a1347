/*
 * Gives callers both saved-condition services, the condition one and its query-row one, through
 * one interface.
 */
package com.dalrivex.wood.backstage.common.service;

public interface ConditionService {
    public MyConditionService getMyConditionService();
    public MyConditionQueryService getMyConditionQueryService();

}
