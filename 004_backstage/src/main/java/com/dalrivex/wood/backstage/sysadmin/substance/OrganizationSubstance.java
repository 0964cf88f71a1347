/*
 * Serves the organisation facade mostly by forwarding each call unchanged to OrgService, and adds
 * one import path that syncs departments from a list of string maps. importOrg loads all orgs once
 * into a shared list, then walks the rows in order: a row with EFF_STATUS "I" deletes the matching
 * org together with its employees and employee relations, and every other row goes to saveOrg.
 * saveOrg updates the org whose code equals DEPTID or inserts a new one. It resolves the parent
 * through GD_UP_DEPTID, first in the shared list and then in the import rows, saving a parent row
 * recursively before its child. Each org's orgseq is the parent's orgseq followed by the parent id
 * and a colon, so ancestors form a colon-separated path. Inserted orgs are appended to the shared
 * list so later rows and recursive calls see them as existing.
 */
package com.dalrivex.wood.backstage.sysadmin.substance;

import com.dalrivex.wood.backstage.sysadmin.facade.OrganizationFacade;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualOrg;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.backstage.sysadmin.service.EmpService;
import com.dalrivex.wood.backstage.sysadmin.service.OrgEmpService;
import com.dalrivex.wood.backstage.sysadmin.service.OrgService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("organizationSubstance")
public class OrganizationSubstance implements OrganizationFacade {
	/**
	 * Used only by importOrg to record the message of the exception that stops an import.
	 */
	private static Logger logger = Logs.getLogger(OrganizationSubstance.class);
	@Autowired
	private EmpService empService;
	@Autowired
	private OrgEmpService orgEmpService;
	@Autowired
	private OrgService orgService;
	
	public List<Org> getOrgsByPID(String pid) {
		return orgService.getOrgsByPID(pid);
	}

	public List<Org> queryOrgs(Org org) {
		return orgService.queryOrgs(org);
	}

	public List<Org> queryOrgsByParentID(String pid) {
		return orgService.queryOrgsByParentID(pid);
	}

	public Page<Org> queryOrgs(Org org, Page<Org> page) {
		return orgService.queryOrgs(org, page);
	}

	public List<Org> getAllOrgidAndName(Integer orgid) {
		return orgService.getAllOrgidAndName(orgid);
	}

	public List<Org> getAllOrgidAndName1(Integer orgid) {
		return orgService.getAllOrgidAndName1(orgid);
	}

	public Integer selectMaxId() {
		return orgService.selectMaxId();
	}

	@Transactional
	public Integer deleteByOrgID(Integer orgid) {
		return orgService.deleteByOrgID(orgid);
	}

	public Org selectByOrgId(Integer orgid) {
		return orgService.selectByOrgId(orgid);
	}

	@Transactional
	public Integer deleteBySeqAndId(Integer orgid) {
		return orgService.deleteBySeqAndId(orgid);
	}

	public List<Org> getAll() {
		return orgService.getAll();
	}
	
	@Transactional 
	public int deleteByPrimaryKey(Integer id){
		return orgService.deleteByPrimaryKey(id);
	}
	
	@Transactional
	public int insert(Org record){
		return orgService.insert(record);
	}
	
	@Transactional
	public int insertSelective(Org record){
		return orgService.insertSelective(record);
	}
	
	public Org selectByPrimaryKey(Integer id){
		return orgService.selectByPrimaryKey(id);
	}
	
	@Transactional
	public int updateByPrimaryKey(Org record){
		return orgService.updateByPrimaryKey(record);
	}

	@Transactional 
	public int updateByPrimaryKeySelective(Org record){
		return orgService.updateByPrimaryKeySelective(record);
	}

	public List<Org> selectAll(){
		return orgService.selectAll();
	}

	public PageConditions<Org> queryListByPageConditions(PageConditions<Org> pageConditions) {
		return orgService.queryListByPageConditions(pageConditions);
	}
	public List<Org> queryOrgs3(Map<String, Object> parm) {
		return orgService.queryOrgs3(parm);
	}

	public String getAllOrgcode(Integer orgid) {
		return orgService.getAllOrgcode(orgid);
	}

