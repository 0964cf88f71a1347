/*
 * Reads and changes the organisation tree and its links to employees. Most methods pass their
 * arguments straight to OrgMapper. The two delete methods also use EmpMapper and OrgEmpMapper:
 * they first expand the given ids into a group of affected org ids, then update employees and
 * remove links for that whole group along with the orgs. An org's seq holds a colon-separated
 * chain of ids, and getOrgName reads that chain to choose which org's name to return. Paged
 * queries count with the filter object, then fetch a slice bounded by start and limit.
 */
package com.dalrivex.wood.backstage.sysadmin.service.impl;

import com.dalrivex.wood.backstage.sysadmin.mapper.EmpMapper;
import com.dalrivex.wood.backstage.sysadmin.mapper.OrgEmpMapper;
import com.dalrivex.wood.backstage.sysadmin.mapper.OrgMapper;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualOrg;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.backstage.sysadmin.service.OrgService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.common.system.Logs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("innerOrgService")
public class OrgServiceImpl extends BasicEntityServiceImpl<Org,Integer,OrgMapper> implements OrgService{
	/**
	 * The logger is used only by selectMaxId, to record a failed lookup before the error is
	 * rethrown.
	 */
	private static Logger logger = Logs.getLogger(OrgServiceImpl.class);
	@Autowired
	private OrgMapper orgMapper;
	@Autowired
	private EmpMapper empMapper;
	@Autowired
	private OrgEmpMapper orgEmpMapper;

	@Override
	@Autowired
	protected void putMapper(OrgMapper baseMapper) {
		this.baseMapper = baseMapper;
	}

	protected void setDataSource(String dataSource){
	}

	@Override
	public List<Org> getOrgsByPID(String pid) {

		return orgMapper.getOrgsByPID(pid);
	}

	@Override
	public List<Org> getAllOrgsByPID(String pid) {

		return orgMapper.getAllOrgsByPID(pid);
	}

	@Override
	public List<Org> queryOrgs(Org org) {
		return orgMapper.queryOrgs(org);
	}
	@Override
	public List<Org> queryOrgsByParentID(String parentID) {
		return orgMapper.queryOrgsByParentID(parentID);
	}

	@Override
	public Integer selectMaxId(){
		// Returns the current maximum id plus one. For example, a maximum of 41 gives 42. An empty
		// table gives 1. If the lookup throws, the error is logged and rethrown.
		Integer id = null;
		try {
			id = orgMapper.selectMaxId();
		} catch (Exception e) {
			logger.error("在获取最大值ID时出现异常", e);
			throw new IllegalStateException(e);
		}
		return id == null ? 1 : id + 1;
	}

	@Override
	public Integer deleteByOrgID(Integer orgId){
		return orgMapper.deleteByOrgID(orgId);
	}
	@Override
	public Org selectByOrgId(Integer orgId) {
		return orgMapper.selectByOrgId(orgId);
	}

	@Override
	public Page<Org> queryOrgs(Org org,Page<Org> page) {
		// The count uses the whole filter object. The page query receives only orgcode, orgname
		// and parentorgid plus the bounds, and these keys must match the mapper's parameter names.
		Integer total = orgMapper.countRecords(org);
		page.setResults(total);
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("orgcode",org.getOrgcode());
		map.put("orgname",org.getOrgname());
		map.put("parentorgid",org.getParentorgid());
		map.put("start",page.getStart());
		map.put("limit",page.getLimit());
		List<Org> result = orgMapper.queryOrgsByPage(map);
		page.setRows(result);
		return page;
	}

	@Override
	public Integer deleteBySeqAndId(Integer orgId){
		// The affected ids must be read before deleteBySeqAndId removes the rows they come from.
		// Employees are updated and relations deleted for that whole group.
		List<Integer> idGroups = orgMapper.getAllOrgIdBySeqAndId(orgId);
		empMapper.updateChaidByOrgEmpidBatch(idGroups);
		orgMapper.deleteBySeqAndId(orgId);
		orgEmpMapper.deleteByEmpIdOfBatch(idGroups);
		// The returned value is the number of employee-org links removed by org id for the group,
		// not the number of orgs deleted.
		int i = orgEmpMapper.deleteByOrgIdOfBatch(idGroups);
		return i;
	}

	@Override
	public List<Org> getAllOrgidAndName(Integer empid) {

		return orgMapper.getAllOrgidAndName(empid);
	}

	@Override
	public List<Org> getAllOrgidAndName1(Integer orgid) {
		return orgMapper.getAllOrgidAndName1(orgid);
	}

	@Override
	public List<Org> getAll() {
		return orgMapper.getAll();
	}

	@Override
	public List<Org> queryOrgs3(Map<String, Object> map) {
		return orgMapper.queryOrgs3(map);
	}

	@Override
	public String getAllOrgcode(Integer orgid) {
		return orgMapper.getAllOrgcode(orgid);
	}

	@Override
	public int getCountByCode(String orgcode) {

		return orgMapper.getCountByCode(orgcode);
	}

    @Override
    public int getCountByOrgcode(Map<String,Object> map){
        return orgMapper.getCountByOrgcode(map);
    }

    @Override
    public int selectCountByCode(Map<String,Object> map){
        return orgMapper.selectCountByCode(map);
    }

	@Override
	public Integer deleteByOrgCode(String orgcode) {
		return orgMapper.deleteByOrgCode(orgcode);
	}


	@Override
	public List<Org> selectOrgByCode(String orgcode) {

		return orgMapper.selectOrgByCode(orgcode);
	}

