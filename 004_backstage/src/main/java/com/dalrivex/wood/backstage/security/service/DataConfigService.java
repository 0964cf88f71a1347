/*
 * Declares the service contract for DataConfig records keyed by Integer id: keyed CRUD, lookup by
 * a String parent id, the maximum id, a map-based existence count, a full listing, a name lookup
 * by path, and a batch lookup over a parent-id list.
 */
package com.dalrivex.wood.backstage.security.service;

import com.dalrivex.wood.backstage.security.model.DataConfig;

import java.util.List;
import java.util.Map;

public interface DataConfigService {
	int deleteByPrimaryKey(Integer id);

	int insert(DataConfig record);

	int insertSelective(DataConfig record);

	DataConfig selectByPrimaryKey(Integer id);

	int updateByPrimaryKeySelective(DataConfig record);

	int updateByPrimaryKey(DataConfig record);

	List<DataConfig> queryConfigsByParentID(String parentID);
	
	Integer selectMaxId();
	
	Integer deleteAboutId(Integer id);
	
	int selectExist(Map<String, Object> paramMap);
	
	List<DataConfig> selectAllData();
	
	String selectNameByPath(String path);
	
	//批量父节点path查询parentOrgid
	public List<String> getPatrentOrgidByParentIdOfBatch(List<String> parentIds);
}
