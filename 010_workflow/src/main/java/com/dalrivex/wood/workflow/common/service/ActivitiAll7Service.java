/*
 * Spring service that hands out the seven Activiti engine services. Each getter asks the injected
 * ProcessEngine on every call, so nothing is cached here and callers get whatever the engine
 * returns at that moment.
 */
package com.dalrivex.wood.workflow.common.service;

import org.activiti.engine.FormService;
import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.ManagementService;
import org.activiti.engine.ProcessEngine;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 工作流引擎的七个服务，取自Spring上下文中的ProcessEngine。
 */
@Service("activitiAll7Service")
public class ActivitiAll7Service {

	/**
	 * Injected by Spring. On an instance made with new, the field stays null and every getter
	 * throws NullPointerException.
	 */
	@Autowired
	private ProcessEngine processEngine;

	public RepositoryService getRepositoryService() {
		return processEngine.getRepositoryService();
	}

	public RuntimeService getRuntimeService() {
		return processEngine.getRuntimeService();
	}

	public TaskService getTaskService() {
		return processEngine.getTaskService();
	}

	public HistoryService getHistoryService() {
		return processEngine.getHistoryService();
	}

	public ManagementService getManagementService() {
		return processEngine.getManagementService();
	}

	public IdentityService getIdentityService() {
		return processEngine.getIdentityService();
	}

	public FormService getFormService() {
		return processEngine.getFormService();
	}
}
