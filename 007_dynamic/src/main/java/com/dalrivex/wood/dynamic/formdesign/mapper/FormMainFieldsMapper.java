/*
 * MyBatis mapper for a form's list-page and condition columns that adds selection and deletion of
 * those rows by form id.
 */
package com.dalrivex.wood.dynamic.formdesign.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.formdesign.model.FormMainFields;

import java.util.List;

public interface FormMainFieldsMapper extends BasicEntityMapper<FormMainFields, String> {

	List<FormMainFields> selectFormMainFieldsByFormId(String formId);

	int deleteFormMainFieldsByFormId(String formId);
}
