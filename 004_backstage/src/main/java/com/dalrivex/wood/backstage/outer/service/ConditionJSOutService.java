/*
 * Service contract for role-bound filter conditions; the second method takes role ids and a
 * request path instead of a prebuilt query object.
 */
package com.dalrivex.wood.backstage.outer.service;

import com.dalrivex.wood.backstage.outer.model.ConditionJSOut;

import java.util.List;
import java.util.Map;

public interface ConditionJSOutService {

	List<ConditionJSOut> selectAllByjsid(Map<String, Object> map);

	List<ConditionJSOut> selectConditionByRoleIdsAndRequestPath(List<String> roleIds,
			String requestPath);

}
