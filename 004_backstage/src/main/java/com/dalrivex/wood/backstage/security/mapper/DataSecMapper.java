package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.DataSec;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**  
 * @ClassName DataSecMapper 
 * @Description 利用扩展字段进行相关的加密方式管理
 */
public interface DataSecMapper {
    int deleteByPrimaryKey(String id);

    int insert(DataSec record);

    int insertSelective(DataSec record);

    /**
     * Returns null when no row has this id.
     */
    DataSec selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DataSec record);

    int updateByPrimaryKey(DataSec record);
    
    /**
     * @MethodName selectDataSecCount 查询加密算法的数量
     * @return int
     */
    int selectDataSecCount();
    
    /**
     * @MethodName selectDataSecDatas 进行分页查询
     * @param map 分页查询条件
     * @return List<DataSec>
     */
    List<DataSec> selectDataSecDatas(Map<String, Object> map);
    
    /**
     * @MethodName deleteByIdsOfBatch 根据相关对象标识值数据批量删除数据信息
     * @param ids 相关标识值
     * @return void
     */
    void deleteByIdsOfBatch(List<String> ids);
    
    /**
     * @MethodName getSecNameDatas 查询算法名称类型的数据集合
     * @return List<DataSec>
     */
    List<DataSec> getSecNameDatas();
    
    /**
     * @MethodName isSecNameDataRepeat 检验算法名称是否重复
     * @param name 算法名称
     * @return int 重复的数量 
     */
    int isSecNameDataRepeat(String name);

    /**
   	 * @MethodName getAllSecNameDatas 查询所有算法名称的数据集合
   	 * @return List<DataSec>
   	 */
	List<DataSec> getAllSecNameDatas();
	
	/**
	 * 根据类型条件查询加密算法的ID
	 */
	List<String> getSomeSecIdByType(@Param("map")Map<String, String> map);
}
