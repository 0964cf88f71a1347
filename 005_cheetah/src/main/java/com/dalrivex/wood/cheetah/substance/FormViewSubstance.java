/*
 * Builds the form configuration for a form type. It loads the BillTypeInfo, follows its entity id
 * to a model code and attaches a map from each entity property to its database column. The
 * returned box names that model code as its entity. BusiDataOpSubstance.getBillDataById reads that
 * entity to choose the table.
 */
package com.dalrivex.wood.cheetah.substance;

import com.dalrivex.wood.cheetah.facade.FormViewFacade;
import com.dalrivex.wood.cheetah.mapper.FieldMapper;
import com.dalrivex.wood.cheetah.mapper.FormViewMapper;
import com.dalrivex.wood.cheetah.model.Field;
import com.dalrivex.wood.cheetah.model.viewEntity.BillTypeInfo;
import com.dalrivex.wood.cheetah.model.viewEntity.FormViewConfigBox;
import com.dalrivex.wood.common.system.WoodException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("formViewSubstance")
public class FormViewSubstance implements FormViewFacade {

	@Autowired
	private FormViewMapper formViewMapper;

	@Autowired
	private FieldMapper fieldMapper;

	/**
	 * 表单配置：code 为表单类型（BillType）id，表单字段为其实体的全部字段；
	 * 调用方在 dataId 处传入语言（zh-CN），单据数据另由 BusiDataOpFacade.getBillDataById 读取。
	 */
	@Override
	public FormViewConfigBox getFormViewConfigBox(String code, String dataId) throws WoodException {
		BillTypeInfo billType = formViewMapper.selectBillTypeInfo(code);
		if (billType == null) {
			// An unknown form type throws the checked WoodException, whereas the data service
			// reports an unknown entity with a runtime exception.
			throw new WoodException("表单类型" + code + "不存在");
		}
		String modelCode = formViewMapper.selectModelCode(billType.getEntityId());
		Map<String, String> columnMap = new LinkedHashMap<>();
		for (Field field : fieldMapper.queryFieldsByModelCode(modelCode)) {
			// LinkedHashMap keeps the order the mapper returns; a repeated entity property keeps
			// its first position but takes the last column.
			columnMap.put(field.getEntityField(), field.getDataBaseField());
		}
		billType.setColumnMap(columnMap);
		FormViewConfigBox box = new FormViewConfigBox();
		box.setBillType(billType);
		box.setEntityIdentifier(modelCode);
		box.setQueryEntityCode(modelCode);
		return box;
	}
}
