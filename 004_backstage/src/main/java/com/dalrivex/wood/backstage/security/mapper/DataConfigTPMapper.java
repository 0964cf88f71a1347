package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.DataConfigTP;

import java.util.List;
import java.util.Map;

/**  
 * @ClassName DataConfigTPMapper 
 * @Description 数据组合拼音数据相关操作
 */
public interface DataConfigTPMapper {
	/**
	 * Integer-keyed like DataConfigMapper. selectByFKID, selectCountPath and deleteByFKID also
	 * take an Integer fkid.
	 */
	int deleteByPrimaryKey(Integer id);

	int insert(DataConfigTP record);

	int insertSelective(DataConfigTP record);

	/**
	 * Returns null when no row matches. selectByPathAndCode also returns a single object, so more
	 * than one match for a path and code makes MyBatis throw.
	 */
	DataConfigTP selectByPrimaryKey(Integer id);

	int updateByPrimaryKeySelective(DataConfigTP record);

	int updateByPrimaryKey(DataConfigTP record);

	/**
	 * @MethodName selectMaxId 查询最大标识值
	 * @return Integer
	 */
	Integer selectMaxId();

	/**
	 * @MethodName selectCountPath 查询任务下属性的数量
	 * @param fkid
	 *            关联
	 * @return Integer
	 */
	Integer selectCountPath(Integer fkid);

	/**
	 * @MethodName selectByFKID 根据相关的父节点查询相关的拼音配置信息
	 * @param fkid
	 * @return List<DataConfigTP>
	 */
	List<DataConfigTP> selectByFKID(Integer fkid);

	/**
	 * @MethodName selectByRequestPath 根据相关的请求信息获取数据表信息
	 * @param requestPath
	 *            请求路径
	 * @return List<DataConfigTP>
	 */
	List<DataConfigTP> selectByRequestPath(String requestPath);

	/**
	 * @MethodName selectByPathAndCode 根据请求的路径和简拼码信息获取相同的数据信息
	 * @param map
	 * @return DataConfigTP
	 */
	DataConfigTP selectByPathAndCode(Map<String, Object> map);

	/**
	 * @MethodName deleteByFKID 根据关联的父节点对象删除数据
	 * @param fkid
	 *            关联对象信息
	 * @return int
	 */
	int deleteByFKID(Integer fkid);

	/**
	 * @MethodName selectAllDataOrderByPath 查询所有的路径结果
	 * @return List<Map<String,Object>>
	 */
	List<Map<String, Object>> selectAllDataOrderByPath();

	/**
	 * @MethodName insertTPOfBatch 批量插入拼音数据信息
	 * @param list
	 *            拼音数据结果
	 * @return int
	 */
	int insertTPOfBatch(List<DataConfigTP> list);
}
