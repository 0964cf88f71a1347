/*
 * Data-access interface for ActRuPreview records keyed by Integer id. It looks records up by
 * definition id alone or together with an instance id, and offers map-filtered list queries, a
 * map-driven paged query with an example-record count, and bulk deletes by map.
 */
package com.dalrivex.wood.workflow.outer.mapper;

import com.dalrivex.wood.workflow.core.model.ActRuPreview;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface OuterActRuPreviewMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(ActRuPreview record);

	public ActRuPreview queryByDefIDInstID(@Param("procDefId") String procDefId,
			@Param("procInstId") String procInstId);

	List<ActRuPreview> queryByDefID(String procDefId);

    ActRuPreview queryByPrimaryKey(Integer id);

	List<ActRuPreview> queryProcInstPreviewIn(Map<String, Object> map);

	List<ActRuPreview> queryPreviewByCondition(Map<String, Object> map);

	int updateByPrimaryKey(ActRuPreview record);

	void deleteByProcessDefKey(Map<String, Object> map);
	
	void deleteByInstIds(Map<String, Object> map);

	List<ActRuPreview> queryPreviewByPage(Map<String, Object> map);
	
	int querycountRecord(ActRuPreview ext);

	List<ActRuPreview> queryPreviewByCond(Map<String, Object> map);
}
