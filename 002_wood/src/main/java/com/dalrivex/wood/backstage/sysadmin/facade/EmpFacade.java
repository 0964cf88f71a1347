/*
 * Declares employee operations on BasicFacade keyed by Integer. It mixes single-record lookups by
 * id, code, card code or name; paged queries that take a filter Emp and a Page; condition-map
 * counts; and OfBatch methods that take lists of ids or codes. Several calls also touch the
 * usual-employee records and the org relation, such as insertSelective, which takes an Org
 * alongside the Emp.
 */
package com.dalrivex.wood.backstage.sysadmin.facade;

import com.dalrivex.wood.backstage.sysadmin.model.Emp;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualEmp;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface EmpFacade extends BasicFacade<Emp, Integer> {

	List<Emp> selectPerson(Integer orgId);

	/**
	 * Returns boxed Integer, so unboxing a null result would throw NullPointerException.
	 */
	Integer countRecords(Emp emp);

	/**
	 * Same filter-plus-Page shape as queryPersons, queryPerson, queryPerson1 and queryPerson2
	 * below.
	 */
	Page<Emp> queryPersonByChaid(Emp personInfoMmodel, Page<Emp> pageObj);

	Page<Emp> queryPersons(Emp emp, Page<Emp> pageObj);

	List<Emp> queryPersons3(Map<String, Object> params);
	
	Page<Emp> queryPerson(Emp emp, Page<Emp> pageObj);
	
	Page<Emp> queryPerson1(Emp emp, Page<Emp> pageObj);
	
	Page<Emp> queryPerson2(Emp emp, Page<Emp> pageObj);

	Integer deleteByEmpID(Emp emp);

	Integer deleteByEmpCode(String empcode);

	/**
	 * The boxed Integer return allows null, so callers must check it before arithmetic.
	 */
	Integer selectMaxId();

	Emp selectByEmpId(Integer id);

	Integer selectCountByCode(Map<String, Object> params);

	List<Emp> queryEmpsByOrgid(Integer orgid);

	List<Emp> getAll();

	int updateMyUsualEmpByMue(MyUsualEmp emp);

	int updateChaidByEmpid(Emp emp);

	int updateChaidYByEmpid(Emp emp);

	int updateMyUsualChaidY(Map<String, String> params);

	int updateMyUsualChaid(Map<String, String> params);

	int updateChaidByOrgEmpid(Integer orgEmpId);

	String selectChaidByCode(Map<String, Object> params);

	/**
	 * Takes an Org as well as the Emp, unlike insertEmpSelective, which takes only the Emp.
	 */
	int insertSelective(Emp emp, Org org);

	/**
	 * Credentials come as a String-to-String map, and an int count is returned.
	 */
	int getCountByUsernameAndPwd(Map<String, String> params);

	List<Emp> selectByEmpCode(String emp_code);

	int insertEmpSelective(Emp emp);

	void deleteEmpByOrgId(String orgID);

	List<Emp> getEmpObjByCoNa(String name);

	Emp getEmpObjByCode(String empCode);

	Emp getEmpObjById(Integer empid);

	List<Emp> queryEmps(Emp emp);

	List<Emp> getEmpObjByOrgid(Integer orgId);

	Emp getManagerNameByEmpCode(String empCode);

	String getManagerNameByEmpId(Integer id);

	/**
	 * Takes a list of Integer employee ids and returns an int.
	 */
	int updateChaidByEmpidsOfBatch(List<Integer> empIds);

	int deleteByEmpidsOfBatch(List<Integer> empIds);

	int updateChaidYByEmpidOfBatch(List<Integer> empIds);

	/**
	 * Maps a list of codes to a list of Integer ids.
	 */
	List<Integer> getEmpidsByCodesOfBatch(List<String> empCodes);

	List<Integer> queryEmpsByOrgidsOfBatch(List<Integer> orgIds);

	/**
	 * Maps a list of Integer ids to a list of codes.
	 */
	List<String> getEmpcodeByEmpidsOfBatch(List<Integer> empIds);

	Emp getAllEmpInfoByCardCode(String cardcode);

	Integer selectCountByCardcode(Map<String, Object> params);

	String selectChaidByCardcode(Map<String, Object> params);

	List<Emp> getEmpObjInPwd();

	List<Emp> getAllByEmpidOfBatch(List<Integer> allEmpIds);

	/**
	 * Takes ids as Strings, although the other batch calls here take Integer ids.
	 */
	int deleteMyUsualByEmpIdBatch(List<String> hqempids);

	List<Emp> getAllByEmpcodeOfBatch(List<String> hqempcodes);

	/**
	 * Takes whole Emp objects and returns void, so no update count comes back.
	 */
	void updateOrgidByEmpidOfBatch(List<Emp> orgforemp);

	/**
	 * Takes rows as String-to-String maps and reports the outcome only as a boolean, like
	 * importOrg on OrganizationFacade.
	 */
	boolean doEmpBiz(List<Map<String, String>> parentList);

	/**
	 * Returns an int from a single String argument.
	 */
	int selectByEmpCodeAndChaid(String string);

	List<Emp> selectInfosByNames(String condition);

	List<Emp> selectInfosByCodes(String condition);

	/**
	 * Takes the name and code as two separate Strings.
	 */
	List<Emp> selectInfosByNaAnCos(String name, String code);
	
	List<Emp> queryEmpsByOrgCodeConSubOrg(String code);

	int updateEmpByCode(Emp emp);
}
