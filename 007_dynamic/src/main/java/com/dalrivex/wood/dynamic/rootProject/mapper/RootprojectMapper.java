/*
 * Mapper for root project rows keyed by String; it adds nothing to BasicEntityMapper.
 */
package com.dalrivex.wood.dynamic.rootProject.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.rootProject.model.Rootproject;

public interface RootprojectMapper extends BasicEntityMapper<Rootproject, String> {
}
