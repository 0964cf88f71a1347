/*
 * Mapper for the links between employees and organizations, keyed by Integer, with selects,
 * deletes and updates scoped by empid, orgid or both. It also covers part-time flag updates and
 * batch forms that take lists of ids, OrgEmp objects or row maps.
 */
package com.dalrivex.wood.backstage.sysadmin.mapper;

import com.dalrivex.wood.backstage.sysadmin.model.OrgEmp;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

import java.util.List;
import java.util.Map;

/**
 * ORG_EMP的Mapper
 */
public interface OrgEmpMapper extends BasicEntityMapper<OrgEmp,Integer> {
	
	@Override
	int insert(OrgEmp record);

	void updateByEmpIdSelective(OrgEmp rec1);

	void updateByOrgEmpIdSelective(OrgEmp orgEmp);

	int updateIsKeepParttimeY(Map<String, Object> map2);

	int updateIsKeepParttimeN(Map<String, Object> map2);

	/**
	 * Unlike the other part-time flag updates, which take a map, this one takes a single Integer
	 * id.
	 */
	int updateIsKeepParttimeY1(Integer orgempById);

	int updateIsKeepParttimeN1(Map<String, Object> map2);

	int orgEmpCount(Integer empID);

	Integer deleteRelationByEmpId(Integer empId);

	Integer deleteRelationByEmpIdAndOrgId(Map<String, Object> orgEmp);

	List<OrgEmp> selectPartTimeEmp(Map<String, Object> orgEmp);

	Integer selectcountRecord(Integer empid);

	Integer deleteOrgid(Integer orgID);

	Integer selectCount(Map<String, Object> map);

	Integer deleteByOrgID(Integer orgID);

	List<OrgEmp> selectYByOrgId(Integer orgID);

	List<OrgEmp> selectNByOrgId(Integer orgID);

	OrgEmp selectYByEmpId(Integer empID);

	List<OrgEmp> selectByEmpId(Integer empID);

	int selectCountNByOrgId(Integer orgid);

	int deleteByEmpid(Integer empid);

	void deleteRelationByOrgId(String orgId);

	void insertBySql(String sql);

	Integer deleteByEmpIdOfBatch(List<Integer> empids);

	Integer deleteByOrgIdOfBatch(List<Integer> orgids);

	/**
	 * 批量删除OrgEmp关联关系
	 *  
	 * @param orgEmps
	 * @return
	 */
	Integer deleteRelationByOrgEmpObjOfBatch(List<OrgEmp> orgEmps);

	Integer deleteAllRelationByEmpidOfBatch(List<Integer> empids);

	List<String> selectOrgcode(Integer empID);

	List<Integer> selectEmpidsn(List<OrgEmp> orgEmps);
	
	/**
	 * 批量修改员工所属单位
	 *  
	 * @param list
	 */
	void updateOrgidByEmpidOrgidOfBatch(List<Map<String,Object>> list);

	List<OrgEmp> selectByEmpCode(String empCode);
}
