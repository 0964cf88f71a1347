/*
 * Service contract for WorkFlowApproval records with String keys, adding one lookup that returns a
 * single approval for a given id string.
 */
package com.dalrivex.wood.dynamic.codefunc.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.codefunc.model.WorkFlowApproval;

public interface WorkFlowApprovalFacade extends BasicFacade<WorkFlowApproval, String> {

	/**
	 * 
	 * @title: getWorkFlowApprovalByFkid
	 * @category 应用方法
	 * @param primaryKey
	 * @return
	 */
	WorkFlowApproval getWorkFlowApprovalByFkid(String primaryKey);
}
