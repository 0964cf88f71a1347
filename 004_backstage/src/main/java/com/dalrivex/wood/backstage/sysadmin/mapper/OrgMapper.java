/*
 * Declares the data-access operations for Org records keyed by Integer, on top of
 * BasicEntityMapper. It adds lookups by parent, code, sequence, name and batches of ids, along
 * with deletes, counts and MyUsualOrg inserts and updates. Single-value lookups return an Org, a
 * String or a number, while lookups that can match several rows return lists. Many queries take a
 * raw Map<String, Object> instead of typed parameters, so the keys a caller puts in must match
 * those the implementation reads.
 */
package com.dalrivex.wood.backstage.sysadmin.mapper;

import com.dalrivex.wood.backstage.sysadmin.model.MyUsualOrg;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface OrgMapper extends BasicEntityMapper<Org, Integer> {
	/**
	 * Takes the parent id as a String, while the id-based lookups below take Integer, so a caller
	 * holding an Integer id must convert it first.
	 */
	public List<Org> getOrgsByPID(String parentid);

	public List<Org> getAllOrgsByPID(String parentid);

	public List<Org> queryOrgs(Org org);

	public List<Org> queryOrgsFunc(Org org);

	public List<Org> queryOrgsByParentID(String OrgId);

	public List<Org> queryOrgsByPage(Map<String, Object> pageParame);

	public List<Org> getAllOrgidAndName(Integer orgid);

	public List<Org> getAllOrgidAndName1(Integer orgid);

	/**
	 * Returns Integer, which may be null; unboxing a null into int throws NullPointerException, so
	 * check before assigning to a primitive.
	 */
	public Integer selectMaxId();

	public Integer deleteByOrgID(Integer orgid);

	public Org selectByOrgId(Integer orgid);

	public Integer countRecords(Org org);

	public Integer deleteBySeqAndId(Integer id);

	public Integer deleteByIds(List<Integer> ids);

	public Integer deleteByOrgCode(String orgCode);

	public List<Org> getAll();

	/**
	 * Returns every match as a list; selectOrgByCode1 below takes the same argument but returns a
	 * single Org.
	 */
	public List<Org> selectOrgByCode(String managerCode);

	public Org selectOrgByCode1(String managerCode);

	public List<Org> queryOrgs3(Map<String, Object> pageParame);

	public String getAllOrgcode(Integer id);

	public int getCountByCode(String orgCode);

	public int getCountByOrgcode(Map<String, Object> params);

	public int selectCountByCode(Map<String, Object> params);

	public String selectOrgseq(Integer orgid);

	public String selectSeqById(Integer oid);

	public String selectIstopById(Integer oid);

	public String getOrgNameByID(String companyId);

	public Org getOrgObjectByID(String companyId);

	public List<Org> getOrgObjByCoNa(String companyName);

	public List<Org> selectByOrgName(String orgName);

	public List<Org> selectLikeSeq(String seq);

	/**
	 * Returns nothing, so this call does not tell the caller how many rows changed.
	 */
	public void replaceSeq(Map<String, Object> maps);

	// 常用单位
	public List<Org> queryUsualOrgs3(Map<String, Object> pageParame);

	public int insertMyUsualOrg(MyUsualOrg mue);

	public int countMyUsualOrg();

	public int countMyUsualOrgByMue(MyUsualOrg mue);

	public int updateMyUsualOrgByMue(MyUsualOrg mue);

	public List<String> getPathNameById(List<Integer> l);

	/**
	 * Takes the same id list as getPathNameById but returns one String-to-String map per entry
	 * instead of a single String.
	 */
	public List<HashMap<String, String>> getPathNameMapById(List<Integer> l);

	public List<Integer> getAllOrgIdBySeqAndId(Integer orgid);

	public List<String> selectOrgcodeByOrgidOfBanch(List<Integer> l);

	public List<Integer> getAllOrgIdByIdsOfBatch(List<Integer> ids);

	public List<Integer> getOrgIdsByManagerCode(String managerCode);

	public List<Integer> getAllPIDSByPIDOfBatch(List<Integer> pids);

	public List<String> selectIsTopByOrgidOfBatch(List<Integer> pids);

	public List<Org> getAllOrgCodeOfBatch(List<Integer> pids);

	/**
	 * Takes ids as Strings, unlike the Integer lists of the other batch methods such as
	 * getAllOrgCodeOfBatch.
	 */
	public List<Org> getAllOrgByIdOfBatch(List<String> pids);

	public List<Org> getAllOrgByCodeOfBatch(List<String> pids);

	public List<String> getOrgNameByIdsOfBatch(List<String> pids);

	public String getBelongOrgCodeByCode(String orgCode);

}
