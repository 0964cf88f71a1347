/*
 * Declares email-settings operations on BasicEntityService: map-driven queries, a batch delete
 * from a list of ids, a save that returns the entity, and three parameterless calls returning void
 * or int.
 */
package com.dalrivex.wood.backstage.sysadmin.facade;

import com.dalrivex.wood.backstage.sysadmin.model.EmailInfoSet;
import com.dalrivex.wood.common.service.BasicEntityService;

import java.util.List;
import java.util.Map;

public interface EmailInfoSetFacade extends BasicEntityService<EmailInfoSet, String> {

	public List<EmailInfoSet> queryByCond(Map<String, Object> params);

	public void updateUsedToNoUsed();

	public void deleteEmailSetsOfBatch(List<String> emailIds);

	/**
	 * Returns an EmailInfoSet rather than a row count, so callers should use the returned object.
	 */
	public EmailInfoSet save(EmailInfoSet entity);

	/**
	 * Takes no arguments, so it acts on no caller-chosen record.
	 */
	int changeIsUsed();

	int selectIsUsed();

}
