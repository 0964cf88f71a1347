/*
 * Data-access interface for ActRuUsualMessage entities with String keys that inherits the basic
 * operations and adds one update driven by a parameter map.
 */
package com.dalrivex.wood.workflow.outer.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.workflow.core.model.ActRuUsualMessage;

import java.util.Map;

public interface ActRuUsualMessageMapper extends
		BasicEntityMapper<ActRuUsualMessage, String> {

	int updateUsualMessageMsged(Map<String, Object> map);
}
