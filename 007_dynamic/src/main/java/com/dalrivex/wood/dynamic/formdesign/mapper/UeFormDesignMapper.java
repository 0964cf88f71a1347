/*
 * MyBatis mapper for rich-text designer forms that adds a bulk delete by list and a lookup of a
 * form by its menu URL.
 */
package com.dalrivex.wood.dynamic.formdesign.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.formdesign.model.UeFormDesign;

import java.util.List;

public interface UeFormDesignMapper extends BasicEntityMapper<UeFormDesign, String> {

	int deleteByIds(List<UeFormDesign> list);

	UeFormDesign getTableNameByurl(String url);
}
