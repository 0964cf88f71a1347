/*
 * Service contract for employee lookups by code or id, for a user's org sequences and role ids,
 * and for a listing of users with their department details as UserLog entries.
 */
package com.dalrivex.wood.backstage.outer.service;

import com.dalrivex.wood.backstage.outer.model.EmpOut;
import com.dalrivex.wood.common.model.UserLog;

import java.util.List;

public interface EmpOutService {

	EmpOut getEmpObjByCode(String code);
	
	EmpOut getEmpObjById(Integer usrid);
	
	List<String> queryOrgSeqsByUserId(String id);

	List<String> queryRoleIdByUserId(String id);

    /**
     * 获取用户及部门信息
     * @return List<UserLog>
     */
    List<UserLog> selectBusUserByConditionMap();
}
