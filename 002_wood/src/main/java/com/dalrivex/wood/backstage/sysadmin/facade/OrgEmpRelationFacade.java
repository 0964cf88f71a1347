/*
 * Declares operations on the organization-employee relation, keyed by Integer. Rows are read or
 * removed by employee id, organization id or pairs of both. Part-time and keep-part-time flags are
 * switched through condition maps, and OfBatch calls act on lists of ids, OrgEmp objects or maps.
 */
package com.dalrivex.wood.backstage.sysadmin.facade;

import com.dalrivex.wood.backstage.sysadmin.model.OrgEmp;
import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface OrgEmpRelationFacade extends BasicFacade<OrgEmp, Integer>{

	@Override
	int insert(OrgEmp record);

	void updateByEmpIdSelective(OrgEmp record);

	void updateByOrgEmpIdSelective(OrgEmp orgEmp);

	/**
	 * Takes its selection as a String-to-Object map, as does updateIsKeepParttimeN.
	 */
	int updateIsKeepParttimeY(Map<String, Object> params);

	int updateIsKeepParttimeN(Map<String, Object> params);

	int orgEmpCount(Integer empId);

	Integer deleteRelationByEmpIdAndOrgId(Map<String, Object> params);

	/**
	 * Takes a filter OrgEmp and a Page and returns a Page typed to OrgEmp.
	 */
	Page<OrgEmp> selectPartTimeEmp(OrgEmp orgEmp,Page<OrgEmp> pageObj);

	Integer selectcountRecord(Integer empid);

	Integer updateMJobOrgid(OrgEmp orgEmp);

	Integer selectCount(Map<String, Object> params);

	List<OrgEmp> selectYByOrgId(Integer orgId);

	List<OrgEmp> selectNByOrgId(Integer orgId);

	/**
	 * Returns a single OrgEmp per employee, while selectByEmpId returns a list.
	 */
	OrgEmp selectYByEmpId(Integer empId);

	int selectCountNByOrgId(Integer orgId);

	int deleteByEmpid(Integer empId);

	List<OrgEmp> selectByEmpId(Integer empId);

	/**
	 * Takes the organization id as a String, while deleteRelationByEmpId takes an Integer.
	 */
	void deleteRelationByOrgId(String orgID);

	void deleteRelationByEmpId(Integer empIDInt);

	/**
	 * Takes a complete statement String instead of an entity or a map.
	 */
	void insertBySql(String sql);

	/**
	 * Takes whole OrgEmp objects, so each relation is matched by its own fields.
	 */
	Integer deleteRelationByOrgEmpObjOfBatch(List<OrgEmp> oeho);

	Integer deleteAllRelationByEmpidOfBatch(List<Integer> empIds);

	List<String> selectOrgcode(Integer empid);

	/**
	 * Takes OrgEmp objects and returns Integer ids.
	 */
	List<Integer> selectEmpidsn(List<OrgEmp> oehis);

	/**
	 * Each map in the list carries the values for one update.
	 */
	void updateOrgidByEmpidOrgidOfBatch(List<Map<String, Object>> oehoo);

	List<OrgEmp> selectByEmpCode(String empCode);

}
