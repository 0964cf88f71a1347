/*
 * Data-access interface for ActRuInstActUser records, with insert, update and delete by Integer
 * id, a list query by example record, and a bulk delete driven by a map that returns nothing.
 */
package com.dalrivex.wood.workflow.outer.mapper;

import com.dalrivex.wood.workflow.core.model.ActRuInstActUser;

import java.util.List;
import java.util.Map;

public interface OuterActRuInstActUserMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(ActRuInstActUser record);

    List<ActRuInstActUser> queryInstActUserByCondition(ActRuInstActUser ext);

    int updateByPrimaryKey(ActRuInstActUser record);

	void deleteByProcessDefKey(Map<String, Object> map);

	
}
