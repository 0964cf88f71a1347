/*
 * Exposes org–employee relation operations to callers of OrgEmpRelationFacade by forwarding every
 * call unchanged to OrgEmpService and returning its result as is. Most writing methods (inserts,
 * updates, deletes, batch deletes) carry @Transactional, so the Spring proxy opens or joins a
 * transaction around the service call and marks it for rollback on an unchecked exception. Read
 * methods run without a transaction at this layer. The class keeps no state of its own beyond the
 * injected service.
 */
package com.dalrivex.wood.backstage.sysadmin.substance;

import com.dalrivex.wood.backstage.sysadmin.facade.OrgEmpRelationFacade;
import com.dalrivex.wood.backstage.sysadmin.model.OrgEmp;
import com.dalrivex.wood.backstage.sysadmin.service.OrgEmpService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.PageConditions;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("orgEmpRelationSubstance")
public class OrgEmpRelationSubstance implements OrgEmpRelationFacade {

	/**
	 * Sole collaborator, injected by Spring; it is only set when the class is obtained as the
	 * orgEmpRelationSubstance bean, not when built with new.
	 */
	@Autowired
	private OrgEmpService orgEmpService;
	
	@Transactional 
	public int insert(OrgEmp orgemp) {
		return orgEmpService.insert(orgemp);
	}

	/**
	 * The Y and N variants take the same parameter map and differ here only in which service
	 * update they call; the map's expected keys are set by the service, not by this class.
	 */
	@Transactional
	public int updateIsKeepParttimeY(Map<String, Object> map) {
		return orgEmpService.updateIsKeepParttimeY(map);
	}

	@Transactional
	public int updateIsKeepParttimeN(Map<String, Object> map) {
		return orgEmpService.updateIsKeepParttimeN(map);
	}

	public int orgEmpCount(Integer empid) {
		return orgEmpService.orgEmpCount(empid);
	}

	@Transactional 
	public Integer deleteRelationByEmpIdAndOrgId(Map<String, Object> map) {
		return orgEmpService.deleteRelationByEmpIdAndOrgId(map);
	}

	public Page<OrgEmp> selectPartTimeEmp(OrgEmp orgemp, Page<OrgEmp> page) {
		return orgEmpService.selectPartTimeEmp(orgemp, page);
	}

	public Integer selectcountRecord(Integer empid) {
		return orgEmpService.selectcountRecord(empid);
	}

	@Transactional
	public Integer updateMJobOrgid(OrgEmp orgemp) {
		return orgEmpService.updateMJobOrgid(orgemp);
	}

	public Integer selectCount(Map<String, Object> map) {
		return orgEmpService.selectCount(map);
	}

	@Transactional 
	public int deleteByPrimaryKey(Integer id) {
		return orgEmpService.deleteByPrimaryKey(id);
	}

	@Transactional
	public int insertSelective(OrgEmp record) {
		return orgEmpService.insertSelective(record);
	}

	public OrgEmp selectByPrimaryKey(Integer id) {
		return orgEmpService.selectByPrimaryKey(id);
	}

	@Transactional
	public int updateByPrimaryKey(OrgEmp record) {
		return orgEmpService.updateByPrimaryKey(record);
	}

	@Transactional
	public int updateByPrimaryKeySelective(OrgEmp record) {
		return orgEmpService.updateByPrimaryKeySelective(record);
	}

	public List<OrgEmp> selectAll() {
		return orgEmpService.selectAll();
	}

	public PageConditions<OrgEmp> queryListByPageConditions(PageConditions<OrgEmp> pageConditions) {
		return orgEmpService.queryListByPageConditions(pageConditions);
	}

	public List<OrgEmp> selectYByOrgId(Integer orgid) {
		return orgEmpService.selectYByOrgId(orgid);
	}

	public List<OrgEmp> selectNByOrgId(Integer orgid) {
		return orgEmpService.selectNByOrgId(orgid);
	}

	public OrgEmp selectYByEmpId(Integer empid) {
		return orgEmpService.selectYByEmpId(empid);
	}

	public int selectCountNByOrgId(Integer orgid) {
		return orgEmpService.selectCountNByOrgId(orgid);
	}

	@Transactional 
	public int deleteByEmpid(Integer orgid) {
		return orgEmpService.deleteByEmpid(orgid);
	}

	public List<OrgEmp> selectByEmpId(Integer empid) {
		return orgEmpService.selectByEmpId(empid);
	}

	public void updateByEmpIdSelective(OrgEmp orgemp) {
		orgEmpService.updateByEmpIdSelective(orgemp);
	}

	@Transactional 
	public void updateByOrgEmpIdSelective(OrgEmp orgemp) {
		orgEmpService.updateByOrgEmpIdSelective(orgemp);
	}

	@Transactional 
	public void deleteRelationByOrgId(String orgId) {
		orgEmpService.deleteRelationByOrgId(orgId);
	}

	/**
	 * The SQL text is handed to the service untouched inside a transaction; building that text is
	 * left to the caller.
	 */
	@Transactional 
	public void insertBySql(String sql) {
		orgEmpService.insertBySql(sql);		
	}

	@Transactional 
	public void deleteRelationByEmpId(Integer empid) {
		orgEmpService.deleteRelationByEmpId(empid);
	}
	/**
	 * Both batch deletes pass the whole list in one service call inside one transaction, so an
	 * unchecked exception marks the entire batch for rollback rather than leaving part of it
	 * applied.
	 */
	@Transactional 
	@Override
	public Integer deleteRelationByOrgEmpObjOfBatch(List<OrgEmp> orgemps) {
		return orgEmpService.deleteRelationByOrgEmpObjOfBatch(orgemps);
	}
	@Transactional 
	@Override
	public Integer deleteAllRelationByEmpidOfBatch(List<Integer> empids) {
		return orgEmpService.deleteAllRelationByEmpidOfBatch(empids);
	}

	@Override
	public List<String> selectOrgcode(Integer orgId) {
		return orgEmpService.selectOrgcode(orgId);
	}

	@Override
	public List<Integer> selectEmpidsn(List<OrgEmp> orgemp) {
		return orgEmpService.selectEmpidsn(orgemp);
	}

	@Override
	public void updateOrgidByEmpidOrgidOfBatch(List<Map<String, Object>> maps) {
		orgEmpService.updateOrgidByEmpidOrgidOfBatch(maps);
	}

	@Override
	public List<OrgEmp> selectByEmpCode(String empcode) {
		return orgEmpService.selectByEmpCode(empcode);
	}

	
	
}
