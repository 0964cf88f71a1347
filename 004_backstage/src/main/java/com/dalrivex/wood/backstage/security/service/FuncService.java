package com.dalrivex.wood.backstage.security.service;

import com.dalrivex.wood.backstage.security.model.Func;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

/**
 * Func is String-keyed. funcId and the primary key id are separate values, and selectIdByFuncId
 * and its batch form map one to the other. selectFkIdByFuncId takes a parameter named id.
 */
public interface FuncService {
    int deleteByPrimaryKey(String id);

    int insert(Func record);

    int insertSelective(Func record);

    Func selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Func record);

    int updateByPrimaryKey(Func record);
    /**
     * 显示功能资源Func
	 * @param param
	 * @param page
	 * @return
	 */
	Page<Func> queryModels(Func param, Page<Func>page);
	
	
	/**
	 * 删除功能资源
	 * @param params
	 * @return
	 */
	String deletes(Map<String, String>[] params);
	
	
	/**
	 * 根据其父节点id查找子节点
	 * @param fkId 父节点的ID
	 * @return List<Func>
	 */
	List<Func> selectByFkId(String fkId);
	
	
	/**
	 * 分页查询
	 * @param paramMap
	 * @return List<Func>
	 */
	List<Func> queryModelsByPage(Map<String, Object> paramMap);
	
	/**
	 * 查询功能资源
	 * @param param
	 * @return Integer
	 */
	Integer countRecords(Func param);
	
	/**
	 * 验证资源编码唯一性
	 * @param param
	 * @return Integer
	 */
	Integer selectfkIdByGnzdm(Map<String, Object> param);
	
	/**
	 * 验证资源编码唯一性
	 * @param param
	 * @return Integer
	 */
	Integer selectfuncIdByGnzdm(Map<String, Object> param);

	/**
	 * This works by the parent id fkId, the same key selectByFkId uses to list children.
	 */
	int deleteByFKID(String fkId);
	
	//查询功能资源对象
	List<Func> selectAll();
	
	//查询开发资源名称
	String selectfuncName(String funcId);
	
	
	//根据funcId查询主键id
	String selectIdByFuncId(String funcId);
	
	//根据funcId查询fkId
	String selectFkIdByFuncId(String id);

	//批量funcId查询主键id
	List<String> selectIdByFuncIdsOfBatch(List<String> funcIds);

	//用模糊查询数据集表得到roleid
	public List<String> getRoleidByFuncNames(String funcName);

	//用模糊查询数据集表得到empid
	public List<String> getEmpidByFuncNames(String funcName);

	//用模糊查询数据集表得到orgid
	public List<String> getOrgidByFuncNames(String funcName);
}
