/*
 * Declares the Rootproject service contract over BasicFacade with String ids. It adds two
 * single-record lookups, one of them taking a String map, and a no-argument list query.
 */
package com.dalrivex.wood.dynamic.rootProject.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.rootProject.model.Rootproject;

import java.util.List;
import java.util.Map;

public interface RootprojectFacade extends BasicFacade<Rootproject, String>{

	Rootproject selectByRootPomPath(Map<String, String> pathmap);

	Rootproject selectRootProByproname(String proname);
	/**
	 * 获取所有父工程
	 * @return
	 */
	List<Rootproject> selectAllRootProject();
}
