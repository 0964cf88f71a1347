/*
 * Manages the links between employees and organisations; each link carries a flag saying whether
 * it is kept as part-time. Most methods pass their arguments straight to OrgEmpMapper.
 * updateMJobOrgid also uses EmpMapper to change the employee's own org before it rewrites the
 * links. selectPartTimeEmp fills a Page with a count and a bounded slice. The mapper reaches the
 * inherited base service through the autowired putMapper, while the methods here use the
 * separately injected orgEmpMapper field.
 */
package com.dalrivex.wood.backstage.sysadmin.service.impl;

import com.dalrivex.wood.backstage.sysadmin.mapper.EmpMapper;
import com.dalrivex.wood.backstage.sysadmin.mapper.OrgEmpMapper;
import com.dalrivex.wood.backstage.sysadmin.model.OrgEmp;
import com.dalrivex.wood.backstage.sysadmin.service.OrgEmpService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("innerOrgEmpService")
public class OrgEmpServiceImpl extends BasicEntityServiceImpl<OrgEmp,Integer,OrgEmpMapper> implements OrgEmpService {


    @Autowired
    private OrgEmpMapper orgEmpMapper;
  @Autowired
    private EmpMapper empMapper;

    @Override
    @Autowired
    protected void putMapper(OrgEmpMapper baseMapper) {
        this.baseMapper = baseMapper;
    }

    protected void setDataSource(String dataSource){
    }

	@Override
	public int insert(OrgEmp orgemp){
		return orgEmpMapper.insert(orgemp);
	}
	@Override
	public int orgEmpCount(Integer empid){
		return orgEmpMapper.orgEmpCount(empid);
	}

	@Override
    	public int updateIsKeepParttimeY(Map<String, Object> map){
		return orgEmpMapper.updateIsKeepParttimeY(map);
	}

	@Override
	public int updateIsKeepParttimeN(Map<String, Object> map){
		return orgEmpMapper.updateIsKeepParttimeN(map);
	}

	@Override
	public Page<OrgEmp> selectPartTimeEmp(OrgEmp orgemp,Page<OrgEmp> page){
		Map<String,Object> map = new HashMap<String,Object>();
		// The total is counted for the employee id alone, which is the same single filter the
		// paged query below receives along with start and limit.
		Integer total = orgEmpMapper.selectcountRecord(orgemp.getEmpid());
		page.setResults(total);
		map.put("empid", orgemp.getEmpid());
		map.put("start",page.getStart());
		map.put("limit",page.getLimit());
		List<OrgEmp> result = orgEmpMapper.selectPartTimeEmp(map);
		page.setRows(result);
        return page;
	}

	@Override
	public Integer selectcountRecord(Integer empid){
		return orgEmpMapper.selectcountRecord(empid);
	}

	@Override
	public Integer deleteRelationByEmpIdAndOrgId(Map<String,Object> map){
		return orgEmpMapper.deleteRelationByEmpIdAndOrgId(map);
	}

	/**
	 * 首先将tbl_emp中此人的orgid变为m_jobOrgId
	 * 然后将tbl_orgemp中是否是主区域变为Y(不管之前的值)+将其主区域剔除
	 * 最后再加该关联关系
	 * */
	@Override
	public Integer updateMJobOrgid(OrgEmp orgemp){
		// One map holding orgid and empid serves both the employee update and the link delete. As
		// a result, the delete removes only this employee's link to the new org, which is inserted
		// again below. The calls run in sequence: the employee row first, then the flag update for
		// the employee, then the delete, then the insert.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("orgid", orgemp.getOrgid());
		map.put("empid", orgemp.getEmpid());
		empMapper.updateOrgid(map);
		orgEmpMapper.updateIsKeepParttimeY1(orgemp.getEmpid());
		orgEmpMapper.deleteRelationByEmpIdAndOrgId(map);
		// The caller's OrgEmp is changed in place: its part-time flag becomes "n" before it is
		// inserted as the new link. The method returns null, not a row count.
		orgemp.setIskeepparttime("n");
		orgEmpMapper.insert(orgemp);
		return null;
	}

	@Override
	public Integer selectCount(Map<String,Object> map){
		return orgEmpMapper.selectCount(map);
	}

	@Override
	public List<OrgEmp> selectYByOrgId(Integer orgid) {
		return orgEmpMapper.selectYByOrgId(orgid);
	}

	@Override
	public List<OrgEmp> selectNByOrgId(Integer orgid) {
		return orgEmpMapper.selectNByOrgId(orgid);
	}

	@Override
	public OrgEmp selectYByEmpId(Integer empid) {
		return orgEmpMapper.selectYByEmpId(empid);
	}

    @Override
    public int selectCountNByOrgId(Integer orgid){
        return orgEmpMapper.selectCountNByOrgId(orgid);
    }

	@Override
	public int deleteByEmpid(Integer orgid) {
		return orgEmpMapper.deleteByEmpid(orgid);
	}

	@Override
	public List<OrgEmp> selectByEmpId(Integer empid) {
		return orgEmpMapper.selectByEmpId(empid);
	}

	@Override
	public void updateByEmpIdSelective(OrgEmp orgemp) {
		orgEmpMapper.updateByEmpIdSelective(orgemp);
	}

	@Override
	public void updateByOrgEmpIdSelective(OrgEmp orgemp) {
		orgEmpMapper.updateByOrgEmpIdSelective(orgemp);
	}
	@Override
    public void deleteRelationByOrgId(String orgId) {
        orgEmpMapper.deleteRelationByOrgId(orgId);
    }
    @Override
	public void insertBySql(String sql)
	{
		orgEmpMapper.insertBySql(sql);
	}

	@Override
	public void deleteRelationByEmpId(Integer empid) {
		orgEmpMapper.deleteRelationByEmpId(empid);
	}
	@Override
	public Integer deleteRelationByOrgEmpObjOfBatch(List<OrgEmp> list) {
		return orgEmpMapper.deleteRelationByOrgEmpObjOfBatch(list);
	}

	@Override
	public Integer deleteAllRelationByEmpidOfBatch(List<Integer> list) {
		return orgEmpMapper.deleteAllRelationByEmpidOfBatch(list);
	}

	@Override
	public List<String> selectOrgcode(Integer empid) {
		return orgEmpMapper.selectOrgcode(empid);
	}

	@Override
	public List<Integer> selectEmpidsn(List<OrgEmp> list) {

		return orgEmpMapper.selectEmpidsn(list);
	}

	@Override
	public void updateOrgidByEmpidOrgidOfBatch(List<Map<String, Object>> list) {
		orgEmpMapper.updateOrgidByEmpidOrgidOfBatch(list);
	}

	@Override
	public List<OrgEmp> selectByEmpCode(String empcode) {
		return orgEmpMapper.selectByEmpCode(empcode);
	}


}