	public int getCountByCode(String orgcode) {
		return orgService.getCountByCode(orgcode);
	}

	public int getCountByOrgcode(Map<String, Object> map) {
		return orgService.getCountByOrgcode(map);
	}

	public int selectCountByCode(Map<String, Object> map) {
		return orgService.selectCountByCode(map);
	}

	@Transactional 
	public Integer deleteByOrgCode(String orgcode) {
		return orgService.deleteByOrgCode(orgcode);
	}

	public List<Org> selectOrgByCode(String orgcode) {
		return orgService.selectOrgByCode(orgcode);
	}

	public String getOrgName(Integer orgid) {
		return orgService.getOrgName(orgid);
	}

	public String selectSeqById(Integer id) {
		return orgService.selectSeqById(id);
	}

	public String selectIstopById(Integer id) {
		return orgService.selectIstopById(id);
	}

	public String getOrgNameByID(String orgid) {
		return orgService.getOrgNameByID(orgid);
	}
	
	public Org getOrgObjectByID(String orgid) {
		return orgService.getOrgObjectByID(orgid);
	}

	public List<Org> getOrgObjByCoNa(String orgId) {
		return orgService.getOrgObjByCoNa(orgId);
	}

	public Org selectOrgByCode1(String orgcode) {
		return orgService.selectOrgByCode1(orgcode);
	}

	public List<Org> selectLikeSeq(String likeOrgseq) {
		return orgService.selectLikeSeq(likeOrgseq);
	}

	public void replaceSeq(Map<String, Object> map) {
		orgService.replaceSeq(map);
	}

	public List<Org> queryOrgsFunc(Org org) {
		return orgService.queryOrgsFunc(org);
	}

	public List<Org> selectByOrgName(String orgname) {
		return orgService.selectByOrgName(orgname);
	}

	public List<Org> queryUsualOrgs3(Map<String, Object> parm) {
		return orgService.queryUsualOrgs3(parm);
	}

	@Transactional
	public int updateMyUsualOrgByMue(MyUsualOrg mue) {
		return orgService.updateMyUsualOrgByMue(mue);
	}

	public List<String> getPathNameById(List<Integer> ids) {
		return orgService.getPathNameById(ids);
	}

	public List<Org> getAllOrgsByPID(String orgid) {
		return orgService.getAllOrgsByPID(orgid);
	}

	@Transactional 
	public Integer deleteByIds(List<Integer> orgids) {
		return orgService.deleteByIds(orgids);
	}

	public List<Integer> getOrgIdsByManagerCode(String userCode) {
		return orgService.getOrgIdsByManagerCode(userCode);
	}

	public List<Integer> getAllPIDSByPIDOfBatch(List<Integer> ids) {
		return orgService.getAllPIDSByPIDOfBatch(ids);
	}

	public List<String> selectIsTopByOrgidOfBatch(List<Integer> ids) {
		return orgService.selectIsTopByOrgidOfBatch(ids);
	}

	public List<Org> getAllOrgCodeOfBatch(List<Integer> ids) {
		return orgService.getAllOrgCodeOfBatch(ids);
	}

	public List<Org> getAllOrgByCodeOfBatch(List<String> ids) {
		return orgService.getAllOrgByCodeOfBatch(ids);

	}

	public List<String> getOrgNameByIdsOfBatch(List<String> ids) {
		return orgService.getOrgNameByIdsOfBatch(ids);
	}

	public List<Integer> getAllOrgIdByIdsOfBatch(List<Integer> ids) {
		return orgService.getAllOrgIdByIdsOfBatch(ids);
	}

	@Override
	public String getBelongOrgCodeByCode(String orgcode) {
		return orgService.getBelongOrgCodeByCode(orgcode);
	}

