/*
 * Service contract for user-bound filter conditions; the second method takes a user id and request
 * path instead of a parameter map.
 */
package com.dalrivex.wood.backstage.outer.service;

import com.dalrivex.wood.backstage.outer.model.ConditionMeOut;

import java.util.List;
import java.util.Map;

public interface ConditionMeOutService {

	List<ConditionMeOut> selectAllByRyid(Map<String, Object> map);
	
	List<ConditionMeOut> selectConditionByUserIdAndRequestPath(String userId, String requestPath);

}
