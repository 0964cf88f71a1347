package com.dalrivex.wood.backstage.security.service;

import com.dalrivex.wood.backstage.security.model.FuncModel;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

/**
 * FuncModel is String-keyed. Paging is offered two ways: queryModels takes a record and a Page,
 * and countRecords with queryModelsByPage take a parameter map. getModelsByPIDOfBatch returns a
 * List of Lists rather than one flat list. replaceSeq returns nothing, and selectSeqBySeq returns
 * every matching seq as a String.
 */
public interface FuncModelService {
	int deleteByPrimaryKey(String id);

	int insert(FuncModel record);

	int insertSelective(FuncModel record);

	FuncModel selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(FuncModel record);

	int updateByPrimaryKey(FuncModel record);
    
	/**
	 * 查询所有资源编码
	 */
	List<FuncModel> getModelsByPID(String pId);
	
	/**
	 * 查询所有功能资源
	 * @param funcModel
	 * @param page
	 * @return
	 */
	Page <FuncModel> queryModels(FuncModel funcModel, Page <FuncModel>page);
	
	/**
	 * 删除功能资源
	 * @param params
	 * @return
	 */
	String deletes(Map<String, String>[] params);
	
	/**
	 * 根据父节点id查询子节点
	 * @param id
	 * @return
	 */
	List<FuncModel> selectByParentId(String id);
	
	//查询功能资源个数
	Integer countRecords(FuncModel param);
	
	//分页查询功能资源
	List<FuncModel> queryModelsByPage(Map<String, Object> paramMap);


	/**
	 * 根据资源编码获取名称，类型，级别
	 * 
	 * @param zybm
	 * @return
	 */
	List<FuncModel> selectModelsByPid(String zybm);
	
	/**
	 * 验证资源编码唯一性
	 * 
	 * @param param
	 * @return
	 */
	//w参数的第一个值为type标识，有S S->U->C 三种类型
	Integer selectzybm(Map<String, Object> param);
	
	//查询所有资源的id、parentId、seq
	List<FuncModel> selectAll();
	
	//查询所有资源id、Name、seq、zybm
	List<FuncModel> selectAllModels();
	
	//用seq查询记录的所有seq
	List<String> selectSeqBySeq(String seq);
	
	//根据id查询seq
	String selectSeqById(String id);
	
	//查看java的字符串长度常量
	Integer selectLength();
	
	//用seq修改其所有子节点的seq
	void replaceSeq(Map<String, Object> paramMap);


	//批量parentid查询功能资源
	List<List<FuncModel>> getModelsByPIDOfBatch(List<String> parentIds);
	
	
	//用zybm查询数据
	public FuncModel selectModelByZybm(String zybm);
	
	//用zybm删除数据
	public int deleteByZybm(String zybm);

	//批量主键id查询数据
	public List<FuncModel> getModelsByIdPfBantch(List<String> funcIds);

	//根据name模糊查询数据
	public List<String> getIdsByName(String name);

	//根据id、name模糊批量查询
	public List<FuncModel> getModelsByIdNameOfBantch(Map<String,Object> parentMap);
}
