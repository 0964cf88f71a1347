/*
 * Mapper for WorkFlowApproval records that adds a lookup of one record by its foreign key.
 */
package com.dalrivex.wood.dynamic.codefunc.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.codefunc.model.WorkFlowApproval;

public interface WorkFlowApprovalMapper extends BasicEntityMapper<WorkFlowApproval, String> {

	WorkFlowApproval getWorkFlowApprovalByFkid(String fkId);
}
