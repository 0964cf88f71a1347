/*
 * MyBatis mapper for form-designer forms that adds a bulk delete of the listed forms to the
 * generic entity mapper.
 */
package com.dalrivex.wood.dynamic.formdesign.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.formdesign.model.FormDesign;

import java.util.List;

public interface FormDesignMapper extends BasicEntityMapper<FormDesign, String> {

	int deleteByIds(List<FormDesign> list);
}
