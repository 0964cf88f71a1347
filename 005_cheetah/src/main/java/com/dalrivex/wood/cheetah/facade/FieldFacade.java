/*
 * Standalone contract, not built on BasicFacade, that returns a model code's Field list.
 */
package com.dalrivex.wood.cheetah.facade;

import com.dalrivex.wood.cheetah.model.Field;

import java.util.List;

public interface FieldFacade {
    //根据实体编码查询所有字段
    List<Field> queryFieldsByModelCode(String modelCode);
}
