/*
 * Service contract for department-bound filter conditions; the second method takes department ids
 * and a request path instead of a prebuilt query object.
 */
package com.dalrivex.wood.backstage.outer.service;

import com.dalrivex.wood.backstage.outer.model.ConditionBMOut;

import java.util.List;
import java.util.Map;

public interface ConditionBmOutService {

	List<ConditionBMOut> selectAllBybmCode(Map<String, Object> map);
	
	List<ConditionBMOut> selectConditionByDeptIdsAndRequestPath(List<Integer> deptIds, String requestPath);
}
