/*
 * Spring service for user-bound filter conditions that passes map queries straight to the mapper
 * and builds the parameter map itself for the user-and-path query.
 */
package com.dalrivex.wood.backstage.outer.service.impl;

import com.dalrivex.wood.backstage.outer.mapper.ConditionMeOutMapper;
import com.dalrivex.wood.backstage.outer.model.ConditionMeOut;
import com.dalrivex.wood.backstage.outer.service.ConditionMeOutService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("conditionMeOutService")
public class ConditionMeOutServiceImpl implements ConditionMeOutService {

	@Autowired
	private ConditionMeOutMapper conditionMeOutMapper;
	
	@Override
	public List<ConditionMeOut> selectAllByRyid(Map<String, Object> map) {
		return conditionMeOutMapper.selectAllByRyid(map);
	}

	@Override
	public List<ConditionMeOut> selectConditionByUserIdAndRequestPath(String userId, String requestPath) {
		// The keys userid and requestpath are exactly what the mapper receives, so renaming either
		// changes what its query can read.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		map.put("requestpath", requestPath);
		return conditionMeOutMapper.selectConditionByUserIdAndRequestPath(map);
	}
}
