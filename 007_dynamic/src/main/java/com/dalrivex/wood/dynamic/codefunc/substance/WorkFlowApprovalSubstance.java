/*
 * Spring service that reads the approval records attached to rows of generated forms by delegating
 * to WorkFlowApprovalMapper, with generic entity operations inherited from BasicEntityServiceImpl.
 */
package com.dalrivex.wood.dynamic.codefunc.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.codefunc.facade.WorkFlowApprovalFacade;
import com.dalrivex.wood.dynamic.codefunc.mapper.WorkFlowApprovalMapper;
import com.dalrivex.wood.dynamic.codefunc.model.WorkFlowApproval;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 生成的表单与功能中各行的审批信息
 */
@Service("workFlowApprovalSubstance")
public class WorkFlowApprovalSubstance extends BasicEntityServiceImpl<WorkFlowApproval, String, WorkFlowApprovalMapper> implements WorkFlowApprovalFacade {

	private WorkFlowApprovalMapper workFlowApprovalMapper;

	/**
	 * Autowired setter that stores the one injected mapper in the typed field used by the approval
	 * lookup and in the inherited baseMapper, so both refer to the same instance.
	 */
	@Autowired
	@Override
	protected void putMapper(WorkFlowApprovalMapper baseMapper) {
		this.workFlowApprovalMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	/** 该行（表单ID为 primaryKey）最近的审批，没有时返回 null */
	@Override
	public WorkFlowApproval getWorkFlowApprovalByFkid(String primaryKey) {
		return workFlowApprovalMapper.getWorkFlowApprovalByFkid(primaryKey);
	}
}
