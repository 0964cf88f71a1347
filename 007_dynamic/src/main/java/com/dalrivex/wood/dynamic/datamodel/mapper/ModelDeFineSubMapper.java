/*
 * MyBatis mapper for the fields of a model definition template, keyed by the template's master id:
 * must and not-must selections plus a bulk delete.
 */
package com.dalrivex.wood.dynamic.datamodel.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.datamodel.model.ModelDeFineSub;

import java.util.List;

public interface ModelDeFineSubMapper extends BasicEntityMapper<ModelDeFineSub, String> {

	List<ModelDeFineSub> selectNotMustByMasterId(String masterId);

	List<ModelDeFineSub> selectMustByMasterId(String masterId);

	int deleteByMasterId(String masterId);
}
