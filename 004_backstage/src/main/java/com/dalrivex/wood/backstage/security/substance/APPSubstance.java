/*
 * Exposes application records through APPFacade by handing every call, arguments unchanged, to the
 * injected APPService and returning its result as is. Inserts, updates, deletes and the Y/N flag
 * updates carry @Transactional. When reached through the Spring proxy they run in a transaction
 * that rolls back on an unchecked exception. The lookups and counts declare none.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.APPFacade;
import com.dalrivex.wood.backstage.security.model.APP;
import com.dalrivex.wood.backstage.security.service.APPService;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * APP配置后台server层接口实现
 */
@Service("aPPSubstance")
public class APPSubstance implements APPFacade{

	/**
	 * Field-injected by Spring when the bean is created. Every method dereferences it, so the
	 * class only works as a container-managed bean, not when built with new.
	 */
	@Autowired
	private APPService aPPService;
	
	@Transactional
	@Override
	public int deleteByPrimaryKey(String pkId) {
		return aPPService.deleteByPrimaryKey(pkId);
	}

	@Transactional
	@Override
	public int insert(APP record) {
		return aPPService.insert(record);
	}

	@Transactional
	@Override
	public int insertSelective(APP record) {
		return aPPService.insertSelective(record);
	}

	@Override
	public APP selectByPrimaryKey(String pkId) {
		return aPPService.selectByPrimaryKey(pkId);
	}

	@Transactional
	@Override
	public int updateByPrimaryKeySelective(APP record) {
		return aPPService.updateByPrimaryKeySelective(record);
	}

	@Transactional
	@Override
	public int updateByPrimaryKey(APP record) {
		return aPPService.updateByPrimaryKey(record);
	}

	@Override
	public Page<APP> queryApps(APP oApp, Page<APP> pg) {
		return aPPService.queryApps(oApp, pg);
	}

	/**
	 * The whole id array goes to the service in one call under one transaction. A runtime
	 * exception from that call rolls back the batch instead of leaving part of it applied.
	 */
	@Transactional
	@Override
	public String deletes(Map<String, String>[] ids) {
		return aPPService.deletes(ids);
	}

	@Override
	public Integer selectCountByAppkey(Map<String, Object> map) {
		return aPPService.selectCountByAppkey(map);
	}

	@Transactional
	@Override
	public Integer updateYById(String id) {
		return aPPService.updateYById(id);
	}

	@Transactional
	@Override
	public Integer updateNById(String id) {
		return aPPService.updateNById(id);
	}

	/**
	 * Each flag update opens its own transaction when the caller has none. A caller that pairs
	 * updateAllNNotInId with updateYById must wrap both in one outer transaction for them to apply
	 * or fail together. Under the default REQUIRED propagation both calls then join it.
	 */
	@Transactional
	@Override
	public Integer updateAllNNotInId(String id) {
		return aPPService.updateAllNNotInId(id);
	}

	@Transactional
	@Override
	public Integer updateAllN() {
		return aPPService.updateAllN();
	}

	@Override
	public Integer selectCountById(String id) {
		return aPPService.selectCountById(id);
	}

	@Override
	public List<APP> selectAll() {
		return aPPService.selectAll();
	}

	@Override
	public APP selectAppByAppkey(String Appkey) {
		return aPPService.selectAppByAppkey(Appkey);
	}

	@Override
	public List<APP> nonExistApp(Map<String, String> map) {
		return aPPService.nonExistApp(map);
	}

	@Transactional
	@Override
	public int deleteByAppKey(String appkey) {
		return aPPService.deleteByAppKey(appkey);
	}
}
