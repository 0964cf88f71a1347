/*
 * Mapper interface for department-bound data filter conditions, queried with a free-form parameter
 * map or with a ConditionBMQuery carrying department ids and a request path.
 */
package com.dalrivex.wood.backstage.outer.mapper;

import com.dalrivex.wood.backstage.outer.model.ConditionBMOut;
import com.dalrivex.wood.backstage.outer.model.ConditionBMQuery;

import java.util.List;
import java.util.Map;

public interface ConditionBmOutMapper {

	List<ConditionBMOut> selectAllBybmCode(Map<String, Object> map);
	
    List<ConditionBMOut> selectConditionByDeptIdsAndRequestPath(ConditionBMQuery cbq);

}
