/*
 * Assembles a list page's configuration from MainViewMapper. It finds the list view by entity code
 * and request path. It then fills the box with the view's columns, toolbar buttons and row
 * buttons, plus the entity's search fields and the form-type ids for the view's entity. A missing
 * view throws WoodException before any other query runs.
 */
package com.dalrivex.wood.cheetah.substance;

import com.dalrivex.wood.cheetah.facade.MainViewFacade;
import com.dalrivex.wood.cheetah.mapper.MainViewMapper;
import com.dalrivex.wood.cheetah.model.viewEntity.ListViewInfo;
import com.dalrivex.wood.cheetah.model.viewEntity.MainViewConfigBox;
import com.dalrivex.wood.common.system.WoodException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("mainViewSubstance")
public class MainViewSubstance implements MainViewFacade {

	@Autowired
	private MainViewMapper mainViewMapper;

	/**
	 * 主列表配置：code 为实体的 modelCode，tree 为页面的请求路径，列表视图是该实体下 url 与之相同的视图。
	 * 调用方在 viewCode 处传入语言（zh-CN），查询不用它。
	 */
	@Override
	public MainViewConfigBox getMainViewConfigBox(String code, String tree, String viewCode) throws WoodException {
		ListViewInfo listViewInfo = mainViewMapper.selectListViewInfo(code, tree);
		if (listViewInfo == null) {
			throw new WoodException("实体" + code + "没有路径为" + tree + "的列表视图");
		}
		MainViewConfigBox box = new MainViewConfigBox();
		box.setListViewInfo(listViewInfo);
		box.setEntityIdentifier(code);
		box.setQueryEntityCode(code);
		box.setListColumnEntities(mainViewMapper.queryListColumns(listViewInfo.getId()));
		// Search fields are read by entity code rather than by view id, so every view of an entity
		// shares them; queryPageList reads this same list to pick operators.
		box.setSearchBoxEntities(mainViewMapper.querySearchBoxes(code));
		box.setToolBarEntities(mainViewMapper.queryToolBars(listViewInfo.getId()));
		box.setListViewRowToobars(mainViewMapper.queryRowToolBars(listViewInfo.getId()));
		box.setBillTypeIds(mainViewMapper.queryBillTypeIds(listViewInfo.getEntityId()));
		return box;
	}
}
