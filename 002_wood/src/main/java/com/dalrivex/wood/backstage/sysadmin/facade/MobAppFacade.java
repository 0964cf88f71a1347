/*
 * Declares mobile-app operations on BasicFacade keyed by String, with a bulk delete from an array
 * of string maps, a paged query and a lookup filtered by app type.
 */
package com.dalrivex.wood.backstage.sysadmin.facade;

import com.dalrivex.wood.backstage.sysadmin.model.MobApp;
import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface MobAppFacade extends BasicFacade<MobApp, String>{

	/**
	 * Same array-of-maps-in, String-out shape as EmailFacade.deletes and OnlineUserFacade.deletes.
	 */
	String deletes(Map<String, String>[] params);

	/**
	 * Takes a filter MobApp and a Page and returns a Page typed to MobApp.
	 */
	Page<MobApp> queryApps(MobApp mobApp, Page<MobApp> pageObj);

	List<MobApp> getAllWebAppInfos(String appType);

}
