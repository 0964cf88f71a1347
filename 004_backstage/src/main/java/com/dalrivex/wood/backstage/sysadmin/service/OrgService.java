/*
 * Declares the service layer over Org records keyed by Integer, largely mirroring OrgMapper's
 * operations under the same names and argument types. It differs in places: queryOrgs is
 * overloaded to return a Page<Org> when given a Page, and getOrgName adds a name lookup by Integer
 * id.
 */
package com.dalrivex.wood.backstage.sysadmin.service;

import com.dalrivex.wood.backstage.sysadmin.model.MyUsualOrg;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.service.BasicEntityService;

import java.util.List;
import java.util.Map;

public interface OrgService extends BasicEntityService<Org, Integer> {
	public List<Org> getOrgsByPID(String parentid);

	public List<Org> getAllOrgsByPID(String parentid);

	public List<Org> queryOrgs(Org org);

	public List<Org> queryOrgsFunc(Org org);

	public List<Org> queryOrgsByParentID(String OrgId);

	/**
	 * Overloads queryOrgs(Org): passing a Page selects this version, which returns a Page<Org>
	 * rather than a List.
	 */
	public Page<Org> queryOrgs(Org org, Page<Org> page);

	public List<Org> getAllOrgidAndName(Integer orgid);

	public List<Org> getAllOrgidAndName1(Integer orgid);

	public Integer selectMaxId();

	public Integer deleteByOrgID(Integer orgid);

	public Integer deleteByOrgCode(String orgCode);

	public Org selectByOrgId(Integer orgid);

	public Integer deleteBySeqAndId(Integer id);

	public List<Org> getAll();

	public List<Org> queryOrgs3(Map<String, Object> pageParame);

	public String getAllOrgcode(Integer id);

	public int getCountByCode(String orgCode);

	public int getCountByOrgcode(Map<String, Object> params);

	public int selectCountByCode(Map<String, Object> params);

	public List<Org> selectOrgByCode(String managerCode);

	/**
	 * Takes an Integer id, while getOrgNameByID below takes the id as a String.
	 */
	public String getOrgName(Integer orgOid);

	public String selectSeqById(Integer oid);

	public String selectIstopById(Integer oid);

	public String getOrgNameByID(String companyId);

	public Org getOrgObjectByID(String companyId);

	public List<Org> getOrgObjByCoNa(String companyName);

	public Org selectOrgByCode1(String managerCode);

	public List<Org> selectLikeSeq(String seq);

	public void replaceSeq(Map<String, Object> maps);

	public List<Org> selectByOrgName(String orgName);

	// 常用单位
	public List<Org> queryUsualOrgs3(Map<String, Object> pageParame);

	/**
	 * Only the MyUsualOrg update is declared here; OrgMapper's insert and count operations for
	 * MyUsualOrg have no counterpart in this interface.
	 */
	public int updateMyUsualOrgByMue(MyUsualOrg mue);

	public List<String> getPathNameById(List<Integer> l);

	// 根据组织id删除
	public Integer deleteByIds(List<Integer> ids);

	// 根据managercode查询orgid
	public List<Integer> getOrgIdsByManagerCode(String managercode);

	/**
	 * 根据pid查询所有的org id
	 * 
	 * @param ids
	 * @return
	 */
	public List<Integer> getAllPIDSByPIDOfBatch(List<Integer> ids);

	/**
	 * 通过组织id批量查询istop
	 * 
	 * @param ids
	 * @return
	 */
	public List<String> selectIsTopByOrgidOfBatch(List<Integer> ids);
	
	/**
	 * 获取所有的org
	 * @param ids
	 * @return
	 */
	public List<Org> getAllOrgCodeOfBatch(List<Integer> ids);
	
	/**
	 * Takes codes as Strings and returns full Org objects, unlike getAllOrgCodeOfBatch above,
	 * which takes Integer ids.
	 */
	public List<Org> getAllOrgByCodeOfBatch(List<String> ids);
	
	/**
	 * 批量获取组织名称
	 * @param ids
	 * @return
	 */
	public List<String> getOrgNameByIdsOfBatch(List<String> ids);
	
	public List<Integer> getAllOrgIdByIdsOfBatch(List<Integer> ids);
	
	public String getBelongOrgCodeByCode(String orgCode);
	//批量查询
	public List<Org> getAllOrgByIdOfBatch(List<String> ids);
	
	/**
	 * Shares its name and argument type with OrgMapper's method: a list of Integer ids goes in and
	 * String codes come back.
	 */
	public List<String> selectOrgcodeByOrgidOfBanch(List<Integer> l);
}
