/*
 * Declares organization operations on BasicFacade keyed by Integer. Lookups run by parent id,
 * code, name, sequence or manager code, and queryOrgs is overloaded, with one form returning a
 * List and another a Page. OfBatch calls map lists of ids or codes to orgs, names or parent ids,
 * and importOrg takes rows as string maps. Ids appear both as Integer and as String, depending on
 * the method.
 */
package com.dalrivex.wood.backstage.sysadmin.facade;

import com.dalrivex.wood.backstage.sysadmin.model.MyUsualOrg;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface OrganizationFacade extends BasicFacade<Org, Integer>{

	/**
	 * Takes the parent id as a String, while getAllOrgidAndName takes an Integer.
	 */
	List<Org> getAllOrgsByPID(String id);

	List<Org> getOrgsByPID(String pid);

	List<Org> queryOrgs(Org org);

	List<Org> queryOrgsByParentID(String parentID);

	/**
	 * Overloads queryOrgs: adding a Page argument switches the result from a List to a Page.
	 */
	Page<Org> queryOrgs(Org org, Page<Org> pageObj);

	List<Org> getAllOrgidAndName(Integer id);

	List<Org> getAllOrgidAndName1(Integer id);

	/**
	 * The boxed Integer return allows null, so callers must check it before unboxing.
	 */
	Integer selectMaxId();

	Integer deleteByOrgID(Integer orgid);

	Org selectByOrgId(Integer orgid);

	Integer deleteBySeqAndId(Integer id);

	/**
	 * Takes a list of Integer ids and returns one Integer result for the whole batch.
	 */
	Integer deleteByIds(List<Integer> allOrgid);

	List<Org> getAll();

	List<Org> queryOrgs3(Map<String, Object> params);

	String getAllOrgcode(Integer ordid);

	int getCountByCode(String code);

	int getCountByOrgcode(Map<String, Object> params);

	int selectCountByCode(Map<String, Object> params);

	Integer deleteByOrgCode(String code);

	List<Org> selectOrgByCode(String code);

	String getOrgName(Integer oid);

	String selectSeqById(Integer orgId);

	String selectIstopById(Integer orgId);

	/**
	 * Takes the id as a String, unlike selectByOrgId, which takes an Integer.
	 */
	String getOrgNameByID(String orgid);

	Org getOrgObjectByID(String orgId);

	List<Org> getOrgObjByCoNa(String name);

	Org selectOrgByCode1(String orgCode);

	List<Org> selectLikeSeq(String seq);

	/**
	 * Parameters come through a String-to-Object map, and nothing is returned to report how many
	 * rows changed.
	 */
	void replaceSeq(Map<String, Object> params);

	List<Org> queryOrgsFunc(Org org);

	List<Org> selectByOrgName(String orgName);

	List<Org> queryUsualOrgs3(Map<String, Object> params);

	int updateMyUsualOrgByMue(MyUsualOrg myO);

	/**
	 * Takes a list of ids and returns a list of Strings.
	 */
	List<String> getPathNameById(List<Integer> orgids);

	List<Integer> getOrgIdsByManagerCode(String managercode);

	List<Integer> getAllPIDSByPIDOfBatch(List<Integer> cpid);

	List<String> selectIsTopByOrgidOfBatch(List<Integer> toporgid);

	List<Org> getAllOrgCodeOfBatch(List<Integer> cpid);

	List<Org> getAllOrgByCodeOfBatch(List<String> createByorgCodes);

	/**
	 * Takes ids as Strings, while getAllOrgIdByIdsOfBatch takes Integers.
	 */
	List<String> getOrgNameByIdsOfBatch(List<String> browseids);

	List<Integer> getAllOrgIdByIdsOfBatch(List<Integer> browseOrgds);

	String getBelongOrgCodeByCode(String createByorgCode);

	/**
	 * Takes rows as String-to-String maps and reports the outcome only as a boolean.
	 */
	boolean importOrg(List<Map<String, String>> parentList);

	List<Org> getAllOrgByIdOfBatch(List<String> browseids);

	/**
	 * Maps Integer organization ids to a list of code Strings.
	 */
	List<String> selectOrgcodeByOrgidOfBanch(List<Integer> oids);

}
