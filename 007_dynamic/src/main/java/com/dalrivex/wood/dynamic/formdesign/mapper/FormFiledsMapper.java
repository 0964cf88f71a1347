/*
 * MyBatis mapper for form-designer fields that adds lookup and deletion of the fields under a
 * parent form plus a bulk delete by list.
 */
package com.dalrivex.wood.dynamic.formdesign.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.formdesign.model.FormFileds;

import java.util.List;

public interface FormFiledsMapper extends BasicEntityMapper<FormFileds, String> {

	List<FormFileds> selectDatasByParentId(String parentId);

	int deleteByIds(List<FormFileds> list);

	int deleteDatasByParentKey(String parentId);
}
