/*
 * Serves mobile-app records through MobAppFacade as the Spring bean "mobAppSubstance". The CRUD,
 * bulk-delete, paged-query and per-phone lookup methods pass their arguments to MobAppService and
 * return its result. No method here is annotated @Transactional.
 */
package com.dalrivex.wood.backstage.sysadmin.substance;

import com.dalrivex.wood.backstage.sysadmin.facade.MobAppFacade;
import com.dalrivex.wood.backstage.sysadmin.model.MobApp;
import com.dalrivex.wood.backstage.sysadmin.service.MobAppService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.PageConditions;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("mobAppSubstance")
public class MobAppSubstance implements MobAppFacade {

	/**
	 * The only state of the class. Every delegating method goes through this service.
	 */
	@Autowired
	private MobAppService mobAppService;
	@Override
	public int deleteByPrimaryKey(String id) {
		return mobAppService.deleteByPrimaryKey(id);
	}

	@Override
	public int insert(MobApp record) {
		return mobAppService.insert(record);
	}

	@Override
	public int insertSelective(MobApp record) {
		return mobAppService.insertSelective(record);
	}

	@Override
	public MobApp selectByPrimaryKey(String id) {
		return (MobApp) mobAppService.selectByPrimaryKey(id);
	}

	@Override
	public int updateByPrimaryKey(MobApp record) {
		return mobAppService.updateByPrimaryKey(record);
	}

	@Override
	public int updateByPrimaryKeySelective(MobApp record) {
		return mobAppService.updateByPrimaryKeySelective(record);
	}

	public List<MobApp> selectAll() {
		return null;
	}

	public PageConditions<MobApp> queryListByPageConditions(
			PageConditions<MobApp> pageConditions) {
		return null;
	}

	/**
	 * Takes an array of id maps in one call and returns whatever string the service produces.
	 */
	public String deletes(Map<String, String>[] ids) {
		return mobAppService.deletes(ids);
	}

	public Page<MobApp> queryApps(MobApp app, Page<MobApp> page) {
		return mobAppService.queryApps(app, page);
	}

	/**
	 * The phoneIdentify value is passed unchanged to the service, which chooses the apps returned.
	 */
	public List<MobApp> getAllWebAppInfos(String phoneIdentify) {
		return mobAppService.getAllWebAppInfos(phoneIdentify);
	}

}
