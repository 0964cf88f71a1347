/*
 * Mapper for DictClass rows with String keys that adds one query for the highest class index to
 * the inherited operations.
 */
package com.dalrivex.wood.backstage.sysadmin.mapper;

import com.dalrivex.wood.backstage.sysadmin.model.DictClass;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

public interface DictClassMapper extends BasicEntityMapper<DictClass,String> {

	int getMaxClassIndex();
}
