/*
 * Answers paged queries by passing the caller's condition map unchanged to the injected mapper,
 * with one method returning the page of rows and one returning the total count for the same
 * conditions.
 */
package com.dalrivex.wood.workflow.outer.substance;

import com.dalrivex.wood.workflow.facade.outer.ActCommonFacade;
import com.dalrivex.wood.workflow.outer.mapper.OuterActCommonMapper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("actCommonSubstance")
public class ActCommonSubstance implements ActCommonFacade {
	@Autowired
	private OuterActCommonMapper actCommonMapper;

	public List<Map<String, Object>> queryListByPageConditions(Map<String, Object> map) {
		return actCommonMapper.queryListByPageConditions(map);
	}

	/**
	 * Returns the mapper's count, so passing the same map as to the list query keeps the total
	 * consistent with the rows.
	 */
	public int countAllByPageConditions(Map<String, Object> map) {
		return actCommonMapper.countAllByPageConditions(map);
	}

}
