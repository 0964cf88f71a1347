/*
 * Loads an entity's field definitions, each pairing an entity property with its database column.
 */
package com.dalrivex.wood.cheetah.mapper;

import com.dalrivex.wood.cheetah.model.Field;

import java.util.List;

/**
 * 实体字段（WOOD_T_CHEETAH_FIELD）
 */
public interface FieldMapper {
	List<Field> queryFieldsByModelCode(String modelCode);
}
