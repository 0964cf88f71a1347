package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.DataConfig;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**  
 * @ClassName DataConfigMapper 
 * @Description 维护的数据SQL集合，用于数据相关操作
 */
public interface DataConfigMapper {
	int deleteByPrimaryKey(Integer id);

	int insert(DataConfig record);

	int insertSelective(DataConfig record);

	/**
	 * Returns null when no row has this id.
	 */
	DataConfig selectByPrimaryKey(Integer id);

	int updateByPrimaryKeySelective(DataConfig record);

	int updateByPrimaryKey(DataConfig record);

	/**
	 * 根据父节点标识去表中查询相关的配置管理信息
	 * @param parentId
	 * @return List<DataConfig>
	 */
	List<DataConfig> queryConfigsByParentID(String parentId);

	/**
	 * @MethodName selectMaxId 查询表中的最大主键值
	 * @return Integer
	 */
	Integer selectMaxId();

	/**
	 * @MethodName deleteBySEQ 根据相关的SEQ信息删除数据信息
	 * @param id
	 *            删除的关联编号
	 * @return Integer
	 */
	Integer deleteBySEQ(@Param("id") Integer id);

	/**
	 * @MethodName selectExist 查询指定数据的存在数量
	 * @param map
	 *            配置管理属性信息
	 * @return int
	 */
	int selectExist(Map<String, Object> map);

	/**
	 * @MethodName selectAllData 获取所有的产品配置数据信息
	 * @return List<DataConfig>
	 */
	List<DataConfig> selectAllData();
	
	/**
	 * @methodName selectNameByPath
	 * @Description 查询path路径对应的name
	 */
	String selectNameByPath(String path);

	/**
	 * @MethodName getPatrentOrgidByParentIdOfBatch 查询上级机构的orgId
	 * @param       ids 
	 * @return List<String> 机构的orgId
	 */
	List<String> getPatrentOrgidByParentIdOfBatch(List<String> ids);
}
