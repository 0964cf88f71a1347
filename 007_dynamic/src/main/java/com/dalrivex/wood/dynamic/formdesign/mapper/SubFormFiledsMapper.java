/*
 * MyBatis mapper for sub-table columns of form fields, looked up by field id and deleted for a
 * whole form design at once.
 */
package com.dalrivex.wood.dynamic.formdesign.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.formdesign.model.SubFormFileds;

import java.util.List;

public interface SubFormFiledsMapper extends BasicEntityMapper<SubFormFileds, String> {

	List<SubFormFileds> getSubFormFiledsByfieldId(String formValueId);

	int deleteDatasByFormdesignId(String formId);
}
