/*
 * Service behind FieldFacade that returns an entity's field definitions by model code, passing the
 * call straight to FieldMapper without checking or caching the result.
 */
package com.dalrivex.wood.cheetah.substance;

import com.dalrivex.wood.cheetah.facade.FieldFacade;
import com.dalrivex.wood.cheetah.mapper.FieldMapper;
import com.dalrivex.wood.cheetah.model.Field;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("fieldSubstance")
public class FieldSubstance implements FieldFacade {

	@Autowired
	private FieldMapper fieldMapper;

	@Override
	public List<Field> queryFieldsByModelCode(String modelCode) {
		return fieldMapper.queryFieldsByModelCode(modelCode);
	}
}
