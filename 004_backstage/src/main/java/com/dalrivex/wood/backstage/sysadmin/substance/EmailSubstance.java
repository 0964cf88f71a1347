/*
 * Facade that forwards every Email operation to EmailService unchanged and returns its result as
 * is. The write methods (inserts, deletes, the updates and the batch deletes) carry
 * @Transactional, so each runs within a transaction that Spring opens when the call comes through
 * the bean's proxy. The read methods carry no annotation here.
 */
package com.dalrivex.wood.backstage.sysadmin.substance;

import com.dalrivex.wood.backstage.sysadmin.facade.EmailFacade;
import com.dalrivex.wood.backstage.sysadmin.model.Email;
import com.dalrivex.wood.backstage.sysadmin.service.EmailService;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("emailSubstance")
public class EmailSubstance implements EmailFacade{
	
	@Autowired
	private EmailService emailService;
	
	/**
	 * With Spring's default rules, a runtime exception thrown from the service rolls back the
	 * whole call. A call made from inside this class skips the proxy and gets no transaction.
	 */
	@Transactional
	@Override
	public int insert(Email email) {
		return emailService.insert(email);
	}

	@Transactional
	@Override
	public int insertSelective(Email email) {
		return emailService.insertSelective(email);
	}

	@Transactional
	@Override
	public int deleteByPrimaryKey(String id) {
		return emailService.deleteByPrimaryKey(id);
	}

	@Override
	public Email selectByPrimaryKey(String id) {
		return emailService.selectByPrimaryKey(id);
	}

	@Transactional
	@Override
	public int updateByPrimaryKey(Email email) {
		return emailService.updateByPrimaryKey(email);
	}

	@Transactional
	@Override
	public int updateByPrimaryKeySelective(Email email) {
		return emailService.updateByPrimaryKeySelective(email);
	}

	@Override
	public List<Email> selectAll() {
		return emailService.selectAll();
	}

	/**
	 * The page object is passed straight through, so whatever paging state EmailService sets is
	 * what the caller receives.
	 */
	@Override
	public Page<Email> queryEmails(Email email, Page<Email>page) {
		return emailService.queryEmails(email, page);
	}

	/**
	 * The whole array of maps is handled in one transaction, and the service's string result is
	 * returned as given.
	 */
	@Transactional
	@Override
	public String deletes(Map<String, String>[] ids) {
		return emailService.deletes(ids);
	}

	@Transactional
	@Override
	public int updateYById(String id) {
		return emailService.updateYById(id);
	}

	@Transactional
	@Override
	public int updateNById(String id) {
		return emailService.updateNById(id);
	}

	/**
	 * Everything this service call writes is committed or rolled back as a unit.
	 */
	@Transactional
	@Override
	public int updateAllNNotInId(String id) {
		return emailService.updateAllNNotInId(id);
	}

	@Override
	public Email selectByAttr1(String attr1) {
		return emailService.selectByAttr1(attr1);
	}

	@Override
	public int selectCountByAttr2(String attr2) {
		return emailService.selectCountByAttr2(attr2);
	}
	
}
