/*
 * Spring service for department-bound filter conditions that passes map queries straight to the
 * mapper and wraps id-and-path queries into a ConditionBMQuery.
 */
package com.dalrivex.wood.backstage.outer.service.impl;

import com.dalrivex.wood.backstage.outer.mapper.ConditionBmOutMapper;
import com.dalrivex.wood.backstage.outer.model.ConditionBMOut;
import com.dalrivex.wood.backstage.outer.model.ConditionBMQuery;
import com.dalrivex.wood.backstage.outer.service.ConditionBmOutService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("conditionBmOutService")
public class ConditionBmOutServiceImpl implements ConditionBmOutService {

	@Autowired
	private ConditionBmOutMapper  conditionBmOutMapper;
	
	@Override
	public List<ConditionBMOut> selectAllBybmCode(Map<String, Object> map) {
		return conditionBmOutMapper.selectAllBybmCode(map);
	}

	@Override
	public List<ConditionBMOut> selectConditionByDeptIdsAndRequestPath(List<Integer> deptIds, String requestPath) {
		// Department ids and request path reach the mapper in one query object; null or empty
		// deptIds are not checked here, so their effect rests on the mapper query.
		ConditionBMQuery cqe = new ConditionBMQuery();
		cqe.setRequestpath(requestPath);
		cqe.setOrgids(deptIds);
		return conditionBmOutMapper.selectConditionByDeptIdsAndRequestPath(cqe);
	}

}
