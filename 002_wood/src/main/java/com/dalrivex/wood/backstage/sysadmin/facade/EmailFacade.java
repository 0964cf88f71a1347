/*
 * Declares email record operations as a standalone interface that extends no shared base. It pairs
 * full and selective insert and update calls returning int, a paged query, a bulk delete from an
 * array of string maps, three flag updates keyed by one email id, and lookups by attr1 and attr2.
 */
package com.dalrivex.wood.backstage.sysadmin.facade;

import com.dalrivex.wood.backstage.sysadmin.model.Email;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface EmailFacade {
    int insert(Email record);

    int insertSelective(Email record);

    int deleteByPrimaryKey(String id);

    Email selectByPrimaryKey(String id);

    int updateByPrimaryKey(Email record);

    int updateByPrimaryKeySelective(Email record);

    List<Email> selectAll();

	/**
	 * Takes a filter object plus a Page and returns a Page typed to Email.
	 */
	Page<Email> queryEmails(Email email, Page<Email> pageObj);

	/**
	 * Returns a String, not a count, for the whole array of maps.
	 */
	String deletes(Map<String, String>[] selectorObjects);

	int updateYById(String emailId);

	int updateNById(String emailId);

	/**
	 * Takes the same single id parameter as updateYById and updateNById.
	 */
	int updateAllNNotInId(String emailId);

	Email selectByAttr1(String attr1);

	int selectCountByAttr2(String attr2);

}
