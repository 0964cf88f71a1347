/*
 * Data-access interface for ActReDefNode records keyed by Integer id, with insert, lookup, update
 * and delete by id, a bulk delete by a map of definition ids, and several list queries filtered by
 * maps.
 */
package com.dalrivex.wood.workflow.outer.mapper;

import com.dalrivex.wood.workflow.core.model.ActReDefNode;

import java.util.List;
import java.util.Map;

public interface OuterActReDefNodeMapper {
    int deleteByPrimaryKey(Integer id);
    
    int deleteByDefIds(Map<String,Object> map);

    int insert(ActReDefNode record);

    ActReDefNode queryByPrimaryKey(Integer id);

	List<ActReDefNode> queryDefNodeByCondition(Map<String, Object> map);

	List<ActReDefNode> queryDefNodeByCond(Map<String, Object> map);
	
	int updateByPrimaryKey(ActReDefNode record);

	List<ActReDefNode> queryDefNodes(Map<String, Object> map);
	//判断下一环节是否是最后一个环节
	String checkIsLastNode(ActReDefNode ext);
	
	/**
	 * Takes a String-to-String map, unlike the other map-based methods here, which take
	 * String-to-Object.
	 */
	int updateDefNodeByCond(Map<String,String> map);
}
