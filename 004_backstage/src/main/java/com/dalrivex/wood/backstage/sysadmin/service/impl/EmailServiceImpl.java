/*
 * Manages email configuration records by delegating inserts, lookups, updates, paged queries and
 * batch deletes to EmailMapper. Deletes and the three flag updates clear the email configuration
 * cache held by EmailOutServiceImpl right after the mapper call and, when a transaction
 * synchronization is active, once more after commit. The paged query and the two attribute lookups
 * also clear that cache, but without the commit hook.
 */
package com.dalrivex.wood.backstage.sysadmin.service.impl;

import com.dalrivex.wood.backstage.outer.service.impl.EmailOutServiceImpl;
import com.dalrivex.wood.backstage.sysadmin.mapper.EmailMapper;
import com.dalrivex.wood.backstage.sysadmin.model.Email;
import com.dalrivex.wood.backstage.sysadmin.service.EmailService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.system.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 邮件配置表Service实现类
 */

@Service("emailService")
public class EmailServiceImpl implements EmailService{
	
	 private static Logger logger = Logs.getLogger(EmailServiceImpl.class);

	@Autowired
    private EmailMapper emailMapper;
	
    public int insert(Email record){
    	return emailMapper.insert(record);
    }

    public int insertSelective(Email record){
    	return emailMapper.insertSelective(record);
    }

    public int deleteByPrimaryKey(String id){
    	return emailMapper.deleteByPrimaryKey(id);
    }

    public Email selectByPrimaryKey(String id){
    	return emailMapper.selectByPrimaryKey(id);
    }

    public int updateByPrimaryKey(Email record){
    	return emailMapper.updateByPrimaryKey(record);
    }

    public int updateByPrimaryKeySelective(Email record){
    	return emailMapper.updateByPrimaryKeySelective(record);
    }

    /**
	 * 查询所有邮件配置信息
	 * @param  无
	 * @return 所有邮件配置信息集合
	 */
    @Override
    public List<Email> selectAll(){
    	return emailMapper.selectAll();
    }

	@Override
	public Page<Email> queryEmails(Email email, Page<Email> page) {
		// The total uses the same filter object as the page query, so the page reports the full
		// match count rather than the number of rows on this page.
		int total = this.emailMapper.countEmailRecords(email);
		page.setResults(total);

		// Only the fjfwq, mc and yxlx filter fields and the page window are passed, so other
		// fields of email do not narrow the paged rows here.
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("fjfwq", email.getFjfwq());
		param.put("mc", email.getMc());
		param.put("yxlx", email.getYxlx());
		param.put("start", page.getStart());
		param.put("limit", page.getLimit());

		List<Email> result = this.emailMapper.queryEmailByPage(param);
		page.setRows(result);
		EmailOutServiceImpl.resetEmailConf();

		return page;
	}

	/**
	 * delete email
	 * 
	 */
	@Override
	public String deletes(Map<String, String> []ids) {
		// A null ids array still leads to a batch delete call with an empty list, and an entry
		// without an id key adds null. For example, two maps with ids a and b give the list [a,
		// b].
		List<String> emailIds = new ArrayList<String>();
		try {
			if(ids != null){
				for (Map<String, String> map : ids) {
					String id = map.get("id");
					emailIds.add(id);
				}
			}

			this.emailMapper.deleteByIdsOfBatch(emailIds);

		} catch (Exception e) {
			logger.error("邮件信息删除异常",e);
			return "error";
		}
		resetEmailConfAfterCommit();
		return "success";
	}

	/** 配置变更后清空邮件配置缓存，事务中时提交后再清空一次，使并发读取拿到新配置 */
	private static void resetEmailConfAfterCommit() {
		EmailOutServiceImpl.resetEmailConf();
		// Outside a transaction, only the immediate reset above runs.
		if (TransactionSynchronizationManager.isSynchronizationActive()) {
			TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
				@Override
				public void afterCommit() {
					EmailOutServiceImpl.resetEmailConf();
				}
			});
		}
	}

	@Override
	public int updateYById(String id) {
		// Here and in the two update methods below, the reset runs after the mapper call and again
		// after the commit, so it is skipped when that call throws.
		int rows = emailMapper.updateYById(id);
		resetEmailConfAfterCommit();
		return rows;
	}
	@Override
	public int updateNById(String id){
		int rows = emailMapper.updateNById(id);
		resetEmailConfAfterCommit();
		return rows;
	}

	@Override
	public int updateAllNNotInId(String id){
		int rows = emailMapper.updateAllNNotInId(id);
		resetEmailConfAfterCommit();
		return rows;
	}

	@Override
	public Email selectByAttr1(String attr1){
		// The cache is cleared before the read on every call, whether or not anything changed.
		EmailOutServiceImpl.resetEmailConf();
		return emailMapper.selectByAttr1(attr1);
	}

	@Override
	public int selectCountByAttr2(String attr2){
		EmailOutServiceImpl.resetEmailConf();
		return emailMapper.selectCountByAttr2(attr2);
	}
}
