/*
 * Data-access interface for ActRuDepute records keyed by Integer id that offers id-based insert,
 * lookup, update and delete, and list queries filtered by maps.
 */
package com.dalrivex.wood.workflow.outer.mapper;

import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;

import java.util.List;
import java.util.Map;

public interface OuterActRuDeputeMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(ActRuDepute record);

    public ActRuDepute queryByPrimaryKey(Integer id);

    int updateByPrimaryKey(ActRuDepute record);

    /**
     * Paging comes in two styles: this map-driven query paired with querycountRecord, which counts
     * from an example record, or the PageConditions pair below, which returns one page and its
     * total count from the same wrapper.
     */
    List<ActRuDepute> queryDeputeByPage(Map<String, Object> map);

	public int querycountRecord(ActRuDepute ext);

	List<ActRuDepute> queryDeputeByConsigner(Map<String, Object> map);

	List<ActRuDepute> queryDeputeByProcDefId(Map<String, Object> map);

	List<ActRuDepute> queryDeputeByCond(Map<String, Object> map);

	//分页查找委托信息
	public List<ActRuDepute> queryListByPageConditions(PageConditions<ActRuDepute> page);
	
	public int countAllByPageConditions(PageConditions<ActRuDepute> page);
	
	int deleteByDefIds(Map<String, Object> map);

}
