/*
 * Mapper for employee lookups by code or numeric id, plus the org sequences and role ids tied to a
 * user id.
 */
package com.dalrivex.wood.backstage.outer.mapper;

import com.dalrivex.wood.backstage.outer.model.EmpOut;

import java.util.List;

public interface EmpOutMapper {

	EmpOut getEmpObjByCode(String code);
	
	EmpOut getEmpObjById(Integer usrid);
	
	List<String> queryOrgSeqsByUserId(String id);

	List<String> queryRoleIdByUserId(String id);
}
