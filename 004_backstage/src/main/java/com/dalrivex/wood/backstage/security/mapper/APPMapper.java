package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.APP;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis binds each method to a mapped statement with the same id. Renaming a method therefore
 * means renaming that statement too.
 */
public interface APPMapper {
	/**
	 * Returns the number of rows deleted, so 0 means no record had this id.
	 */
	int deleteByPrimaryKey(String id);

	int insert(APP record);

	int insertSelective(APP record);

	/**
	 * Returns null when no row matches.
	 */
	APP selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(APP record);

	int updateByPrimaryKey(APP record);

	/**
	 * @MethodName queryAppsByPage 根据分页状态进行分页查询
	 * @param map
	 *            查询条件和分页参数
	 * @return List<APP>
	 */
	List<APP> queryAppsByPage(Map<String, Object> map);

	/**
	 * @MethodName countRecords APP分页查询记录总数
	 * @return Integer
	 */
	Integer countRecords(APP app);

	/**
	 * @Description 查询满足条件的对象个数
	 */
	Integer selectCountByAppkey(Map<String, Object> param);

	/**
	 * @Description 批量删除APP对象
	 */
	Integer deleteByIdsOfBatch(List<String> ids);

	/**
	 * @Description 修改APP对象是否启用为Y
	 */
	Integer updateYById(String id);

	/**
	 * @Description 修改APP对象是否启用为N
	 */
	Integer updateNById(String id);

	/**
	 * @Description 批量修改APP对象是否启用为N
	 * @param id 数据ID可能是逗号分割的一组数据
	 */
	Integer updateAllNNotInId(String id);

	/**
	 * @Description 修改所有APP对象是否启用为N
	 */
	Integer updateAllN();

	/**
	 * @Description 获取APP对象的数量
	 */
	Integer selectCountById(String id);

	/**
	 * @Description 获取所有APP对象
	 */
	List<APP> selectAll();

	/**
	 * @Description 根据appKey获取app
	 */
	APP selectAppByAppkey(String appKey);

	/**
	 * @MethodName nonExistApp 查询满足多个属性条件的APP记录
	 * @param map
	 *            查询条件
	 * @return List<APP>
	 */
	List<APP> nonExistApp(Map<String, String> map);
	
	/**
	 * 根据app key删除数据
	 */
	public int deleteByAppKey(String appKey);
	
	/**
	 * 按角色名称参数的数据库查询
	 */
	public int manyParamsTest(@Param("roleName")String roleName);
}
