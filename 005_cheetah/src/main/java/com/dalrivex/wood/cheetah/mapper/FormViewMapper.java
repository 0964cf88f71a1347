/*
 * Reads a form type by its id and resolves an entity id to its model code.
 */
package com.dalrivex.wood.cheetah.mapper;

import com.dalrivex.wood.cheetah.model.viewEntity.BillTypeInfo;

/**
 * 表单配置：表单类型及其视图
 */
public interface FormViewMapper {
	BillTypeInfo selectBillTypeInfo(String billTypeId);

	String selectModelCode(String entityId);
}