	/**
	 * Returns true once every row has been handled, or false as soon as any exception escapes;
	 * rows processed before the failure have already been written, because this method opens no
	 * transaction itself.
	 */
	public boolean importOrg(List<Map<String, String>> ls) {
		try{
		List<Org> orgs = selectAll();
		Map<String,String> m = null;
		
		String EFF_STATUS = null;
		String DEPTID = null;
		// A null list is not an error: nothing is touched and the method still returns true.
		if(ls!=null){
		for(int i=0;i<ls.size();i++){
			m =  ls.get(i);
			if(m==null){
				continue;
			}
			//获取信息
			EFF_STATUS = m.get("EFF_STATUS");
			DEPTID = m.get("DEPTID");
			//删除状态为I的部门，包括部门下的用户和用户与部门的关系
			if("I".equals(EFF_STATUS)){
				Integer orgId = null;
				for(Org org:orgs){
					if(org!=null){
						if(DEPTID.equals(org.getOrgcode())){
							orgId = org.getOrgid();
							break;
						}
					}
				}
				// If no loaded org has this code, the inactive row is ignored.
				if(orgId!=null){
					if(orgId!=null){
						//删除部门下的用户
						empService.deleteEmpByOrgId(String.valueOf(orgId));
						//删除用户与部门的关系
						orgEmpService.deleteRelationByOrgId(String.valueOf(orgId));
						//删除部门
						this.deleteBySeqAndId(orgId);
						this.deleteByOrgCode(DEPTID);
					}
				}
			}else{
				//状态不是I的都做保存处理
				saveOrg(orgs,m,ls,true);
			}
		}
		}
		return true;
		}catch(Exception e){
			// Both the stack trace and the logged message are emitted, and the loop is abandoned,
			// so any remaining rows are not processed.
			e.printStackTrace();
			logger.error("导入部门出错======="+e.getMessage());
			return false;
		}
	}
	
	
	
