package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.Func;

import java.util.List;
import java.util.Map;

/**
 * @ClassName FuncMapper
 * @Description 功能的数据库操作类
 */
public interface FuncMapper {
	/**
	 * Returns the deleted row count, so 0 means no function had this id.
	 */
	int deleteByPrimaryKey(String id);

	int insert(Func record);

	int insertSelective(Func record);

	/**
	 * Returns null when no row matches. The single-valued queries below, such as selectfuncName,
	 * selectIdByFuncId, selectFkIdByFuncId and selectfkIdByGnzdm, also return null on no match,
	 * and MyBatis throws when any of them gets several rows back.
	 */
	Func selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(Func record);

	int updateByPrimaryKey(Func record);

	/**
	 * @MethodName queryModelsByPage 用于分页的功能查询
	 * @param map
	 *            分页的功能对象
	 * @return List<Func>
	 */
	List<Func> queryModelsByPage(Map<String, Object> map);

	/**
	 * @MethodName countRecords 统计满足当前条件的功能记录数
	 * @return Integer
	 */
	Integer countRecords(Func func);

	/**
	 * @MethodName selectByFkId 根据关联ID查询对应的功能对象
	 * @param fkid
	 *            关联ID
	 * @return List<Func>
	 */
	List<Func> selectByFkId(String fkid);

	/**
	 * @MethodName selectfkIdByGnzdm 查询功能编码中指定功能的ID
	 * @param map
	 *            查询参数集合
	 * @return Integer
	 */
	Integer selectfkIdByGnzdm(Map<String, Object> map);

	/**
	 * @MethodName selectfuncIdByGnzdm 查询满足当前功能编号的对象信息
	 * @param map
	 * @return Integer
	 */
	Integer selectfuncIdByGnzdm(Map<String, Object> map);

	/**
	 * @MethodName deleteByFKID 根据相关的父节点ID删除子节点相关的数据信息：子节点，功能管理相关的数据
	 * @param fkid
	 *            父类的标识符
	 * @return int
	 */
	int deleteByFKID(String fkid);

	/**
	 * @MethodName selectAll 查询模块的所有数据集合
	 * @return List<Func>
	 */
	List<Func> selectAll();

	/**
	 * 根据FunId查询功能名称
	 * @param funcId
	 * @return 功能名称
	 */
	String selectfuncName(String funcId);
	
	/**
	 * 根据funcId查名字为id
	 */
	String selectIdByFuncId(String funcId);
	
	/**
	 * @MethodName selectFkIdByFuncId 根据功能编号查询功能的关联ID
	 * @param funcId
	 *            功能编号
	 * @return String
	 */
	String selectFkIdByFuncId(String funcId);
	
	/**
	 * @methodName deleteByPrimaryKeyOfBanch
	 * @Description 根据功能编号批量删除按钮信息
	 */
	int deleteByPrimaryKeyOfBanch(List<String> ids);
	
	/**
	 * @methodName deleteByFkidOfBatch
	 * @Description 批量删除按钮信息
	 */
	int deleteByFkidOfBatch(List<String> ids);
	
	/**
	 * @methodName selectIdByFuncIdsOfBatch
	 * @Description 批量查询按钮的ids
	 */
	List<String> selectIdByFuncIdsOfBatch(List<String> funcIds);

	/**
	 * 根据功能名称获取角色ID
	 */
	List<String> getRoleidByFuncNames(String funcName);
	
	/**
	 * @methodName getEmpidByFuncNames
	 * @Description 根据功能名称获取人员ID
	 */
	List<String> getEmpidByFuncNames(String funcName);

	/**
	 * @methodName getOrgidByFuncNames
	 * @Description 根据功能名称获取组织机构ID
	 */
	List<String> getOrgidByFuncNames(String name);
}
