/*
 * Mapper for DictValue rows with String keys that adds deletes scoped by prop id or by class id
 * and a highest-group-index query within one class.
 */
package com.dalrivex.wood.backstage.sysadmin.mapper;

import com.dalrivex.wood.backstage.sysadmin.model.DictValue;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

public interface DictValueMapper extends BasicEntityMapper<DictValue,String> {

	boolean deleteValuesByPropID(String propID);

	boolean deleteValuesByClassID(String classID);
	
	int getMaxGroupIndex(String classID);

}
