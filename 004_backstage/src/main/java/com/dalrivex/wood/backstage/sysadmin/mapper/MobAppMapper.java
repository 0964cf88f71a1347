package com.dalrivex.wood.backstage.sysadmin.mapper;

import com.dalrivex.wood.backstage.sysadmin.model.MobApp;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

import java.util.List;
import java.util.Map;

/**
 * Every base method is restated below with the same signature; only the last three are added.
 */
public interface MobAppMapper extends BasicEntityMapper<MobApp,String>{
	/**
	 * 根据ID删除
	 * @param id
	 * @return
	 */
    @Override
	int deleteByPrimaryKey(String id);
    /**
     * 插入移动应用信息
     * @param record
     * @return
     */
    @Override
    int insert(MobApp record);
    /**
     * 选择性插入移动应用信息
     * @param record
     * @return
     */
    @Override
    int insertSelective(MobApp record);
    /**
     * 查询
     * @param id
     * @return
     */
    @Override
    MobApp selectByPrimaryKey(String id);
    /**
     * 更新
     * @param record
     * @return
     */
    @Override
    int updateByPrimaryKeySelective(MobApp record);
    /**
     * 更新
     * @param record
     * @return
     */
    @Override
    int updateByPrimaryKey(MobApp record);
	/**
	 * Returns void, so callers cannot tell how many rows were deleted.
	 */
	void deleteByIdsOfBatch(List<String> ids);
	
	/**
	 * Primitive int count; a null result makes MyBatis throw.
	 */
	int countRecords(MobApp mobApp);
	
	List<MobApp> queryAppsByPage(Map<String, Object> map);
	
	/**
	 * 获取app系统表信息
	 * 
	 * @param attr1
	 * @return
	 */
	List<MobApp> getAllWebAppInfos(String attr1);
}