	@Override
	public String getOrgName(Integer id) {
		Integer orgid = null;
        // The seq is split on colons. With more than three parts, the fourth part is parsed as the
        // id of the org whose name is returned; otherwise the org's own name is used. For example,
        // seq "1:4:9:15:22" has five parts and gives org 15, while "1:4:9" has three parts and
        // gives org id itself. Every pass of the loop reads that same fourth part. A null seq, a
        // non-numeric fourth part or a missing org throws.
        String seq = orgMapper.selectOrgseq(id);//查找该区域的seq
        String[] StrArray = seq.split("\\:");   //按冒号拆分seq
        Org orgObject;
        if(StrArray.length > 3){
        	for (int i = 0; i < StrArray.length; i++) {
                orgid = Integer.parseInt(StrArray[3]);//找到四级区域的id
            }
            orgObject = orgMapper.selectByOrgId(orgid);
        }else{
            orgObject = orgMapper.selectByOrgId(id);
        }
        return orgObject.getOrgname();
	}

	@Override
	public String selectSeqById(Integer id) {

		return orgMapper.selectSeqById(id);
	}

	@Override
	public String selectIstopById(Integer id) {
		return orgMapper.selectIstopById(id);
	}

	@Override
	public String getOrgNameByID(String id) {
		return orgMapper.getOrgNameByID(id);
	}

	@Override
	public Org getOrgObjectByID(String id) {
		return orgMapper.getOrgObjectByID(id);
	}

	@Override
	public List<Org> getOrgObjByCoNa(String textVal) {
		return orgMapper.getOrgObjByCoNa(textVal);
	}

	@Override
	public Org selectOrgByCode1(String orgcode) {

		return orgMapper.selectOrgByCode1(orgcode);
	}

	@Override
	public List<Org> selectLikeSeq(String orgSeq) {

		return orgMapper.selectLikeSeq(orgSeq);
	}

	@Override
	public void replaceSeq(Map<String, Object> map) {
		orgMapper.replaceSeq(map);
	}

	@Override
	public List<Org> queryOrgsFunc(Org org) {
		return orgMapper.queryOrgsFunc(org);
	}

    @Override
	public List<Org> selectByOrgName(String orgname) {
		return orgMapper.selectByOrgName(orgname);
	}

	@Override
	public List<Org> queryUsualOrgs3(Map<String, Object> map) {
		return orgMapper.queryUsualOrgs3(map);
	}

	@Override
	public int updateMyUsualOrgByMue(MyUsualOrg mue) {
		// If a matching record already exists, only the mapper's update runs. Otherwise a new row
		// is inserted with cou set to 1.
		int isExi = orgMapper.countMyUsualOrgByMue(mue);		//是否在表中存在记录
		if (isExi > 0) {
			return orgMapper.updateMyUsualOrgByMue(mue);
		}else {
			// The new id is the highest id plus one. For example, a highest id of 7 gives id 8.
			Integer id = orgMapper.countMyUsualOrg();
			mue.setId(id + 1);
			mue.setCou(1);
			return orgMapper.insertMyUsualOrg(mue);
		}
	}

	@Override
	public List<String> getPathNameById(List<Integer> list) {
		return orgMapper.getPathNameById(list);
	}

	@Override
	public Integer deleteByIds(List<Integer> ids) {
		// This uses the same group expansion as deleteBySeqAndId, but starts from a list of ids.
		// Here the orgs are deleted last, after the employee update and both link deletes. The
		// return value is the number of org rows removed.
		List<Integer> idGroups = orgMapper.getAllOrgIdByIdsOfBatch(ids);
		empMapper.updateChaidByOrgEmpidBatch(idGroups);
		orgEmpMapper.deleteByEmpIdOfBatch(idGroups);
		orgEmpMapper.deleteByOrgIdOfBatch(idGroups);
		int i = orgMapper.deleteByIds(idGroups);
		return i;
	}

	@Override
	public List<Integer> getOrgIdsByManagerCode(String managerCode) {
		return orgMapper.getOrgIdsByManagerCode(managerCode);
	}

	@Override
	public List<Integer> getAllPIDSByPIDOfBatch(List<Integer> list) {
		return orgMapper.getAllPIDSByPIDOfBatch(list);
	}

	@Override
	public List<String> selectIsTopByOrgidOfBatch(List<Integer> list) {
		return orgMapper.selectIsTopByOrgidOfBatch(list);
	}

	@Override
	public List<Org> getAllOrgCodeOfBatch(List<Integer> list) {
		return orgMapper.getAllOrgCodeOfBatch(list);
	}

	@Override
	public List<Org> getAllOrgByCodeOfBatch(List<String> list) {
		return orgMapper.getAllOrgByCodeOfBatch(list);
	}

	@Override
	public List<String> getOrgNameByIdsOfBatch(List<String> list) {
		return orgMapper.getOrgNameByIdsOfBatch(list);
	}

	@Override
	public List<Integer> getAllOrgIdByIdsOfBatch(List<Integer> list) {
		return orgMapper.getAllOrgIdByIdsOfBatch(list);
	}

	@Override
	public String getBelongOrgCodeByCode(String userid) {
		return orgMapper.getBelongOrgCodeByCode(userid);
	}

	@Override
	public List<Org> getAllOrgByIdOfBatch(List<String> list) {
		return orgMapper.getAllOrgByIdOfBatch(list);
	}

    @Override
	public List<String> selectOrgcodeByOrgidOfBanch(List<Integer> list) {
		return orgMapper.selectOrgcodeByOrgidOfBanch(list);
	}
}
