package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.FuncModel;

import java.util.List;
import java.util.Map;

/**
 * @ClassName FuncModelMapper
 * @Description 功能模块的数据库操作
 */
public interface FuncModelMapper {
	/**
	 * Keyed by mkdmID, a String. Returns the deleted row count, which is 0 when nothing matched.
	 */
	int deleteByPrimaryKey(String mkdmID);

	int insert(FuncModel record);

	int insertSelective(FuncModel record);

	/**
	 * Returns null when no row matches. selectModelByZybm and selectSeqById are also single-result
	 * queries, so more than one matching row makes MyBatis throw.
	 */
	FuncModel selectByPrimaryKey(String mkdmID);

	int updateByPrimaryKeySelective(FuncModel record);

	/**
	 * replaceSeq below is declared void, so callers get no count of rewritten rows, while the
	 * other update and delete methods report one. getModelsByPIDOfBatch returns one list per
	 * entry, nested inside an outer list.
	 */
	int updateByPrimaryKey(FuncModel record);

	/**
	 * @MethodName getModelsByPID 根据父类标识号，查询所有子模块信息
	 * @param pid
	 *            父类标识信息
	 * @return List<FuncModel>
	 */
	List<FuncModel> getModelsByPID(String pid);

	/**
	 * @MethodName queryModelsByPage 查询模块的分页信息
	 * @param map
	 *            分页参数
	 * @return List<FuncModel>
	 */
	List<FuncModel> queryModelsByPage(Map<String, Object> map);

	/**
	 * @MethodName countRecords 统计所有的模块记录
	 * @return Integer
	 */
	Integer countRecords(FuncModel funcModel);

	/**
	 * @MethodName selectByParentId 根据父类标识查询相关的子模块信息
	 * @param sjzybm
	 * @return List<FuncModel>
	 */
	List<FuncModel> selectByParentId(String sjzybm);

	/**
	 * @MethodName deleteBySeqAndId 根据序列值删除模块信息
	 * @param mkxlh
	 *            模块的序列值
	 * @return int
	 */
	int deleteBySeqAndId(String mkxlh);

	/**
	 * @MethodName selectIdBySeq 根据父类的SEQ值查询子类的ID集合信息
	 * @param mkxlh
	 *            父类的序列值
	 * @return List<String>
	 */
	List<String> selectIdBySeq(String mkxlh);

	/**
	 * @MethodName selectzybm 批量查询父节点不是传递节点的数量
	 * @param map
	 *            父节点不等于的参数信息
	 * @return int
	 */
	int selectzybm(Map<String, Object> map);

	/**
	 * @MethodName selectAll 获取所有的模块
	 * @return List<FuncModel>
	 */
	List<FuncModel> selectAll();

	/**
	 * @MethodName selectAllModels 查询所有的模块记录（不包括按钮信息）
	 * @return List<FuncModel>
	 */
	List<FuncModel> selectAllModels();

	/**
	 * @MethodName selectSeqBySeq 根据父类文件夹信息获取其下的所有文件夹信息
	 * @param seq
	 *            父类文件夹信息
	 * @return List<String>
	 */
	List<String> selectSeqBySeq(String seq);

	/**
	 * @MethodName selectSeqById 根据父类的ID值查询父类文件夹SEQ值
	 * @param id
	 *            父类的ID值
	 * @return String
	 */
	String selectSeqById(String id);

	/**
	 * @MethodName selectLength 查询文件夹的标识长度信息
	 * @return Integer
	 */
	Integer selectLength();

	/**
	 * @MethodName replaceSeq 根据父类的序列值将子类的序列值改正过来
	 * @param map
	 *            相关的参数信息
	 * @return void
	 */
	void replaceSeq(Map<String, Object> map);

	/**
	 * @MethodName selectIdsBySeqOfBatch 根据父类的序列值批量查询ID信息
	 * @param seqs
	 *            父类的序列信息
	 * @return List<String>
	 */
	List<String> selectIdsBySeqOfBatch(List<String> seqs);

	/**
	 * @MethodName deleteBySeqAndIdsOfBatch 批量删除文件夹信息
	 * @param arrByType
	 *            文件夹的序列值
	 * @return int
	 */
	int deleteBySeqAndIdsOfBatch(List<String> arrByType);
	
	/**
	 * @MethodName selectModelsByPid  根据父节点查询模块信息
	 * @return List<FuncModel>
	 */
	List<FuncModel> selectModelsByPid(String pid);
	
	/**
	 * @MethodName getModelsByPIDOfBatch 根据父类的序列值批量查询节点信息
	 * @param strArr
	 *            父类的序列信息
	 * @return List<List<FuncModel>>
	 */
	List<List<FuncModel>> getModelsByPIDOfBatch(List<String> strArr);

	/**
	 * @MethodName getModelsByIdPfBantch 根据业务编码ID的集合获取对象数据信息
	 * @param ids 
	 * @return List<FuncModel> 返回对象数据集合
	 */
	List<FuncModel> getModelsByIdPfBantch(List<String> ids);
	
	/**
	 * @MethodName selectCodesBySeqOfBatch  根据父类的序列值批量获取编码信息
	 * @param seq 序列值集合
	 * @return List<String>
	 */
	List<String> selectCodesBySeqOfBatch(List<String> seq);
	
	/**
	 * @MethodName selectModelByZybm  根据业务编码查询相关的业务数据
	 * @param zybm 业务主键编码
	 * @return FuncModel
	 */
	FuncModel selectModelByZybm(String zybm);

	/**
	 * @MethodName deleteByZybm 通过业务编码删除数据
	 * @param zybm
	 *            业务编码
	 * @return int
	 */
	int deleteByZybm(String zybm);

	/**
	 * @Description 根据模块的名字模糊查询匹配的模块id
	 * @param name
	 *            传入的模块名字
	 * @return List<String>
	 */
	List<String> getIdsByName(String name);
	
	/**
	 * @methodName getModelsByIdNameOfBantch
	 * @Description 根据相关的参数批量获取模块信息
	 */
	List<FuncModel> getModelsByIdNameOfBantch(Map<String, Object> map);
}
