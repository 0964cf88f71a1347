package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.ConditionMe;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**  
 * @ClassName ConditionMeMapper 
 * @Description 人员的数据权限设置的数据库操作类
 */
public interface ConditionMeMapper {
	/**
	 * Returns the deleted row count, which is 0 when the id is absent. The Set-returning queries
	 * below drop rows whose maps are equal, while the List versions keep every row.
	 */
	int deleteByPrimaryKey(String id);

	int insert(ConditionMe record);

	int insertSelective(ConditionMe record);

	/**
	 * Returns null when no row matches, and MyBatis throws if several rows do. The same holds for
	 * selectObjByIdPathName. selectObjByIdPathName1 returns a list and keeps every match.
	 */
	ConditionMe selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(ConditionMe record);

	int updateByPrimaryKey(ConditionMe record);

	/**
	 * @Description 通过对象参数查询是否存在
	 * @param record
	 * @return int
	 */
	int selectByIdPathName(ConditionMe record);

	/**
	 * @Description  通过对象参数查询
	 * @param record
	 * @return ConditionMe
	 */
	ConditionMe selectObjByIdPathName(ConditionMe record);

	/**
	 * 检验名称、类型、上级数据是否已经被占用，返回含有该对象的集合（一般情况下返回的集合包含一个对象）
	 * 
	 * @param conditionMe
	 *            含数据权限名称、编号、上级数据权限的对象
	 * @return List<ConditionMe> 返回所有含有该对象的集合
	 */
	List<ConditionMe> selectObjByIdPathName1(ConditionMe conditionMe);

	/**
	 * @Description  删除上级权限为当前人员的数据权限
	 * @param map
	 * @return int
	 */
	int deleteByMeObj(Map<String, Object> map);

	/**
	 * @Description 查询上级权限为当前人员的数据，根据上级权限数据规则查询所有满足直接上级数据
	 * @param map
	 * @return List<ConditionMe>
	 */
	List<ConditionMe> selectObjByIdPath(Map<String, Object> map);

	/**
	 * @Description  删除上级数据为指定业务类型和数据标识的记录
	 * @param map
	 * @return int
	 */
	int deleteByAIdPath(Map<String, Object> map);

	/**
	 * @Description  获取当前人员权限编号下总共拥有多少个满足等级的权限
	 * @param map
	 * @return int
	 */
	int selectByHigh(Map<String, Object> map);

	/**
	 * @Description  删除当前人员权限编号下满足等级的权限
	 * @param map
	 * @return int
	 */
	int deleteByHigh(Map<String, Object> map);

	/**
	 * @MethodName getValueByValue  根据key值查询所有满足条件的业务数据
	 * @param empid 人员信息
	 * @return List<ConditionMe>
	 */
	List<ConditionMe> getValueByValue(String empid);

	/**
	 * @MethodName getDetailByEmpcode 根据人员Id获取所有的人员业务数据信息
	 * @param empcode 人员信息
	 * @return List<Map<String,Object>>
	 */
	List<Map<String, Object>> getDetailByEmpcode(String empcode);

	/**
	 * @MethodName getDetailByValue 根据key值查询所有满足条件的业务数据
	 * @param map
	 * @return List<Map<String,Object>>
	 */
	List<Map<String, Object>> getDetailByValue(Map<String, Object> map);

	/**
	 * @MethodName getDetailByValueAndName 根据key值查询所有满足条件的业务数据和类型
	 * @param map
	 *            业务数据
	 * @return List<Map<String,Object>>
	 */
	List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> map);

	/**
	 * @MethodName getDetailByEmpcodeSet 根据人员编号获取对应数据业务权限的相关属性
	 * @param empcode
	 *            人员编号标识值
	 * @return Set<Map<String,Object>>
	 */
	Set<Map<String, Object>> getDetailByEmpcodeSet(String empcode);

	/**
	 * @MethodName getDetailByValueSet 根据人员角色及组织机构，人员信息获取的相关权限
	 * @param map
	 *            查询的条件数据
	 * @return Set<Map<String,Object>>
	 */
	Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map);

	/**
	 * @MethodName deleteByIdsOfBatch 根据传输的标识值集合批量删除
	 * @param list
	 *            传输的标识值集合
	 * @return int
	 */
	int deleteByIdsOfBatch(List<String> list);

	/**
	 * @MethodName deleteByUserIdsOfBatch 根据人员的属性集合进行批量删除
	 * @param list
	 *            人员的标识值集合
	 * @return int
	 */
	int deleteByUserIdsOfBatch(List<String> list);
}
