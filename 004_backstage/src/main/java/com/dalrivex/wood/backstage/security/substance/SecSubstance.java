/*
 * Spring bean secSubstance that implements SecFacade by forwarding each call, arguments unchanged,
 * to the injected SecService and returning its result. No method here is marked @Transactional, so
 * any transaction comes from the service or the caller. Paging goes through queryListDatas, which
 * receives a filter Sec and a Page and returns the Page the service gives back.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.SecFacade;
import com.dalrivex.wood.backstage.security.model.Sec;
import com.dalrivex.wood.backstage.security.service.SecService;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value="secSubstance")
public class SecSubstance implements SecFacade{

	@Autowired
	private SecService secService;
	
	@Override
	public int deleteByPrimaryKey(String id) {
		return secService.deleteByPrimaryKey(id);
	}

	@Override
	public int insert(Sec record) {
		return secService.insert(record);
	}

	@Override
	public int insertSelective(Sec record) {
		return secService.insertSelective(record);
	}

	@Override
	public Sec selectByPrimaryKey(String id) {
		return secService.selectByPrimaryKey(id);
	}

	@Override
	public int updateByPrimaryKeySelective(Sec record) {
		return secService.updateByPrimaryKeySelective(record);
	}

	@Override
	public int updateByPrimaryKey(Sec record) {
		return secService.updateByPrimaryKey(record);
	}

	@Override
	public Page<Sec> queryListDatas(Sec sec, Page<Sec> page) {
		return secService.queryListDatas(sec, page);
	}

	@Override
	public String deletes(Map<String, String>[] ids) {
		return secService.deletes(ids);
	}

	/**
	 * Returns the service's Integer still boxed, so a null from the service reaches the caller as
	 * null rather than failing here.
	 */
	@Override
	public Integer selectCountByNameUser(String secNameUser) {
		return secService.selectCountByNameUser(secNameUser);
	}

	@Override
	public List<Sec> getNowOptionWithDB(String secNameuser) {
		return secService.getNowOptionWithDB(secNameuser);
	}

	@Override
	public int getIsRepeatUserId(String secNameuser) {
		return secService.getIsRepeatUserId(secNameuser);
	}
	
}
