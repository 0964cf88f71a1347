/*
 * Password-rule service that inherits generic entity operations from BasicEntityServiceImpl and
 * adds its own methods on PwdRuleMapper. Inherited code reaches the mapper through baseMapper, set
 * in putMapper, while the methods here use the separately injected pwdRuleMapper field.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.PwdRuleFacade;
import com.dalrivex.wood.backstage.security.mapper.PwdRuleMapper;
import com.dalrivex.wood.backstage.security.model.PwdRule;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value="pwdRuleSubstance")
public class PwdRuleSubstance extends BasicEntityServiceImpl<PwdRule, String, PwdRuleMapper> implements PwdRuleFacade {

	@Autowired
	private PwdRuleMapper pwdRuleMapper;
	
	@Override
	@Autowired
	protected void putMapper(PwdRuleMapper baseMapper) {
		this.baseMapper = baseMapper;
	}

	@Override
	public int deleteObjsOfBatch(List<String> ids) {
		return pwdRuleMapper.deleteObjsOfBatch(ids);
	}

	@Override
	public PwdRule save(PwdRule pwdRule) {
		// A non-blank id updates the existing row with the selective update. Otherwise gotPK()
		// supplies a key, stored on the object before insertSelective, so the returned object
		// carries the new id.
		if(StringUtils.isNotBlank(pwdRule.getId())){
			pwdRuleMapper.updateByPrimaryKeySelective(pwdRule);
		}else{
			pwdRule.setId(pwdRule.gotPK());
			pwdRuleMapper.insertSelective(pwdRule);
		}
		return pwdRule;
	}

	@Override
	public int updateOtherRecordsIsUsed2OFF(PwdRule thisPwdRule) {
		String thisIsUsed = thisPwdRule.getIsUsed();
		int ret=0;
		// Only an isUsed value of exactly "on" reaches the mapper, keyed by this rule's id. Null
		// or any other value returns 0 with no database call, and "on".equals keeps a null isUsed
		// from throwing.
		if("on".equals(thisIsUsed)){
			ret = pwdRuleMapper.updateOtherRecordsIsUsed2OFF(thisPwdRule.getId());
		}
		return ret;
	}

	@Override
	public PwdRule getPwdRule(){
		return pwdRuleMapper.getPwdRule();
	}
	
}
