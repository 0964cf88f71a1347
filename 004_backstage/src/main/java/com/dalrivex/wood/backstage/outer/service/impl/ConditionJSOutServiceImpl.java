/*
 * Spring service for role-bound filter conditions that passes map queries straight to the mapper
 * and wraps role-id-and-path queries into a ConditionJSQuery.
 */
package com.dalrivex.wood.backstage.outer.service.impl;

import com.dalrivex.wood.backstage.outer.mapper.ConditionJsOutMapper;
import com.dalrivex.wood.backstage.outer.model.ConditionJSOut;
import com.dalrivex.wood.backstage.outer.model.ConditionJSQuery;
import com.dalrivex.wood.backstage.outer.service.ConditionJSOutService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("conditionJSOutService")
public class ConditionJSOutServiceImpl implements ConditionJSOutService {

	@Autowired
	private ConditionJsOutMapper   conditionJsOutMapper;

	@Override
	public List<ConditionJSOut> selectAllByjsid(Map<String, Object> map) {
		return conditionJsOutMapper.selectAllByjsid(map);
	}

	@Override
	public List<ConditionJSOut> selectConditionByRoleIdsAndRequestPath(List<String> roleIds,
			String requestPath) {
		// Role ids and request path reach the mapper in one query object; null or empty roleIds
		// are not checked here, so their effect rests on the mapper query.
		ConditionJSQuery cjq = new ConditionJSQuery();
		cjq.setRequestpath(requestPath);
		cjq.setRoleids(roleIds);
		return conditionJsOutMapper.selectConditionByRoleIdsAndRequestPath(cjq);
	}

}
