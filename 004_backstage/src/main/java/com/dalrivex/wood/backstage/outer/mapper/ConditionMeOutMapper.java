/*
 * Mapper interface for user-bound filter conditions; both queries take a parameter map, which the
 * service fills with userid and requestpath keys for the second.
 */
package com.dalrivex.wood.backstage.outer.mapper;

import com.dalrivex.wood.backstage.outer.model.ConditionMeOut;

import java.util.List;
import java.util.Map;

public interface ConditionMeOutMapper {

	List<ConditionMeOut> selectAllByRyid(Map<String, Object> map);

	List<ConditionMeOut> selectConditionByUserIdAndRequestPath(Map<String, Object> map);
	
}