	/**
	 * Returns a two-element array {orgid, orgseq} of the saved org so that a child being saved in
	 * a recursive call can build its own path; m must be non-null.
	 */
	private String[] saveOrg(List<Org> orgs,Map<String,String> m,List<Map<String,String>> ls,boolean addORG){
		String EFF_STATUS = m.get("EFF_STATUS");
		String GD_UP_DEPTID = m.get("GD_UP_DEPTID");
		String DEPTID = m.get("DEPTID");
		String DESCR = m.get("DESCR");
		String EFFDT = m.get("EFFDT");
		String GD_DEPT_LVL = m.get("GD_DEPT_LVL");
		//判断是否存在相同的code
		boolean ex = false;
		String seq = "";
		Integer parentID = -1;
		Org exOrg = null;
		// The scan never breaks, so when several loaded orgs share a code, the last one wins both
		// as the existing org and as the parent.
		for(Org org:orgs){
			if(org!=null){
				
				if(org.getOrgcode()!=null){
					if(org.getOrgcode().equals(DEPTID)){
						//存在相同的部门  修改
						ex = true;
						exOrg = org;
					}
				}
				
				//找到上级部门
				if(org.getOrgcode()!=null){
					if(org.getOrgcode().equals(GD_UP_DEPTID)){
						seq = org.getOrgseq();
						parentID = org.getOrgid();
					}
				}
			}
		}
		
		// ex is set only together with exOrg, so exOrg is non-null throughout this branch.
		if(ex){//如果存在   更新数据
				String formerOrgcode=exOrg.getOrgcode();//存的该对象原先的orgcode，
					// Parent found among loaded orgs: with parent id 7 and parent orgseq ":-1:",
					// the path becomes ":-1:7:".
					if(parentID != -1){
						if(exOrg!=null){
							exOrg.setParentorgid(parentID);
							exOrg.setOrgseq(seq+parentID+":");
						}
						
					}else{
						//根级部门
						Map<String,String> mm1 = null;
						boolean exist = false;
						// The parent code is set but no loaded org has it, so the import rows are
						// searched for a row whose DEPTID matches.
						if(GD_UP_DEPTID!=null && !"".equals(GD_UP_DEPTID)){
							//去查找父部门信息有没有导入
							for(Map<String,String> m1:ls){
								if(m1!=null){
									String DEPTID1 = m1.get("DEPTID");
									if(GD_UP_DEPTID.equals(DEPTID1)){
										mm1 = m1;
										exist = true;
										break;
									}
								}
							}
						}
						
						if(exist){//父部门数据已经存在
							// Saves the parent row first; this inserts it (and adds it to orgs) or
							// updates it, and its returned id and path are used exactly as a
							// loaded parent's would be. When the main loop later reaches that
							// parent row, the row is saved again as an existing org.
							String[] reorg = saveOrg(orgs,mm1,ls,addORG);
							if(reorg!=null && reorg.length==2){
								Integer pid = Integer.valueOf(reorg[0]);
								exOrg.setParentorgid(pid);
								exOrg.setOrgseq(reorg[1]+pid+":");
							}else{
								exOrg.setParentorgid(parentID);
								exOrg.setOrgseq(":"+parentID+":");
							}
						}else{
							// No parent anywhere: parentID stays -1 and orgseq becomes ":-1:",
							// marking a root.
							exOrg.setParentorgid(parentID);
							exOrg.setOrgseq(":"+parentID+":");
						}
						
					}
				exOrg.setOrgcode(DEPTID);
			
			exOrg.setOrgname(DESCR);
			try{
				// EFFDT must be in yyyy-MM-dd form; a null or unparsable value falls back to the
				// current time instead of failing the row.
				exOrg.setCreatetime(DateUtil.stringToDate(EFFDT, "yyyy-MM-dd"));
			}catch(Exception e){
				e.printStackTrace();
				exOrg.setCreatetime(new Date());
			}
			
			// Selective update, so fields left null on exOrg are not written.
			this.updateByPrimaryKeySelective(exOrg);
			return new String[]{String.valueOf(exOrg.getOrgid()),exOrg.getOrgseq()};
		}else{
			Org newOrg = new Org();
			newOrg.setOrgcode(DEPTID);
			newOrg.setOrgname(DESCR);
			// New orgs always get level 1 regardless of their depth in the path.
			newOrg.setOrglevel(1);
			
			if(parentID!=-1){
				newOrg.setParentorgid(parentID);
				newOrg.setOrgseq(seq+parentID+":");
			}else{//根级部门
				Map<String,String> mm1 = null;
				boolean exist = false;
				if(GD_UP_DEPTID!=null && !"".equals(GD_UP_DEPTID)){
					//去查找父部门信息有没有导入
					for(Map<String,String> m1:ls){
						if(m1!=null){
							String DEPTID1 = m1.get("DEPTID");
							if(GD_UP_DEPTID.equals(DEPTID1)){
								mm1 = m1;
								exist = true;
								break;
							}
						}
					}
				}
				
				if(exist){//父部门数据已经存在
					String[] reorg = saveOrg(orgs,mm1,ls,addORG);
					if(reorg!=null && reorg.length==2){
						Integer pid = Integer.valueOf(reorg[0]);
						newOrg.setParentorgid(pid);
						newOrg.setOrgseq(reorg[1]+pid+":");
					}else{
						newOrg.setParentorgid(parentID);
						newOrg.setOrgseq(":"+parentID+":");
					}
				}else{
					newOrg.setParentorgid(parentID);
					newOrg.setOrgseq(":"+parentID+":");
				}
				
			}
			
			try{
				// Same date fallback as in the update branch.
				newOrg.setCreatetime(DateUtil.stringToDate(EFFDT, "yyyy-MM-dd"));
			}catch(Exception e){
				e.printStackTrace();
				newOrg.setCreatetime(new Date());
			}
			// The id comes from selectMaxId before the insert and is set explicitly, so the
			// returned array can carry it without reading it back.
			newOrg.setOrgid(this.selectMaxId());
			this.insertSelective(newOrg);
			// Appending keeps the shared list current, so a later row or recursive call with this
			// code takes the update branch or finds this org as a parent.
			if(addORG){
				orgs.add(newOrg);
			}
			return new String[]{String.valueOf(newOrg.getOrgid()),newOrg.getOrgseq()};
		}
	}

	@Override
	public List<Org> getAllOrgByIdOfBatch(List<String> Ids) {
		return orgService.getAllOrgByIdOfBatch(Ids);
	}

	@Override
	public List<String> selectOrgcodeByOrgidOfBanch(List<Integer> ids){
		return orgService.selectOrgcodeByOrgidOfBanch(ids);
	}

	
}
