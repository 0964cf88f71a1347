/*
 * Declares the service operations on Emp records keyed by Integer, beyond those inherited from
 * BasicEntityService. It covers lookups by id, code, card code, name and org, paged queries that
 * fill a Page<Emp>, deletes, flag updates, and batch variants that take lists of ids or codes.
 * Many methods accept a Map of named parameters, so the keys a caller supplies must match those
 * the implementation reads. The MyUsualEmp methods work on a separate record type from Emp.
 */
package com.dalrivex.wood.backstage.sysadmin.service;

import com.dalrivex.wood.backstage.sysadmin.model.Emp;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualEmp;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.service.BasicEntityService;

import java.util.List;
import java.util.Map;

/**
 * 职员Service接口
 * 
 */
public interface EmpService extends BasicEntityService<Emp, Integer> {
	// 根据ID查询当前机构的人员
	public List<Emp> selectPerson(Integer orgid);

	/**
	 * Returns Integer, which may be null; callers unboxing into int must check first.
	 */
	public Integer countRecords(Emp t);

	public Page<Emp> queryPersonByChaid(Emp emp, Page<Emp> page);

	/**
	 * The paged queries share the signature (Emp, Page<Emp>) and return Page<Emp>, so they differ
	 * only by name and the compiler cannot catch a call to the wrong one.
	 */
	public Page<Emp> queryPersons(Emp emp, Page<Emp> page);

	public List<Emp> queryPersons3(Map<String, Object> pageParame);
	
	public Page<Emp> queryPerson(Emp emp, Page<Emp> page);

	public Page<Emp> queryPerson1(Emp emp, Page<Emp> page);
	
	public Page<Emp> queryPerson2(Emp emp, Page<Emp> page);

	public Integer deleteByEmpID(Emp emp);

	public Integer selectMaxId();

	public Emp selectByEmpId(Integer empID);

	public Integer selectCountByCode(Map<String, Object> params);

	public List<Emp> queryEmpsByOrgid(Integer orgid);

	public List<Emp> getAll();
	
	/**
	 * 修改
	 * 
	 * @param mue
	 * @return
	 */
	public int updateMyUsualEmpByMue(MyUsualEmp mue);

	/**
	 * 修改Emp中冲突标记字段的值为否
	 * 
	 * @param emp
	 */
	public int updateChaidByEmpid(Emp emp);
	/**
	 * 修改Emp中冲突标记字段的值为是
	 * 
	 * @param emp
	 */
	public int updateChaidYByEmpid(Emp emp);
	/**
	 * 修改myusualemp中冲突标记字段的值为"y"
	 * 
	 * @param map
	 */
	public int updateMyUsualChaidY(Map<String, String> map);
	/**
	 * 修改myusualemp中冲突标记字段的值为"n"
	 * 
	 * @param map
	 */
	public int updateMyUsualChaid(Map<String, String> map);

	/**
	 * 修改myusualemp和usualorgemp中的冲突标记字段的值
	 * @param orgempid
	 */
	public int updateChaidByOrgEmpid(Integer orgempid);
	/**
	 * 通过职员代码查询该职员的冲突标记
	 * 
	 * @param params
	 * @return
	 */
	public String selectChaidByCode(Map<String, Object> params);

	/**
	 * Takes an Org alongside the Emp, unlike insertEmpSelective below, which takes the Emp alone.
	 */
	public int insertSelective(Emp emp, Org org);

	int insertEmpSelective(Emp emp);

	/**
	 * The parameter map is typed Map<String, String>, unlike the Map<String, Object> used by count
	 * lookups such as selectCountByCode.
	 */
	public int getCountByUsernameAndPwd(Map<String, String> params);

	public Integer deleteByEmpCode(String empCode);

	/**
	 * Returns a list even for one code, so a caller must handle zero or several matches, unlike
	 * getEmpObjByCode, which returns a single Emp.
	 */
	public List<Emp> selectByEmpCode(String EmpCode);

	/**
	 * 通过组织id删除对应的所有职员
	 * 
	 * @param orgid
	 */
	public void deleteEmpByOrgId(String orgid);

	public List<Emp> getEmpObjByCoNa(String empName);

	public Emp getEmpObjByCode(String empCode);

	public Emp getEmpObjById(Integer empid);

	public List<Emp> queryEmps(Emp emp);

	public List<Emp> getEmpObjByOrgid(Integer empOrgId);

	public Emp getManagerNameByEmpCode(String empCode);

	/**
	 * Returns the name as a plain String, while getManagerNameByEmpCode above returns a whole Emp.
	 */
	public String getManagerNameByEmpId(Integer empId);

	// 通过ID批量更改冲突字段
	public int updateChaidByEmpidsOfBatch(List<Integer> empids);

	// 通过ID批量删除职员和职员和单位的关联关系
	public int deleteByEmpidsOfBatch(List<Integer> empids);

	// 通过ID批量更改冲突字段
	public int updateChaidYByEmpidOfBatch(List<Integer> empids);

	// 通过empcode查询员工id
	public List<Integer> getEmpidsByCodesOfBatch(List<String> empcodes);

	/**
	 * 批量查询员工id
	 * 
	 * @param orgids
	 * @return
	 */
	public List<Integer> queryEmpsByOrgidsOfBatch(List<Integer> orgids);

	/**
	 * 批量查询员工code
	 * 
	 * @param empids
	 * @return
	 */
	public List<String> getEmpcodeByEmpidsOfBatch(List<Integer> empids);

	/**
	 * 根据职员ID批量删除常用职员信息
	 * 
	 * @param empids
	 * @return
	 */
	public int deleteMyUsualByEmpIdBatch(List<String> empids);

	/**
	 * Returns one Emp for a card code, while the card-code count and flag lookups below take a Map
	 * instead.
	 */
	public Emp getAllEmpInfoByCardCode(String cardCode);

	/*
	 * 通过职员cardcode判断该职员是否存在
	 * 
	 * @param params
	 * @return
	 */
	public Integer selectCountByCardcode(Map<String, Object> params);

	/**
	 * 通过职员cardcode判断该职员是否冲突
	 * 
	 * @param params
	 * @return
	 */
	public String selectChaidByCardcode(Map<String, Object> params);
	
	//获取密码过期的员工
	public List<Emp> getEmpObjInPwd();
	
	//批量获取员工信息
	public List<Emp> getAllByEmpidOfBatch(List<Integer> ids);
	
	/**
	 * Takes codes as Strings and is the counterpart of getAllByEmpidOfBatch, which takes Integer
	 * ids.
	 */
	public List<Emp> getAllByEmpcodeOfBatch(List<String> ids);
	
	//批量修改员工的orgid
	public void updateOrgidByEmpidOfBatch(List<Emp> emps);
	
	//通过用户hr编码查询chaid
	public int selectByEmpCodeAndChaid(String EmpCode);
	//通过用户名查询用户信息
	List<Emp> selectInfosByNames(String EmpName);
	//通过用户编码查询用户信息
	List<Emp> selectInfosByCodes(String EmpCode);
	//通过用户姓名或编码查询用户信息
	List<Emp> selectInfosByNaAnCos(String EmpName, String EmpCode);
	/**
	 * 根据组织机构标志码查询职员信息
	 * @param orgCode 组织机构标志码
	 * @return 包含所有所属该组织机构下的职员的信息
	 */
	List<Emp> queryEmpsByOrgCodeConSubOrg(String orgCode);
	
	int updateEmpByCode(Emp entity);
}
