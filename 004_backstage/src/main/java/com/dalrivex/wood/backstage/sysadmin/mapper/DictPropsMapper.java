/*
 * Mapper for DictProps rows with String keys that adds two methods scoped by one class id:
 * removing that class's props and reading its highest prop index.
 */
package com.dalrivex.wood.backstage.sysadmin.mapper;

import com.dalrivex.wood.backstage.sysadmin.model.DictProps;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

public interface DictPropsMapper extends BasicEntityMapper<DictProps,String> {
	
	boolean deletePropssByClassID(String classID);

	int getMaxPropIndex(String classID);

}
