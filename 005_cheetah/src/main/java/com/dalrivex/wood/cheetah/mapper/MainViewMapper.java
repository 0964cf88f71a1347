/*
 * Reads the stored list-view configuration that MainViewSubstance assembles. The view is found by
 * entity code plus url. Columns, toolbar buttons and row buttons are keyed by the view id, search
 * fields by the entity code, and form-type ids by the entity id.
 */
package com.dalrivex.wood.cheetah.mapper;

import com.dalrivex.wood.cheetah.model.ListViewRowToobar;
import com.dalrivex.wood.cheetah.model.viewEntity.ListColumnEntity;
import com.dalrivex.wood.cheetah.model.viewEntity.ListViewInfo;
import com.dalrivex.wood.cheetah.model.viewEntity.SearchBoxEntity;
import com.dalrivex.wood.cheetah.model.viewEntity.ToolBarEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 主列表配置：列表视图、列、查询字段、工具栏、行按钮、表单类型
 */
public interface MainViewMapper {
	ListViewInfo selectListViewInfo(@Param("code") String code, @Param("url") String url);

	List<ListColumnEntity> queryListColumns(String viewId);

	List<SearchBoxEntity> querySearchBoxes(String code);

	List<ToolBarEntity> queryToolBars(String viewId);

	List<ListViewRowToobar> queryRowToolBars(String viewId);

	List<String> queryBillTypeIds(String entityId);
}
