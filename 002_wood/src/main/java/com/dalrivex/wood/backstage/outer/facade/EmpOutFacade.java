/*
 * Declares employee lookups by code or by numeric ID, org sequence and role ID lists for a user ID
 * string, and a UserLog query.
 */
package com.dalrivex.wood.backstage.outer.facade;

import com.dalrivex.wood.backstage.outer.model.EmpOut;
import com.dalrivex.wood.common.model.UserLog;

import java.util.List;

public interface EmpOutFacade {
	public EmpOut getEmpObjByCode(String val);

	public EmpOut getEmpObjById(Integer userid);

	public List<String> queryOrgSeqsByUserId(String id);

	public List<String> queryRoleIdByUserId(String id);

	public List<UserLog> selectBusUserByConditionMap();
}
