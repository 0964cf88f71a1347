/*
 * Mapper for employee rows keyed by Integer that also reaches organization links, chaid values and
 * MyUsualEmp records. Lookups come in single, map-driven and batch forms, and each OfBatch method
 * takes one list in a single mapper call. Codes, card codes and names are Strings, while most
 * empid and orgid parameters are Integers.
 */
package com.dalrivex.wood.backstage.sysadmin.mapper;

import com.dalrivex.wood.backstage.sysadmin.model.Emp;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualEmp;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Emp的Mapper
 */
public interface EmpMapper extends BasicEntityMapper<Emp,Integer>{

	/**
	 * Takes one empid yet returns a list, so callers read the result as a list rather than a
	 * single Emp.
	 */
	List<Emp> selectPerson(Integer empid);

	Integer countRecords(Emp emp);

	Integer selectcountRecords(Map<String, Object> map);

	Integer selectcountRecord(Map<String, Object> map);

	List<Emp> queryPersonsByPage(Map<String, Object> map);

	List<Emp> queryPerson(Map<String, Object> map);

	List<Emp> queryPersons3(Map<String, Object> map);

	List<Emp> queryPerson1(Map<String, Object> map);

	Integer selectcountRecord1(Map<String, Object> map);

	List<Emp> queryPerson2(Map<String, Object> map);

	Integer selectcountRecord2(Map<String, Object> map);

	Integer deleteByEmpID(Integer empID);
	
	Integer deleteByEmpCode(String empCode);

	/**
	 * Returns a boxed Integer, so a null result reaches the caller as null instead of failing on a
	 * primitive.
	 */
	Integer selectMaxId();

	Emp selectByEmpId(Integer empID);

	List<Emp> selectByEmpCode(String empCode);

	Integer selectCountByCode(Map<String, Object> map);

	int updateOrgid(Map<String, Object> map);

	int deleteByOrgID(Integer orgID);

	List<Emp> queryEmpsByOrgid(Integer orgID);

	/**
	 * The two batch lookups take empid Integers and emp code Strings respectively and return the
	 * matching Emp rows.
	 */
	List<Emp> getAllByEmpidOfBatch(List<Integer> empIds);

	List<Emp> getAllByEmpcodeOfBatch(List<String> empCodes);

	List<Emp> getAll();

	int insertMyUsualEmp(MyUsualEmp myUsualEmp);

	/**
	 * The highest id, 0 for none; plus one it becomes the id of a new usual-emp row.
	 */
	int countMyUsualEmp();

	int countMyUsualEmpByMue(MyUsualEmp myUsualEmp);

	int updateMyUsualEmpByMue(MyUsualEmp myUsualEmp);

	List<Emp> queryPersonByChaid(Map<String, Object> map);

	int selectcountRecordByChaid(Map<String, Object> map);

	int updateChaidByEmpid(Emp emp);

	int updateChaidYByEmpid(Emp emp);

	int updateMyUsualChaidY(Map<String, String> map);

	int updateMyUsualChaid(Map<String, String> map);

	/**
	 * Takes a single Integer, named emp, not an Emp object, and updateChaidByOrgEmpidBatch below
	 * does the same for a list of such ids.
	 */
	int updateChaidByOrgEmpid(Integer emp);

	String selectChaidByCode(Map<String, Object> map);

	int getCountByUsernameAndPwd(Map<String, String> pageMap);

	/**
	 * Takes a String named orgNamePM, unlike the Integer orgID taken by deleteByOrgID and
	 * queryEmpsByOrgid.
	 */
	void deleteEmpByOrgId(String orgNamePM);

	List<Emp> getEmpObjByCoNa(String coNa);

	Emp getEmpObjByCode(String empCode);

	Emp getEmpObjById(Integer empId);

	List<Emp> queryEmps(Emp queryParams);

	List<Emp> getEmpObjByOrgid(Integer orgid);

	int updateChaidByOrgEmpidBatch(List<Integer> orgEmpIds);

	Emp getManagerNameByEmpCode(String empCode);

	String getManagerNameByEmpId(Integer empId);

	int updateChaidByEmpidsOfBatch(List<Integer> empids);

	int deleteByEmpidsOfBatch(List<Integer> empids);

	int updateChaidYByEmpidOfBatch(List<Integer> ids);

	int deleteMyUsualByEmpIdBatch(List<String> empIdVals);

	List<Integer> getEmpidsByCodesOfBatch(List<String> empCodes);

	List<Integer> queryEmpsByOrgidsOfBatch(List<Integer> orgids1);

	List<String> getEmpcodeByEmpidsOfBatch(List<Integer> empids1);

	Emp getAllEmpInfoByCardCode(String cardCode);

	Integer selectCountByCardcode(Map<String, Object> map);

	String selectChaidByCardcode(Map<String, Object> map);

	List<Emp> getEmpObjInPwd();
	
	/**
	 * 批量修改员工所属部门
	 *  
	 * @param empList
	 */
	void updateOrgidByEmpidOfBatch(List<Emp> empList);

	int selectByEmpCodeAndChaid(String emp_code);
	
	List<Emp> selectInfosByNames(String empName);
	
	List<Emp> selectInfosByCodes(String empCode);
	
	List<Emp> selectInfosByNaAnCos(@Param(value="code")String empCode, @Param(value="name")String empName);
	
	List<Emp> queryEmpsByOrgCodeConSubOrg(String orgcode);
	
    /**  
     * 修改Emp信息
     *  
     * @param emp 
     */  
	public int updateEmpByCode(Emp emp);
}
