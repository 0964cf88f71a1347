/*
 * MyBatis mapper for sub-table columns of rich-text designer fields, looked up by field id and
 * deleted for a whole form design.
 */
package com.dalrivex.wood.dynamic.formdesign.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.formdesign.model.UeSubFormFileds;

import java.util.List;

public interface UeSubFormFiledsMapper extends BasicEntityMapper<UeSubFormFileds, String> {

	List<UeSubFormFileds> getSubFormFiledsByfieldId(String formValueId);

	int deleteDatasByFormdesignId(String formId);
}
