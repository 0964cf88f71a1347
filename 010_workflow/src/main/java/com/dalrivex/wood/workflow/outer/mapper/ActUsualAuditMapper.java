/*
 * Data-access interface for ActUsualAudit entities with String keys that adds, to the inherited
 * basic operations, two list queries which each take an example record as their criteria.
 */
package com.dalrivex.wood.workflow.outer.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.workflow.core.model.ActUsualAudit;

import java.util.List;

public interface ActUsualAuditMapper extends
		BasicEntityMapper<ActUsualAudit, String> {

	List<ActUsualAudit> selectByCondition(ActUsualAudit record);

	List<ActUsualAudit> queryUsualAuditByCondition(ActUsualAudit bean);

}
