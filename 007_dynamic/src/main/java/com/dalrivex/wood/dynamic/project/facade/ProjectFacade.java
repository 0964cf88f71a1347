/*
 * Declares the Project service contract on top of BasicFacade with String ids. It adds methods
 * that take String arguments and return one Project, a list, a String or nothing.
 */
package com.dalrivex.wood.dynamic.project.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.project.model.Project;

import java.util.List;

public interface ProjectFacade extends BasicFacade<Project, String>{
	/**
	 * 根据key获取对象
	 * @param key
	 * @return
	 */
	Project selectProByProkey(String key);

	List<Project> selectProListByport(String port);

	List<Project> getProjectsByRootId(String rootId);
	
	//实现创建表
	String createTable(String proId);

	String testCon(String driver, String url, String username, String password);

	void deleteTable(String proId);

	void deleteByRootProId(String id);
}
