/*
 * MyBatis mapper for rich-text designer form fields that adds per-parent lookup and deletion and a
 * bulk delete of the listed fields.
 */
package com.dalrivex.wood.dynamic.formdesign.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.formdesign.model.UeFormFileds;

import java.util.List;

public interface UeFormFiledsMapper extends BasicEntityMapper<UeFormFileds, String> {

	List<UeFormFileds> selectDatasByParentId(String parentId);

	int deleteByIds(List<UeFormFileds> list);

	int deleteDatasByParentKey(String parentId);
}
